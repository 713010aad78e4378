/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.example;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The attributes an example set shows: regular ones, and special ones under a role such as label. */
public class Attributes implements Iterable<Attribute>, Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	public static final String LABEL_NAME = "label";

	private List<Attribute> regular = new ArrayList<Attribute>();
	private Map<String, Attribute> special = new LinkedHashMap<String, Attribute>();

	/** The regular attributes. */
	@Override
	public Iterator<Attribute> iterator() {
		return regular.iterator();
	}

	/** Regular and special attributes. */
	public Iterator<Attribute> allAttributes() {
		List<Attribute> all = new ArrayList<Attribute>(regular);
		all.addAll(special.values());
		return all.iterator();
	}

	public void addRegular(Attribute attribute) {
		regular.add(attribute);
	}

	public boolean remove(Attribute attribute) {
		return regular.remove(attribute) | special.values().remove(attribute);
	}

	public void setSpecialAttribute(Attribute attribute, String role) {
		regular.remove(attribute);
		special.put(role, attribute);
	}

	public void setLabel(Attribute attribute) {
		setSpecialAttribute(attribute, LABEL_NAME);
	}

	public Attribute getLabel() {
		return special.get(LABEL_NAME);
	}

	/** The regular or special attribute of that name, or null. */
	public Attribute get(String name) {
		for (Iterator<Attribute> i = allAttributes(); i.hasNext();) {
			Attribute attribute = i.next();
			if (attribute.getName().equals(name)) {
				return attribute;
			}
		}
		return null;
	}

	/** The number of regular attributes. */
	public int size() {
		return regular.size();
	}

	@Override
	public Object clone() {
		Attributes clone = new Attributes();
		clone.regular.addAll(regular);
		clone.special.putAll(special);
		return clone;
	}

	@Override
	public String toString() {
		return "regular " + regular + ", special " + special;
	}
}
