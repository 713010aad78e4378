/*
 * Wraps an array of UserSetBean results with a separately set size, defaulting to null and 0; the
 * size is never derived from the array's length, so the two can differ.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class UserSetsResultBean implements Serializable {
	private static final long serialVersionUID = -8201600827472855254L;
	
	private UserSetBean[] result = null;
	private int resultSetSize = 0;

	public UserSetBean[] getResult() {
		return result;
	}

	public void setResult(UserSetBean[] result) {
		this.result = result;
	}

	public int getResultSetSize() {
		return resultSetSize;
	}

	public void setResultSetSize(int resultSetSize) {
		this.resultSetSize = resultSetSize;
	}
}
