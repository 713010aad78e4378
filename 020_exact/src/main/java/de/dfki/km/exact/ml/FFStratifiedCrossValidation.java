/*
 * Runs five-fold cross-validation of a Classifier over a Mapping and keeps each output class
 * spread over all folds. The constructor builds a ContingencyTable over the distinct outputs and
 * calls distribute. distribute groups inputs by output with sort and deals each group into the
 * five folds. evaluate then trains on four folds and tests on the fifth, five times, adding every
 * prediction to the shared table. setLimit only takes effect once distribute is called again,
 * because the constructor has already filled the folds.
 */
package de.dfki.km.exact.ml;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public final class FFStratifiedCrossValidation {

	Mapping m_Mapping;
	Classifier m_Classifier;
	ContingencyTable m_ConingencyTable;
	
	/**
	 * Maximum number of inputs dealt per class. With -1 every input is dealt, because the loop
	 * index never equals -1.
	 */
	int m_Limit = -1;
	List<FeatureVector> firstFold = new LinkedList<FeatureVector>(); 
	List<FeatureVector> secondFold = new LinkedList<FeatureVector>(); 
	List<FeatureVector> thirdFold = new LinkedList<FeatureVector>(); 
	List<FeatureVector> fourthFold = new LinkedList<FeatureVector>(); 
	List<FeatureVector> fifthFold = new LinkedList<FeatureVector>(); 
	
	public FFStratifiedCrossValidation(Classifier classifier, Mapping mapping){
		m_Mapping = mapping;
		m_Classifier = classifier;
		m_ConingencyTable = new ContingencyTable(m_Mapping.getDistinctOutputs());
		distribute();
	}
	
	public ContingencyTable getConingencyTable(){
		return m_ConingencyTable;
	}
	
	public void evaluate(){
		// Each fold is the test set once. The table is never cleared, so a second evaluate call
		// adds to the first call's counts.
		doStep(combine(firstFold, secondFold, thirdFold, fourthFold),fifthFold);
		doStep(combine(secondFold, thirdFold, fourthFold, fifthFold),firstFold);
		doStep(combine(thirdFold, fourthFold, fifthFold, firstFold),secondFold);
		doStep(combine(fourthFold, fifthFold, firstFold, secondFold),thirdFold);
		doStep(combine(fifthFold, firstFold, secondFold, thirdFold),fourthFold);
	}
	
	private static List<FeatureVector> combine(List<FeatureVector> t1, List<FeatureVector> t2, List<FeatureVector> t3, List<FeatureVector> t4){
		List<FeatureVector> toReturn = new LinkedList<FeatureVector>();
		
		toReturn.addAll(t1);
		toReturn.addAll(t2);
		toReturn.addAll(t3);
		toReturn.addAll(t4);
		
		return toReturn;
	}
	
	/**
	 * Each training input's output is found through its position in the full mapping. indexOf
	 * returns the first equal input, so equal inputs all get the output of the first one. The
	 * classifier is reset before training, so earlier steps leave nothing behind.
	 */
	private void doStep(List<FeatureVector> training,List<FeatureVector> testing){
		m_Classifier.reset();
		Mapping m = new Mapping();
		for(FeatureVector input : training){
			int index = m_Mapping.getInputs().indexOf(input);
			m.put(input, m_Mapping.getOutputs().get(index));
		}
    	m_Classifier.train(m);
    	
    	for(FeatureVector input : testing){
    		int index = m_Mapping.getInputs().indexOf(input);
    		FeatureVector rOutput = m_Mapping.getOutputs().get(index);
    		FeatureVector tOutput = m_Classifier.test(input);
    		m_ConingencyTable.putEvaluation(rOutput, tOutput);
    	}
    	
	}
	
	/**
	 * The folds are cleared first, so calling this again re-deals from scratch.
	 */
	public void distribute(){
		firstFold.clear(); 
		secondFold.clear(); 
		thirdFold.clear(); 
		fourthFold.clear(); 
		fifthFold.clear();

		HashMap<FeatureVector, List<FeatureVector>> map = sort(m_Mapping);
		for(FeatureVector v : map.keySet()){
			List<FeatureVector>temp = map.get(v);
			// j restarts at 0 for every class. For example, a class with 7 inputs puts two into
			// each of the first and second folds and one into each of the other three.
			int j = 0;
			// inputs of each class are dealt round-robin to the folds, stopping at m_Limit per class
			for (int i =0; i< temp.size() && (i==-1||i!=m_Limit); i++){
				if(j==0){
					firstFold.add(temp.get(i));
					j++;
				}
				else if(j==1){
					secondFold.add(temp.get(i));
					j++;
				}
				else if(j==2){
					thirdFold.add(temp.get(i));
					j++;
				}
				else if(j==3){
					fourthFold.add(temp.get(i));
					j++;
				}
				else if(j==4){
					fifthFold.add(temp.get(i));
					j=0;
				}
			}
		}
	}
	
	/**
	 * Groups inputs by their output vector, with keys matched by FeatureVector equality. Inputs
	 * keep the mapping's order within each group.
	 */
	public final static HashMap<FeatureVector, List<FeatureVector>> sort(Mapping mapping){
		List<FeatureVector> inputs = mapping.getInputs();
		List<FeatureVector> outputs = mapping.getOutputs();
		HashMap<FeatureVector, List<FeatureVector>> toReturn =  new HashMap<FeatureVector, List<FeatureVector>>();
		for(int i = 0; i<outputs.size(); i++){
			FeatureVector output = outputs.get(i);
			List<FeatureVector> temp = toReturn.get(output);
			if(temp==null){
				temp = new LinkedList<FeatureVector>();
				toReturn.put(output, temp);
			}
			temp.add(inputs.get(i));
		}
		return toReturn;
	}
	
	public void setLimit(int m_ListLimit) {
		this.m_Limit = m_ListLimit;
	}
	
}
