/*
 * Counts how often each real output class was predicted as each observed class, in a square int
 * matrix. Each row and column index is the position of that class in the given list. Accuracy is
 * the share of all counts that lie on the diagonal.
 */
package de.dfki.km.exact.ml;

import java.util.List;

public final class ContingencyTable {

	private final int[][] m_Table;
	private final List<FeatureVector> m_OutputFeatureVectors;
	
	public ContingencyTable(List<FeatureVector> featureVectors){
		int size = featureVectors.size();
		m_OutputFeatureVectors = featureVectors;
		m_Table = new int[size][size];
		init(size);
	}
	
	/**
	 * Both vectors are found with indexOf, which compares with FeatureVector.equals. A vector that
	 * is not in the class list gives -1, and the array access then throws.
	 */
	public final void putEvaluation(FeatureVector realClass, FeatureVector observedClass){
		int i = m_OutputFeatureVectors.indexOf(realClass);
		int j = m_OutputFeatureVectors.indexOf(observedClass);
		m_Table[i][j] = m_Table[i][j]+1;
	}
	
	private final void init(int clsNumber){
		for (int i = 0; i<clsNumber; i++)
			for (int j = 0; j<clsNumber; j++)
				m_Table[i][j] = 0;
	}
	
	public final double getAccuracy(){
		int nummerator = 0;
		int denominator = 0;
		
		// diagonal entries are correct classifications, all others are errors
		int size = m_OutputFeatureVectors.size();
		for (int i = 0; i<size; i++)
			for (int j = 0; j<size; j++)
				if(i==j)nummerator+=m_Table[i][j];
				else denominator+=m_Table[i][j];
				
		// An empty table returns 0 rather than dividing by zero. For example, 3 counts on the
		// diagonal and 1 off it give 3/(1+3) = 0.75.
		if(denominator+nummerator==0)return 0;
		return (double)nummerator/(denominator+nummerator);
	}
}
