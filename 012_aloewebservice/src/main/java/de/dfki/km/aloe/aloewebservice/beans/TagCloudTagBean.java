/*
 * Carries the text of one tag-cloud tag.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * A tag of a tag cloud.
 */
public class TagCloudTagBean implements Serializable {

	private static final long serialVersionUID = 6123852941816593553L;

	/**
	 * Null until set; case and spacing are kept exactly as given.
	 */
	private String tag;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
