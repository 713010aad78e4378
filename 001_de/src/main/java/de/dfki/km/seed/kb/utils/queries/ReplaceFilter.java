/*
 * Replaces every literal occurrence of one substring with another; the target is matched as plain
 * text, not as a regex.
 */
package de.dfki.km.seed.kb.utils.queries;

import de.dfki.km.seed.kb.utils.IFilter;

public class ReplaceFilter implements IFilter<String> {

	String toReplace;
	String replaceWith;
	public ReplaceFilter(String toReplace, String replaceWith){
		this.replaceWith = replaceWith;
		this.toReplace = toReplace;
	}
	@Override
	public String Filter(String toFilter) {
		return toFilter.replace(toReplace, replaceWith);
	}

}
