package de.dfki.km.schemabeans.backend.jena;

import com.hp.hpl.jena.rdf.model.Model;

import java.net.URL;

/**
 * Implementors of this interface can be used as vocabulary caches.
 * 
 *
 */

public interface JenaVocabularyCache {

	/**
	 * Returns null on a cache miss.
	 */
	Model getVocabulary(URL resourceLocation, boolean isExternalVocabulary);
	
	/**
	 * Stores data under the source URL, replacing any earlier entry for it.
	 */
	void cacheVocabulary(Model data, URL source, boolean isExternalVocabulary);
	
	void clear();
	
	void reset();
}
