package de.dfki.km.aloe.aloewebservice.radar.beans;

import de.dfki.km.aloe.aloewebservice.beans.GeocontentMetadataBean;

import java.io.Serializable;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Bean for wrapping a set of {@link GeocontentMetadataBean} to a result-object,
 * which can be used to provide
 * the result set size optionally.
 * 
 * This is the basic result-bean for query results of geocontents.
 */

@XmlRootElement
public class GeocontentsResultBean implements Serializable {

	private static final long serialVersionUID = 8877784702234330791L;

	private GeocontentMetadataBean[] result = null;

	/**
	 * Optional; stays 0 unless set and is not checked against the array length, so 0 does not mean
	 * the result is empty.
	 */
	private int resultSetSize = 0;

	/**
	 * Never returns null: a missing array becomes an empty one, which is stored, so later calls
	 * return that same instance.
	 */
	public GeocontentMetadataBean[] getResult() {
		if (result == null) {
			result = new GeocontentMetadataBean[0];
		}
		return result;
	}

	public void setResult(GeocontentMetadataBean[] result) {
		this.result = result;
	}

	public int getResultSetSize() {
		return resultSetSize;
	}

	public void setResultSetSize(int resultSetSize) {
		this.resultSetSize = resultSetSize;
	}

}
