/*
 * Wraps an array of OverviewUserDataBean results with a separately set size, defaulting to null
 * and 0; nothing ties resultSetSize to the array's length, so the two can differ.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class UsersResultBean implements Serializable {
	private static final long serialVersionUID = -7684967178088736003L;
	
	private OverviewUserDataBean[] result = null;
	private int resultSetSize = 0;

	public OverviewUserDataBean[] getResult() {
		return result;
	}

	public void setResult(OverviewUserDataBean[] result) {
		this.result = result;
	}

	public int getResultSetSize() {
		return resultSetSize;
	}

	public void setResultSetSize(int resultSetSize) {
		this.resultSetSize = resultSetSize;
	}
}
