/*
 * Wraps an array of LayarResourceRepresentationMetadataBean as a JAXB root element together with a
 * separately set result-set size.
 */
package de.dfki.km.aloe.aloewebservice.radar.beans;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class LayarResourceRepresentationsResultBean implements Serializable {

	private static final long serialVersionUID = 7727026142008433947L;

	private LayarResourceRepresentationMetadataBean[] result = null;

	private int resultSetSize = 0;

	public LayarResourceRepresentationMetadataBean[] getResult() {
		// On the first read, an empty array is stored in place of null, so serialization and
		// callers see an empty result rather than null.
		if (result == null) {
			result = new LayarResourceRepresentationMetadataBean[0];
		}
		return result;
	}

	public void setResult(LayarResourceRepresentationMetadataBean[] result) {
		this.result = result;
	}

	public int getResultSetSize() {
		return resultSetSize;
	}

	public void setResultSetSize(int resultSetSize) {
		this.resultSetSize = resultSetSize;
	}

}
