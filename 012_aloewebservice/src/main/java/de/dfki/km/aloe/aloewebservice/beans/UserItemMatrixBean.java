/*
 * Carries a two-dimensional int matrix, two maps from string keys to integers and a current
 * integer key as plain properties. Nothing here relates the maps, the key and the matrix to each
 * other; any consistency between them is up to the code that fills the bean.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;
import java.util.HashMap;

public class UserItemMatrixBean implements Serializable {
	private static final long serialVersionUID = 3321713789529669750L;

	private int currentUserMatrixKey;
	private HashMap<String, Integer> resourceMatrixKeyMapping;
	private HashMap<String, Integer> userMatrixKeyMapping;
	/**
	 * Package-private, so classes in this package can read or replace it without the accessors;
	 * the getter and setter pass the same array reference, so changes made through it alter the
	 * bean.
	 */
	int[][] userItemMatrix;

	public int getCurrentUserMatrixKey() {
		return currentUserMatrixKey;
	}

	public void setCurrentUserMatrixKey(int currentUserMatrixKey) {
		this.currentUserMatrixKey = currentUserMatrixKey;
	}

	public HashMap<String, Integer> getResourceMatrixKeyMapping() {
		return resourceMatrixKeyMapping;
	}

	public void setResourceMatrixKeyMapping(HashMap<String, Integer> resourceMatrixKeyMapping) {
		this.resourceMatrixKeyMapping = resourceMatrixKeyMapping;
	}

	public HashMap<String, Integer> getUserMatrixKeyMapping() {
		return userMatrixKeyMapping;
	}

	public void setUserMatrixKeyMapping(HashMap<String, Integer> userMatrixKeyMapping) {
		this.userMatrixKeyMapping = userMatrixKeyMapping;
	}

	public int[][] getUserItemMatrix() {
		return userItemMatrix;
	}

	public void setUserItemMatrix(int[][] userItemMatrix) {
		this.userItemMatrix = userItemMatrix;
	}
}
