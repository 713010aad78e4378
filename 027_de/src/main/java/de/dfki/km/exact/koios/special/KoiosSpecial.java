/*
 * Turns a keyword request into a sorted set of store queries through the pipeline in translate.
 * analyse splits the request text into index queries, and recognize looks them up in the keyword
 * index. map turns the hits into vertices of the summary graph and sets node bonuses on the shared
 * context, the graph search connects those vertices into traces, and construct builds store
 * queries from each trace. The results of each stage are kept in fields so the getters can expose
 * the last run. setUp comes before the graph search and cleanUp after it, resetting the graph, the
 * context bonuses and the search state between requests.
 */
package de.dfki.km.exact.koios.special;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.Koios;
import de.dfki.km.exact.koios.api.KoiosConfig;
import de.dfki.km.exact.koios.api.KoiosMemory;
import de.dfki.km.exact.koios.api.KoiosQuery;
import de.dfki.km.exact.koios.api.KoiosResult;
import de.dfki.km.exact.koios.api.KoiosUser;
import de.dfki.km.exact.koios.api.graph.GraphResult;
import de.dfki.km.exact.koios.api.graph.GraphSearch;
import de.dfki.km.exact.koios.api.graph.Trace;
import de.dfki.km.exact.koios.api.index.IndexHit;
import de.dfki.km.exact.koios.api.index.IndexQuery;
import de.dfki.km.exact.koios.api.index.IndexResult;
import de.dfki.km.exact.koios.api.index.IndexSearch;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreSearch;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.impl.index.IndexBonusImpl;
import de.dfki.km.exact.koios.impl.index.IndexQueryImpl;
import de.dfki.km.exact.koios.special.graph.SpecialContextImpl;
import de.dfki.km.exact.koios.special.graph.SpecialGraphImpl;
import de.dfki.km.exact.koios.special.store.SpecialStoreQueryBuilder;
import de.dfki.km.exact.koios.special.util.TokenCombination;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.EUFilter;
import de.dfki.km.exact.nlp.EUNumber;
import de.dfki.km.exact.nlp.EUPhrase;
import de.dfki.km.exact.nlp.EUPhraser;
import de.dfki.km.exact.nlp.EUTerm;
import de.dfki.km.exact.nlp.NLP;
import de.dfki.km.exact.web.QNames;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;

public final class KoiosSpecial
        implements Koios
{
    private QNames                             mQNames;
    private EUFilter                           mFilter;
    private KoiosMemory                        mMemory;
    private boolean                            mUseHistory;
    /**
     * Set by map; stays null until map first runs.
     */
    private List<List<EUVertex>>               mMapping;
    /**
     * Replaced by every call to recognize; starts as an empty list.
     */
    private List<IndexResult>                  mRecognition;
    private final IndexBonusImpl               mBonusImpl;
    private final KoiosConfig                  mKoiosConfig;
    private final StoreSearch                  mStoreSearch;
    private final GraphSearch                  mGraphSearch;
    private final IndexSearch                  mIndexSearch;
    /**
     * Taken from the graph search in the constructor; the cast requires graphSearch.getContext()
     * to return a SpecialContextImpl, otherwise construction throws ClassCastException.
     */
    private final SpecialContextImpl           mContext;
    /**
     * Replaced by every call to separate, including the calls made through natural tokenization.
     */
    private List<List<IndexQuery>>             mSeparation;
    private final SpecialGraphImpl             mSpecialGraph;
    /**
     * One builder is reused for every trace, holding the current trace between setTrace, build and
     * getQueries.
     */
    private SpecialStoreQueryBuilder mSpecialStoreBuilder;

    public KoiosSpecial(KoiosConfig config, KoiosMemory memory, StoreSearch storeSearch, SpecialGraphImpl graph, IndexSearch indexSearch, GraphSearch graphSearch)
    {
        mSpecialGraph = graph;
        mBonusImpl = new IndexBonusImpl();
        mContext = (SpecialContextImpl) graphSearch.getContext();
        mStoreSearch = storeSearch;
        mGraphSearch = graphSearch;
        mIndexSearch = indexSearch;
        mRecognition = new ArrayList<IndexResult>();
        mSeparation = new ArrayList<List<IndexQuery>>();
        mMemory = memory;
        mUseHistory = false;
        mKoiosConfig = config;
        mQNames = new QNames();
        mSpecialStoreBuilder = new SpecialStoreQueryBuilder(graph, memory);
        String[] properties = config.getInstClassProperties();
        // Instance-class properties are handed to the builder only when the configuration supplies
        // a non-empty array.
        if(properties != null && properties.length > 0){
            mSpecialStoreBuilder.addInstClassProperties(properties);
        }

        // Its interrogative and stop-word settings are overwritten for each request in
        // getNaturalTokenization.
        mFilter = new EUFilter(true, NLP.LANGUAGE.any);
    }
    
    


    /**
     * Builds each trace separately; a trace whose build throws is logged and skipped, so the
     * remaining traces still contribute. The TreeSet orders the queries and drops duplicates by
     * StoreQuery's ordering.
     */
    @Override
    public final SortedSet<StoreQuery> construct(SortedSet<Trace> traces)
    {
        TreeSet<StoreQuery> toReturn = new TreeSet<StoreQuery>();
        for(Trace t : traces) {
            try {
                mSpecialStoreBuilder.setTrace(t);
                mSpecialStoreBuilder.build();

                for(StoreQuery sq : mSpecialStoreBuilder.getQueries()){
                    toReturn.add(sq);
                }
            }
            catch(Exception e) {
                EULogger.warn(KoiosSpecial.class, e);
            }
        }
        return toReturn;
    }

    public KoiosConfig getKoiosConfig()
    {
        return mKoiosConfig;
    }
    
    /**
     * Chooses by separation mode: manual splits on ';', window greedily merges space-separated
     * tokens, and complex goes through the natural filter and the combination search. Any other
     * mode returns null.
     */
    protected final List<IndexQuery> getPlainAnalysation(KoiosQuery request)
    {
        if (request.getSeparation() == KOIOS.SEPARATION.manual)
        {
            return getPlainTokenization(request);
        }
        else if (request.getSeparation() == KOIOS.SEPARATION.window)
        {
            return getWindowTokenization(request);
        }
        else if (request.getSeparation() == KOIOS.SEPARATION.complex)
        {
            return getNaturalTokenization(request);
        }
        return null;
    }
    
    /**
     * Greedily grows a phrase of "+token" terms while the index still has a hit for it. For "a b
     * c", where "+a +b" hits but "+a +b +c" does not, the phrase grows to "+a +b", which is
     * emitted when "+c" fails to extend it. The phrase then restarts at "+c", which is added after
     * the loop, giving ["+a +b", "+c"].
     */
    protected final List<IndexQuery> getWindowTokenization(KoiosQuery request)
    {
        List<String> tokens = tokenize(request.getValue(), " ");
        List<IndexQuery> toReturn = new ArrayList<IndexQuery>();
        String current = null;
        String previous = null;

        for (String token : tokens)
        {
            // True only for the first token, since current is never null after that.
            if (previous == null && current == null)
            {
                current = "+" + token;
                continue;
            }
            
            previous = current;
            current = previous + " +" + token;
            // When the longer phrase has no index hit, the last phrase that did is emitted and a
            // new phrase starts from the current token.
            if(!mIndexSearch.hasIndexHit(current)){
                toReturn.add(new IndexQueryImpl(previous));
                current = "+" + token;
            }
        }
        // The open phrase is always added, so with no tokens at all the single query is built from
        // null.
        toReturn.add(new IndexQueryImpl(current));
        return toReturn;
    }
    
    /**
     * Takes the first combination in the order separate returns them.
     */
    protected List<IndexQuery> getComplexTokenization(KoiosQuery request)
    {
        mSeparation = separate(request);
        return mSeparation.get(0);
    }
    
    /**
     * For a single token, one list is returned. For several tokens, every phrasing from
     * EUPhraser.permute is scored, and each phrasing that survives checkTokenCombinations becomes
     * one list.
     */
    @Override
    public List<List<IndexQuery>> separate(KoiosQuery request)
    {
        List<List<IndexQuery>> toReturn = new ArrayList<List<IndexQuery>>();
        String[] tokens = EUString.split(request.getValue());
        if(tokens.length == 1){
            // In complex mode a single token is split on ';' directly, because getPlainAnalysation
            // would lead back here through getNaturalTokenization and getComplexTokenization.
            if(request.getSeparation() == KOIOS.SEPARATION.complex){
                toReturn.add(getPlainTokenization(request));
            }
            else{
                toReturn.add(getPlainAnalysation(request));
            }
        }
        else{
            List<TokenCombination> list = getTokenCombinations2(EUPhraser.permute(tokens));
            SortedSet<TokenCombination> set = checkTokenCombinations(list);
            for (TokenCombination tc : set)
            {
                toReturn.add(tc.asIndexRequests());
            }
            // If every combination was dropped, the first phrasing is used unscored; this relies
            // on permute returning at least one phrase.
            if(toReturn.size() == 0){
                toReturn.add(list.get(0).asIndexRequests());
            }
        }
        mSeparation = toReturn;
        return toReturn;
    }
    
    /**
     * Each phrase becomes one combination whose terms' words are added in order.
     */
    private List<TokenCombination> getTokenCombinations2(List<EUPhrase> lists)
    {
        List<TokenCombination> combinations = new LinkedList<TokenCombination>();
        for (EUPhrase list : lists)
        {
            TokenCombination tc = new TokenCombination();
            for (EUTerm term : list.getTerms())
            {
                tc.addArray(term.getWords());
            }
            combinations.add(tc);
        }
        return combinations;
    }
    
    /**
     * Calculates for each token combination the average top score of its index requests;
     * combinations containing a request with a score of -10 are dropped.
     *
     * @param list
     * @return
     */
    private final SortedSet<TokenCombination> checkTokenCombinations(List<TokenCombination> list)
    {
        // Caches top scores by query string, so a sub-phrase shared by several combinations is
        // looked up only once for the drop check.
        HashMap<String, Double> map = new HashMap<String, Double>();
        SortedSet<TokenCombination> toReturn = new TreeSet<TokenCombination>();
        for (TokenCombination combination : list)
        {
            boolean ignore = false;
            double weight = 0;
            List<IndexQuery> requests = combination.asIndexRequests();
            for (IndexQuery request : requests)
            {
                String topScoreStr = request.toString();
                Double score = map.get(topScoreStr);
                if (score == null)
                {
                    score = mIndexSearch.getTopScore(topScoreStr);
                    map.put(topScoreStr, score);
                }
                // Example: a combination whose requests score 2.0 and -10.0 is dropped as soon as
                // the -10.0 is seen.
                if (score == -10.0)
                {
                    ignore = true;
                    break;
                }
                weight += mIndexSearch.getTopScore(request.toString());
            }
            if (!ignore)
            {
                // Example: requests scoring 2.0 and 4.0 give a weight of 3.0.
                combination.setWeight(weight / requests.size());
                toReturn.add(combination);
            }
        }
        return toReturn;
    }

    /**
     * Always returns exactly one list. Any analyzation other than natural takes the plain path,
     * whereas analyse returns null in that case.
     */
    public List<List<IndexQuery>> dissect(KoiosQuery request){
        KOIOS.ANALYZATION m_Tokenization = request.getAnalyzation();
        List<List<IndexQuery>> toReturn = new ArrayList<List<IndexQuery>>();
        if (m_Tokenization == KOIOS.ANALYZATION.natural)
        {
            toReturn.add(getNaturalAnalysation(request));
        }
        else
        {
            toReturn.add(getPlainAnalysation(request));
        }
        return toReturn;
    }
    
    /**
     * StringTokenizer skips empty pieces between consecutive delimiters, but whitespace-only
     * pieces survive and are trimmed. For "a; ;b" split on ";" the result is "a", "" and "b".
     */
    private final List<String> tokenize(String request, String delimeter)
    {
        List<String> toReturn = new ArrayList<String>();
        StringTokenizer tokenizer = new StringTokenizer(request, delimeter);
        while (tokenizer.hasMoreTokens())
        {
            String token = tokenizer.nextToken().trim();
            toReturn.add(token);
        }
        return toReturn;
    }
    
    protected List<IndexQuery> getNaturalAnalysation(KoiosQuery request)
    {        
        return getNaturalTokenization(request);
    }
    
    /**
     * Scales the weight by 1.25 minus one over the triple count. For weight 2, four triples give 2
     * * (1.25 - 0.25) = 2.0, while one triple gives 2 * 0.25 = 0.5.
     */
    protected void adjustQueryCost(StoreQuery query)
    {
        double weight = query.getWeight();
        double triples = query.getTriples().size();
        double cost = weight * (1.25 - (1 / triples));
        if (mUseHistory)
        {
        }
        query.setWeight(cost);
    }
    
    public void setUseHistory(boolean useHistory)
    {
        mUseHistory = useHistory;
    }

    /**
     * Closes the memory first, then the store search; the index and graph search are not closed
     * here.
     */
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

    /**
     * Creates a list of index requests from a string separated by ;.
     *
     * @param request
     * @return
     */
    protected List<IndexQuery> getPlainTokenization(KoiosQuery request)
    {
        // Tokens are split on ';'.
        List<IndexQuery> toReturn = new ArrayList<IndexQuery>();
        List<String> tokens = tokenize(request.getValue(), ";");
        for (String token : tokens)
        {
            IndexQueryImpl iqi;
            // A number-like token is queried as the local name of the number class. The typed text
            // is kept as the origin, which map later reads to create the number vertex.
            if(EUNumber.isNumberLike(token)){
                iqi = new IndexQueryImpl(mQNames.getLocalName("http://ontology.example/km/fweb#Number"));
                iqi.setOrigin(token);
            }
            else{
                iqi = new IndexQueryImpl(token);
            }
            // Each query inherits the request's conjunction and fuzzy flags.
            iqi.setConjunction(request.getConjunction());
            iqi.setFuzzy(request.isFuzzy());
            toReturn.add(iqi);
            
        }
        return toReturn;
    }

    protected List<IndexQuery> getNaturalTokenization(KoiosQuery request)
    {
        mFilter.setKeepInterrogatives(request.isKeepInterrogatives());
        mFilter.setRemoveStopWords(request.isFilterStopwords());

        // The filtered text is written back into the request, so the caller's KoiosQuery returns
        // the filtered value afterwards.
        String str = mFilter.filter(request.getValue());
        request.setValue(str);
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

    @Override
    public final StoreSearch getStoreSearch()
    {
        return mStoreSearch;
    }

    @Override
    public IndexSearch getIndexSearch()
    {
        return mIndexSearch;
    }

    @Override
    public final SortedSet<StoreQuery> translate(KoiosQuery request)
    {
        //a pipeline, where each step's output is the input for the next step:
        //KoiosQuery in, SortedSet<StoreQuery> out

        mUseHistory = request.useHistory();

        //the request is broken apart into its search terms
        List<IndexQuery> indexRequests = analyse(request);

        //the search terms are looked up in the key-word-index
        //to gather candidates (= hits)
        List<IndexResult> indexResults = recognize(indexRequests);

        //the hits are mapped onto vertices of the schema graph
        List<List<EUVertex>> vertices = map(indexResults);

        // Called after map has added its vertices and before the graph search.
        setUp();

        //the graph search tries to connect the vertices and
        //returns the found connections as traces
        SortedSet<Trace> traces = mGraphSearch.search(vertices);

        //the traces are turned into executable queries
        SortedSet<StoreQuery> queries = construct(traces);
        // Runs only when no earlier step threw; construct itself already catches exceptions per
        // trace.
        cleanUp();
        return queries;

    }






    /**
     * Removes per-request state, including the node bonuses that map set on the context, so the
     * next request starts from a clean graph and context.
     */
    @Override
    public void cleanUp(){
        mSpecialGraph.cleanUp();

        mContext.clearBonus();

        mGraphSearch.cleanUp();
    }

    public void setUp() {
        mSpecialGraph.setUp();
    }
    
    
    


    /**
     * Class, property and operator hits resolve to existing vertices by URI. Instance hits need at
     * least one anchor and are added with weight 0.0; number hits use the query's origin text, and
     * literal hits use the object value with the subject. Every resolved vertex gets a node bonus
     * computed from its hit. Results yielding no vertex are left out, so the output can be shorter
     * than the input and its indices need not match the results.
     */
    @Override
    public List<List<EUVertex>> map(List<IndexResult> results)
    {
        EULogger.info("augment graph...");
        List<List<EUVertex>> toReturn = new LinkedList<List<EUVertex>>();
        EUVertex vertex;
        for (IndexResult result : results)
        {
            List<EUVertex> nodes = new ArrayList<EUVertex>();
            SortedSet<IndexHit> hits = result.getHits();
            for (IndexHit hit : hits)
            {
                if(hit.isClassHit() || hit.isPropertyHit())
                {
                    String value = hit.getSubject();
                    vertex = mSpecialGraph.getVertexByURI(value);
                    if(vertex != null)
                    {
                        mContext.setNodeBonus(vertex, mBonusImpl.calculate(hit));
                        nodes.add(vertex);
                    }
                }
                else if (hit.isInstanceHit())
                {
                    if(hit.getAnchors().size() > 0)
                    {
                        String value = hit.getSubject();
                        vertex = mSpecialGraph.addInstance(value, 0.0, hit.getAnchors());
                        if(vertex != null)
                        {
                            // The instance is added with weight 0.0, so its weight is set here by
                            // the context.
                            mContext.setWeight(vertex);
                            mContext.setNodeBonus(vertex, mBonusImpl.calculate(hit));
                            nodes.add(vertex);
                        }
                    }
                }
                else if (hit.isNumberHit())
                {
                    String value = result.getQuery().getOrigin();
                    vertex = mSpecialGraph.addNumber(value, hit.getWeight());
                    if(vertex != null)
                    {
                        mContext.setNodeBonus(vertex, mBonusImpl.calculate(hit));
                        nodes.add(vertex);
                    }
                }
                else if (hit.isLiteralHit())
                {
                    String value = hit.getObject();
                    vertex = mSpecialGraph.addLiteral(value, hit.getSubject(), hit.getWeight());
                    if(vertex != null)
                    {
                        mContext.setNodeBonus(vertex, mBonusImpl.calculate(hit));
                        nodes.add(vertex);
                    }
                }
                else if(hit.isOperatorHit())
                {
                    vertex = mSpecialGraph.getVertexByURI(hit.getSubject());
                    if(vertex != null)
                    {
                        // Flags the existing vertex as an operator in the special graph before
                        // giving it its bonus.
                        mSpecialGraph.setOperator(vertex);
                        mContext.setNodeBonus(vertex, mBonusImpl.calculate(hit));
                        nodes.add(vertex);
                    }
                }

            }
            // Empty candidate lists are omitted, so the graph search never receives an empty
            // group.
            if (nodes.size() > 0)
            {
                toReturn.add(nodes);
            }
        }
        mMapping = toReturn;
        return toReturn;
    }
    
    /**
     * Sets the weight as bonus on all edges leading from or to the vertex.
     *
     * @param vertex
     * @param weight
     */
    protected final void setEdgeBonus(EUVertex vertex, Double weight)
    {
        // Source and target edges get the same bonus.
        EUEdge[] edges = mSpecialGraph.getSourceEdges(vertex);
        for (EUEdge edge : edges)
        {
            mContext.setEdgeBonus(edge, weight);
        }
        edges = mSpecialGraph.getTargetEdges(vertex);
        for (EUEdge edge : edges)
        {
            mContext.setEdgeBonus(edge, weight);
        }
    }
    
    /**
     * Returns null for any analyzation other than natural or plain; translate passes that null
     * straight to recognize.
     */
    @Override
    public final List<IndexQuery> analyse(KoiosQuery request)
    {
        KOIOS.ANALYZATION m_Analyzation = request.getAnalyzation();
        if (m_Analyzation == KOIOS.ANALYZATION.natural)
        {
            return getNaturalAnalysation(request);
        }
        else if (m_Analyzation == KOIOS.ANALYZATION.plain)
        {
            return getPlainAnalysation(request);
        }
        else
        {
            return null;
        }
    }

    @Override
    public List<IndexResult> recognize(List<IndexQuery> queries)
    {
        // Also stored so getRecognition returns the last lookup.
        mRecognition = mIndexSearch.getAllElements(queries);
        return mRecognition;
    }

    @Override
    public List<IndexResult> getRecognition()
    {
        return mRecognition;
    }

    @Override
    public List<List<IndexQuery>> getSeparation()
    {
        return mSeparation;
    }
    
    @Override
    public final SpecialGraphImpl getGraph()
    {
        return mSpecialGraph;
    }
    
    @Override
    public GraphSearch getGraphSearch()
    {
        return mGraphSearch;
    }
    
    @Override
    public List<List<EUVertex>> getMapping()
    {
        return mMapping;
    }
}
