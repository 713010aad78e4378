/*
 * An Entity subclass that adds a description field; its no-argument constructor runs the
 * superclass constructor first, then labels the source knowledge base "wikidata".
 */
package de.dfki.km.seed.kb.wikidata;

import de.dfki.km.seed.kb.Entity;

import java.io.Serializable;

public class WikidataEntity extends Entity implements Serializable {

	private String description;

	public WikidataEntity() {

		super();
		setSrcKB("wikidata");

	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
