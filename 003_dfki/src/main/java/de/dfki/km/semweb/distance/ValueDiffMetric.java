package de.dfki.km.semweb.distance;

import com.rapidminer.example.Attribute;
import com.rapidminer.operator.UserError;

import de.dfki.km.semweb.distance.model.VDMValueObject;
import de.dfki.util.DataSetWriter;
import de.dfki.util.GlobalData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * A value difference metric (VDM) for measuring the similarity of two vectors of values of a feature. 
 */
public class ValueDiffMetric implements DistanceMetric {

	/**
	 * a HashMap to store attribute values an their appropriate weights
	 */
	HashMap<Set<String>, Double> AttributeValWeights = new HashMap<Set<String>, Double>();
	/**
	 * a HashMap to hold lists of probabilities of an attribute values 
	 */
	HashMap<Set<String>, HashMap<String, Double>> AttributeValProb = new HashMap<Set<String>, HashMap<String,Double>>();
	
	/**
	 * a HashMap to store target attribute values an their appropriate weights
	 */
	HashMap<Set<String>, Double> TargetAttributeValWeights = new HashMap<Set<String>, Double>();
	/**
	 * a HashMap to hold lists of probabilities of a target attribute values 
	 */
	HashMap<Set<String>, HashMap<String, Double>> TargetAttributeValProb = new HashMap<Set<String>, HashMap<String,Double>>();
	
	/**
	 * a HashMap to hold lists of probabilities of an analysis attribute values 
	 */
	HashMap<Set<String>, HashMap<String, Double>> AnalysisAttributeValProb = new HashMap<Set<String>, HashMap<String,Double>>();

	
	
	@Override
	public double[][] distanceMatrix() {
		return null;
	}

	/** Creating a value difference metric between the values of a target attribute and an analysis attribute
	 * 
	 * 
	 * @param classAttribute
	 * @param targetAttribute
	 * @param analysisAttribute
	 * @param classAttributeValues
	 * @param targetAttrSetList
	 * @param analysisAttrSetList
	 * @param targetAttrValSet
	 * @param aNalysisAttrValSet
	 * @param similarity
	 * 
	 * @return a double matrix representing the value difference metrics 
	 * 
	 */
	public double[][] distanceMatrix(Attribute classAttribute, Attribute targetAttribute, Attribute analysisAttribute,
			List<String> classAttributeValues,
			List<Set<String>> targetAttrSetList,
			List<Set<String>> analysisAttrSetList,
			List<VDMValueObject> targetAttrValSet,
			List<VDMValueObject> aNalysisAttrValSet,
			boolean similarity) throws UserError {
		
		if(GlobalData.createLog){
			DataSetWriter.WriteVDMValueObject( targetAttrValSet, classAttributeValues, targetAttribute);
			DataSetWriter.WriteVDMValueObject( aNalysisAttrValSet, classAttributeValues, analysisAttribute);
			DataSetWriter.WritListofSetValues(targetAttrSetList, "C:\\testFiles\\VDM\\TargetAttributeValues" + "_" + targetAttribute.getName() + ".txt");
			DataSetWriter.WritListofSetValues(analysisAttrSetList, "C:\\testFiles\\VDM\\AnalysisAttributeValues" + "_" + targetAttribute.getName() + ".txt");
		}
		// Weights and probabilities are stored in instance maps keyed by the value set, so later
		// calls overwrite entries for equal sets and keep entries from earlier calls;
		// calculateDistance reads these maps, so they must be filled before the distance loop.
		this.calculateWeights( this.TargetAttributeValWeights, targetAttrValSet, classAttributeValues);
		this.calculateValsProb( this.TargetAttributeValProb, targetAttrValSet, classAttributeValues);
		this.calculateValsProb( this.AnalysisAttributeValProb, aNalysisAttrValSet, classAttributeValues);
		
		// Rows follow the order of targetAttrValSet and columns the order of aNalysisAttrValSet,
		// so callers must keep those lists in the same order to read the matrix back.
		double[][] distMetric = new double[targetAttrValSet.size()][aNalysisAttrValSet.size()];
		// set all metrics to 0.0
		for (double[] arr : distMetric) {
			Arrays.fill(arr, 0.0);
		}
		//calculate each distance between values of the target attribute and the analysis attribute pair wise
		for (int ix = 0; ix < targetAttrValSet.size(); ix++) {
			for (int iy = 0; iy < aNalysisAttrValSet.size(); iy++) {
				double distance = this.calculateDistance(targetAttrValSet, aNalysisAttrValSet,
							targetAttrValSet.get(ix).getValue(), aNalysisAttrValSet.get(iy).getValue(),
								classAttributeValues);
				distMetric[ix][iy] = distance;
			}
		}
		
		if(GlobalData.createLog){
			//write the distance metrics of the analysed attributes into a file
			DataSetWriter.writeDistanceMetricsIntoCSV(analysisAttrSetList, targetAttrSetList, distMetric, targetAttribute.getName() + "_CA" + ".csv");
		}
		return distMetric;
	}
	
	/** Creating a value difference metric between two values of a feature
	 * 
	 * @param targetAttribute
	 * @param classAttributeValues
	 * @param targetAttrSetList
	 * @param targetAttrValSet
	 * @param similarity
	 * 
	 * @return a double matrix representing the value difference metrics 
	 * 
	 */
	public double[][] distanceMatrix(Attribute targetAttribute,
			List<String> classAttributeValues,
			List<Set<String>> targetAttrSetList,
			List<VDMValueObject> targetAttrValSet,
			boolean similarity) throws UserError {

		if(GlobalData.createLog){
			DataSetWriter.WriteVDMValueObject(targetAttrValSet,classAttributeValues, targetAttribute);
			DataSetWriter.WritListofSetValues(targetAttrSetList, "C:\\testFiles\\VDM\\AttributeValues" + "_" + targetAttribute.getName() + ".txt");
		}
		this.calculateWeights( this.AttributeValWeights, targetAttrValSet, classAttributeValues);
		this.calculateValsProb( this.AttributeValProb, targetAttrValSet, classAttributeValues);
		
		// Square matrix over one attribute's values; the diagonal is always 0 because a value
		// compared with itself has a zero difference for every class.
		double[][] distMetric = new double[targetAttrValSet.size()][targetAttrValSet.size()];
		for (int ix = 0; ix < targetAttrValSet.size(); ix++) {
			for (int iy = 0; iy < targetAttrValSet.size(); iy++) {
				double distance = this.calculateDistance(targetAttrValSet, 
							targetAttrValSet.get(ix).getValue(), targetAttrValSet.get(iy).getValue(),
								classAttributeValues);
				distMetric[ix][iy] = distance;
			}
		}
		if(GlobalData.createLog){
			//write the distance metrics of the analysed attributes into a file
			DataSetWriter.writeDistanceMetricsIntoCSV(targetAttrSetList, distMetric, targetAttribute.getName() + "_FM" + ".csv");
		}
		return distMetric;
	}

	
	/**
	 * Calculating the distance between two values of an attribute using the precomputed weights and probabilities.
	 * This is for the calculation of the analysis attribute and the target anttribute.
	 * 
	 * @param targetValueObjList
	 * @param analysisValueObjList
	 * @param targetSet
	 * @param analysisSet
	 * @param classAttributeValues
	 * 
	 * @return the distance 
	 */
	private double calculateDistance( List<VDMValueObject> targetValueObjList,
			List<VDMValueObject> analysisValueObjList,	Set<String> targetSet, Set<String> analysisSet,
				List<String> classAttributeValues) {
		double prob_val1 = 0.0;
		double prob_val2 = 0.0;
		double weight = 0.0;
		double distance = 0.0;
		
		double SumUpAttrProbPerClass =0.0;
		
		// The weight comes from the target value only, so the matrix is not symmetric: swapping
		// target and analysis values can give a different distance. A target set missing from the
		// weight map makes this unboxing throw.
		weight = this.TargetAttributeValWeights.get(targetSet);
		for (String cval : classAttributeValues) {
			prob_val1 = getAttrValProb(this.TargetAttributeValProb, targetSet, cval) ;
			prob_val2 = getAttrValProb(this.AnalysisAttributeValProb, analysisSet, cval) ;
			// Squared difference of P(C|v) per class. Example with two classes: target
			// probabilities 0.8/0.2 and analysis 0.5/0.5 give 0.09 + 0.09 = 0.18.
			SumUpAttrProbPerClass += Math.pow((prob_val1 - prob_val2), 2);
		}
		distance += weight * SumUpAttrProbPerClass;
		// The weighted sum is divided by the number of class values; an empty class list gives
		// 0/0, which is NaN in double arithmetic.
		distance = distance / classAttributeValues.size();
		return distance;
	}
	
	
	/** 
	 * 1.	Compute the difference of the conditional probabilities for each class label between any 
	 * 		two values of each attribute, and sum up the differences for all class labels.
	 * 
	 * 2. Calculate the distance between two values of an attribute using a weighting scheme
	 * for the calculation of the distance matrix of one attribute.
	 * 
	 * @param valueObjList
	 * @param set1
	 * @param set2
	 * @param classAttributeValues
	 * 
	 * @return the weighted distance 
	 */
	private double calculateDistance( List<VDMValueObject> valueObjList, Set<String> set1,
			Set<String> set2,	List<String> classAttributeValues) {
		double prob_val1 = 0.0;
		double prob_val2 = 0.0;
		double weight = 0.0;
		double distance = 0.0;
		// An exponent of 2 gives the squared difference; another exponent would need Math.abs
		// first, since odd powers of negative differences would subtract.
		double p = 2;
		// As in the pairwise version, only the row value's weight is used, so d(a,b) and d(b,a)
		// differ whenever the two weights differ.
		weight = this.AttributeValWeights.get(set1).doubleValue();
		
		double SumUpAttrProbPerClass =0.0;
		for (String cval : classAttributeValues) {
			prob_val1 = getAttrValProb(this.AttributeValProb, set1, cval) ;
			prob_val2 = getAttrValProb(this.AttributeValProb, set2, cval) ;
			SumUpAttrProbPerClass += Math.pow((prob_val1 - prob_val2), p);
		}
		distance =  weight * SumUpAttrProbPerClass ;
		distance = distance / classAttributeValues.size();
		return distance;
	}
	/**
	 * Get the probabilites of the pair  C_i  and Attribute Value - P(  C_i  | Attribute Value ) 
	 * 
	 * @param valueObject
	 * @param classValue
	 * 
	 * @return probability value
	 */
	private double getAttrValProbability( VDMValueObject valueObject, String classValue) {
		double prob = 0.0;
		double cValCount =0.0;
		double attValCount =0.0;
		
		// Throws a NullPointerException when the class value was never registered in the object,
		// since the stored Double is unboxed.
		cValCount = valueObject.getAttrValuesPerClassCount(classValue);
		attValCount= valueObject.getNoOfInstancesPerValue();
		// The count for a class divided by the count of instances with this value. Example: 3 of 4
		// instances in class "yes" gives 0.75. A count of 0 gives NaN or infinity instead of an
		// exception, because this is double division.
		prob =cValCount / attValCount;
		return prob; 
	}

	/** 
	 * The weight for an attribute value v
	 *  is a normalization constant for the α metric, where α-metrics are particular instances 
	 *  of the Minkowski metric: 
	 *  W v = √( ∑i P( C i | v)² ) 
	 *  where the summation is done over each class 
	 */
	/**
	 * @param valueObject
	 * @param classValues
	 * @return weight
	 */
	private double attributeValueWeight( VDMValueObject valueObject, List<String> classValues) {
		 double weight = 0.0;
		 for (String cval : classValues) {
			 weight += Math.pow(getAttrValProbability(valueObject, cval), 2);
		 }
		 // Euclidean norm of the class probabilities. Example: probabilities 0.6 and 0.8 give
		 // sqrt(0.36 + 0.64) = 1.0; a value seen in one class only also gives 1.0.
		 weight = Math.sqrt(weight);
		return weight;
	}
	
	/**
	 * The weight for an attribute value v
	 *  is a normalization constant for the α metric, where α-metrics are particular instances 
	 *  of the Minkowski metric: 
	 *  W v = √( ∑i P( C i | v)² ) 
	 *  where the summation is done over each class
	 */
	/**
	 * calculate the weights of all attribute values
	 * 
	 * @param AttributeValsWeight
	 * @param valueObjList
	 * @param classValues
	 */
	private void calculateWeights(HashMap<Set<String>, Double> AttributeValsWeight,
			List<VDMValueObject> valueObjList,	List<String> classValues) {
		for (VDMValueObject vdmValueObject : valueObjList) {
			AttributeValsWeight.put(vdmValueObject.getValue(), this.attributeValueWeight( vdmValueObject, classValues));
		}
	}

	
	/** For every class C i , compute the conditional probability of C i given the 
	 *  value of attribute x: P( C i | x) 
	 */
	/**
	 * calculate the class probabilities of all attribute values
	 * @param AttributeValProb
	 * @param valueObjList
	 * @param classValues
	 */
	private void calculateValsProb(
			HashMap<Set<String>, HashMap<String, Double>> AttributeValProb,
			List<VDMValueObject> valueObjList, List<String> classValues) {
		HashMap<String, Double> attProbs;
		for (VDMValueObject vdmValueObject : valueObjList) {
			attProbs = new HashMap<String, Double>();
			double prob = 0;
			for (String classVal : classValues) {
				prob = this.getAttrValProbability(vdmValueObject, classVal);
				attProbs.put(classVal, prob);
			}
			// Value objects with equal value sets share a key, so the last one in the list wins.
			AttributeValProb.put(vdmValueObject.getValue(), attProbs);
		}
	}

	/**
	 * Get the probability value of pair 
	 * @param AttributeValProb
	 * @param setval
	 * @param classVal
	 * 
	 * @return probability value
	 */
	private double getAttrValProb(HashMap<Set<String>, HashMap<String, Double>> AttributeValProb, Set<String> setval,
			String classVal) {
		double valProb=0.0;
		HashMap<String, Double> probs = AttributeValProb.get(setval);
		// Unboxing throws when the set or the class value is absent from the map, so every value
		// and class queried must have been filled by calculateValsProb.
		valProb= probs.get(classVal);
		
		return valProb;
	}

	
	@Override
	public void toMetricString() {
		// Prints to standard output rather than returning a string.
		System.out.println("Value Difference Metric");
	}
}
