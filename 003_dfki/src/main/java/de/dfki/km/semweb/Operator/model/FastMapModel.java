package de.dfki.km.semweb.Operator.model;

import com.rapidminer.example.Attribute;
import com.rapidminer.example.ExampleSet;
import com.rapidminer.operator.AbstractModel;
import com.rapidminer.operator.OperatorException;

import de.dfki.km.semweb.distance.model.VDMValueObject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * This is the model for the FastMap algorithm, keeping track of the pivot objects per attribute along with the
 * VDMValueObject lists created for each attribute.
 * @see Pivot
 */
public class FastMapModel extends AbstractModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the pivots, the key is the specified attribute and the value is the {@link Pivot} holding
	 * one pivot pair per dimension
	 * @see Pivot
	 */
	private Map<Attribute, Pivot> pivots = new HashMap<Attribute, Pivot>();
	
	/**
	 * Keeps track of the {@link VDMValueObject} objects created for each attribute. The key is the specified attribute and the value 
	 * is the corresponding VDMValueObject list.
	 * @see VDMValueObject
	 */
	private Map<Attribute, List<VDMValueObject>> vdmvalues = new HashMap<Attribute, List<VDMValueObject>>();

	/**
	 * Constructor for the FastMapModel
	 * @param set
	 */
	public FastMapModel(ExampleSet set) {
		super(set);
	}
	
	/**
	 * Associates the pivot information with an attribute
	 * @param attribute The specified attribute
	 * @param p The related pivot instance
	 */
	public void put(Attribute attribute, Pivot p) {
		pivots.put(attribute, p);
	}
	
	/**
	 * Gets the pivot instance which corresponds with the specified attribute
	 * @param attribute The specified attribute
	 * @return Pivot if any, otherwise null
	 */
	public Pivot get(Attribute attribute) {
		return pivots.get(attribute);
	}
	
	/**
	 * Gets the size of the specified pivots list
	 * @return int the size of the pivots list
	 */
	public int size(){
		// Counts attributes with pivots, not dimensions.
		return pivots.size();
	}
	
	/**
	 * Gets the VDMValueObject list associated with the specified attribute, creating an empty one if none exists
	 * @param attribute Specified attribute
	 * @return a list of VDMValueObject instances
	 */
	public List<VDMValueObject> getVDMValues(Attribute attribute) {
		// The created list is stored, so elements the caller adds to it remain in the model.
		List<VDMValueObject> res = vdmvalues.get(attribute);
		if (res==null) {
			res = new LinkedList<VDMValueObject>();
			vdmvalues.put(attribute, res);
		}	
		return res;
	}
	
	/**
	 * <code>toString</code> representation of the FastMapModel
	 */
	@Override
	public String toString(){
		StringBuffer sb = new StringBuffer();
		if (pivots.size()==0)
			return "(null)";
		// The dimension count is read from an arbitrary pivot, so all pivots are expected to share
		// the same k. A pivot with a smaller k throws IndexOutOfBoundsException below.
		int k = pivots.values().iterator().next().getK();
		sb.append("dimensions :: " + k + "\n");
		for (Attribute attribute : pivots.keySet()) {
			sb.append("Pivot: " + attribute.getName() + " :: ");
			Pivot pivot = pivots.get(attribute);
			sb.append("[");
			for (int i=0;i<k;i++){
				// With k = 2 this prints "[(p0, q0),(p1, q1)]": a comma between pairs, none after
				// the last.
				sb.append("(" + pivot.get(i,0) + ", " + pivot.get(i,1) + ")");
				sb.append((i+1 < k)?",":"");
			}
			sb.append("]");
			sb.append("\n");
		}
		return sb.toString();
	}

	/**
	 * Applying the model returns the test set unchanged.
	 */
	public ExampleSet apply(ExampleSet testSet) throws OperatorException {
		return testSet;
	}
}
