/*
 * Pairs an array of GenericResourceMetadataBean results with a count; unlike
 * ResourceRepresentationsResultBean, it has no JAXB annotation.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class ResourcesResultBean implements Serializable {

	private static final long serialVersionUID = 3717182036190657872L;

	private GenericResourceMetadataBean[] result = null;

	private int resultSetSize = 0;

	/**
	 * Replaces a null array with a stored empty one, so callers can loop without a null check;
	 * resultSetSize is not derived from its length.
	 */
	public GenericResourceMetadataBean[] getResult() {
		if (result == null)
			result = new GenericResourceMetadataBean[0];
		return result;
	}

	public void setResult(GenericResourceMetadataBean[] result) {
		this.result = result;
	}

	public int getResultSetSize() {
		return resultSetSize;
	}

	public void setResultSetSize(int resultSetSize) {
		this.resultSetSize = resultSetSize;
	}

}
