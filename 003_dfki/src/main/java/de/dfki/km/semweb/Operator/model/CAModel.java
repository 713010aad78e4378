package de.dfki.km.semweb.Operator.model;

import com.rapidminer.example.Attribute;
import com.rapidminer.example.ExampleSet;
import com.rapidminer.operator.AbstractModel;
import com.rapidminer.operator.OperatorException;

import de.dfki.km.semweb.CA.data.BurtObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This model contains BurtObjects and provides the necessary methods to store a new BurtObject and to access it.
 * Applying the model returns the given example set unchanged.
 *
 */
public class CAModel  extends AbstractModel{

	/**
	 * Generated serial id
	 */
	private static final long serialVersionUID = 71065384883609304L;

	/**
	 * BurtObject map
	 */
	private Map<Attribute, Map<List<Attribute>, BurtObject>> burtObjList = new HashMap<Attribute, Map<List<Attribute>, BurtObject>>();

	/**
	 * Creates the CAModel for the given example set.
	 * @param exampleSet
	 */
	public CAModel(ExampleSet exampleSet) {
		super(exampleSet);
	}

	/**
	 * Returns the first {@link BurtObject} instance related to the given target attribute,
	 * or a new empty one if there is none
	 * @param targetAttr   {@link Attribute} target attribute
	 */
	public BurtObject get(Attribute targetAttr) {
		// "First" follows HashMap iteration order. With several analysis lists for one target,
		// which object is returned is not fixed by insertion order.
		Map<List<Attribute>, BurtObject> obj = burtObjList.get(targetAttr);
		ArrayList<BurtObject> list  = null;
		if (obj != null) {
			list = new ArrayList<BurtObject> (obj.values());
			// A fallback BurtObject is not stored. Changes to it are kept only if it is passed to
			// set.
			return (list.size() > 0) ? list.get(0) :  new BurtObject();
		}
		return new BurtObject();
	}

	/**
	 * Returns the list of the analysis attributes related to the specified target attribute.
	 */
	public List<Attribute> getAnalysisAttr(Attribute targetAttr){
		List<Attribute> list = null;
		// Throws NullPointerException for a target that was never set. With several analysis
		// lists, it returns the last one in HashMap iteration order.
		for(List<Attribute> analysislist : burtObjList.get(targetAttr).keySet()){
			list = analysislist;
		}
		return list;
	}
	
	/**
	 * Set the input {@link BurtObject} instance with the specified target attribute
	 * @param targetAttr  {@link Attribute} target attribute
	 * @param burtObj     {@link BurtObject} 
	 */
	public void set(Attribute targetAttr, List<Attribute> analysisAttrList, BurtObject burtObj) {
		// Analysis lists are hash keys compared by content, so a list changed after being stored
		// can no longer be found. Storing an equal list again replaces the earlier object.
		Map<List<Attribute>, BurtObject> obj = burtObjList.get(targetAttr);
		if (obj == null){
			Map<List<Attribute>, BurtObject> analysisMap = new HashMap<List<Attribute>, BurtObject>();
			analysisMap.put(analysisAttrList, burtObj);
			burtObjList.put(targetAttr, analysisMap );	
		}else{
			burtObjList.get(targetAttr).put(analysisAttrList, burtObj);
		}
	 
	}

	/* (non-Javadoc)
	 * @see com.rapidminer.operator.AbstractModel#toString()
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		for (Attribute targetAttr : burtObjList.keySet()) {
			sb.append("Target Attribute :: " + "\n" + targetAttr.getName() + " : ");
			Map<List<Attribute>, BurtObject> b = burtObjList.get(targetAttr);
			for(List<Attribute> analysisAttrList : b.keySet()){
				BurtObject burtObj = b.get(analysisAttrList);
				if (burtObj != null) {
					sb.append("[");
					
					
					List<Set<String>> attrTargetList = burtObj.getTargetAttrVals(targetAttr);
					if (attrTargetList != null) {
						int ixSize = attrTargetList.size();
						for (int ix = 0; ix < ixSize; ix ++) {
							// Joins the value sets with ", " and adds no separator after the last
							// one.
							sb.append(Arrays.toString(attrTargetList.get(ix).toArray(new String[]{}))+ ((ix == ixSize-1) ?  "" : ", "));
						}
					}
					sb.append("] \n");
	
					sb.append("Analysis Attributes ::" + "\n");
					for (Attribute analysisAttr : analysisAttrList) {
						sb.append(analysisAttr.getName() + " : ");
						sb.append("[");
	
						List<Set<String>> attrAnalyList = burtObj.getAnalysisAttrVals(analysisAttr);
						if (attrAnalyList != null) {
							int iySize = attrAnalyList.size();
							for (int iy = 0; iy < iySize; iy ++) {
								sb.append(Arrays.toString(attrAnalyList.get(iy).toArray(new String[]{}))	+ ((iy == iySize - 1) ? "" : ", "));
							}
						}
						sb.append("] \n");
					}
	
					double rEigenVectors[][] = burtObj.getSVDData().getRightEvectors();
					sb.append("\n Right EigenVectors:\n\n");
					for (double[] eigenVector : rEigenVectors) {
						sb.append(Arrays.toString(eigenVector) + "\n");
					}
	
					sb.append("\n");
				}
			}
		}
		return sb.toString();
	}
	
	/**
	 * The model only carries the Burt data, so applying it changes nothing.
	 */
	public ExampleSet apply(ExampleSet testSet) throws OperatorException {
		return testSet;
	}

}
