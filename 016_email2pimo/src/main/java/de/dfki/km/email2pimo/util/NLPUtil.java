package de.dfki.km.email2pimo.util;

import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import de.dfki.km.email2pimo.Manager;

import java.util.Collection;
import java.util.List;

public class NLPUtil {

	public static final ImmutableBiMap<String, String> lang2isoLang = new ImmutableBiMap.Builder<String, String>()
			.put("english", "en")
			.put("german", "de")
			.build();
	
	public static final ImmutableBiMap<String, String> lang2determinerTag = new ImmutableBiMap.Builder<String, String>()
					.put("german", "ART")
					.put("english", "DT")
					.build();
	
	public static ImmutableMultimap<String, String> lang2properNounTags = new ImmutableMultimap.Builder<String, String>()
			.put("english", "NNP")
			.put("english", "NNPS")
			.put("german", "NE")
			.build();
	
	public static ImmutableMultimap<String, String> lang2commonNounTags = new ImmutableMultimap.Builder<String, String>()
			.put("english", "NN")
			.put("english", "NNS")
			.put("german", "NN")
			.build();
			

	/** Returns the Penn-POS tags of all proper nouns for the given language.
	 * @param language
	 * @return */
	public static Collection<String> properNounTags(String language) {
		Collection<String> result = lang2properNounTags.get(language);
		// Guava multimaps return an empty collection for an unknown language, never null, so the
		// fallback never runs.
		return result == null ? Sets.<String>newHashSet() : result;
	}
	
	/** Returns true if the given POS tag is a proper noun.
	 * @param tag
	 * @param language
	 * @return */
	public static boolean isProperNounTag(String tag, String language) {
		return properNounTags(language).contains(tag);
	}
	

	
	/** Returns the Penn-POS tags of all nouns (common and proper nouns) for the given language.
	 * @param language
	 * @return */
	public static Collection<String> nounTags(String language) {
		Collection<String> result = Sets.newHashSet();
		// Duplicate tags such as NN appear once because the result is a set.
		result.addAll(lang2properNounTags.get(language));
		result.addAll(lang2commonNounTags.get(language));
		return result;
	}
	
	/** Returns true if the given POS tag is a noun.
	 * @param tag
	 * @param language
	 * @return */
	public static boolean isNounTag(String tag, String language) {
		return (lang2properNounTags.get(language).contains(tag)
				|| lang2commonNounTags.get(language).contains(tag));
	}

	/** Extracts all proper nouns from the given sentence. When a non-proper noun
	 * is reached a sequence of consecutive proper nouns is stored as one 
	 * entity candidate string. A one-character proper noun ends the current
	 * candidate and is not included. 
	 * @param sentence
	 * @return */
	public static List<String> extractNounGroups(String sentence, String language) {
		List<String> result = Lists.newArrayList();
		Manager mgr = Manager.getInstance();
		String[] toks = mgr.getTokenizer(language).tokenize(sentence);
		String[] pos = mgr.getPOSTagger(language).tag(toks);
		String ng = null;
		for (int i = 0; i < toks.length; i++) {
            // A token needs at least one ASCII letter or digit and two or more characters, so "A"
            // or "." ends the group.
            if (isProperNounTag(pos[i], language)
            		&& toks[i].matches(".*[a-zA-Z0-9]+.*") && toks[i].length() > 1) {
            	if (ng == null) {
            		ng = "";
            	}
            	// Each group keeps a trailing space, e.g. "New York ".
            	ng += toks[i] + " ";
            } else {
            	if (ng != null) {
            		result.add(ng);
            		ng = null;
            	}
            }
		}
		// a group reaching the end of the sentence
		if (ng != null) {
			result.add(ng);
		}
		return result;
	}

	/** Works similar to extractNounGroups, but aggregate the entity-name
	 * candidates and return them as a CountMap.
	 *
	 * @param sentence
	 * @param language
	 * @return */
	public static CountMap<String> extractNounGroupsAsCountMap(String sentence, String language) {
		CountMap<String> result = CountMap.create();
		for (String neg : extractNounGroups(sentence, language)) {
			result.increment(neg);
		}
		return result;
	}
	
}
