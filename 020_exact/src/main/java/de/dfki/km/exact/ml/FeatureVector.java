/*
 * Holds a feature array and an optional symbol, and equality and hashing use both. This lets the
 * package find vectors with indexOf, contains and HashMap keys. normalize divides the features in
 * place by the Euclidean length from getLength.
 */
package de.dfki.km.exact.ml;

import java.util.Arrays;

public final class FeatureVector{ 

	private final String m_Symbol;
	/**
	 * The array is stored as passed and returned as it is. Changes by callers or by normalize
	 * therefore alter this vector, its equality and its hash code.
	 */
	private final double[] m_Features;
	
	public FeatureVector(double[] features){
		this(features, null);
	}
	
	public FeatureVector(double[] features, String symbol){
		m_Symbol = symbol;
		m_Features =  features;
	}
	
	
	public final String getSymbol()
	{
		return m_Symbol;
	}
	
	public final double[] getFeatures(){
		return m_Features;
	}
	
	public final void normalize(){
		// A zero vector has length 0, so every feature becomes NaN (0/0).
		double length = getLength();
		for(int i =0; i< m_Features.length; i++){
			m_Features[i] = m_Features[i]/length;
		}
	}
	
	public final double getLength(){
		double length = 0d;
		for(double f : m_Features)length+=f*f;
		length = Math.sqrt(length);
		return length;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + Arrays.hashCode(m_Features);
		result = prime * result + ((m_Symbol == null) ? 0 : m_Symbol.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final FeatureVector other = (FeatureVector) obj;
		if (!Arrays.equals(m_Features, other.m_Features))
			return false;
		if (m_Symbol == null) {
			if (other.m_Symbol != null)
				return false;
		} else if (!m_Symbol.equals(other.m_Symbol))
			return false;
		return true;
	}

	/**
	 * {1,2,3} has length sqrt(14), about 3.742, and prints about 0.267, 0.535 and 0.802.
	 */
	public static final void main(String[] args){
		FeatureVector vector = new FeatureVector(new double[]{1d, 2d, 3d});
		vector.normalize();
		for(double f : vector.m_Features)System.out.println(f);
	}
	
}
