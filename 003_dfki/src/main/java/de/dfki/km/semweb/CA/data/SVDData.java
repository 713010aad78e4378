/*
 * Stores eigenvalues, left and right eigenvectors, singular values and their matrix form from a
 * decomposition, optionally with a CP array, rates and a trace. Two constructors fill it, and the
 * getters return the stored arrays as they are.
 */
package de.dfki.km.semweb.CA.data;

public class SVDData {
	double [] evalues = null;
	double [] [] CP = null;
	double [] rates = null;
	
	double trace = 0;
	
	double [][] RightEvectors = null;
	double [][] LeftEvectors = null;
	double []  singularValues = null;
	double [][] singularValMatrix = null;
	
	
	public SVDData(double[] evalues, double[][] RightEvectors, double[][] LeftEvectors, 
					double []  singularValues, double [][] singularVals, double[][] CP, double[] rates, double tr, 
					boolean bBurtTable)
	{
		this.RightEvectors=RightEvectors;
		this.LeftEvectors = LeftEvectors;
		this.singularValues = singularValues;
		this.singularValMatrix = singularVals;
		this.evalues = evalues;
		// CP is kept only when bBurtTable is true; otherwise getCP returns null, while rates and
		// trace are still stored.
		if (bBurtTable)
		this.CP = CP;
		this.rates = rates;
		this.trace = tr;
	}
	
	/**
	 * Leaves CP and rates null and trace at 0, so getCP, getRates and getTrace return those
	 * defaults.
	 */
	public SVDData(double[] evalues, double[][] RightEvectors, double[][] LeftEvectors, 
			double []  singularValues, double [][] singularVals)
	{
		this.RightEvectors=RightEvectors;
		this.LeftEvectors = LeftEvectors;
		this.singularValues = singularValues;
		this.evalues = evalues;
		this.singularValMatrix = singularVals;
	}
	
	
	
	public double [][] getRightEvectors(){
		return  this.RightEvectors;
	}
	
	public double [][] getLeftEvectors(){
		return  this.LeftEvectors;
	}

	public double[] getEvalues() {
		return evalues;
	}

	public double[][] getCP() {
		return CP;
	}

	public double[] getRates() {
		return rates;
	}

	public double getTrace() {
		return trace;
	}
	
	public double []  getSingularValues(){
		return this.singularValues;
	}
	
	public double [][] getSingularValMatrix(){
		return this.singularValMatrix;
	}
}
