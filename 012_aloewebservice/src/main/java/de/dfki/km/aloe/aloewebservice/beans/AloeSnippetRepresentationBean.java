/*
 * Adds a snippet's text to the fields inherited from ResourceRepresentationBean.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * Representation of an aloe snippet resource.
 */
public class AloeSnippetRepresentationBean extends ResourceRepresentationBean implements Serializable {

	private static final long serialVersionUID = 4436711828993432113L;

	/**
	 * Stored as given; null until setTextContent is called.
	 */
	private String textContent;

	public String getTextContent() {
		return textContent;
	}

	public void setTextContent(String textContent) {
		this.textContent = textContent;
	}
}
