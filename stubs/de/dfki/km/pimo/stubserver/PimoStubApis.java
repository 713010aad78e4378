/*
 * Stand-in for the PIMO server's API implementations, which are not part of this code base. Each
 * class answers the methods of one API (by the names and argument counts the JSON-RPC clients
 * call) on a PimoStubStore. Auth keys are not checked here, except where a method maps one to its
 * user.
 */
package de.dfki.km.pimo.stubserver;

import de.dfki.km.obie.EntityReferenceInText;
import de.dfki.km.pimo.api.PimoApi;
import de.dfki.km.pimo.api.PimoLabel;
import de.dfki.km.pimo.api.PimoLiteral;
import de.dfki.km.pimo.api.PimoResource;
import de.dfki.km.pimo.api.QueryOptions;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class PimoStubApis {

	public static final String HAS_TOPIC = "pimo:thing#hasTopic";
	public static final String GROUNDING_OCCURRENCE = "pimo:thing#groundingOccurrence";

	static abstract class StubApi implements PimoApi {
		protected final PimoStubStore store;

		StubApi(PimoStubStore store) {
			this.store = store;
		}

		protected PimoResource[] beans(List<String> uris, boolean includeLabels, boolean includeValues) throws Exception {
			List<PimoResource> beans = new ArrayList<>();
			for (String uri : uris)
				beans.add(store.bean(uri, includeLabels, includeValues));
			return beans.toArray(new PimoResource[0]);
		}

		protected PimoResource[] refs(List<String> uris) {
			List<PimoResource> beans = new ArrayList<>();
			for (String uri : uris)
				beans.add(store.ref(uri));
			return beans.toArray(new PimoResource[0]);
		}

		protected static <T> List<T> page(List<T> list, int offset, int limit) {
			int from = Math.min(Math.max(offset, 0), list.size());
			int to = limit <= 0 ? list.size() : Math.min(list.size(), from + limit);
			return list.subList(from, to);
		}
	}

	public static class Query extends StubApi {
		public Query(PimoStubStore store) {
			super(store);
		}

		public PimoResource getResource(String sessionId, String uri, boolean includeLabels, boolean includeValues) throws Exception {
			return store.bean(uri, includeLabels, includeValues);
		}

		public PimoLabel[] getLabels(String sessionId, String uri, int offset, int limit) throws Exception {
			List<PimoLabel> labels = new ArrayList<>();
			for (String l : page(store.labels(uri), offset, limit))
				labels.add(new PimoLabel(new PimoLiteral(null, l)));
			return labels.toArray(new PimoLabel[0]);
		}

		public long getCurrentTime(String sessionId) {
			return store.currentTime();
		}

		public PimoResource[] getModifiedResources(String sessionId, long since, int limit) throws Exception {
			return beans(page(store.modifiedSince(since), 0, limit), false, false);
		}
	}

	public static class Manipulation extends StubApi {
		public Manipulation(PimoStubStore store) {
			super(store);
		}

		public String createNewThingWithType(String sessionId, String label, String typeUri) {
			String uri = store.newUri();
			store.create(uri, label, typeUri);
			return uri;
		}

		public boolean addLabel(String sessionId, String uri, String label, String language, String source) throws Exception {
			return store.addLabel(uri, label);
		}

		public boolean addPropertyLiteral(String sessionId, String uri, String propertyUri, String object, String language) throws Exception {
			return store.addValue(uri, propertyUri, object, true);
		}

		public boolean addPropertyObject(String sessionId, String uri, String propertyUri, String objectUri) throws Exception {
			return store.addValue(uri, propertyUri, objectUri, false);
		}
	}

	public static class Search extends StubApi {
		public Search(PimoStubStore store) {
			super(store);
		}

		/** labelLike matches a whole label, ignoring case; '*' stands for any text. */
		static Pattern likePattern(String labelLike) {
			StringBuilder regex = new StringBuilder();
			for (String part : labelLike.split("\\*", -1)) {
				if (regex.length() > 0 || labelLike.startsWith("*"))
					regex.append(".*");
				regex.append(Pattern.quote(part));
			}
			return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE | Pattern.DOTALL);
		}

		public PimoResource[] searchForThingsWithLabelLike(String sessionId, String labelLike, int amount, int filters) throws Exception {
			return searchForThingsWithLabelLikeWithTypeFilter(sessionId, labelLike, null, amount, filters);
		}

		/** Things of the given types are left out; an amount of 0 or less means no limit. */
		public PimoResource[] searchForThingsWithLabelLikeWithTypeFilter(String sessionId, String labelLike, String[] typeUris, int amount, int filters) throws Exception {
			Pattern pattern = likePattern(labelLike);
			List<String> found = new ArrayList<>();
			for (String uri : store.uris()) {
				if (store.hasAnyType(uri, typeUris))
					continue;
				for (String label : store.labels(uri)) {
					if (pattern.matcher(label).matches()) {
						found.add(uri);
						break;
					}
				}
			}
			return beans(page(found, 0, amount), false, false);
		}

		public PimoResource[][] searchForThingsWithLabelsLikeWithTypeFilter(String sessionId, String[] labelLikes, String[] typeUris, int amount, int filters) throws Exception {
			PimoResource[][] results = new PimoResource[labelLikes.length][];
			for (int i = 0; i < labelLikes.length; i++)
				results[i] = searchForThingsWithLabelLikeWithTypeFilter(sessionId, labelLikes[i], typeUris, amount, filters);
			return results;
		}
	}

	public static class FastQuery extends StubApi {
		public FastQuery(PimoStubStore store) {
			super(store);
		}

		/**
		 * The resources named in the options (else those of its types, else all), as
		 * {"elements":[{"uri":..., and the attributes asked for}]}.
		 */
		public JSONObject getResources(String jsonRequest, QueryOptions options) throws Exception {
			List<String> uris = new ArrayList<>();
			if (options.getUris() != null && options.getUris().length > 0)
				uris.addAll(Arrays.asList(options.getUris()));
			else
				for (String uri : store.uris())
					if (options.getTypeUris() == null || options.getTypeUris().length == 0 || store.hasAnyType(uri, options.getTypeUris()))
						uris.add(uri);
			List<String> fill = Arrays.asList(options.getFillAttributes() == null ? new String[0] : options.getFillAttributes());
			JSONArray elements = new JSONArray();
			for (String uri : uris) {
				if (!store.exists(uri))
					continue;
				JSONObject el = new JSONObject();
				el.put("uri", uri);
				if (fill.contains("label"))
					el.put("label", store.label(uri));
				if (fill.contains("icon"))
					el.put("icon", "");
				if (fill.contains("propertyLiterals"))
					el.put("propertyLiterals", values(uri, options.getIncludeLiteralProperties(), true));
				if (fill.contains("propertyObjects"))
					el.put("propertyObjects", values(uri, options.getIncludeObjectProperties(), false));
				elements.put(el);
			}
			JSONObject result = new JSONObject();
			result.put("elements", elements);
			return result;
		}

		private JSONObject values(String uri, String[] propertyUris, boolean literal) throws Exception {
			JSONObject values = new JSONObject();
			PimoResource bean = store.bean(uri, false, true);
			List<String> props = new ArrayList<>();
			if (propertyUris != null && propertyUris.length > 0)
				props.addAll(Arrays.asList(propertyUris));
			else if (literal)
				Arrays.stream(bean.getPropertyLiterals()).forEach(v -> props.add(v.getProperty().getUri()));
			else
				Arrays.stream(bean.getPropertyObjects()).forEach(v -> props.add(v.getProperty().getUri()));
			for (String p : props) {
				List<String> vs = store.values(uri, p, literal);
				if (!vs.isEmpty())
					values.put(p, new JSONArray(vs));
			}
			return values;
		}
	}

	public static class Obie extends StubApi {
		public Obie(PimoStubStore store) {
			super(store);
		}

		public EntityReferenceInText[] findEntityReferencesInText(String text, String userUri, String authKey, boolean useExistingAnnotations) throws Exception {
			return findEntityReferencesInTextWithTypeFilter(text, userUri, authKey, useExistingAnnotations, null);
		}

		/**
		 * Each label of a resource that stands in the text as whole words (ignoring case) is a
		 * reference; resources of the given types are left out.
		 */
		public EntityReferenceInText[] findEntityReferencesInTextWithTypeFilter(String text, String userUri, String authKey, boolean useExistingAnnotations, String[] typeUris) throws Exception {
			List<EntityReferenceInText> refs = new ArrayList<>();
			for (String uri : store.uris()) {
				if (store.hasAnyType(uri, typeUris))
					continue;
				for (String label : store.labels(uri)) {
					if (label.trim().length() < 2)
						continue;
					Matcher m = Pattern.compile("(?<!\\w)" + Pattern.quote(label) + "(?!\\w)", Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(text);
					while (m.find()) {
						EntityReferenceInText ref = new EntityReferenceInText();
						ref.setEntity(store.bean(uri, false, false));
						ref.setSymbolInText(m.group());
						ref.setSymbolInPimo(label);
						ref.setSymbolPropertyUri(label.equals(store.label(uri)) ? PimoStubStore.PREF_LABEL : PimoStubStore.ALT_LABEL);
						ref.setPosition(m.start());
						ref.setConfidence(label.equals(m.group()) ? 1f : 0.9f);
						refs.add(ref);
					}
				}
			}
			refs.sort((a, b) -> Integer.compare(a.getPosition(), b.getPosition()));
			return refs.toArray(new EntityReferenceInText[0]);
		}
	}

	public static class User extends StubApi {
		public User(PimoStubStore store) {
			super(store);
		}

		public String getUserUriOfAuthkey(String authKey) throws Exception {
			return store.getUserUri(authKey);
		}
	}

	public static class Annotation extends StubApi {
		public Annotation(PimoStubStore store) {
			super(store);
		}

		public boolean addAnnotation(String userUri, String resourceUri, String topicUri) throws Exception {
			return store.addValue(resourceUri, HAS_TOPIC, topicUri, false);
		}

		public PimoResource[] getAnnotations(String userUri, String resourceUri) throws Exception {
			List<String> topics = new ArrayList<>();
			for (String t : store.values(resourceUri, HAS_TOPIC, false))
				if (store.exists(t))
					topics.add(t);
			return beans(topics, false, false);
		}
	}

	public static class Data extends StubApi {
		public Data(PimoStubStore store) {
			super(store);
		}

		public PimoResource[] getGroundingOccurrences(String userUri, String resourceUri) throws Exception {
			return refs(store.values(resourceUri, GROUNDING_OCCURRENCE, false));
		}
	}

	public static class Broker extends StubApi {
		private final String host;
		private final int port;

		public Broker(PimoStubStore store, String host, int port) {
			super(store);
			this.host = host;
			this.port = port;
		}

		public String getBrokerHost(String rootAuthToken) {
			return host;
		}

		public int getBrokerPort(String rootAuthToken) {
			return port;
		}
	}

	public static class Maintenance extends StubApi {
		private volatile boolean inMaintenance;
		private volatile String owner;

		public Maintenance(PimoStubStore store) {
			super(store);
		}

		public boolean isInMaintenance() {
			return inMaintenance;
		}

		public void setMaintenance(String owner, boolean isInMaintenance) {
			this.owner = owner;
			this.inMaintenance = isInMaintenance;
		}
	}
}
