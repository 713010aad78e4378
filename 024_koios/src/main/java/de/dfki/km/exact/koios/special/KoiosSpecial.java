/*
 * Turns a keyword request into lists of index queries, and graph traces into weighted store
 * queries, by filling in the hooks that the base class pipeline calls. analyse in the base class
 * dispatches to the natural or the plain analysation. Natural analysation runs the text through
 * the shared EUFilter, writes the filtered text back into the request, and then separate()
 * permutes the tokens into phrase combinations and ranks them by their index scores. On the store
 * side, convert turns each trace cursor into a path, integrate builds one query from the paths,
 * and adjustQueryCost rescales its weight by its triple count.
 */
package de.dfki.km.exact.koios.special;

import de.dfki.km.exact.koios.api.KoiosConfig;
import de.dfki.km.exact.koios.api.KoiosMemory;
import de.dfki.km.exact.koios.api.KoiosQuery;
import de.dfki.km.exact.koios.api.KoiosResult;
import de.dfki.km.exact.koios.api.KoiosUser;
import de.dfki.km.exact.koios.api.graph.Cursor;
import de.dfki.km.exact.koios.api.graph.GraphResult;
import de.dfki.km.exact.koios.api.graph.GraphSearch;
import de.dfki.km.exact.koios.api.graph.Trace;
import de.dfki.km.exact.koios.api.index.IndexQuery;
import de.dfki.km.exact.koios.api.store.StorePath;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreSearch;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.impl.index.IndexQueryImpl;
import de.dfki.km.exact.koios.special.graph.SpecialGraphImpl;
import de.dfki.km.exact.koios.special.index.LuceneIndex;
import de.dfki.km.exact.koios.special.index.LuceneSearch;
import de.dfki.km.exact.koios.special.store.StorePathImpl;
import de.dfki.km.exact.koios.special.store.StoreQueryImpl;
import de.dfki.km.exact.koios.special.util.TokenCombination;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.EUFilter;
import de.dfki.km.exact.nlp.EUPhrase;
import de.dfki.km.exact.nlp.EUPhraser;
import de.dfki.km.exact.nlp.EUWord;
import de.dfki.km.exact.nlp.NLP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;

public final class KoiosSpecial extends KoiosSpecialBase
{
	/**
	 * One filter instance is reused for every natural tokenization; its input and flags are set
	 * again from each request before it runs, so nothing carries over from an earlier request.
	 */
	private EUFilter mFilter;
	private KoiosMemory mMemory;

	private final KoiosConfig m_KoiosConfig;
	/**
	 * Holds every ranked combination from the last complex tokenization, while only the first of
	 * them is returned to the caller.
	 */
	private List<List<IndexQuery>> m_Separation;

	public KoiosSpecial(KoiosConfig config, KoiosMemory memory, StoreSearch store, SpecialGraphImpl graph, LuceneIndex index, GraphSearch graphSearch, LuceneSearch indexSearch)
	{
		super(store, index, graph, graphSearch, indexSearch);
		m_KoiosConfig = config;
		mUseHistory = false;
		// Created with empty input; the real text is supplied per request in
		// getNaturalTokenization.
		mFilter = new EUFilter("", true, NLP.LANGUAGE.any);
		mMemory = memory;
	}

	public KoiosConfig getKoiosConfig() { return m_KoiosConfig;	}

	@Override
	protected final StoreQuery integrate(List<StorePath> paths) { StoreQuery query = new StoreQueryImpl(paths); query.construct(); return query; }

	@Override
	protected final List<StorePath> convert(Trace trace)
	{
		List<StorePath> toReturn = new ArrayList<>();
		for (Cursor cursor : trace.getCursors())
		{
			StorePathImpl path = new StorePathImpl(cursor);
			if (path.hasDefinedState()) toReturn.add(path);
			else return null;
		}
		return toReturn;
	}

	@Override
	protected final List<IndexQuery> getPlainAnalysation(KoiosQuery request)
	{
		// Manual splits on ";", window merges neighbouring words, and complex goes through
		// filtering and separation; any other separation value yields null.
		if (request.getSeparation() == KOIOS.SEPARATION.manual) return getPlainTokenization(request);
		else if (request.getSeparation() == KOIOS.SEPARATION.window) return getWindowTokenization(request);
		else if (request.getSeparation() == KOIOS.SEPARATION.complex) return getNaturalTokenization(request);
		return null;
	}

	@Override
	protected final List<IndexQuery> getWindowTokenization(KoiosQuery request)
	{
		List<String> tokens = tokenize(request.getValue(), " ");
		List<IndexQuery> toReturn = new ArrayList<>();
		String current = null;
		String previous = null;
		for (String token : tokens)
		{
			if (previous == null && current == null)
			{
				current = "+" + token;
			}
			else
			{
				previous = current;
				current = previous + " +" + token;
				if (!mIndexSearch.hasIndexHit(current))
				{
					toReturn.add(new IndexQueryImpl(previous));
					current = "+" + token;
				}
			}
		}
		toReturn.add(new IndexQueryImpl(current));
		return toReturn;
	}

	@Override
	protected List<IndexQuery> getComplexTokenization(KoiosQuery request)
	{
		// Keeps the whole ranked separation and hands on only the first combination.
		m_Separation = separate(request);
		return m_Separation.get(0);
	}

	@Override
	public List<List<IndexQuery>> separate(KoiosQuery request)
	{
		List<List<IndexQuery>> toReturn = new ArrayList<>();
		String[] tokens = EUString.split(request.getValue());
		// For a single token, complex separation uses the ";" tokenization directly, because
		// getPlainAnalysation would route complex back through natural tokenization into this
		// method again.
		if (tokens.length == 1)	toReturn.add(request.getSeparation() == KOIOS.SEPARATION.complex ? getPlainTokenization(request) : getPlainAnalysation(request));
		else
		{
			// Each permutation of the tokens becomes one candidate combination; the survivors are
			// added in the set's sort order.
			List<TokenCombination> list = getTokenCombinations2(EUPhraser.permute(tokens));
			SortedSet<TokenCombination> set = checkTokenCombinations(list);
			for (TokenCombination tc : set)	toReturn.add(tc.asIndexRequests());
			// If the index rejected every combination, it falls back to the first unscored
			// permutation, so the result is never empty.
			if (toReturn.size() == 0) toReturn.add(list.get(0).asIndexRequests());
		}
		// Also published through the inherited field that getSeparation returns.
		mSeparation = toReturn;
		return toReturn;
	}

	private List<TokenCombination> getTokenCombinations2(List<EUPhrase> lists)
	{
		List<TokenCombination> combinations = new LinkedList<>();
		for (EUPhrase list : lists)
		{
			TokenCombination tc = new TokenCombination();
			for (EUWord mword : list.getWords()) tc.addArray(mword.getTerms());
			combinations.add(tc);
		}
		return combinations;
	}

	private final SortedSet<TokenCombination> checkTokenCombinations(List<TokenCombination> list)
	{
		HashMap<String, Double> map = new HashMap<>();
		SortedSet<TokenCombination> toReturn = new TreeSet<>();
		for (TokenCombination combination : list)
		{
			boolean ignore = false;
			double weight = 0;
			List<IndexQuery> requests = combination.asIndexRequests();
			for (IndexQuery request : requests)
			{
				String topScoreStr = request.toString();
				Double score = map.get(topScoreStr);
				if (score == null) { score = mIndexSearch.getTopScore(topScoreStr); map.put(topScoreStr, score);}
				if (score == -10) {	ignore = true; break; }
				else weight += mIndexSearch.getTopScore(request.toString());
			}
			if (!ignore)
			{
				combination.setWeight(weight / requests.size());
				toReturn.add(combination);
			}
		}
		return toReturn;
	}

	public List<List<IndexQuery>> dissect(KoiosQuery request)
	{
		// Unlike analyse, any analyzation other than natural falls to plain here, and the result
		// is wrapped as a single list.
		KOIOS.ANALYZATION m_Tokenization = request.getAnalyzation();
		List<List<IndexQuery>> toReturn = new ArrayList<>();
		if (m_Tokenization == KOIOS.ANALYZATION.natural) toReturn.add(getNaturalAnalysation(request));
		else toReturn.add(getPlainAnalysation(request));
		return toReturn;
	}

	private final List<String> tokenize(String request, String delimeter)
	{
		List<String> toReturn = new ArrayList<>();
		// StringTokenizer treats each delimiter character as a separator and skips empty runs;
		// trim then strips the whitespace left around ";" separated parts.
		StringTokenizer tokenizer = new StringTokenizer(request, delimeter);
		while (tokenizer.hasMoreTokens())
		{
			String token = tokenizer.nextToken().trim();
			toReturn.add(token);
		}
		return toReturn;
	}

	@Override
	protected List<IndexQuery> getNaturalAnalysation(KoiosQuery request)
	{
		return getNaturalTokenization(request);
	}

	@Override
	protected void adjustQueryCost(StoreQuery query)
	{
		double weight = query.getWeight();
		double triples = query.getTriples().size();
		// Scales the weight by a factor that grows with the number of triples: weight 2 with 1
		// triple gives 2 × 0.25 = 0.5, and with 4 triples gives 2 × 1.0 = 2.0. Zero triples makes
		// 1/triples infinite.
		double cost = weight * (1.25 - (1. / triples));
		if (mUseHistory)
		{
		}
		query.setWeight(cost);
	}

	public void setUseHistory(boolean useHistory) { mUseHistory = useHistory; }

	@Override
	public void close()
	{
		mMemory.close();
		mStoreSearch.close();
	}

	@Override
	public SortedSet<GraphResult> search(KoiosQuery request)
	{
		return null;
	}

	@Override
	protected List<IndexQuery> getPlainTokenization(KoiosQuery request)
	{
		List<IndexQuery> toReturn = new ArrayList<>();
		List<String> tokens = tokenize(request.getValue(), ";");
		for (String token : tokens)
		{
			IndexQueryImpl iqi = new IndexQueryImpl(token);
			iqi.setConjunction(request.getConjunction());
			iqi.setFuzzy(request.isFuzzy());
			toReturn.add(iqi);
		}
		return toReturn;
	}

	@Override
	protected List<IndexQuery> getNaturalTokenization(KoiosQuery request)
	{
		mFilter.setInput(request.getValue());
		mFilter.setKeepInterrogatives(request.isKeepInterrogatives());
		mFilter.setRemoveStopWords(request.isFilterStopwords());
		mFilter.run();
		// The filtered text replaces the request's value, which the caller can see and which
		// separate() then splits.
		request.setValue(mFilter.getOutput());
		return getComplexTokenization(request);
	}

	@Override
	public void finalize()
	{
		close();
	}

	@Override
	public void rate(KOIOS.RATING rating, KoiosUser koiosUser, KoiosQuery koiosQuery, KoiosResult koiosResult)
	{
	}

	@Override
	public List<KoiosResult> getResult()
	{
		return null;
	}

	@Override
	public KoiosMemory getMemory()
	{
		return mMemory;
	}
}
