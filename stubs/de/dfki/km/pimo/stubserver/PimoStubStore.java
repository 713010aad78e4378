/*
 * Stand-in for the PIMO server's store, which is not part of this code base: a small in-memory
 * store of resources (labels, types, literal and object property values, modification times) and
 * of users (auth key to user URI), on which the PimoStubApis work.
 */
package de.dfki.km.pimo.stubserver;

import de.dfki.km.pimo.api.PimoClassesURIs;
import de.dfki.km.pimo.api.PimoLabel;
import de.dfki.km.pimo.api.PimoLiteral;
import de.dfki.km.pimo.api.PimoLiteralPropertyValue;
import de.dfki.km.pimo.api.PimoObjectPropertyValue;
import de.dfki.km.pimo.api.PimoResource;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class PimoStubStore {

	public static final String PREF_LABEL = "http://www.w3.org/2004/02/skos/core#prefLabel";
	public static final String ALT_LABEL = "http://www.w3.org/2004/02/skos/core#altLabel";

	static class Res {
		final String uri;
		String label;
		final List<String> altLabels = new ArrayList<>();
		final Set<String> types = new LinkedHashSet<>();
		final Map<String, List<String>> literals = new LinkedHashMap<>();
		final Map<String, List<String>> objects = new LinkedHashMap<>();
		long lastModified;

		Res(String uri, String label) {
			this.uri = uri;
			this.label = label;
		}

		List<String> allLabels() {
			List<String> all = new ArrayList<>();
			if (label != null)
				all.add(label);
			all.addAll(altLabels);
			return all;
		}
	}

	private final Map<String, Res> resources = new LinkedHashMap<>();
	private final Map<String, String> authKey2UserUri = new LinkedHashMap<>();
	private long lastTime;

	/**
	 * Registers a user: the auth key stands for the user, who gets a person resource.
	 */
	public synchronized void addUser(String authKey, String userUri, String label) {
		authKey2UserUri.put(authKey, userUri);
		create(userUri, label, PimoClassesURIs.PERSON);
	}

	public synchronized String getUserUri(String authKey) throws Exception {
		String userUri = authKey2UserUri.get(authKey);
		if (userUri == null)
			throw new Exception("Unknown auth key");
		return userUri;
	}

	public synchronized String newUri() {
		return "pimo:thing#" + UUID.randomUUID();
	}

	/** A strictly increasing clock, so that every change has its own modification time. */
	private long now() {
		lastTime = Math.max(lastTime + 1, System.currentTimeMillis());
		return lastTime;
	}

	public synchronized long currentTime() {
		return Math.max(lastTime, System.currentTimeMillis());
	}

	/** Creates the resource if it is new; returns whether it was. */
	public synchronized boolean create(String uri, String label, String typeUri) {
		Res r = resources.get(uri);
		boolean created = r == null;
		if (created) {
			r = new Res(uri, label);
			resources.put(uri, r);
		}
		if (typeUri != null)
			r.types.add(typeUri);
		r.lastModified = now();
		return created;
	}

	Res get(String uri) throws Exception {
		Res r = resources.get(uri);
		if (r == null)
			throw new Exception("Unknown resource " + uri);
		return r;
	}

	public synchronized boolean exists(String uri) {
		return resources.containsKey(uri);
	}

	public synchronized boolean addLabel(String uri, String label) throws Exception {
		Res r = get(uri);
		if (r.allLabels().contains(label))
			return false;
		if (r.label == null)
			r.label = label;
		else
			r.altLabels.add(label);
		r.lastModified = now();
		return true;
	}

	public synchronized boolean addValue(String uri, String propertyUri, String value, boolean literal) throws Exception {
		Res r = get(uri);
		List<String> values = (literal ? r.literals : r.objects).computeIfAbsent(propertyUri, p -> new ArrayList<>());
		if (values.contains(value))
			return false;
		values.add(value);
		r.lastModified = now();
		return true;
	}

	public synchronized List<String> values(String uri, String propertyUri, boolean literal) throws Exception {
		List<String> values = (literal ? get(uri).literals : get(uri).objects).get(propertyUri);
		return values == null ? new ArrayList<>() : new ArrayList<>(values);
	}

	public synchronized List<String> labels(String uri) throws Exception {
		return get(uri).allLabels();
	}

	public synchronized String label(String uri) throws Exception {
		return get(uri).label;
	}

	public synchronized List<String> uris() {
		return new ArrayList<>(resources.keySet());
	}

	public synchronized List<String> modifiedSince(long since) {
		List<String> uris = new ArrayList<>();
		for (Res r : resources.values())
			if (r.lastModified > since)
				uris.add(r.uri);
		return uris;
	}

	public synchronized boolean hasAnyType(String uri, String[] typeUris) throws Exception {
		if (typeUris == null)
			return false;
		Set<String> types = get(uri).types;
		for (String t : typeUris)
			if (types.contains(t) || PimoClassesURIs.THING.equals(t))
				return true;
		return false;
	}

	/** A bean that names the resource (and its label, where the store knows it). */
	public synchronized PimoResource ref(String uri) {
		Res r = resources.get(uri);
		if (r != null)
			return new PimoResource(uri, r.label);
		int hash = uri.lastIndexOf('#');
		return new PimoResource(uri, hash >= 0 ? uri.substring(hash + 1) : null);
	}

	public synchronized PimoResource bean(String uri, boolean includeLabels, boolean includeValues) throws Exception {
		Res r = get(uri);
		PimoResource bean = new PimoResource(uri, r.label, true, false);
		bean.setLastModified(r.lastModified);
		List<PimoResource> types = new ArrayList<>();
		for (String t : r.types)
			types.add(ref(t));
		bean.setTypes(types.toArray(new PimoResource[0]));
		if (!r.types.contains(PimoClassesURIs.THING))
			types.add(ref(PimoClassesURIs.THING));
		bean.setAllTypes(types.toArray(new PimoResource[0]));
		if (includeLabels) {
			List<PimoLabel> labels = new ArrayList<>();
			for (String l : r.allLabels())
				labels.add(new PimoLabel(new PimoLiteral(null, l)));
			bean.setLabels(labels.toArray(new PimoLabel[0]));
		}
		if (includeValues) {
			List<PimoLiteralPropertyValue> lvs = new ArrayList<>();
			for (Map.Entry<String, List<String>> e : r.literals.entrySet())
				for (String v : e.getValue())
					lvs.add(new PimoLiteralPropertyValue(ref(e.getKey()), new PimoLiteral(null, v)));
			bean.setPropertyLiterals(lvs.toArray(new PimoLiteralPropertyValue[0]));
			List<PimoObjectPropertyValue> ovs = new ArrayList<>();
			for (Map.Entry<String, List<String>> e : r.objects.entrySet())
				for (String v : e.getValue())
					ovs.add(new PimoObjectPropertyValue(ref(e.getKey()), ref(v)));
			bean.setPropertyObjects(ovs.toArray(new PimoObjectPropertyValue[0]));
		}
		return bean;
	}
}
