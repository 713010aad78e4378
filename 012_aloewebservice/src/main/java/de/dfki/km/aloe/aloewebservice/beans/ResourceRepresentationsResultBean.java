/*
 * Wraps an array of ResourceRepresentationBean results and a count, for marshalling as a JAXB root
 * element.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ResourceRepresentationsResultBean implements Serializable {

	private static final long serialVersionUID = 7948787368158877974L;

	private ResourceRepresentationBean[] result = null;

	private int resultSetSize = 0;

	/**
	 * Swaps a null array for a stored empty one, so this getter never returns null; resultSetSize
	 * is set separately and not checked against the length.
	 */
	public ResourceRepresentationBean[] getResult() {
		if (result == null)
			result = new ResourceRepresentationBean[0];
		return result;
	}

	public void setResult(ResourceRepresentationBean[] result) {
		this.result = result;
	}

	public int getResultSetSize() {
		return resultSetSize;
	}

	public void setResultSetSize(int resultSetSize) {
		this.resultSetSize = resultSetSize;
	}

}
