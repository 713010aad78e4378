/*
 * Turns a user query into a sorted set of store queries by way of an index lookup and a graph
 * search. translate runs the chain: analyse splits the text into one or more alternative lists of
 * index queries, recognize looks each list up in the index, map turns the hits into graph
 * vertices, and the graph search yields traces that construct hands to the store query builder.
 * The fields mSeparation, mRecognition and mMapping are replaced by each call, so their getters
 * show only the latest run. setUp must come before each graph search and cleanUp after it, so that
 * added vertices and bonuses do not carry into the next alternative.
 */
package de.dfki.km.exact.koios.special;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUEntity;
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
import de.dfki.km.exact.koios.api.index.IndexQuerying;
import de.dfki.km.exact.koios.api.index.IndexResult;
import de.dfki.km.exact.koios.api.index.IndexSearch;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreSearch;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.impl.index.IndexQueryImpl;
import de.dfki.km.exact.koios.impl.index.IndexQueryingImpl;
import de.dfki.km.exact.koios.special.graph.SpecialContextImpl;
import de.dfki.km.exact.koios.special.graph.SpecialGraphImpl;
import de.dfki.km.exact.koios.special.store.SpecialStoreQueryBuilder;
import de.dfki.km.exact.koios.special.util.TokenCombination;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUPrinter;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.EUFilter;
import de.dfki.km.exact.nlp.EUNumber;
import de.dfki.km.exact.nlp.EUPhrase;
import de.dfki.km.exact.nlp.EUPhraser;
import de.dfki.km.exact.nlp.EUTerm;
import de.dfki.km.exact.nlp.NLP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.StringTokenizer;
import java.util.TreeSet;

public final class KoiosSpecial implements Koios {  

    /**
     * Text filter used only by natural tokenization; its interrogative and stop-word settings are
     * reset from each request before use.
     */
    private EUFilter                mFilter;
    private KoiosMemory             mMemory;
    /**
     * Set from the request by translate or directly by setUseHistory, and read in adjustQueryCost.
     */
    private boolean                 mUseHistory;
    /**
     * Delimiter characters from the configuration for plain tokenization; StringTokenizer treats
     * every character in it as a separator on its own.
     */
    private String                  mPlainSeparator;
    /**
     * Vertex groups from the last map call, one group per index result and in the same order.
     */
    private List<List<EUVertex>>    mMapping;
    private List<IndexResult>       mRecognition;
    private final KoiosConfig       mKoiosConfig;
    private final StoreSearch       mStoreSearch;
    private final GraphSearch       mGraphSearch;
    private final IndexSearch       mIndexSearch;
    private final SpecialContextImpl mContext;
    /**
     * All alternative segmentations from the last separate or complex tokenization call.
     */
    private List<List<IndexQuery>> mSeparation;
    private final KoiosSpecialScore mGraphScore;
    private final SpecialGraphImpl   mSpecialGraph;
    private SpecialStoreQueryBuilder mSpecialStoreBuilder;
    
    public KoiosSpecial(KoiosConfig config, KoiosMemory memory, StoreSearch storeSearch, SpecialGraphImpl graph, IndexSearch indexSearch, GraphSearch graphSearch)
    {
        mSpecialGraph = graph;
        mGraphScore = new KoiosSpecialScore();
        // The cast requires the graph search's context to be a SpecialContextImpl, or construction
        // fails with a ClassCastException; map writes node bonuses into this same object and
        // cleanUp clears them.
        mContext = (SpecialContextImpl)graphSearch.getContext();
        mStoreSearch = storeSearch;
        mGraphSearch = graphSearch;
        mIndexSearch = indexSearch;
        mRecognition = new LinkedList<IndexResult>();        
        mSeparation = new LinkedList<List<IndexQuery>>();    
        mMemory = memory;        
        mUseHistory = false;  
        mKoiosConfig = config;
        mPlainSeparator = config.getPlainSeparator();        
        // One builder serves every construct call, so its trace and queries are replaced on each
        // build.
        mSpecialStoreBuilder = new SpecialStoreQueryBuilder(graph,memory);              
        mSpecialStoreBuilder.setDiversify(config.isDiversifySparqlQueries());
        String[] properties = config.getInstClassProperties();
        // Instance-class properties are passed on only when the configuration has at least one.
        if(properties!=null&&(properties.length>0))                
            mSpecialStoreBuilder.addInstClassProperties(properties);   
        mFilter = new EUFilter(true,NLP.LANGUAGE.any);
    }       
    
    /**
     * Builds the queries for each trace in turn on the shared builder and collects them in a
     * TreeSet, which merges queries its ordering treats as equal. A trace whose build throws is
     * logged and skipped, so the other traces still contribute.
     */
    public final SortedSet<StoreQuery> construct(SortedSet<Trace> traces)
    {                 
        TreeSet<StoreQuery> toReturn = new TreeSet<StoreQuery>();   
        for(Trace trace: traces){
            try {
                mSpecialStoreBuilder.setTrace(trace);
                mSpecialStoreBuilder.build();
                for(StoreQuery sq: mSpecialStoreBuilder.getQueries())
                    toReturn.add(sq);
            } catch (Exception e) {
                EULogger.warn(KoiosSpecial.class, e);
            }
        }        
        return toReturn;      
    }    
    
    /**
     * Unlike the sorted variant, exceptions from the builder reach the caller, and the returned
     * set is the builder's own, which the next build can replace.
     */
    public final Set<StoreQuery> construct(Trace trace)
    {                 
        mSpecialStoreBuilder.setTrace(trace);
        mSpecialStoreBuilder.build();
        return mSpecialStoreBuilder.getQueries();
    }
       
    public KoiosConfig getKoiosConfig(){
        return mKoiosConfig;
    }
    
    /**
     * Chooses the tokenization from the request's separation mode; any mode outside these four
     * yields null.
     */
    protected final IndexQuerying getPlainAnalysation(KoiosQuery request){ 
        if(request.getSeparation()==KOIOS.SEPARATION.manual)
            return getPlainTokenization(request);
        if(request.getSeparation()==KOIOS.SEPARATION.window)
            return getWindowTokenization(request);
        if(request.getSeparation()==KOIOS.SEPARATION.multiple)
            return getMultipleTokenization(request);
        if(request.getSeparation()==KOIOS.SEPARATION.complex)
            return getNaturalTokenization(request);                
        return null;
    }
    
    /**
     * Each permutation becomes one alternative list, and the words of each term are joined into a
     * single index query.
     */
    private IndexQuerying getMultipleTokenization(KoiosQuery request){   
        IndexQueryingImpl toReturn = new IndexQueryingImpl();
        List<EUPhrase> phrases = getPermutations(request.getValue());               
        for(EUPhrase phrase: phrases){
            List<IndexQuery> queries = new LinkedList<IndexQuery>();    
            for(EUTerm term: phrase.getTerms())
                queries.add(new IndexQueryImpl(EUString.append(term.getWords())));
            toReturn.add(queries);
        }
        return toReturn;
    }
    
    /**
     * Greedily grows a run of "+"-prefixed tokens while the index still has a hit for it. Example
     * with "a b c": start at "+a"; try "+a +b"; if that has a hit keep it and try "+a +b +c",
     * otherwise emit "+a" and restart at "+b". The last run is added after the loop, so the result
     * is a single list. With no tokens, current stays null and null is passed to that final query.
     */
    protected final IndexQuerying getWindowTokenization(KoiosQuery request){       
        List<String> tokens = tokenize(request.getValue()," ");        
        List<IndexQuery> toReturn = new ArrayList<IndexQuery>();
        String current = null;
        String previous = null;
        for(String token: tokens){
            // Both are null only for the first token; after that previous is always set.
            if(previous==null&current==null)
                current ="+"+token;                
            else{                
                previous = current;
                current =previous+" +"+token;               
                if(!mIndexSearch.hasIndexHit(current)){
                    toReturn.add(new IndexQueryImpl(previous));
                    current ="+"+token;                    
                }                    
            }
        }
        toReturn.add(new IndexQueryImpl(current));
        return new IndexQueryingImpl(toReturn);
    }
    
    /**
     * Keeps every alternative in mSeparation but returns only the first one in the set's order.
     */
    protected List<IndexQuery> getComplexTokenization(KoiosQuery request){       
       mSeparation = separate(request).getSeparations();
       return mSeparation.get(0);
    }    
    
    /**
     * Splits the text into words, builds every token combination from the permutations, and keeps
     * those whose segments all have index hits, in the sorted set's order. A single word goes
     * straight to plain tokenization, and that branch does not touch mSeparation.
     */
    public IndexQuerying separate(KoiosQuery request)
    {                
        List<List<IndexQuery>> toReturn = new ArrayList<List<IndexQuery>>();          
        String[] tokens = EUString.split(request.getValue());  
        if(tokens.length==1)
            return getPlainTokenization(request);
        List<TokenCombination> list = getAllTokenCombinations(EUPhraser.permute(tokens));        
        SortedSet<TokenCombination> set = checkTokenCombinations(list);
        for(TokenCombination tc: set)
            toReturn.add(tc.asIndexRequests());
        // When no combination survives the check, the first unscored combination is used, so the
        // result has at least one list whenever permute returned any phrase.
        if(toReturn.size() == 0)
            toReturn.add(list.get(0).asIndexRequests());
        mSeparation = toReturn;           
        IndexQuerying iq = new IndexQueryingImpl();
        iq.addAll(toReturn);
        return iq;
    }
    
    /**
     * One TokenCombination per phrase, with the words of each term added together as one group.
     */
    private List<TokenCombination> getAllTokenCombinations (List<EUPhrase> lists)
    {               
        List<TokenCombination> combinations = new LinkedList<TokenCombination>();       
        for(EUPhrase list : lists) {
            TokenCombination tc = new TokenCombination();
            for(EUTerm term : list.getTerms())
                tc.addArray(term.getWords());                     
            combinations.add(tc);                        
        }
        return combinations;
    }
    
    /**
     * Scores each combination by the mean top index score of its segments; e.g. top scores 0.8 and
     * 0.4 give a weight of 0.6. Top scores are cached by query text in the map, so a segment
     * shared by many combinations is looked up once in the check.
     */
    private final SortedSet<TokenCombination> checkTokenCombinations(List<TokenCombination> list)
    {        
        HashMap<String,Double> map = new HashMap<String,Double>();
        SortedSet<TokenCombination> toReturn = new TreeSet<TokenCombination>();        
        for(TokenCombination combination: list){    
            double weight = 0d;
            boolean ignore = false;
            List<IndexQuery> requests = combination.asIndexRequests();
            for(IndexQuery request: requests){
                String topScoreStr = request.toString();
                Double score = map.get(topScoreStr);
                if(score==null){
                    score = mIndexSearch.getTopScore(topScoreStr);
                    map.put(topScoreStr, score);
                }                            
                // a top score of -10 marks a token without any index hit
                if(score.doubleValue() == -10.0d){
                    ignore = true;
                    break;
                }
                weight +=mIndexSearch.getTopScore(request.toString());
            }
            // Only combinations with no missing segment are weighted and kept.
            if(!ignore){
                combination.setWeight(weight/requests.size());
                toReturn.add(combination);
            }            
        }
        return toReturn;
    }
    
    /**
     * StringTokenizer never returns empty tokens; trim only removes whitespace left when the
     * delimiter set does not include it.
     */
    private final List<String> tokenize(String request, String delimeter){
        List<String> toReturn = new ArrayList<String>();
        StringTokenizer tokenizer = new StringTokenizer(request,delimeter);  
        while(tokenizer.hasMoreTokens()){
            String token = tokenizer.nextToken().trim();
            toReturn.add(token);
        }
        return toReturn;
    }
      
    protected IndexQuerying getNaturalAnalysation(KoiosQuery request){    
        return getNaturalTokenization(request);
    }    
            
    /**
     * Scales the weight by 1.25 minus the inverse triple count, so queries with more triples keep
     * more of their weight. Example: weight 2 with 4 triples gives 2 × (1.25 − 0.25) = 2.0; with 1
     * triple, 2 × 0.25 = 0.5. With 0 triples, 1/0 is Infinity in double arithmetic, so a positive
     * weight becomes negative infinity.
     */
    protected void adjustQueryCost(StoreQuery query){       
        double weight = query.getWeight();
        double triples = query.getTripleNumber();        
        double cost = weight * (1.25d-(1d/triples));        
        if(mUseHistory){
                    
        }
        query.setWeight(cost);
    }
    
    public void setUseHistory(boolean useHistory){     
        mUseHistory = useHistory;
    }
    
    /**
     * Closes memory and store search; the index search and graph search are not closed here.
     */
    public void close()
    {       
        mMemory.close();
        mStoreSearch.close();  
    }
           
    public SortedSet<GraphResult> search(KoiosQuery request)
    {
        return null;
    }
    
    /**
     * Number-like tokens are sent with an added "OpLitLabel" term, always with OR conjunction, and
     * keep the raw token as origin, which map later uses as the number vertex's value. Other
     * tokens take their conjunction and fuzziness from the request.
     */
    protected IndexQuerying getPlainTokenization(KoiosQuery request)
    {
        List<IndexQuery> toReturn = new ArrayList<IndexQuery>();
        List<String> tokens = tokenize(request.getValue(),mPlainSeparator);        
        for(String token: tokens){
            if(EUNumber.isNumberLike(token)){            
                IndexQueryImpl iqi = new IndexQueryImpl(token + " " + "OpLitLabel");
                iqi.setConjunction(KOIOS.CONJUNCTION.or);
                iqi.setOrigin(token);
                toReturn.add(iqi);
            }
            else{
                IndexQueryImpl iqi = new IndexQueryImpl(token);
                iqi.setConjunction(request.getConjunction());
                iqi.setFuzzy(request.isFuzzy());    
                toReturn.add(iqi);
            }            
        }                   
        return new IndexQueryingImpl(toReturn);

    }
    
    /**
     * The filtered text is written back into the request, so the caller's query object changes.
     * The returned querying holds only the first alternative.
     */
    protected IndexQuerying getNaturalTokenization(KoiosQuery request)
    {                    
        mFilter.setKeepInterrogatives(request.isKeepInterrogatives());
        mFilter.setRemoveStopWords(request.isFilterStopwords());
        String str = mFilter.filter(request.getValue());
        request.setValue(str);
        return new IndexQueryingImpl(getComplexTokenization(request));
    }  
    
    /**
     * Runs close when the object is garbage collected.
     */
    public void finalize(){        
        close();
    }   
     
    public void rate(KOIOS.RATING rating, KoiosUser koiosUser, KoiosQuery koiosQuery, KoiosResult koiosResult){  
    }
    
    public List<KoiosResult> getResult(){        
        //TODO infer table results        
        return null;
    }    
    
    public KoiosMemory getMemory(){
        return mMemory;
    }
        
    public final StoreSearch getStoreSearch(){
        return mStoreSearch;
    }

    public IndexSearch getIndexSearch(){
        return mIndexSearch;
    }   
    
    /**
     * Each alternative list is recognized and, only when every query in it has hits, mapped to
     * vertex groups and searched on the graph. Traces from all alternatives are merged in one
     * sorted set before the store queries are built.
     */
    public final SortedSet<StoreQuery> translate(KoiosQuery request) {         
        mUseHistory = request.useHistory();
        IndexQuerying iq = analyse(request);
        SortedSet<Trace> traces = new TreeSet<Trace>();    
        for(Iterator<List<IndexQuery>> it = iq.getIterator(); it.hasNext();){  
            List<IndexQuery> list = it.next();           
            List<IndexResult> indexResults = recognize(list);            
            if(isValid(indexResults)){                                                        
                List<List<EUVertex>> vertices = map(indexResults);                
                addContextVertices(vertices);
                setUp();     
                traces.addAll(mGraphSearch.search(vertices));
                cleanUp();
            }             
        }            
        return construct(traces);
    }
    
    /**
     * An empty result list counts as valid; a single query with null or no hits makes the whole
     * list invalid.
     */
    private boolean isValid(List<IndexResult> indexResults) {
        for(IndexResult ir: indexResults)
            if ((ir.getHits()==null)||(ir.getHits().size()==0))
                return false;        
        return true;        
    }
    
    /**
     * Appends the context's vertices as one extra group so the graph search also connects to them;
     * non-vertex entities are skipped, and nothing is added when the context is null or empty.
     */
    private void addContextVertices(List<List<EUVertex>> vertices) {       
        Set<EUEntity> set = mGraphSearch.getContext().getElements();        
        if(set!=null&&set.size()>0){
            List<EUVertex> temp = new LinkedList<EUVertex>();
            for(EUEntity entity: set)
                if(entity.isVertex())
                    temp.add(entity.asVertex());
            vertices.add(temp);
        }
    }
    
    /**
     * Reverts the graph additions, clears the node and edge bonuses in the shared context, then
     * resets the graph search.
     */
    public void cleanUp(){
        mSpecialGraph.cleanUp();
        mContext.clearBonus();
        mGraphSearch.cleanUp();
    }    
    
    public void setUp(){
        mSpecialGraph.setUp();            
    }
    
    /**
     * Turns each index result into one vertex group. Class and property hits reuse existing
     * vertices and get a node bonus; instance hits with anchors, number hits and literal hits add
     * new vertices to the graph with a computed weight; operator hits mark an existing vertex as
     * an operator. Hits of other types, and lookups that return null, add nothing, so a group can
     * end up empty.
     */
    public List<List<EUVertex>> map(List<IndexResult> results)
    {
        EULogger.info("augment graph...");
        mMapping = new LinkedList<List<EUVertex>>();
        for(IndexResult result: results){            
            List<EUVertex> nodes = new LinkedList<EUVertex>();
            mMapping.add(nodes);
            SortedSet<IndexHit> hits = result.getHits();
            for(IndexHit hit: hits){
                if(hit.isClassHit()||hit.isPropertyHit()){
                    String value = hit.getSubject();
                    EUVertex vertex = mSpecialGraph.getVertexByURI(value);
                    if(vertex!=null){
                        mContext.setNodeBonus(vertex,mGraphScore.calculateBonus(hit));                         
                        nodes.add(vertex);
                    }
                }
                else if (hit.isInstanceHit()){
                    if(hit.getAnchors().size()>0){                    
                        String value = hit.getSubject();
                        EUVertex vertex = mSpecialGraph.addInstance(value
                                                                  , mGraphScore.calculateWeight(hit)
                                                                  , hit.getAnchors());          
                        if(vertex!=null)
                            nodes.add(vertex);
                    }
                }
                else if(hit.isNumberHit()){       
                    // The number vertex takes the raw token kept as origin during plain
                    // tokenization, not the hit's subject.
                    String value = result.getQuery().getOrigin(); 
                    EUVertex vertex = mSpecialGraph.addNumber(value ,mGraphScore.calculateWeight(hit), hit.getAnchors());          
                    if(vertex!=null)                      
                        nodes.add(vertex);                    
                }
                else if(hit.isLiteralHit()){ 
                    String value = hit.getValue();
                    String literal = hit.getLiteral();
                    EUVertex vertex =  mSpecialGraph.addLiteral(literal,value,hit.getSubject(),mGraphScore.calculateWeight(hit));                                                    
                    if(vertex!=null){
                        mContext.setNodeBonus(vertex,mGraphScore.calculateBonus(hit));
                        nodes.add(vertex);
                    }
                }
                else if(hit.isOperatorHit()){
                    String value = hit.getSubject();
                    EUVertex vertex = mSpecialGraph.getVertexByURI(value);
                    if(vertex!=null){
                        mSpecialGraph.setOperator(vertex);
                        nodes.add(vertex);
                    }                   
                }
            }
        }
        return mMapping;
    }   
    
    /**
     * Gives the same bonus to every edge where the vertex is the source or the target.
     */
    protected final void setEdgeBonus(EUVertex vertex,Double weight)
    {                
        EUEdge[] edges = mSpecialGraph.getSourceEdges(vertex);
        for(EUEdge edge: edges)
            mContext.setEdgeBonus(edge,weight);
        
        edges = mSpecialGraph.getTargetEdges(vertex);
        for(EUEdge edge: edges)
            mContext.setEdgeBonus(edge,weight);
    }
    
    /**
     * Only natural and plain analysis are handled; any other value returns null.
     */
    public final IndexQuerying analyse(KoiosQuery request){        
        KOIOS.ANALYZATION analyzation = request.getAnalyzation();
        if(analyzation==KOIOS.ANALYZATION.natural)
            return getNaturalAnalysation(request);
        if(analyzation==KOIOS.ANALYZATION.plain)
            return getPlainAnalysation(request);

        return null;
    }
    
    /**
     * Stores the index results so getRecognition returns those of the latest call.
     */
    public List<IndexResult> recognize(List<IndexQuery> queries) {         
        mRecognition =  mIndexSearch.getAllElements(queries);       
        return mRecognition;
    }        

    public List<IndexResult> getRecognition() {
        return mRecognition;
    }
    
    public List<List<IndexQuery>> getSeparation() {
        return mSeparation;
    }
    
    public final SpecialGraphImpl getGraph()
    {
        return mSpecialGraph;
    }
    
    public GraphSearch getGraphSearch() {
        return mGraphSearch;
    }
    
    public List<List<EUVertex>> getMapping()
    {
        return mMapping;
    }
    
    /**
     * Counts apostrophes only, which act as phrase quotes in getPermutations.
     */
    private static int countChars(String query){
        int toReturn = 0;
        for(int i=0;i<query.length();i++)
            if(query.charAt(i)=='\'')toReturn++;
        
        return toReturn;
    }
    
    /**
     * Builds phrase permutations in which a quoted span stays one term and unquoted words are
     * permuted. Runs of unquoted words are permuted with EUPhraser and combined with what was
     * built so far each time a quote starts or the input ends. Example "'anna berger' angst": the
     * term [anna, berger] is built first, then the single word angst is permuted and combined with
     * it. Text with no tokens returns null.
     */
    private static List<EUPhrase> getPermutations(String query){           
        List<EUPhrase> toAdd = null;
        List<EUPhrase> toReturn = null;
        int count = countChars(query);
        // unbalanced quotes: drop all of them
        if(count % 2 != 0){                  
            query = EUString.append(EUString.split(query, "'"));
        }
        LinkedList<String> multiWord = new LinkedList<String>();          
        LinkedList<String> singleWords = new LinkedList<String>();
        boolean isPhrase = false;
        String[] tokens = EUString.split(query);
        for(String token: tokens){  
            if(isPhrase){
                // A phrase ends at a token whose first quote is its last character; the quote is
                // stripped before the word is added.
                if(token.indexOf('\'')==token.length()-1){            
                    isPhrase = false;    
                    multiWord.add(token.substring(0,token.length()-1));
                    EUTerm tTerm = new EUTerm(multiWord.toArray(new String[multiWord.size()]));
                    EUPhrase tPhrase = new EUPhrase();
                    tPhrase.add(tTerm);
                    
                    if(toReturn==null){
                        toReturn = new LinkedList<EUPhrase>();
                        toReturn.add(tPhrase);
                    }else{      
                        toReturn = EUPhraser.permute(toReturn, tPhrase);
                    }                                           
                    multiWord = new LinkedList<String>();                    
                }else{
                    multiWord.add(token);
                }                              
            }else{
               // A quote at the start of a token opens a phrase; pending unquoted words are
               // combined first so they come before the quoted part.
               if(token.indexOf('\'')==0){                 
                   if(singleWords.size()>0){                   
                       toAdd = EUPhraser.permute(singleWords.toArray(new String[singleWords.size()]));
                       singleWords = new LinkedList<String>();
                       if(toReturn==null){
                            toReturn=toAdd;
                        }else{                        
                            toReturn = EUPhraser.permute(toReturn, toAdd);
                        }
                   }
                   // A token quoted at both ends becomes a one-word term without its quotes.
                   if(token.lastIndexOf('\'')==token.length()-1){
                       String word = token.substring(1,token.length()-1);
                       EUTerm tTerm = new EUTerm(new String[]{word});
                       EUPhrase tPhrase = new EUPhrase();
                       tPhrase.add(tTerm);
                       if(toReturn==null){
                            toReturn= new LinkedList<EUPhrase>();
                            toReturn.add(tPhrase);
                        }else{
                            toReturn = EUPhraser.permute(toReturn, tPhrase);
                        }                                                                    
                   }else{
                        isPhrase = true;
                        multiWord.add(token.substring(1));
                   }
                
               }else{
                   singleWords.add(token);
               }               
            }
        }
        
        // Unquoted words after the last quoted phrase are combined here.
        if(singleWords.size()>0){                   
            toAdd = EUPhraser.permute(singleWords.toArray(new String[singleWords.size()]));
            if(toReturn==null){
                 toReturn=toAdd;
             }else{                        
                 toReturn = EUPhraser.permute(toReturn, toAdd);
             }
         }
        return toReturn;
                              
}
    
    /**
     * Prints the permutations of a sample query with one quoted phrase and one free word.
     */
    public static void main(String[] args)
    {
        List<EUPhrase> l = getPermutations("'anna berger' angst");
        EUPrinter.printLines(l);
    }
}
