/*
 * Holds a resource string and a numeric weight as one advice, sorted by weight.
 */
package de.dfki.km.koios.impl.advice;

import de.dfki.km.koios.api.advice.Advice;

public class AdviceImpl implements Advice {

	private String m_Resource;

	private double m_Weight;

	public AdviceImpl(String resource, double value) {
		m_Resource = resource;
		m_Weight = value;
	}

	@Override
	public String getResource() {
		return m_Resource;
	}

	@Override
	public double getWeight() {
		return m_Weight;
	}

	/**
	 * Orders by descending weight, then resource.
	 */
	@Override
	public int compareTo(Advice other) {
		if(m_Weight > other.getWeight()) return -1;
		if(m_Weight < other.getWeight()) return 1;
		// When weights are equal, the resource string decides, so distinct resources with the same
		// weight both stay in a TreeSet.
		return m_Resource.compareTo(other.getResource());
	}

}
