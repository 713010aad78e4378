/*
 * Looks up entities in a PIMO knowledge base over JSON-RPC and turns the answers into PimoEntity
 * objects, grouped or listed per input text. There are three lookup paths: findExactPimoMatches
 * finds entity references inside a text, searchAsync and search find suggestions for one label,
 * and batchSearch handles many labels in a single request. Each path runs the same pipeline: a
 * search gives resource URIs, a fast query on those URIs adds wiki text, icon and origin links,
 * and a second fast query on the origin URIs adds an origin item ID. The first two paths share
 * static caches and a static 10-thread pool, while batchSearch uses a Guava cache owned by each
 * instance.
 */
package de.dfki.km.seed.kb.pimo;

import com.google.common.cache.CacheBuilder;

import de.dfki.km.obie.EntityReferenceInText;
import de.dfki.km.obie.ObieApi;
import de.dfki.km.pimo.api.PimoLabel;
import de.dfki.km.pimo.api.PimoResource;
import de.dfki.km.pimo.api.PimoSearchApi;
import de.dfki.km.pimo.api.QueryOptions;
import de.dfki.km.pimo.api.client.PimoClient;
import de.dfki.km.pimo.jsonrpc.PimoJsonrpcClient;
import de.dfki.km.seed.kb.Entity;
import de.dfki.km.seed.kb.IKnowledgeBase;
import de.dfki.km.seed.kb.Relation;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import utils.cache.Cache;
import utils.cache.Compute;
import utils.cache.keys.TriStringKey;

public class PimoProxy implements IKnowledgeBase {

	public static final String KBNAME = "PIMO";

	private static Logger logger = LoggerFactory.getLogger(PimoProxy.class);

	/**
	 * These counters are used only in log messages, to show cache misses against total calls for
	 * the exact-match and suggestion paths.
	 */
	private static int epmCallCount = 0;
	private static int epmMissCount = 0;
	private static int psCallCount = 0;
	private static int psMissCount = 0;

	/**
	 * The API/service URL is used by the {@link PimoClient} to create a
	 * JSONRPC-based client.
	 */
	private static final String serviceURL = "pimodb/json-rpc";

	/**
	 * Shared by every instance: it runs suggestion searches, batchSearchAsync tasks and the
	 * placeholder futures that return null.
	 */
	private static ExecutorService pool = Executors.newFixedThreadPool(10);
	/**
	 * Types left out of label-like suggestion searches, both in helperSearch and in batchSearch.
	 */
	private static final String[] exclTypes = new String[] { "pimo:thing#Document", "pimo:task#Task",
			"pimo:thing#Event", "pimo:thing#Image", "pimo:thing#Collection" };

	/**
	 * Adding the slash only when it is missing means a base URL with or without a trailing slash
	 * yields the same endpoint, and a double slash is never produced.
	 */
	private static String appendSrvcURL(String baseURL) {
		return baseURL + (baseURL.endsWith("/") ? PimoProxy.serviceURL : "/" + PimoProxy.serviceURL);
	}

	// Caches exact PIMO matches per text, auth key and base URL.
	private static Cache<TriStringKey, LinkedHashMap<String, List<PimoEntity>>> exactPimoMatchesCache = new Cache<TriStringKey, LinkedHashMap<String, List<PimoEntity>>>(
			new Compute<TriStringKey, LinkedHashMap<String, List<PimoEntity>>>() {
				@Override
				public LinkedHashMap<String, List<PimoEntity>> compute(TriStringKey paramsKey) throws Exception {
					epmMissCount += 1;
					PimoProxy.logger.info("findExactPimoMatches, Missed: " + Integer.toString(epmMissCount) + "/"
							+ epmCallCount);
					String text = paramsKey.getStr1();
					String sessionId = paramsKey.getStr2();
					String baseURL = paramsKey.getStr3();
					return helperFindExactPimoMatches(sessionId, baseURL, text);
				}

			}, 10);

	// Caches pending PIMO suggestion searches per text, session and base URL.
	private static Cache<TriStringKey, Future<List<PimoEntity>>> pimoSuggestionsCache = new Cache<TriStringKey, Future<List<PimoEntity>>>(
			new Compute<TriStringKey, Future<List<PimoEntity>>>() {
				@Override
				public Future<List<PimoEntity>> compute(TriStringKey paramsKey) throws Exception {
					psMissCount += 1;
					PimoProxy.logger.info("findPimoSuggestions, Missed: " + Integer.toString(psMissCount) + "/"
							+ psCallCount);
					String text = paramsKey.getStr1();
					String sessionId = paramsKey.getStr2();
					String baseURL = paramsKey.getStr3();
					return helperSearchAsync(sessionId, text, baseURL);
				}

			}, 100);

	/**
	 * The authKey argument is only a fallback, because a pimoAuthKey in options replaces it.
	 * Returns null when pimoBaseUrl is missing, when the lookup fails, or when the cache raises an
	 * error.
	 */
	public static LinkedHashMap<String, List<PimoEntity>> findExactPimoMatches(String authKey, JSONObject options,
			String text) {

		long startTime = System.currentTimeMillis();

		String baseURL = "";
		boolean fromCache = true;
		try {
			// getString throws JSONException when the key is absent, so a missing pimoBaseUrl ends
			// in the catch block below and the method returns null.
			baseURL = options.getString("pimoBaseUrl");

			if (options.has("pimoAuthKey")) {
				authKey = options.getString("pimoAuthKey");
			}

			if (options.has("fromCache")) {
				fromCache = options.getBoolean("fromCache");
			}

		} catch (JSONException e1) {
			logger.error("Error in options parameterin method findExactPimoMatches:{\n" + options.toString()
					+ "\n},\nExpected options: pimoBaseUrl, pimoAuthKey and fromCache");
			return null;
		}
		epmCallCount += 1;

		// The text is trimmed before it becomes the key, so " Mexico City" and "Mexico City" share
		// one cache entry.
		TriStringKey params = new TriStringKey(text.trim(), authKey, baseURL);
		// When fromCache is false, removing the entry forces the next get to compute a fresh
		// result instead of returning the stored one.
		if (!fromCache) {
			exactPimoMatchesCache.remove(params);
		}

		try {
			LinkedHashMap<String, List<PimoEntity>> result = exactPimoMatchesCache.get(params);
			// helperFindExactPimoMatches returns null on any exception. Removing the entry stops
			// that null from being served to later calls, so the next call retries.
			if (result == null) {
				exactPimoMatchesCache.remove(params);
			} else {
				logger.info(String.format("Find exact PIMO matches took %d ms and returned %d results.",
						(System.currentTimeMillis() - startTime), result.size()));
			}
			return result;
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * Result map: each key is a surface string found in the text, and its value lists one
	 * PimoEntity per reference with that string. Keys keep the order in which the references were
	 * returned. Returns null if any step throws.
	 */
	private static LinkedHashMap<String, List<PimoEntity>> helperFindExactPimoMatches(String sessionId, String baseURL,
			String text) {
		PimoClient pimoClient = new PimoJsonrpcClient("seednlp", appendSrvcURL(baseURL));
		ObieApi obie = pimoClient.getObieApi();
		try {
			// Filter out documents, events, collections, tasks and images as
			// they are typically not interesting as
			// exact matches.
			String[] exclTypes = new String[] { "pimo:thing#Document", "pimo:task#Task", "pimo:thing#Event",
					"pimo:thing#Image", "pimo:thing#Collection" };

			// Only references whose types are not in the exclusion list come back, so
			// document-like items never appear as exact matches.
			EntityReferenceInText[] entityRefs = obie.findEntityReferencesInTextWithTypeFilter(text, null, sessionId,
					false, exclTypes);

			// A non-null empty map tells the caller that nothing was found. This is different from
			// null, which means failure and is not kept in the cache.
			if (entityRefs == null || entityRefs.length == 0) {
				return new LinkedHashMap<String, List<PimoEntity>>(); // Empty object, no search results.
			}

			// Grouping all unique entities's URIs
			String[] erUris = new String[entityRefs.length];

			// Holds one URI per reference, so the same entity mentioned twice is requested twice
			// in the batch query.
			for (int i = 0; i < entityRefs.length; i++) {
				erUris[i] = entityRefs[i].getEntity().getUri();
			}

			// Performing faster batch search for all unique entity references in text
			QueryOptions options = new QueryOptions();
			options.setResultItemType("json");
			options.setUris(erUris);
			options.setFillAttributes(new String[] { "label", "icon", "propertyLiterals", "propertyObjects" });
			options.setIconSize("64x64");
			options.setIconType("url");
			options.setIncludeLiteralProperties(new String[] { "pimo:thing#wikiText", });
			options.setIncludeObjectProperties(new String[] { "pimo:knowledgebase#hasOrigin" });
			options.setGroupObjectsBy("property");

			JSONObject jsonObj = pimoClient.getFastQueryApi().getResources(sessionId, options);

			JSONArray elements = jsonObj.getJSONArray("elements");

			// Unique information on the uid of entities
			List<String> originUris = new ArrayList<String>();

			LinkedHashMap<String, List<PimoEntity>> result = new LinkedHashMap<String, List<PimoEntity>>();

			// For each reference, the resource's JSON element is found by scanning every element
			// of the fast-query result. Cost grows with references times elements.
			for (int i = 0; i < entityRefs.length; i++) {
				PimoResource temp = entityRefs[i].getEntity();

				PimoEntity entity = new PimoEntity();

				entity.setUid(temp.getUri());

				// Only the first declared type is recorded on the entity.
				if (temp.getTypes() != null) {
					entity.getTypes().add(temp.getTypes()[0].toString());
				}

				// # If the name resulting from the NER exists in PIMO
				// # we set the symbol as the the search result internal
				// # PIMO name. Otherwise we take the original string
				// # occurring in the text. E.g., for "Mexico City" it is
				// # "Mexico City" or "Mexiko-Stadt".
				entity.setLabel(entityRefs[i].getSymbolInPimo());
				// Any other label that differs exactly from the PIMO symbol becomes an alternative
				// label. The comparison is case-sensitive, so "mexico city" would still be added
				// next to "Mexico City".
				if (temp.getLabels() != null && temp.getLabels().length > 0) {
					for (PimoLabel lbl : temp.getLabels()) {
						String strLbl = lbl.getLiteral().getStringValue();
						if (!strLbl.equals(entity.getLabel())) {
							entity.getAltLabels().add(strLbl);
						}
					}
				}
				for (int j = 0; j < elements.length(); j++) {
					JSONObject el = elements.getJSONObject(j);
					if (el.getString("uri").equals(temp.getUri())) {
						JSONObject propLits = el.getJSONObject("propertyLiterals");

						if (propLits.has("pimo:thing#wikiText")) {
							JSONArray wikiTexts = (JSONArray) propLits.get("pimo:thing#wikiText");
							if (wikiTexts.length() > 0) {
								entity.setDescription(wikiTexts.getString(0));
							}
						}

						// getString throws if an element has no icon. The outer catch turns that
						// into a null result for the whole text.
						entity.setIconURL(el.getString("icon"));

						JSONObject propObjs = el.getJSONObject("propertyObjects");
						JSONArray originUriArray = propObjs.optJSONArray("pimo:knowledgebase#hasOrigin");

						if (originUriArray != null && originUriArray.length() > 0) {
							String originUri = originUriArray.getString(0);
							originUris.add(originUri);
						}
					}
				}

				// References that share a surface string are gathered into one list. For example,
				// two references found for "Mexico" both end up under the key "Mexico".
				if (!result.containsKey(entityRefs[i].getSymbolInText())) {
					result.put(entityRefs[i].getSymbolInText(), new ArrayList<PimoEntity>());
				}

				result.get(entityRefs[i].getSymbolInText()).add(entity);
			}

			// The second query runs only when at least one entity had a hasOrigin link, which
			// saves a round trip otherwise.
			if (!originUris.isEmpty()) { 
				// Filling data from PIMO origin entities  
				options = new QueryOptions(); 
				options.setResultItemType("json");
				options.setUris(originUris.toArray(new String[0]));
				options.setFillAttributes(new String[] { "label", "propertyLiterals", "propertyObjects" });
				options.setGroupObjectsBy("property");
				jsonObj = pimoClient.getFastQueryApi().getResources(sessionId, options);
				elements = jsonObj.getJSONArray("elements");

				for (String key : result.keySet()) {
					for (PimoEntity entity : result.get(key)) {

						// An origin element belongs to an entity when the first URI in its
						// isOriginOf list equals the entity's uid. Its first itemID then becomes
						// the entity's originItemID.
						for (int j = 0; j < elements.length(); j++) {
							JSONObject el = elements.getJSONObject(j); 
							JSONObject propObjs = el.getJSONObject("propertyObjects");
							JSONArray thingUris = propObjs.optJSONArray("pimo:knowledgebase#isOriginOf");

							if (thingUris != null && thingUris.length() > 0) {
								String thingUri = thingUris.getString(0);
								if (thingUri != null && thingUri.equals(entity.getUid())) {
									JSONObject propLits = el.getJSONObject("propertyLiterals");
									JSONArray originItemIDArray = propLits.optJSONArray("pimo:knowledgebase#itemID");

									if (originItemIDArray != null && originItemIDArray.length() > 0) {
										String originItemID = originItemIDArray.getString(0);
										entity.setOriginItemID(originItemID);
									}
								}
							}

						}

					}
				}
			}

			return result;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Demo run built from system properties. The repeated labels across the three batchSearch
	 * calls on one instance show results coming from the suggestion cache instead of new queries.
	 */
	public static void main(String[] args) throws JSONException {
		String sessionId = System.getProperty("seed.pimoAuthKey", "<some auth key>");
		String baseURL = System.getProperty("seed.pimoBaseUrl", "https://pimo.example/");

		PimoProxy pp = new PimoProxy();

		JSONObject options = new JSONObject("{pimoBaseUrl: '" + baseURL + "', pimoAuthKey: '" + sessionId + "'}");

		// "Mexico City" appears twice in this first call. Both copies are looked up, because the
		// cache is filled only after the batch request returns.
		pp.batchSearch(new String[] { "Mexico City", "Grta", "Mexico City", "Alice", "Bob", "Evel" }, options);
		pp.batchSearch(new String[] { "Mexico City", "Dana", "Mexico", "Alice", "Bob", "Cair" }, options);
		pp.batchSearch(new String[] { "Mexico City", "Mexico", "Alice", "Bob", "Cair" }, options);

	}

	/**
	 * Blocks until searchAsync's future completes. Returns null when the wait is interrupted or
	 * the task failed, and also whenever the future itself yields null.
	 */
	@Override
	public List<Entity> search(String text, JSONObject options) {
		Future<List<Entity>> futureResult = this.searchAsync(text, options);
		try {
			return futureResult.get();
		} catch (InterruptedException | ExecutionException e2) {
			logger.error("Failed to retrieve result in search method. Exception message: " + e2.getMessage()
					+ " stacktrace: " + e2.getStackTrace());
		}
		return null;
	}

	/**
	 * Unlike findExactPimoMatches, this method needs both pimoBaseUrl and pimoAuthKey in options;
	 * there is no fallback auth key.
	 */
	public Future<List<Entity>> searchAsync(String text, JSONObject options) {
		String baseURL;
		String sessionId;
		boolean fromCache = true;
		try {
			baseURL = options.getString("pimoBaseUrl");
			sessionId = options.getString("pimoAuthKey");
			if (options.has("fromCache")) {
				fromCache = options.getBoolean("fromCache");
			}
		} catch (JSONException e1) {
			logger.error("Error in options parameterin method searchAsync:{\n" + options.toString()
					+ "\n},\nExpected options: baseURL and sessionId");
			// Even on bad options the caller gets a Future, so code that calls get() on it, such
			// as bulkSearch, does not need a separate null check on the Future. The Future then
			// yields null.
			return pool.submit(new Callable<List<Entity>>() {
				@Override
				public List<Entity> call() throws Exception {
					return null;
				}
			});
		}
		psCallCount += 1;
		// The key uses the trimmed text, and this same trimmed text reaches helperSearch through
		// the key. That lets helperSearch's failure path remove exactly this entry.
		TriStringKey params = new TriStringKey(text.trim(), sessionId, baseURL);
		if (!fromCache) {
			pimoSuggestionsCache.remove(params);
		}

		try {
			// The cached Future has PimoEntity elements. Casting through Future<?> returns it
			// under the interface's element type, which the compiler cannot check.
			return (Future<List<Entity>>) (Future<?>) pimoSuggestionsCache.get(params);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return pool.submit(new Callable<List<Entity>>() {
			@Override
			public List<Entity> call() throws Exception {
				return null;
			}
		});
	}

	/**
	 * Runs helperSearch on the shared pool and logs its duration. The future yields whatever
	 * helperSearch returns, including null on failure.
	 */
	private static Future<List<PimoEntity>> helperSearchAsync(final String sessionId, final String text,
			final String baseURL) {
		return pool.submit(new Callable<List<PimoEntity>>() {
			@Override
			public List<PimoEntity> call() {
				long startTime = System.currentTimeMillis();
				List<PimoEntity> res = helperSearch(sessionId, text, baseURL);
				PimoProxy.logger.info("Search for PIMO suggestions took "
						+ (System.currentTimeMillis() - startTime));
				return res;
			}
		});
	}

	/**
	 * Looks up labels containing the text, adds details and origin item IDs using the same
	 * two-query pipeline as the exact-match path, and keeps only whole-word matches.
	 */
	private static List<PimoEntity> helperSearch(String sessionId, String text, String baseURL) {
		PimoClient pimoClient = new PimoJsonrpcClient("seednlp", appendSrvcURL(baseURL));
		PimoSearchApi search = pimoClient.getSearchApi();
		try {
			// The text is wrapped in asterisks, so "Mex" is sent as "*Mex*" and matches any label
			// containing it. Excluded types are dropped by the search itself.
			PimoResource[] resources = search.searchForThingsWithLabelLikeWithTypeFilter(sessionId, "*" + text + "*",
					exclTypes, 0, 20);
			// An empty hit list returns early, which skips both fast queries.
			if (resources.length == 0) {
				return new ArrayList<PimoEntity>();
			}
			String[] uris = new String[resources.length];

			for (int i = 0; i < resources.length; i++) {
				uris[i] = resources[i].getUri();
			}

			QueryOptions options = new QueryOptions();
			options.setResultItemType("json");
			options.setUris(uris);
			options.setFillAttributes(new String[] { "label", "icon", "propertyLiterals", "propertyObjects" });
			options.setIconSize("64x64");
			options.setIconType("url");
			options.setIncludeLiteralProperties(new String[] { "pimo:thing#wikiText" });
			options.setIncludeObjectProperties(new String[] { "pimo:knowledgebase#hasOrigin" });
			options.setGroupObjectsBy("property");

			JSONObject jsonObj = pimoClient.getFastQueryApi().getResources(sessionId, options);

			JSONArray elements = jsonObj.getJSONArray("elements");

			List<PimoEntity> entities = new ArrayList<PimoEntity>();

			// Unique information on the uid of entities
			List<String> originUris = new ArrayList<String>();

			for (int i = 0; i < resources.length; i++) {
				PimoResource temp = resources[i];

				PimoEntity entity = new PimoEntity();

				entity.setUid(temp.getUri());

				if (temp.getTypes() != null) {
					entity.getTypes().add(temp.getTypes()[0].toString());
				}

				// Here the label comes from the resource itself, not from a symbol in text as in
				// the exact-match path.
				entity.setLabel(temp.getLabel());
				if (temp.getLabels() != null && temp.getLabels().length > 0) {
					for (PimoLabel lbl : temp.getLabels()) {
						String strLbl = lbl.getLiteral().getStringValue();
						if (!strLbl.equals(entity.getLabel())) {
							entity.getAltLabels().add(strLbl);
						}
					}
				}

				// This is the same per-resource scan of the fast-query elements as in
				// helperFindExactPimoMatches.
				for (int j = 0; j < elements.length(); j++) {
					JSONObject el = elements.getJSONObject(j);
					if (el.getString("uri").equals(temp.getUri())) {
						JSONObject propLits = el.getJSONObject("propertyLiterals");

						if (propLits.has("pimo:thing#wikiText")) {
							JSONArray wikiTexts = (JSONArray) propLits.get("pimo:thing#wikiText");
							if (wikiTexts.length() > 0) {
								entity.setDescription(wikiTexts.getString(0));
							}
						}

						entity.setIconURL(el.getString("icon"));

						JSONObject propObjs = el.getJSONObject("propertyObjects");
						JSONArray originUriArray = propObjs.optJSONArray("pimo:knowledgebase#hasOrigin");

						if (originUriArray != null && originUriArray.length() > 0) {
							String originUri = originUriArray.getString(0);
							originUris.add(originUri);
						}
					}
				}

				entities.add(entity);
			}

			// Origin data is fetched only if some resource links to an origin.
			if (!originUris.isEmpty()) {
				// Filling data from PIMO origin entities
				options = new QueryOptions();
				options.setResultItemType("json");
				options.setUris(originUris.toArray(new String[0]));
				options.setFillAttributes(new String[] { "label", "propertyLiterals", "propertyObjects" });
				options.setGroupObjectsBy("property");

				jsonObj = pimoClient.getFastQueryApi().getResources(sessionId, options);
				elements = jsonObj.getJSONArray("elements");

				for (PimoEntity entity : entities) {

					for (int j = 0; j < elements.length(); j++) {
						JSONObject el = elements.getJSONObject(j);
						JSONObject propObjs = el.getJSONObject("propertyObjects");

						JSONArray thingUris = propObjs.optJSONArray("pimo:knowledgebase#isOriginOf");

						if (thingUris != null && thingUris.length() > 0) {
							String thingUri = thingUris.getString(0);

							if (thingUri != null && thingUri.equals(entity.getUid())) {

								JSONObject propLits = el.getJSONObject("propertyLiterals");
								JSONArray originItemIDArray = propLits.optJSONArray("pimo:knowledgebase#itemID");

								if (originItemIDArray != null && originItemIDArray.length() > 0) {
									String originItemID = originItemIDArray.getString(0);
									entity.setOriginItemID(originItemID);
								}
							}
						}
					
					}
				}
			}

			// Substring search can return labels that contain the text only inside a longer word.
			// This screen keeps the entities that Entity.screenByWholeWord accepts for the text.
			entities = Entity.screenByWholeWord(text, entities);
			if (entities.size() > 0) {
				return entities;
			} else {
				return new ArrayList<PimoEntity>();
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Removes this key's cached Future, so a failed search is not handed out again and the
			// next searchAsync call with the same text retries.
			pimoSuggestionsCache.remove(new TriStringKey(text, sessionId, baseURL));
			return null;
		}

	}

	@Override
	public List<Relation[]> extractRelations(Entity e1, Entity e2, int hobs) {
		return null;
	}

	/**
	 * Runs batchSearch on the shared static pool. The future's array keeps the order of lbls, and
	 * the future yields null on the same failures batchSearch has.
	 */
	public Future<List<PimoEntity>[]> batchSearchAsync(final String[] lbls, final JSONObject options) {
		return this.pool.submit(new Callable<List<PimoEntity>[]>() {
			@Override
			public List<PimoEntity>[] call() throws Exception {
				return batchSearch(lbls, options);
			}
		});
	}

	// This creates a cache that waits 3 minutes before asking for suggestions
	// of the same term again.
	private com.google.common.cache.Cache<TriStringKey, List<PimoEntity>> suggestionsCache = CacheBuilder.newBuilder()
			.maximumSize(200).expireAfterAccess(3, TimeUnit.MINUTES).recordStats().build();

	/**
	 * Returns an array aligned with lbls, or null on bad options or any failure. Each label is
	 * first looked up in suggestionsCache, which belongs to this instance, holds at most 200
	 * entries and is keyed by the lower-cased label, session and base URL. Labels not found there
	 * are resolved with one batch search followed by at most two fast queries.
	 */
	public List<PimoEntity>[] batchSearch(String[] lbls, JSONObject options) {
		long startTime = System.currentTimeMillis();

		String baseURL;
		String sessionId;
		boolean fromCache = true;

		try {
			baseURL = options.getString("pimoBaseUrl");
			sessionId = options.getString("pimoAuthKey");
			if (options.has("fromCache")) {
				fromCache = options.getBoolean("fromCache");
			}
		} catch (JSONException e1) {
			logger.error("Error in options parameter in method batchSearch :{\n" + options.toString()
					+ "\n},\nExpected options: baseURL and sessionId");
			return null;
		}

		// Invalidate the cache for the passed labels if the
		// fromCache option tells us to do so.
		if (!fromCache) {
			// Invalidating each label's lower-cased key means the lookup below misses for these
			// labels, so they are all queried again.
			for (String lbl : lbls) {
				this.suggestionsCache.invalidate(new TriStringKey(lbl.toLowerCase(), sessionId, baseURL));
			}
		}

		// Slots that stay null here mark the labels that still have to be queried. The loop
		// further down depends on this.
		List<PimoEntity>[] results = new ArrayList[lbls.length];

		List<String> batchQueryLbls = new ArrayList<String>();
		PimoResource[][] batchResults = null;

		// First looking at whatever is in the cache
		PimoClient pimoClient = new PimoJsonrpcClient("seednlp", appendSrvcURL(baseURL));
		PimoSearchApi pimoSrchApi = pimoClient.getSearchApi();

		for (int i = 0; i < lbls.length; i++) {
			String label = lbls[i];

			// Lower-casing makes "Alice" and "alice" share a cache entry, even though each label
			// is still searched with its original case.
			TriStringKey params = new TriStringKey(label.toLowerCase(), sessionId, baseURL);

			results[i] = this.suggestionsCache.getIfPresent(params);

			if (results[i] == null) {
				// Patterns are added in the order of the null slots. The batch response is read
				// back in that same order.
				batchQueryLbls.add("*" + label + "*");
			}
		}

		if (batchQueryLbls.size() > 0) {
			try {
				// The response holds one hit array per pattern, in the order given by
				// batchQueryLbls.
				batchResults = pimoSrchApi.searchForThingsWithLabelsLikeWithTypeFilter(sessionId,
						batchQueryLbls.toArray(new String[0]), exclTypes, 0, 20);

				// Unique information on the uri and its proper JSON data:
				// Respective URI being the key to JSON data that include more info
				LinkedHashMap<String, JSONObject> uri2QueryResults = new LinkedHashMap<String, JSONObject>();

				// Collecting the URIs in a map removes duplicates, so an entity found for several
				// labels is requested only once in the fast query. The null values are filled in
				// below.
				for (PimoResource[] arr : batchResults) {
					for (PimoResource res : arr) {
						uri2QueryResults.put(res.getUri(), null);
					}
				}

				QueryOptions fastQueryOptions = new QueryOptions();

				fastQueryOptions.setResultItemType("json");
				fastQueryOptions.setUris(uri2QueryResults.keySet().toArray(new String[0]));
				fastQueryOptions.setFillAttributes(new String[] { "label", "icon", "propertyLiterals",
						"propertyObjects" });
				fastQueryOptions.setIconSize("64x64");
				fastQueryOptions.setIconType("url");
				fastQueryOptions.setIncludeLiteralProperties(new String[] { "pimo:thing#wikiText" });
				fastQueryOptions.setIncludeObjectProperties(new String[] { "pimo:knowledgebase#hasOrigin" });
				fastQueryOptions.setGroupObjectsBy("property");

				JSONObject jsonQueryResults = pimoClient.getFastQueryApi().getResources(sessionId, fastQueryOptions);

				JSONArray jsonElements = jsonQueryResults.getJSONArray("elements");

				// Unique information on the uid of entities
				LinkedHashMap<String, JSONObject> originUri2QueryResults = new LinkedHashMap<String, JSONObject>();

				// Each map entry now holds the element for its URI, and the origin URIs found here
				// become the keys for the second query.
				for (int i = 0; i < jsonElements.length(); i++) {
					JSONObject jsonEl = jsonElements.getJSONObject(i);

					uri2QueryResults.put(jsonEl.getString("uri"), jsonEl);

					// Now, to fetch the Origin entities of the fetched PIMO entities
					JSONObject propObjs = jsonEl.getJSONObject("propertyObjects");
					JSONArray originUriArray = propObjs.optJSONArray("pimo:knowledgebase#hasOrigin");

					if (originUriArray != null && originUriArray.length() > 0) {
						String originUri = originUriArray.getString(0);
						originUri2QueryResults.put(originUri, null);
					}
				}

				// The map first holds origin URIs with null values. After this block it also maps
				// each thing URI, taken from an origin's isOriginOf, to that origin's element, and
				// entities are looked up by their own uid under that second kind of key.
				if (!originUri2QueryResults.isEmpty()) {
					// Filling data from PIMO origin entities
					fastQueryOptions = new QueryOptions();
					fastQueryOptions.setResultItemType("json");
					fastQueryOptions.setUris(originUri2QueryResults.keySet().toArray(new String[0]));
					fastQueryOptions.setFillAttributes(new String[] { "label", "propertyLiterals", "propertyObjects" });
					fastQueryOptions.setGroupObjectsBy("property");

					jsonQueryResults = pimoClient.getFastQueryApi().getResources(sessionId, fastQueryOptions);
					jsonElements = jsonQueryResults.getJSONArray("elements");

					for (int i = 0; i < jsonElements.length(); i++) {
						JSONObject jsonEl = jsonElements.getJSONObject(i);

						JSONObject propObjs = jsonEl.getJSONObject("propertyObjects");
						JSONArray thingUris = propObjs.optJSONArray("pimo:knowledgebase#isOriginOf");

						if (thingUris != null && thingUris.length() > 0) {
							String thingUri = thingUris.getString(0);
							if (thingUri != null) {
								originUri2QueryResults.put(thingUri, jsonEl);

							}
						}
					}
				}

				// b indexes batchResults and moves forward only on slots that were not cached. For
				// example, with lbls [A, B, C] where only B was cached, results[0] takes
				// batchResults[0] and results[2] takes batchResults[1].
				int b = 0;
				for (int i = 0; i < results.length; i++) {
					if (results[i] == null) {
						results[i] = new ArrayList<PimoEntity>();

						// More uncached slots than hit arrays would mean the response does not
						// line up with the query. The whole batch then fails with null instead of
						// giving misaligned results.
						if (b >= batchResults.length) {
							logger.error("Error filling data for entities in batchSearch method. The "
									+ "number of batch results has to match non-cached results. " + "Returning null.");
							return null;
						}
						// Proceed as usual
						for (int ctr = 0; ctr < batchResults[b].length; ctr++) {
							PimoResource temp = batchResults[b][ctr];

							PimoEntity entity = new PimoEntity();

							entity.setUid(temp.getUri());

							if (temp.getTypes() != null) {
								entity.getTypes().add(temp.getTypes()[0].toString());
							}

							entity.setLabel(temp.getLabel());
							if (temp.getLabels() != null && temp.getLabels().length > 0) {
								for (PimoLabel lbl : temp.getLabels()) {
									String strLbl = lbl.getLiteral().getStringValue();
									// Unlike helperSearch, this comparison ignores case, so a
									// label that differs only in case from the main label is not
									// added as an alternative.
									if (!strLbl.equalsIgnoreCase(entity.getLabel())) {
										entity.getAltLabels().add(strLbl);
									}
								}
							}

							// The element comes from the map filled by the first fast query, so
							// there is no scan over the elements here.
							JSONObject el = uri2QueryResults.get(entity.getUid());

							JSONObject propLits = el.getJSONObject("propertyLiterals");

							if (propLits.has("pimo:thing#wikiText")) {
								JSONArray wikiTexts = (JSONArray) propLits.get("pimo:thing#wikiText");
								if (wikiTexts.length() > 0) {
									entity.setDescription(wikiTexts.getString(0));
								}
							}

							entity.setIconURL(el.getString("icon"));

							// A null here means the entity has no origin element, and its
							// originItemID stays unset.
							el = originUri2QueryResults.get(entity.getUid());

							if (el != null) {
								propLits = el.getJSONObject("propertyLiterals");

								JSONArray originItemIDArray = propLits.optJSONArray("pimo:knowledgebase#itemID");
								if (originItemIDArray != null && originItemIDArray.length() > 0) {
									String originItemID = originItemIDArray.getString(0);
									entity.setOriginItemID(originItemID);
								}
							}

							results[i].add(entity);
						}

						// Keep only results that contain the whole search term.
						results[i] = Entity.screenByWholeWord(lbls[i], results[i]);

						// Only freshly queried labels are written to the cache, after screening,
						// so later calls get the screened list. A label repeated within one call
						// is simply written twice under the same key.
						TriStringKey params = new TriStringKey(lbls[i].toLowerCase(), sessionId, baseURL);
						suggestionsCache.put(params, results[i]);

						b++;
					}
				}
			} catch (Exception e) {

				// Any failure drops the whole batch, including slots already filled from the
				// cache, and nothing from this call is cached.
				logger.error(e.getClass().getSimpleName() + "exception while searching for PIMO suggestions from PIMO API. "
						+ this.getClass().getSimpleName() + ". Message: " + e.getMessage() + ". Stacktrace: "
						+ ExceptionUtils.getStackTrace(e));

				return null;
			}
		}

		// Logs the number of labels that were actually queried against the number requested, so an
		// all-cached call reports 0/n.
		logger.info(String.format("Batch search for (%d/%d) PIMO suggestions took %d milli seconds",
				batchQueryLbls.size(), lbls.length, (System.currentTimeMillis() - startTime)));

		return results;
	}

	/**
	 * Each label i is searched with optionsArr entry i, so every label can have its own base URL,
	 * auth key and fromCache flag.
	 */
	public List<Entity>[] bulkSearch(String[] lbls, JSONArray optionsArr) {
		long startTime = System.currentTimeMillis();

		// A length mismatch gives one empty list per label instead of null, so callers can still
		// index the result by label.
		if (optionsArr.length() != lbls.length) {
			logger.error("Invalid options array parameter length in bulk PIMO search method. Returning empty result-set");
			List<Entity>[] emptyResults = new ArrayList[lbls.length];

			for (int i = 0; i < emptyResults.length; i++) {
				emptyResults[i] = new ArrayList<Entity>();
			}
			return emptyResults;
		}

		Future<List<Entity>>[] futureResults = new Future[lbls.length];
		List<Entity>[] results = new ArrayList[lbls.length];

		// All searches are started before any result is awaited, so they run at the same time on
		// the shared pool.
		for (int i = 0; i < futureResults.length; i++) {
			JSONObject opts;
			try {
				opts = optionsArr.getJSONObject(i);
			} catch (JSONException e) {
				// An entry that cannot be read becomes empty options. searchAsync then fails its
				// key lookup and returns a Future of null, so that slot ends up null and not an
				// empty list.
				opts = new JSONObject();
			}
			futureResults[i] = this.searchAsync(lbls[i], opts);

		}

		for (int i = 0; i < results.length; i++) {
			try {
				results[i] = futureResults[i].get();
			} catch (InterruptedException | ExecutionException e) {
				logger.error("Error retrieving future result in PIMO bulk search method. Exception message "
						+ e.getCause().getMessage() + " Stacktrace: " + e.getStackTrace());
				// A failed future is replaced by an empty list, while a future that completes with
				// null stays null.
				results[i] = new ArrayList<Entity>();
			}
		}

		logger.info("Bulk search for PIMO entities done in " + (System.currentTimeMillis() - startTime) + " milliseconds");

		return results;
	}

	public Future<List<Entity>[]> bulkSearchAsync(final String[] lbls, final JSONArray optionsArr) {

		// Each call creates its own 5-thread pool, separate from the shared static one.
		ExecutorService pool = Executors.newFixedThreadPool(5);

		Future<List<Entity>[]> future = pool.submit(new Callable<List<Entity>[]>() {
			@Override
			public List<Entity>[] call() throws Exception {
				return bulkSearch(lbls, optionsArr);
			}
		});
		// shutdown stops new tasks from being accepted but lets the one submitted task finish. The
		// pool's threads then end instead of lingering after the call.
		pool.shutdown();
		return future;
	}

	/**
	 * Returns the constant KBNAME, "PIMO", as this knowledge base's name.
	 */
	@Override
	public String getKBName() {
		return KBNAME;
	}

}
