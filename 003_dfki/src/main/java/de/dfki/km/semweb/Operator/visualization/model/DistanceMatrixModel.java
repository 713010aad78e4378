package de.dfki.km.semweb.Operator.visualization.model;

import com.rapidminer.example.ExampleSet;
import com.rapidminer.operator.AbstractModel;
import com.rapidminer.operator.OperatorException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 
 * the distance matrix model
 * 
 * 
 */
public class DistanceMatrixModel extends AbstractModel {
	/**
	 * Keep this id fixed while the field layout stays compatible, or earlier serialized models
	 * will not load.
	 */
	private static final long serialVersionUID = -7017933829890965537L;

	private double[][] distMetrics = null;
	private List<Set<String>> rowValuesSet = null;
	private List<Set<String>> colValuesSet = null;
	private double[][] principalRowProf = null;
	private String matrixName = "";
	private String profileName = "";
	private String secondAttributeName = "";
	private String firstAttributeName = "";


	/**
	 * construct the model
	 * 
	 * @param set
	 */
	public DistanceMatrixModel(ExampleSet set) {
		super(set);
		this.rowValuesSet = new ArrayList<Set<String>>();
		this.colValuesSet = new ArrayList<Set<String>>();
		// The 1x1 placeholder arrays keep a freshly built model usable by Jama before set is
		// called.
		this.distMetrics = new double[1][1];
		this.principalRowProf = new double[1][1];
		this.matrixName = "Distance Matrix";
		this.profileName = "Row Profile";
	}

	/**
	 * set the model
	 * 
	 * @param rowValuesSet
	 * @param columnValuesSet
	 * @param matrix
	 * @param rowProf
	 * @param name
	 * @param profName
	 * @param firstAttribute
	 * @param secondAttribute
	 */
	public void set(List<Set<String>> rowValuesSet,
			List<Set<String>> columnValuesSet, double[][] matrix, double[][] rowProf, String name, String profName,
			String firstAttribute, String secondAttribute) {
		// The lists and arrays are stored by reference, so later changes by the caller show
		// through this model.
		this.rowValuesSet = rowValuesSet;
		this.colValuesSet = columnValuesSet;
		this.distMetrics = matrix;
		this.principalRowProf = rowProf;
		this.matrixName = name;
		this.profileName = profName;
		this.secondAttributeName = secondAttribute;
		this.firstAttributeName = firstAttribute;
	}

	/**
	 * set the model, using the same attribute name for rows and columns
	 * 
	 * @param rowValuesSet
	 * @param columnValuesSet
	 * @param matrix
	 * @param rowProf
	 * @param name
	 * @param profName
	 * @param attributeName
	 */
	public void set(List<Set<String>> rowValuesSet,
			List<Set<String>> columnValuesSet, double[][] matrix,
			double[][] rowProf, String name, String profName,
			String attributeName) {
		// Same as the other set, but both attribute names get the one value, for a matrix
		// comparing an attribute with itself.
		this.rowValuesSet = rowValuesSet;
		this.colValuesSet = columnValuesSet;
		this.distMetrics = matrix;
		this.principalRowProf = rowProf;
		this.matrixName = name;
		this.profileName = profName;
		this.secondAttributeName = attributeName;
		this.firstAttributeName = attributeName;
	}

	/**
	 * get the principal row profile matrix
	 * 
	 * @return principal row profile matrix
	 */
	public double[][] getPrincipalRowProf() {
		return principalRowProf;
	}

	/**
	 * get the distance matrix
	 * 
	 * @return distance matrix
	 */
	public double[][] getDistMetrics() {
		return distMetrics;
	}

	/**
	 * get the row values
	 * 
	 * @return row values
	 */
	public List<Set<String>> getRowValuesSet() {
		return rowValuesSet;
	}

	/**
	 * get the column values
	 * 
	 * @return column values
	 */
	public List<Set<String>> getColValuesSet() {
		return colValuesSet;
	}

	/**
	 * get matrix name
	 * 
	 * @return matrix name
	 */
	public String getMatrixName() {
		return this.matrixName;
	}

	/**
	 * get profile name
	 * 
	 * @return profile name
	 */
	public String getProfileName() {
		return this.profileName;
	}

	/**
	 * get second attribute name
	 * 
	 * @return second attribute name
	 */
	public String getSecondAttributeName() {
		return secondAttributeName;
	}

	/**
	 * get first Attribute name
	 * 
	 * @return first attribute name
	 */
	public String getFirstAttributeName() {
		return this.firstAttributeName;
	}
    
	/**
	 * check the model is empty or not
	 * 
	 * @return true if the model is empty
	 */
	public boolean isEmpty() {
		// All three fields must be null; the constructor sets none of them to null, so only set
		// with null arguments makes a model count as empty.
		if (this.colValuesSet == null && this.rowValuesSet == null
				&& this.distMetrics == null)
			return true;
		return false;
	}

	@Override
	public ExampleSet apply(ExampleSet testSet) throws OperatorException {
		// The model transforms nothing; applying it hands back the given example set unchanged.
		return testSet;
	}
}
