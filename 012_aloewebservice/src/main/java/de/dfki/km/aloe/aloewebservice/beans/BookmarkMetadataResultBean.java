/*
 * Serializable result wrapper holding an array of bookmark metadata beans and a size count; the
 * count starts at 0 and is set on its own, not derived from the array's length.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class BookmarkMetadataResultBean implements Serializable {
	private static final long serialVersionUID = 771250034804513274L;

	private BookmarkMetadataBean[] result = null;
	private int resultSetSize = 0;

	public BookmarkMetadataBean[] getResult() {
		return this.result;
	}

	public void setResult(BookmarkMetadataBean[] result) {
		this.result = result;
	}

	public int getResultSetSize() {
		return this.resultSetSize;
	}

	public void setResultSetSize(int resultSetSize) {
		this.resultSetSize = resultSetSize;
	}
}
