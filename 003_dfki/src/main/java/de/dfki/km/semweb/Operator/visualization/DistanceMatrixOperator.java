package de.dfki.km.semweb.Operator.visualization;

import Jama.Matrix;

import com.rapidminer.example.ExampleSet;
import com.rapidminer.operator.Operator;
import com.rapidminer.operator.OperatorDescription;
import com.rapidminer.operator.OperatorException;
import com.rapidminer.operator.ports.InputPort;
import com.rapidminer.operator.ports.OutputPort;
import com.rapidminer.parameter.ParameterType;

import de.dfki.km.semweb.Operator.visualization.datatable.NumericalMatrixExtended;
import de.dfki.km.semweb.Operator.visualization.model.DistanceMatrixModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 
 * the distance matrix operator visualizes the distance matrix
 * 
 * 
 */
public class DistanceMatrixOperator extends Operator {
	private InputPort distMatrixModelInput = getInputPorts()
			.createPort("distance matrix model input",
					DistanceMatrixModel.class);

	private OutputPort distMatrixModelOutput = getOutputPorts()
			.createPort("distance matrix model");
	private OutputPort rowProfModelOutput = getOutputPorts()
			.createPort("principal row profile");

	/**
	 * constructor
	 * 
	 * @param description
	 */
	public DistanceMatrixOperator(OperatorDescription description) {
		super(description);
	}

	@Override
	public void doWork() throws OperatorException {
		DistanceMatrixModel model = null;
		NumericalMatrixExtended disMatrix = null; // number matrice
		NumericalMatrixExtended prinRowProfileMatrix = null;
		String[] pcNames = null; // principal dimensions

		// load the value sets
		List<Set<String>> rowValSet;
		List<Set<String>> colValSet;
		String[] rNames;
		String[] cNames;
		String disName = "";
		String profName = "";
		String firstAtributeName = "";
		String secondAttributeName = "";
		double[][] table = null;
		double[][] principalRowProf = null;
		String dimensions = "dimensions";

		try {
			// get the values from the input

			if (distMatrixModelInput != null) {
				model = (DistanceMatrixModel) distMatrixModelInput.getData();
			}

			// When the port yields nothing, model stays null and this call throws, which the catch
			// below reports as an operator error.
			table = model.getDistMetrics();

			colValSet = model.getColValuesSet();
			rowValSet = model.getRowValuesSet();
			principalRowProf = model.getPrincipalRowProf();
			disName = model.getMatrixName();
			profName = model.getProfileName();
			firstAtributeName = model.getFirstAttributeName();
			secondAttributeName = model.getSecondAttributeName();

			List<String> rowNames = new ArrayList<String>();
			List<String> columnNames = new ArrayList<String>();

			// create JAMA matrices
			Matrix matrix = new Matrix(table);
			// Jama needs a rectangular array; a ragged profile throws here and the operator
			// fails.
			Matrix prinRowProfmatrix = new Matrix(principalRowProf);

			for (Set<String> seta : rowValSet) {
				// Each row label is the set's toString form, for example "[a, b]", so label order
				// follows the set's iteration order.
				rowNames.add(seta.toString());
			}
			for (Set<String> setb : colValSet) {
				columnNames.add(setb.toString());
			}

			rNames = rowNames.toArray(new String[rowNames.size()]);
			cNames = columnNames.toArray(new String[columnNames.size()]);

			// Column names come from the profile's first row, so every row must have the same
			// length or names and data disagree.
			pcNames = getDimensions(principalRowProf);

			// the dissimilarity matrix
			disMatrix = new NumericalMatrixExtended(disName, rNames, cNames,
					matrix);
			disMatrix.setFirstAttributeName(firstAtributeName);
			disMatrix.setSecondAttributeName(secondAttributeName);

			// the principal row profile holds, for each row, the coordinates
			// in the dimensions that the distance matrix is projected to
			prinRowProfileMatrix = new NumericalMatrixExtended(profName, rNames,
					pcNames, prinRowProfmatrix);
			prinRowProfileMatrix.setFirstAttributeName(firstAtributeName);
			// The profile's columns are dimensions rather than values of the second attribute,
			// hence the fixed label.
			prinRowProfileMatrix.setSecondAttributeName(dimensions);

		} catch (Exception ex) {
			System.err.println(ex.getMessage());
			ex.printStackTrace();
			throw new OperatorException(ex.getMessage(), ex);
		}

		// If anything in the try block fails, an OperatorException is thrown and nothing is
		// delivered on either port.
		distMatrixModelOutput.deliver(disMatrix);
		rowProfModelOutput.deliver(prinRowProfileMatrix);
	}

	/*
	 * getting dimensions names
	 */
	public String[] getDimensions(double[][] ds) {
		List<String> dim = new ArrayList<String>();

		// For a null or empty profile one empty name is returned, not an empty array, so callers
		// always get at least one column name.
		if (ds == null || ds.length == 0)
			return new String[] { "" };
		// Names are 1-based: a profile with 3 columns gives dim1, dim2, dim3.
		for (int i = 1; i <= ds[0].length; i++) {
			dim.add("dim" + Integer.toString(i));
		}
		return dim.toArray(new String[] {});
	}

	public Class<?>[] getInputClasses() {
		return new Class[] { ExampleSet.class };
	}

	public Class<?>[] getOutputClasses() {
		return new Class[] { ExampleSet.class };
	}

	@Override
	public List<ParameterType> getParameterTypes() {
		return super.getParameterTypes();
	}
}
