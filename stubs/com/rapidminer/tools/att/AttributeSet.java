/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.tools.att;

import com.rapidminer.example.Attribute;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Attributes of a table: regular ones, and special ones by role name. */
public class AttributeSet {

	private final List<Attribute> regularAttributes = new ArrayList<Attribute>();
	private final Map<String, Attribute> specialAttributes = new LinkedHashMap<String, Attribute>();

	public void addAttribute(Attribute attribute) {
		regularAttributes.add(attribute);
	}

	public Set<String> getSpecialNames() {
		return specialAttributes.keySet();
	}

	public Attribute getSpecialAttribute(String name) {
		return specialAttributes.get(name);
	}
}
