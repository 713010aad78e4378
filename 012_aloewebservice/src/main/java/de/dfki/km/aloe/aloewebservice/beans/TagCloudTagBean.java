package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * A tag of a tag cloud together with the number of its occurrences.
 */
public class TagCloudTagBean implements Serializable {

	private static final long serialVersionUID = 6123852941816593553L;

	private String tag;
	private int numberOfOccurrences;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getNumberOfOccurrences() {
		return numberOfOccurrences;
	}

	public void setNumberOfOccurrences(int numberOfOccurrences) {
		this.numberOfOccurrences = numberOfOccurrences;
	}
}
