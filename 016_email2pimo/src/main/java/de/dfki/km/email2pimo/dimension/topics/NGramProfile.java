/*
 * Builds character n-gram frequency profiles and compares them by rank distance, following the
 * cited paper. Counts come from generateNGramsCM for a single word, from generateForContext summed
 * over many words, or from loadFromFile. The constructor turns the counts into ranks, with 0 for
 * the most frequent n-gram, optionally capped to a size. dist needs language set on this profile
 * and distMax set on the other profile before it is called.
 */
package de.dfki.km.email2pimo.dimension.topics;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import de.dfki.km.email2pimo.util.CountMap;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FileUtils;

/**
 * This class is used to generate and work with n-gram profiles using a similar approach as proposed in 
 * 
 * Cavnar, William B., and John M. Trenkle. "N-Gram-Based Text Categorization." In Proceedings of SDAIR-94, 3rd Annual Symposium on Document
 * Analysis and Information Retrieval, 161–75, 1994.
 * 
 * NGramProfile objects are either generated using the generate* methods or loaded from a file using the loadFromFile method.
 * 
 */
public class NGramProfile {
	private String language;
	private String type;
	private int distMax;
	private CountMap<String> ngramCounts;
	/**
	 * Rank by n-gram, holding only the top entries up to the size cap, while ngramCounts keeps
	 * every count.
	 */
	private Map<String, Integer> ngram2rank;

	public NGramProfile(CountMap<String> ngramCounts) {
		this(ngramCounts, Integer.MAX_VALUE);
	}

	public NGramProfile(CountMap<String> ngramCounts, int size) {
		this.ngramCounts = ngramCounts;
		ngram2rank = Maps.newHashMap();

		List<String> desc = ngramCounts.keysDescending();
		// Ranks follow the keysDescending order of the counts. With size 300, only the 300 most
		// frequent n-grams are ranked and all others have no rank.
		for (int i = 0; i < Math.min(desc.size(), size); i++) {
			ngram2rank.put(desc.get(i), i);
		}
	}

	public int dist(NGramProfile other) {
		// Profiles of different languages are treated as maximally distant.
		if (!language.equals(other.language))
			return Integer.MAX_VALUE;

		int dist = 0;

		// Iterates only this profile's n-grams, so r1 is never null and the measure is not
		// symmetric.
		for (String ngram : ngrams()) {
			Integer r1 = rank(ngram);
			Integer r2 = other.rank(ngram);

			// Ranks 2 and 5 add 3 to the distance. An n-gram the other profile does not rank adds
			// that profile's distMax instead.
			if (r1 != null && r2 != null)
				dist += Math.abs(r1 - r2);
			else
				dist += other.getDistMax();
		}

		return dist;
	}

	public Integer rank(String ngram) {
		return ngram2rank.get(ngram);
	}

	public Set<String> ngrams() {
		return ngram2rank.keySet();
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getDistMax() {
		return distMax;
	}

	public void setDistMax(int distMax) {
		this.distMax = distMax;
	}

	public CountMap<String> getNgramCounts() {
		return ngramCounts;
	}

	public int getNgramCount(String ngram) {
		return ngramCounts.count(ngram);
	}

	/**
	 * 
	 * Generate n-grams for 1 <= n <= 5 from word
	 * 
	 * @param word
	 *            the word from which n-grams should be generated
	 * @return the list of n-grams
	 */
	public static List<String> generateNGrams(String word) {
		return generateNGrams(word, 1, 5);
	}

	public static List<String> generateNGrams(String word, int min, int max) {
		List<String> result = Lists.newArrayList();

		for (int size = min; size <= max; size++) {
			// Starting at -1 and running past the end pads the word with "_" on both sides. For
			// "TEST" with size 2 this yields _T, TE, ES, ST and T_. Each size gives word length +
			// 1 n-grams, and duplicates are kept.
			for (int i = -1; i < word.length(); i++) {
				String n = "";
				for (int j = i; j < i + size; j++) {
					if (j < 0)
						n = n + "_";
					else if (j >= word.length())
						n = n + "_";
					else
						n = n + word.charAt(j);
				}
				result.add(n);
			}
		}

		return result;
	}

	public static CountMap<String> generateNGramsCM(String word) {
		return generateNGramsCM(word, 1, 5);
	}

	public static CountMap<String> generateNGramsCM(String word, int min, int max) {
		List<String> ngrams = generateNGrams(word, min, max);

		CountMap<String> result = CountMap.create();
		for (String ngram : ngrams) {
			result.increment(ngram);
		}
		return result;
	}

	public static NGramProfile generateForContext(String language, Iterable<String> words) {
		return generateForContext(language, words, 1, 5);
	}

	public static NGramProfile generateForContext(String language, Iterable<String> words, int min, int max) {
		CountMap<String> cm = CountMap.create();

		for (String word : words)
			cm.add(generateNGramsCM(word, min, max));

		// No size cap is applied, and type and distMax are left unset.
		NGramProfile result = new NGramProfile(cm);
		result.setLanguage(language);

		return result;
	}

	public static void saveToFile(NGramProfile p, File file) {
		String[] ngrams = new String[p.ngrams().size()];
		for (String ngram : p.ngrams()) {
			ngrams[p.rank(ngram)] = ngram;
		}

		List<String> lines = Lists.newArrayList();
		// The file layout is language, type and distMax on the first three lines, then one "ngram
		// count" line per n-gram, most frequent first.
		lines.add(p.getLanguage());
		lines.add(p.getType());
		lines.add(Integer.toString(p.getDistMax()));

		for (String ngram : p.getNgramCounts().keysDescending()) {
			lines.add(ngram + " " + p.getNgramCount(ngram));
		}

		try {
			FileUtils.writeLines(file, lines);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static NGramProfile loadFromFile(File file) {
		try {
			LinkedList<String> lines = Lists.newLinkedList(FileUtils.readLines(file));

			String language = lines.removeFirst();
			String type = lines.removeFirst();

			Integer distMax = Integer.parseInt(lines.removeFirst());

			CountMap<String> ngramCounts = CountMap.create();

			while (!lines.isEmpty()) {
				// Each line is split at spaces, and its first field is taken as the n-gram and its
				// second as the count.
				List<String> elems = Lists.newArrayList(lines.removeFirst().split(" "));
				String ngram = elems.get(0);
				int count = Integer.parseInt(elems.get(1));

				ngramCounts.increment(ngram, count);
			}

			// The ranks are rebuilt from the loaded counts, without a size cap.
			NGramProfile result = new NGramProfile(ngramCounts);
			result.setLanguage(language);
			result.setType(type);
			result.setDistMax(distMax);

			return result;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void main(String[] args) {
		// Prints the n-grams of sizes 1 to 4 for a sample word.
		System.out.println(generateNGrams("TEST", 1, 4));
	}
}
