/*
 * Serializable result wrapper for an array of container metadata beans plus a size; the size
 * starts at 0 and is set on its own, not taken from the array length.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class ContainersResultBean implements Serializable {
	private static final long serialVersionUID = -352242349890129394L;

	private ContainerMetadataBean[] result = null;
	private int resultSetSize = 0;

	public ContainerMetadataBean[] getResult() {
		return this.result;
	}

	public void setResult(ContainerMetadataBean[] result) {
		this.result = result;
	}

	public int getResultSetSize() {
		return resultSetSize;
	}

	public void setResultSetSize(int resultSetSize) {
		this.resultSetSize = resultSetSize;
	}
}
