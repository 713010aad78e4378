/*
 * Computes value-difference distances between set-valued attribute values from how often each
 * value occurs with each class. Both distanceMatrix overloads first fill instance maps from the
 * VDMValueObject counts. For each value set, these maps hold P(class | value) and a weight, the
 * square root of the summed squared probabilities. calculateDistance then reads the maps element
 * by element, looking each element up as a one-element set. The maps are fields that persist
 * across calls, so entries from an earlier call stay unless a later call overwrites the same key.
 */
package de.dfki.km.semweb.distance;

import com.rapidminer.example.Attribute;
import com.rapidminer.operator.UserError;

import de.dfki.km.semweb.distance.model.VDMValueObject;
import de.dfki.util.DataSetWriter;
import de.dfki.util.GlobalData;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SetDataValueDiffMetric implements DistanceMetric {
	
	/**
	 * Weights and probabilities for the one-list overload, keyed by each VDMValueObject's value
	 * set.
	 */
	HashMap<Set<String>, Double> attrValWeights = new HashMap<Set<String>, Double>();
	HashMap<Set<String>, HashMap<String, Double>> attrValProb = new HashMap<Set<String>, HashMap<String,Double>>();

	/**
	 * The cross overload keeps weights only for target values, and keeps separate probability maps
	 * for target and analysis values.
	 */
	HashMap<Set<String>, Double> targetAttrValWeights = new HashMap<Set<String>, Double>();
	HashMap<Set<String>, HashMap<String, Double>> targetAttrValProb = new HashMap<Set<String>, HashMap<String,Double>>();
	HashMap<Set<String>, HashMap<String, Double>> analysisAttrValProb = new HashMap<Set<String>, HashMap<String,Double>>();
	
	
	public double[][] distanceMatrix(Attribute classAttr, Attribute targetAttribute, Attribute analysisAttribute, List<String> classSetValues, 
			List<Set<String>> targetAttrSetValues, List<Set<String>> analysisAttrSetValues, 
			List<VDMValueObject> targetAttrValSet, List<VDMValueObject> analysisAttrValSet, boolean isSymmetric) throws UserError{
		
		if(GlobalData.createLog){
			DataSetWriter.WriteVDMValueObject(targetAttrValSet, classSetValues, targetAttribute);
			DataSetWriter.WriteVDMValueObject(analysisAttrValSet, classSetValues, analysisAttribute);
		}
		
		// These fills must run before the loop, because calculateDistance reads the maps, not the
		// value-object lists passed to it.
		calculateWeights(targetAttrValWeights, targetAttrValSet, classSetValues);
		calculateValsProb(targetAttrValProb, targetAttrValSet, classSetValues);
		calculateValsProb(analysisAttrValProb, analysisAttrValSet, classSetValues);
		
		double distance;
		// Rows follow the target value objects and columns the analysis value objects, in list
		// order.
		double[][] distMetric = new double[targetAttrValSet.size()][analysisAttrValSet.size()];
		
		for(int ix=0; ix<targetAttrValSet.size(); ix++){
			for(int iy=0; iy<(analysisAttrValSet.size()); iy++){
				distance = calculateDistance(targetAttrValSet, analysisAttrValSet, targetAttrValSet.get(ix).getValue(), analysisAttrValSet.get(iy).getValue(), classSetValues);
				distMetric[ix][iy] = distance;
			}
		}
		
		if(GlobalData.createLog){
			DataSetWriter.writeDistanceMetricsIntoCSV(analysisAttrSetValues, targetAttrSetValues, distMetric, targetAttribute.getName() + "_CA" + ".csv");
		}
		
		return distMetric;
		
		
	}
	
	/**
	 * Square matrix over one list of value objects; the set parameter is used only to label the
	 * logged CSV.
	 */
	public double[][] distanceMatrix(Attribute targetAttribute, Attribute classAttr, List<String> classSetValues, List<Set<String>> set, 
			List<VDMValueObject> attrValSet, boolean isSymmetric) throws UserError{
		
		if(GlobalData.createLog){
			DataSetWriter.WriteVDMValueObject(attrValSet, classSetValues, targetAttribute);
		}
		
		calculateWeights(attrValWeights, attrValSet, classSetValues);
		calculateValsProb(attrValProb, attrValSet, classSetValues);
		
		double distance;
		// Diagonal cells are zero only for one-element sets: for {a, b} against itself, the pairs
		// (a, b) and (b, a) still add their squared differences.
		double[][] distMetric = new double[attrValSet.size()][attrValSet.size()];
		
		for(int ix=0; ix<attrValSet.size(); ix++){
			for(int iy=0; iy<(attrValSet.size()); iy++){
				
				distance = calculateDistance(attrValSet, attrValSet.get(ix).getValue(), attrValSet.get(iy).getValue(), classSetValues);
				distMetric[ix][iy] = distance;
			}
		}
		
		if(GlobalData.createLog){
			DataSetWriter.writeDistanceMetricsIntoCSV(set, distMetric, targetAttribute.getName() + ".csv");
		}
		
		return distMetric;
		
		
	}
	
	/**
	 * Sums, over every element pair, the target element's weight times the squared
	 * class-probability differences, then divides by the class count. Weights come only from
	 * targetSet's elements, so swapping the two sets generally changes the result.
	 */
	private double calculateDistance(List<VDMValueObject> targetValueObjList, List<VDMValueObject> analysisValueObjList, Set<String> targetSet, 
			Set<String> analysisSet, List<String> classSetValues){
		double prob_val1 = 0.0, prob_val2 = 0.0, weight = 0.0, distance = 0.0;
		Set<String> s1;
		for(String setval1 : targetSet){//elements of targetSet
			
			s1 = getSetData(setval1);
			// Elements of targetSet without a singleton key among targetAttrValSet values get
			// weight 0 and so contribute nothing.
			weight = targetAttrValWeights.containsKey(s1) ? targetAttrValWeights.get(s1) : 0.0;
			
			for(String setval2 : analysisSet){//elements of analysisSet
					double SumUpAttrProbPerClass = 0.0;
					for(String cval : classSetValues){
					
					prob_val1 = getAttrValProb(targetAttrValProb, getSetData(setval1), cval);
					prob_val2 = getAttrValProb(analysisAttrValProb, getSetData(setval2), cval);
					SumUpAttrProbPerClass += Math.pow((prob_val1 - prob_val2), 2.0);
				}
				
				distance += (weight * SumUpAttrProbPerClass);
			}
		}
		
		// With two classes, probabilities (0.6, 0.4) and (0.2, 0.8) give 0.16 + 0.16 = 0.32. The
		// weight sqrt(0.36 + 0.16) ≈ 0.721 makes that 0.231, and dividing by 2 classes gives about
		// 0.115.
		distance /= classSetValues.size();
		
		return distance;
	}

	
	private double calculateDistance(List<VDMValueObject> valueObjList, Set<String> set1, 
			Set<String> set2, List<String> classSetValues){
		double prob_val1 = 0.0, prob_val2 = 0.0, weight = 0.0, distance = 0.0;
		Set<String> s1;
		for(String setval1 : set1){//elements of set1
			
			s1 = getSetData(setval1);
			// Elements with no weight entry are skipped, which adds the same zero as the cross
			// overload's 0.0 weight.
			if(attrValWeights.containsKey(s1)){
			weight = attrValWeights.get(s1);
			
			for(String setval2 : set2){//elements of set2
					double SumUpAttrProbPerClass = 0.0;
					for(String cval : classSetValues){
					
					prob_val1 = getAttrValProb(attrValProb, getSetData(setval1), cval);
					prob_val2 = getAttrValProb(attrValProb, getSetData(setval2), cval);
					SumUpAttrProbPerClass += Math.pow((prob_val1 - prob_val2), 2.0);
				}
				
				distance += (weight * SumUpAttrProbPerClass);
			}
			}
		}
		
		
		// An empty classSetValues makes this 0.0 / 0, which is NaN.
		distance /= classSetValues.size();
		
		return distance;
	}
	
	
	
	/**
	 * The value's count within the class over its total count; in double arithmetic, a zero total
	 * gives NaN or Infinity rather than an exception.
	 */
	private double getAttrValProbability(VDMValueObject  valueObject, String classValue){
		double prob = 0.0;
		
		double cValCount = valueObject.getAttrValuesPerClassCount(classValue);
		double attValCount = valueObject.getNoOfInstancesPerValue();
		
			prob = cValCount/attValCount;
		
		return prob;
	}
	
	/**
	 * For example, probabilities 0.6 and 0.8 give sqrt(0.36 + 0.64) = 1.0, while an even 0.5 and
	 * 0.5 gives about 0.707, so values concentrated in one class weigh more.
	 */
	private double attributeValueWeight(VDMValueObject valueObj, List<String> classValues){
		double weight = 0.0;
		
		for(String cval : classValues){
			weight += Math.pow(getAttrValProbability(valueObj, cval), 2.0);	
		}
		
		weight = Math.sqrt(weight);
		
		return weight;
	}
	
	/**
	 * A singleton equals any Set holding exactly that one string, so it finds HashMap entries
	 * whose keys are other Set types.
	 */
	private Set<String> getSetData(String setval){
		return Collections.singleton(setval);
	}
	
	
	private void calculateWeights(HashMap<Set<String>, Double> attrValsWeight, List<VDMValueObject> valueObjList, List<String> classValues){
		for(VDMValueObject vdmValueObject : valueObjList){
			// A value set that appears twice keeps the weight of its last object.
			attrValsWeight.put(vdmValueObject.getValue(), attributeValueWeight(vdmValueObject, classValues));//Set<String>, element
		}
	}

	private void calculateValsProb(HashMap<Set<String>, HashMap<String, Double>> attributeValsProb, List<VDMValueObject> valueObjList, List<String> classValues){
		for(VDMValueObject vdmValueObject : valueObjList){
			HashMap<String, Double> attProbs = new HashMap<String, Double>();
			
			for(String classVal : classValues){
				
				double prob = getAttrValProbability(vdmValueObject, classVal);
				attProbs.put(classVal, prob);//class, probability
			}
			
			attributeValsProb.put(vdmValueObject.getValue(), attProbs);//Set<attrValue>, //(class, probability)
		}
	}
	
	/**
	 * Unknown value sets give probability 0. classVal must be one of the classes used when the map
	 * was filled; otherwise probs.get returns null and unboxing it throws NullPointerException.
	 */
	private double getAttrValProb(HashMap<Set<String>, HashMap<String, Double>> attributeValProb, Set<String> setval, String classVal){
		double valProb = 0.0;
		
		HashMap<String, Double> probs = attributeValProb.get(setval);//Set<String>, element
		if(probs == null)return 0.0;
		
		valProb = probs.get(classVal);//class, probability
		
		return valProb;
	}

	/**
	 * This metric maps each part of a set value alone, so a value of several parts lies at the mean
	 * of the coordinates of its mapped parts; null if none of them is mapped.
	 */
	public static double[][] getMeanOfParts(Map<Set<String>, double[][]> map, Set<String> parts, int dimensions) {
		int mapped = 0;
		double[][] mean = new double[1][dimensions];
		for (String part : parts) {
			double[][] partDistance = map.get(Collections.singleton(part));
			if (partDistance != null) {
				mapped++;
				// Running mean: each mapped part moves the mean by (value - mean) / mapped, so
				// part values 2 then 4 give 2 and then 3. Only row 0 of each mapped array is read,
				// and that row needs at least dimensions entries.
				for (int col = 0; col < dimensions; col++)
					mean[0][col] += (partDistance[0][col] - mean[0][col]) / mapped;
			}
		}
		return mapped > 0 ? mean : null;
	}

	@Override
	public double[][] distanceMatrix() {
		return null;
	}

	@Override
	public void toMetricString() {
		System.out.println("Value Difference Metric - SetValue");
	}

}
