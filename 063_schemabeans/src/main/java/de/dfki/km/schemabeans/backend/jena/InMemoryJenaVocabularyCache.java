package de.dfki.km.schemabeans.backend.jena;

import com.hp.hpl.jena.query.Dataset;
import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.tdb.TDBFactory;

import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every Jena session comes with an in-memory vocabulary cache, represented as a Dataset.
 * Every resource for which you call <code>loadVocabulary()</code> will be cached locally in this cache.
 * Calling <code>clear()</code> will reset the cache, 
 * calling <code>reset()</code> will drop the default database and recreate it internally.
 * <code>reset()</code> and <code>clear()</code> will both affect <b>all</b> Jena sessions within one VM.
 * 
 *
 */

public class InMemoryJenaVocabularyCache implements JenaVocabularyCache {

	public static Logger LOG = LoggerFactory.getLogger(InMemoryJenaVocabularyCache.class);
	
	/**
	 * Entries are named graphs keyed by the resource URL string.
	 */
	private Dataset mCache = TDBFactory.createDataset();

	@Override
	public Model getVocabulary(URL resourceLocation, boolean isExternalVocabulary) {
		// A missing graph means a cache miss; null tells the caller to load the resource itself.
		if(!mCache.containsNamedModel(resourceLocation.toString())) {
			return null;
		}
		
		// strip user credentials from the logged location
		LOG.info("Reading resource {} from in-memory vocabulary cache", resourceLocation.getUserInfo() == null
				? resourceLocation.toString()
				: resourceLocation.toString().replace(resourceLocation.getUserInfo() + "@", ""));
		return mCache.getNamedModel(resourceLocation.toString());
	}

	@Override
	public void cacheVocabulary(Model data, URL resourceLocation, boolean isExternalVocabulary) {
		String uri = resourceLocation.toString();
		// getNamedModel yields a graph even for a new URI, so removeAll followed by add replaces
		// any earlier content.
		Model old = mCache.getNamedModel(uri);
		old.removeAll();
		old.add(data);
	}
	
	@Override
	public void clear() {
		// Clearing and resetting behave the same here: both replace the whole dataset.
		reset();
	}

	@Override
	public void reset() {
		mCache = TDBFactory.createDataset();
	}

}
