/*
 * Wraps an array of ArServiceResourceRepresentationBean as a JAXB root element, with a result-set
 * size kept separately from the array length.
 */
package de.dfki.km.aloe.aloewebservice.radar.beans;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class ArServiceResourceRepresentationsResultBean implements Serializable {

	private static final long serialVersionUID = -6602660177037869664L;
	private ArServiceResourceRepresentationBean[] result = null;
	private int resultSetSize = 0;

	public ArServiceResourceRepresentationBean[] getResult() {
		// A null array is replaced by an empty one and stored, so callers and XML output get an
		// empty list rather than null.
		if (result == null) {
			result = new ArServiceResourceRepresentationBean[0];
		}
		return result;
	}

	public void setResult(ArServiceResourceRepresentationBean[] result) {
		this.result = result;
	}

	public int getResultSetSize() {
		return resultSetSize;
	}

	public void setResultSetSize(int resultSetSize) {
		this.resultSetSize = resultSetSize;
	}

}
