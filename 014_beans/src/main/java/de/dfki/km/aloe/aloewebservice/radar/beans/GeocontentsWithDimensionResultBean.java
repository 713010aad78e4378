/*
 * Wraps geocontents that carry dimensions in a JAXB root element, like GeocontentsResultBean but
 * with GeocontentWithDimensionMetadataBean elements.
 */
package de.dfki.km.aloe.aloewebservice.radar.beans;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
public class GeocontentsWithDimensionResultBean implements Serializable {

	private static final long serialVersionUID = 1998660818502425074L;
	
	private GeocontentWithDimensionMetadataBean[] result = null;
	
	private int resultSetSize = 0;

	public GeocontentWithDimensionMetadataBean[] getResult() {
		// A null array is replaced by an empty one and stored, so getResult never returns null;
		// resultSetSize is not updated by this.
		if (result == null) {
			result = new GeocontentWithDimensionMetadataBean[0];
		}
		return result;
	}

	public void setResult(GeocontentWithDimensionMetadataBean[] result) {
		this.result = result;
	}

	public int getResultSetSize() {
		return resultSetSize;
	}

	public void setResultSetSize(int resultSetSize) {
		this.resultSetSize = resultSetSize;
	}

}
