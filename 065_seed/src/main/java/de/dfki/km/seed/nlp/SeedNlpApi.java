package de.dfki.km.seed.nlp;

import java.util.Hashtable;
import java.util.List;

/**
 * Remote NLP contract; the client obtains it as a JSON-RPC proxy, so each call is a network round
 * trip and may fail at runtime.
 */
public interface SeedNlpApi {

	/**
	 * Given the caller's auth key and a text (its language is detected), find entities in text and
	 * return mapping between mentions and entities associated with them.
	 */
	public Hashtable<String, List<String>> findEntities(String authKey, String txt);

	/**
	 * based on a given text and the set of entities (with mentions) introduced
	 * in this text, perform automatic coreference, i.e. substitute in text
	 * mentions by the respective entities.
	 */
	public String replaceMentionsByEntities(String authKey, String txt);

	/**
	 * produce the most probable relations between introduced entities.
	 */
	public List<Triplet> getRelations(String authKey, String txt);
}
