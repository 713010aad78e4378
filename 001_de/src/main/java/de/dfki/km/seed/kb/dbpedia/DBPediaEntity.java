package de.dfki.km.seed.kb.dbpedia;

import de.dfki.km.seed.kb.Entity;

/**
 * An entity found by the DBpedia Lookup keyword search, with its reference count.
 */
public class DBPediaEntity extends Entity {

	/**
	 * Stays 0 unless set.
	 */
	private int refcount;

	public DBPediaEntity() {
		// Every entity built here reports DBpedia as its source.
		setSrcKB(DBPediaProxy.KBNAME);
	}

	public int getRefcount() {
		return refcount;
	}

	public void setRefcount(int refcount) {
		this.refcount = refcount;
	}
}
