/*
 * Contract for a knowledge base that finds entities by label, relates two entities, and reports
 * its name.
 */
package de.dfki.km.seed.kb;

import java.util.List;

import org.json.JSONObject;

public interface IKnowledgeBase {

	public List<Entity> search(String label, JSONObject options);
	public List<Relation[]> extractRelations(Entity e1, Entity e2, int hobs) throws IllegalArgumentException;

	public String getKBName();

}
