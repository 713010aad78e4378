/*
 * Implements the Koios processing steps over the store, graph and index searches handed to its
 * superclass, and keeps the configuration it was built with. Request text becomes index requests
 * through one of several strategies: plain semicolon splitting, conjunctive terms prefixed with
 * '+', a greedy merge that keeps adding words while the index still has a hit, or scoring every
 * grouping of words by index top scores and taking the first after sorting. A question is first
 * reduced by the Lucene analyzer and then goes through that last strategy. Graph traces become one
 * path per cursor, and lists of paths are turned into a constructed query.
 */
package de.dfki.km.koios.impl;

import de.dfki.km.koios.api.AbstrKoios;
import de.dfki.km.koios.api.KoiosRequest;
import de.dfki.km.koios.api.graph.Cursor;
import de.dfki.km.koios.api.graph.Graph;
import de.dfki.km.koios.api.graph.GraphSearch;
import de.dfki.km.koios.api.graph.Trace;
import de.dfki.km.koios.api.index.Index;
import de.dfki.km.koios.api.index.IndexRequest;
import de.dfki.km.koios.api.index.IndexSearch;
import de.dfki.km.koios.api.query.Path;
import de.dfki.km.koios.api.query.Query;
import de.dfki.km.koios.api.store.StoreSearch;
import de.dfki.km.koios.impl.index.LuceneAnalyzer;
import de.dfki.km.koios.impl.query.PathImpl;
import de.dfki.km.koios.impl.query.QueryImpl;
import de.dfki.km.koios.impl.util.KoiosConfig;
import de.dfki.km.koios.impl.util.TokenCombination;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;

public final class KoiosImpl extends AbstrKoios {

	private final KoiosConfig m_KoiosConfig;

	public KoiosImpl(KoiosConfig koiosConfig, StoreSearch storeSearch, Graph graph, Index index,
		GraphSearch graphSearch, IndexSearch indexSearch) {
		super(storeSearch, index, graph, graphSearch, indexSearch);
		m_KoiosConfig = koiosConfig;
	}

	public KoiosConfig getKoiosConfig() {
		return m_KoiosConfig;
	}

	@Override
	protected final Query integrate(List<Path> paths) {
		// construct is called before returning, so callers receive a query that is already built
		// from its paths.
		Query query = new QueryImpl(paths);
		query.construct();
		return query;
	}

	@Override
	protected final List<Path> convert(Trace trace) {
		// Paths keep the order of the trace's cursors, one PathImpl per cursor.
		List<Path> toReturn = new ArrayList<>();
		for(Cursor cursor : trace.getCursors())
			toReturn.add(new PathImpl(cursor));
		return toReturn;
	}

	@Override
	protected final List<IndexRequest> getPlainTokenization(KoiosRequest koiosRequest) {

		List<String> tokens = tokenize(koiosRequest.getValue(), ";");

		List<IndexRequest> toReturn = new ArrayList<>();
		for(String token : tokens)
			toReturn.add(new IndexRequest(token));

		return toReturn;

	}

	@Override
	protected final List<IndexRequest> getPlainConjunctiveTokenization(
		KoiosRequest koiosRequest) {

		List<IndexRequest> toReturn = new ArrayList<>();

		// Segments are split on ';' and the words inside each on whitespace, so "red car; blue"
		// yields "+red +car" and "+blue", marking every word as required.
		StringTokenizer stPlain = new StringTokenizer(koiosRequest.getValue(), ";");
		while(stPlain.hasMoreTokens()) {
			StringBuffer sb = new StringBuffer();
			StringTokenizer temp = new StringTokenizer(stPlain.nextToken());
			while(temp.hasMoreTokens()) {
				sb.append("+");
				sb.append(temp.nextToken());
				sb.append(" ");
			}
			// trim drops the trailing space left after the last word.
			toReturn.add(new IndexRequest(sb.toString().trim()));
		}

		return toReturn;
	}

	@Override
	protected final List<IndexRequest> getSimpleHeuristicTokenization(KoiosRequest koiosRequest) {

		// Greedy merge over space-separated words, checked against the inherited index search: for
		// "a b c", "+a" grows to "+a +b" while the index has a hit for it; on a miss "+a" is
		// emitted and "+b" starts a new group.
		List<String> tokens = tokenize(koiosRequest.getValue(), " ");
		List<IndexRequest> toReturn = new ArrayList<>();

		String current = null;
		String previous = null;

		for(String token : tokens) {
			// Only the first token takes this branch; afterwards current is never null again, so
			// every later token is tested against the index.
			if(previous == null && current == null) {
				current = "+" + token;
			} else {
				previous = current;
				current = previous + " +" + token;
				if(!m_IndexSearch.hasIndexHit(current)) {
					toReturn.add(new IndexRequest(previous));
					current = "+" + token;
				}
			}
		}

		// The open group is emitted after the loop; with no tokens, current is still null and the
		// request is built from null.
		toReturn.add(new IndexRequest(current));

		return toReturn;

	}

	@Override
	protected List<IndexRequest> getComplexHeuristicTokenization(KoiosRequest koiosRequest) {

		List<IndexRequest> toReturn = new ArrayList<>();

		/* Tokenize the request. */
		List<String> tokens = tokenize(koiosRequest.toString(), " ");

		/* Check number of tokens. */
		if(tokens.isEmpty())
			return toReturn;
		if(tokens.size() == 1) {
			toReturn.add(new IndexRequest(tokens.get(0)));
			return toReturn;
		}

		List<TokenCombination> combinations = null;

		/* Generate all token combinations. */
		if(tokens.size() >= 2) {
			// Combinations are built up token by token: the first two tokens seed the list, and
			// each later token is folded into every existing combination.
			combinations = getTokenCombinations(tokens.get(0), tokens.get(1));
			for(int i = 2; i < tokens.size(); i++)
				combinations = getTokenCombinations(tokens.get(i), combinations);
		}

		/* Check token combinations. */
		SortedSet<TokenCombination> set = checkTokenCombinations(combinations);
		/* Return best token combination. */
		return set.first().asIndexRequests();

	}

	/**
	 * Weights every combination by the average top index score of its requests, so two requests
	 * scoring 0.8 and 0.4 give 0.6. Combinations that compare as equal collapse into one entry of
	 * the set.
	 */
	private final SortedSet<TokenCombination> checkTokenCombinations(List<TokenCombination> list) {

		SortedSet<TokenCombination> toReturn = new TreeSet<>();
		for(TokenCombination combination : list) {

			double weight = 0;

			List<IndexRequest> requests = combination.asIndexRequests();
			for(IndexRequest request : requests)
				weight = weight + m_IndexSearch.getTopScore(request.toString());
			combination.setWeight(weight / requests.size());

			toReturn.add(combination);

		}

		return toReturn;

	}

	/**
	 * Builds the two groupings of two tokens: both in one set, or each in a set of its own.
	 */
	private static final List<TokenCombination> getTokenCombinations(String tA, String tB) {

		List<TokenCombination> toReturn = new ArrayList<>();

		TokenCombination firstCombination = new TokenCombination();
		Set<String> setAB = new HashSet<>();
		setAB.add(tA);
		setAB.add(tB);
		firstCombination.addSet(setAB);

		TokenCombination secondCombination = new TokenCombination();
		Set<String> setA = new HashSet<>();
		setA.add(tA);
		Set<String> setB = new HashSet<>();
		setB.add(tB);
		secondCombination.addSet(setA);
		secondCombination.addSet(setB);

		toReturn.add(firstCombination);
		toReturn.add(secondCombination);

		return toReturn;

	}

	/**
	 * Each existing combination contributes the result of append(tC) plus everything integrate(tC)
	 * returns.
	 */
	private static final List<TokenCombination> getTokenCombinations(
		String tC, List<TokenCombination> list) {

		List<TokenCombination> toReturn = new ArrayList<>();

		for(TokenCombination combination : list) {
			toReturn.add(combination.append(tC));
			toReturn.addAll(combination.integrate(tC));
		}

		return toReturn;

	}

	private final List<String> tokenize(String request, String delimeter) {

		List<String> toReturn = new ArrayList<>();

		// StringTokenizer skips empty pieces between repeated delimiters, and each token is
		// trimmed of surrounding spaces.
		StringTokenizer tokenizer = new StringTokenizer(request, delimeter);

		while(tokenizer.hasMoreTokens())
			toReturn.add(tokenizer.nextToken().trim());

		return toReturn;

	}

	@Override
	protected List<IndexRequest> getQuestionTokenization(KoiosRequest koiosRequest) {
		// A new analyzer is made for every question, and its output goes through the complex
		// heuristic.
		LuceneAnalyzer analyzer = new LuceneAnalyzer();
		return getComplexHeuristicTokenization(
			new KoiosRequest(analyzer.tokenizeQuestion(koiosRequest.getValue())));
	}

}
