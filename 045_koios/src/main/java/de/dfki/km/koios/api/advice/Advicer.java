/*
 * Produces sorted advices for a list of node strings.
 */
package de.dfki.km.koios.api.advice;

import java.util.List;
import java.util.SortedSet;

public interface Advicer {

	public SortedSet<Advice> getAdvices(List<String>nodes);

}
