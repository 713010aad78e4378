/*
 * Keeps ordered input-output pairs as two parallel lists that put fills together, so position i in
 * one list pairs with position i in the other. Duplicate pairs are kept. getDistinctOutputs gives
 * the class list a ContingencyTable is built on, and toString prints one pair per line.
 */
package de.dfki.km.exact.ml;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public final class Mapping  {

	/**
	 * The lists are public and returned directly, so callers must add to both at once to keep
	 * positions paired.
	 */
	public final List<FeatureVector> m_Inputs = new LinkedList<FeatureVector>();
	public final List<FeatureVector> m_Outputs = new LinkedList<FeatureVector>();
	
	public final void put(FeatureVector input, FeatureVector output){
		m_Inputs.add(input);
		m_Outputs.add(output);
	}

	public List<FeatureVector> getInputs() {
		return m_Inputs;
	}

	public List<FeatureVector> getOutputs() {
		return m_Outputs;
	}
	
	/**
	 * Keeps the first occurrence of each output, compared with equals, in order of appearance.
	 */
	public List<FeatureVector> getDistinctOutputs(){
		List<FeatureVector> toReturn = new LinkedList<FeatureVector>();
		for(FeatureVector output :m_Outputs){
			if(!toReturn.contains(output))toReturn.add(output);
		}
		return toReturn;
	}
	
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i< this.m_Inputs.size(); i++){
			FeatureVector v = m_Inputs.get(i);
			sb.append(v.getSymbol());
			sb.append(" (");
			sb.append(Arrays.toString(v.getFeatures()));
			sb.append(") ");
			sb.append(VEVAL.VECTOR_SEPARATOR);
			sb.append(" ");

			v = m_Outputs.get(i);
			sb.append(v.getSymbol());
			sb.append(" (");
			sb.append(Arrays.toString(v.getFeatures()));
			sb.append(")\n");
		}
		return sb.toString();
	}
}
