/*
 * Generic one-step value transformation; Query applies its filters in list order.
 */
package de.dfki.km.seed.kb.utils;

public interface IFilter<T> {
	public T Filter(T input);
}
