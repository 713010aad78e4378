package de.dfki.km.seed.kb;

import com.hp.hpl.jena.query.QueryExecution;
import com.hp.hpl.jena.query.QueryExecutionFactory;
import com.hp.hpl.jena.query.ResultSet;

import de.dfki.km.pimo.api.PimoApi;
import de.dfki.km.seed.kb.dbpedia.DBPediaProxy;
import de.dfki.km.seed.kb.dbpedia.DBPediaRDF;
import de.dfki.km.seed.kb.freebase.FBEntity;
import de.dfki.km.seed.kb.freebase.FreebaseRDF;
import de.dfki.km.seed.kb.freebase.FreebaseWord2Vec;
import de.dfki.km.seed.kb.pimo.PimoEntity;
import de.dfki.km.seed.kb.pimo.PimoProxy;
import de.dfki.km.seed.kb.word2vec.jni.Distance;
import de.dfki.km.seed.nlp.SeedNlpImpl;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The knowledge-base service: finds the entities that the named-entity mentions of a text stand
 * for in PIMO, DBpedia and Freebase, and scores them by the relations they have with the
 * candidates of the other mentions. Settings (system properties): seed.dbpediaSparqlUrl and
 * seed.freebaseSparqlUrl (SPARQL endpoints), seed.word2vecModel (a word2vec vectors file over
 * Freebase mids, for getRelatedEntities).
 */
public class KbImpl implements KbApi, PimoApi {

	private static Logger logger = LoggerFactory.getLogger(KbImpl.class);

	public static final String PIMO = "pimo";
	public static final String DBPEDIA = "dbpedia";
	public static final String FREEBASE = "freebase";

	private static final String FREEBASE_NS = "http://rdf.freebase.com/ns/";
	private static final int MAX_HOBS = 2;
	private static final double MIN_SIMILARITY = 0.5;

	private final SeedNlpImpl nlp;
	private final PimoProxy pimo = new PimoProxy();
	private final DBPediaProxy dbpedia = new DBPediaProxy();
	private final DBPediaRDF dbpediaRdf;
	private final FreebaseRDF freebaseRdf;
	private final String dbpediaSparqlUrl;
	private FreebaseWord2Vec word2vec;

	/**
	 * An object with the score a ranking gave it.
	 */
	public static class RankObject {
		public Object obj;
		public double score;

		public RankObject() {
		}

		public RankObject(Object obj, double score) {
			this.obj = obj;
			this.score = score;
		}

		/**
		 * Sorts by score, highest first. The comparator reads only its arguments, not this
		 * instance.
		 */
		public Comparator<RankObject> descendingComparator() {
			return (a, b) -> Double.compare(b.score, a.score);
		}
	}

	public KbImpl(SeedNlpImpl nlp) {
		this.nlp = nlp;
		// An empty URL makes toFreebase return no candidates, so every Freebase list is empty.
		dbpediaSparqlUrl = System.getProperty("seed.dbpediaSparqlUrl", "");
		dbpediaRdf = new DBPediaRDF(dbpediaSparqlUrl);
		dbpediaRdf.DEBUG = false;
		// Without its own setting, Freebase is queried at the DBpedia endpoint.
		freebaseRdf = new FreebaseRDF(System.getProperty("seed.freebaseSparqlUrl", dbpediaSparqlUrl), false);
		String model = System.getProperty("seed.word2vecModel");
		// Without a model, word2vec stays null and getRelatedEntities returns an empty "freebase"
		// list.
		if (model != null) {
			Distance distance = new Distance();
			distance.load(model);
			word2vec = new FreebaseWord2Vec(distance);
		}
	}

	/**
	 * The things of the user's PIMO that the text names, by the words that name them.
	 */
	@Override
	public LinkedHashMap findStickyEntities(String authKey, JSONObject options, String text) {
		LinkedHashMap<String, List<PimoEntity>> result = PimoProxy.findExactPimoMatches(authKey, options, text);
		// Callers always get a map, never null.
		return result == null ? new LinkedHashMap() : result;
	}

	/**
	 * Per type of named entity and per mention, the candidate entities of each knowledge base,
	 * best scored first.
	 */
	@Override
	public LinkedHashMap findEntities(String authKey, JSONObject options, String text) {
		try {
			return findEntitiesInt(authKey, options, text);
		} catch (JSONException e) {
			// JSON errors from the options reach the caller as IllegalArgumentException.
			throw new IllegalArgumentException(e);
		}
	}

	private LinkedHashMap findEntitiesInt(String authKey, JSONObject options, String text) throws JSONException {
		Hashtable<String, List<String>> mentions = nlp.findEntities(authKey, text);
		List<String> types = new ArrayList<String>();
		List<String> labels = new ArrayList<String>();
		JSONArray typeOptions = new JSONArray();
		// types, labels and typeOptions are parallel: index i is one mention in all three and in
		// every result array below. A mention listed under two types appears twice.
		for (Map.Entry<String, List<String>> e : mentions.entrySet()) {
			for (String mention : e.getValue()) {
				types.add(e.getKey());
				labels.add(mention);
				typeOptions.put(new JSONObject().put("type", e.getKey()));
			}
		}
		String[] lbls = labels.toArray(new String[0]);

		List<Entity>[] dbpediaResults = dbpedia.bulkSearch(lbls, typeOptions);
		List<PimoEntity>[] pimoResults = null;
		if (options != null && options.has("pimoBaseUrl")) {
			// Works on a copy, so adding pimoAuthKey leaves the caller's options unchanged.
			JSONObject pimoOptions = new JSONObject(options.toString());
			if (!pimoOptions.has("pimoAuthKey"))
				pimoOptions.put("pimoAuthKey", authKey);
			pimoResults = pimo.batchSearch(lbls, pimoOptions);
		}
		List<List<FBEntity>> freebaseResults = new ArrayList<List<FBEntity>>();
		// One Freebase list per DBpedia list keeps index i aligned across both knowledge bases.
		for (List<Entity> candidates : dbpediaResults)
			freebaseResults.add(toFreebase(candidates));

		// rank reorders each list in place. A score depends only on the set of the other mentions'
		// candidates, not their order, so the loop order does not change results.
		for (int i = 0; i < lbls.length; i++) {
			rank(dbpediaResults[i], dbpediaResults, i, dbpediaRdf);
			rank(freebaseResults.get(i), freebaseResults.toArray(new List[0]), i, freebaseRdf);
		}

		LinkedHashMap<String, HashMap<String, HashMap<String, List<? extends Entity>>>> result = new LinkedHashMap<String, HashMap<String, HashMap<String, List<? extends Entity>>>>();
		for (int i = 0; i < lbls.length; i++) {
			HashMap<String, List<? extends Entity>> kbs = new HashMap<String, List<? extends Entity>>();
			kbs.put(DBPEDIA, dbpediaResults[i]);
			kbs.put(FREEBASE, freebaseResults.get(i));
			if (pimoResults != null && pimoResults[i] != null)
				kbs.put(PIMO, pimoResults[i]);
			// Shape: type, then mention label, then knowledge-base name, then candidates. A label
			// repeated under one type keeps only its last mention's lists.
			result.computeIfAbsent(types.get(i), k -> new HashMap<String, HashMap<String, List<? extends Entity>>>()).put(lbls[i], kbs);
		}
		return result;
	}

	/**
	 * The Freebase entities that the given Freebase mids (e.g. /m/02hcxm) are next to in the
	 * word2vec model (cosine similarity of at least MIN_SIMILARITY), under "freebase".
	 */
	@Override
	public LinkedHashMap getRelatedEntities(String[] kbMntIds) {
		LinkedHashMap<String, List<FBEntity>> result = new LinkedHashMap<String, List<FBEntity>>();
		List<FBEntity> related = new ArrayList<FBEntity>();
		if (word2vec != null) {
			List<FBEntity> context = new ArrayList<FBEntity>();
			for (String mid : kbMntIds)
				context.add(new FBEntity(mid, FreebaseRDF.KBNAME));
			// At most 10 entities; null entries are skipped.
			for (FBEntity entity : word2vec.getRecommendedEntities(context, MIN_SIMILARITY, 10, freebaseRdf)) {
				if (entity != null)
					related.add(entity);
			}
		}
		result.put(FREEBASE, related);
		return result;
	}

	/**
	 * The entity of a linked-data URL, from Freebase (lod "freebase") or DBpedia (lod "dbpedia"),
	 * under the lod's name; empty if not found.
	 */
	@Override
	public LinkedHashMap findLodEntity(String entityUrl, String lang, String lod) {
		LinkedHashMap<String, Entity> result = new LinkedHashMap<String, Entity>();
		// For example, .../ns/m.02hcxm gives the name m.02hcxm and the mid /m/02hcxm.
		String name = entityUrl.substring(entityUrl.lastIndexOf('/') + 1);
		if (FREEBASE.equalsIgnoreCase(lod)) {
			FBEntity entity = freebaseRdf.getEntity("/" + name.replace('.', '/'));
			// An entity with an empty label counts as not found.
			if (!entity.getLabel().isEmpty())
				result.put(FREEBASE, entity);
		} else if (DBPEDIA.equalsIgnoreCase(lod)) {
			// DBpedia is searched by label, with underscores read as spaces. Only a candidate
			// whose uid equals the URL is kept.
			for (Entity entity : dbpedia.search(name.replace('_', ' '), new JSONObject())) {
				if (entity.getUid().equals(entityUrl))
					result.put(DBPEDIA, entity);
			}
		}
		return result;
	}

	/**
	 * The Freebase entities that the DBpedia entities are the same as (owl:sameAs).
	 */
	private List<FBEntity> toFreebase(List<Entity> dbpediaEntities) {
		List<FBEntity> result = new ArrayList<FBEntity>();
		if (dbpediaSparqlUrl.isEmpty())
			return result;
		for (Entity entity : dbpediaEntities) {
			// The uid is placed in the query as an IRI, between angle brackets.
			String query = "SELECT ?same WHERE { <" + entity.getUid() + "> <http://www.w3.org/2002/07/owl#sameAs> ?same }";
			try (QueryExecution exe = QueryExecutionFactory.sparqlService(dbpediaSparqlUrl, query)) {
				ResultSet rs = exe.execSelect();
				while (rs.hasNext()) {
					String same = rs.next().get("same").toString();
					if (same.startsWith(FREEBASE_NS))
						result.add(freebaseRdf.getEntity("/" + same.substring(FREEBASE_NS.length()).replace('.', '/')));
				}
			} catch (RuntimeException e) {
				logger.error("Could not map " + entity.getUid() + " to Freebase", e);
			}
		}
		return result;
	}

	/**
	 * Scores each candidate of mention i by the relation paths (up to MAX_HOBS long, a path of n
	 * hobs counting 1/n) between it and the candidates of the other mentions, and sorts them best
	 * first.
	 */
	private void rank(List<? extends Entity> candidates, List<? extends Entity>[] all, int i, IKnowledgeBase kb) {
		List<RankObject> ranking = new ArrayList<RankObject>();
		for (Entity candidate : candidates) {
			double score = 0;
			for (int j = 0; j < all.length; j++) {
				// A mention is not scored against its own candidates.
				if (j == i)
					continue;
				for (Entity context : all[j]) {
					for (int hobs = 1; hobs <= MAX_HOBS; hobs++) {
						try {
							// For example, 2 direct relations and 3 two-hob paths score 2 + 3/2 =
							// 3.5.
							score += kb.extractRelations(candidate, context, hobs).size() / (double) hobs;
						} catch (RuntimeException e) {
							// A failed query adds nothing to the score.
							logger.error("Relation query failed for " + candidate + " and " + context, e);
						}
					}
				}
			}
			ranking.add(new RankObject(candidate, score));
		}
		// List.sort is stable, so candidates with equal scores keep their previous order.
		ranking.sort(new RankObject().descendingComparator());
		// The list is refilled in place so the caller's arrays see the new order; it must be
		// mutable.
		List<Entity> sorted = (List<Entity>) candidates;
		sorted.clear();
		for (RankObject r : ranking) {
			((Entity) r.obj).setScore(r.score);
			sorted.add((Entity) r.obj);
		}
	}
}
