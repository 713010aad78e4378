/*
 * Converts a Trace of typed vertices and edges into StoreQuery objects built from triple patterns,
 * with at most one numeric filter. setTrace resets the per-trace state and splits the trace into
 * edge lists. build then turns each list into a triple list through map2Triples and map2Triple,
 * which append through addTriple and record the connector triples tied to the root. One list
 * yields a single query through diversify; several lists yield one query per variable-rename map
 * from getMappings, each cloned through cloneTriples, which also sets ordinal numbers from the
 * pattern counts loaded from memory. URI values are cached, so one URI always maps to one
 * StoreValue instance, and reference comparisons against RDF_TYPE_VALUE rely on that.
 */
package de.dfki.km.exact.koios.special.store;

import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.koios.api.KoiosMemory;
import de.dfki.km.exact.koios.api.KoiosPattern;
import de.dfki.km.exact.koios.api.graph.Trace;
import de.dfki.km.exact.koios.api.store.StoreFilter;
import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreTriple;
import de.dfki.km.exact.koios.api.store.StoreValue;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.impl.KoiosPatternImpl;
import de.dfki.km.exact.koios.impl.store.StoreFilterImpl;
import de.dfki.km.exact.koios.impl.store.StoreValueImpl;
import de.dfki.km.exact.koios.special.graph.SpecialGraphImpl;
import de.dfki.km.exact.koios.special.voc.SPECIAL;
import de.dfki.km.exact.misc.EULogger;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Turns one Trace into a set of StoreQuery objects. Call setTrace, then build, then getQueries.
 * The type-code constants and variable values belong to each builder and are set from its graph
 * by the constructor.
 */
public class SpecialStoreQueryBuilder extends SPECIAL
{


    /**
     * Trace being converted; its cost is copied into every query built from it.
     */
    private Trace mTrace;

    /**
     * Root vertex of the trace; its type selects class-connected mode and the branch taken in
     * getMappings.
     */
    private EUVertex mRoot;


    /**
     * Only read by diversify, so when false a trace with a single triple list yields no query;
     * multi-list traces are unaffected.
     */
    private boolean mDiversify;

    /**
     * At most one filter per trace, created by an OPERATOR to NUMBER edge or by a leading NUMBER
     * to DATA_TYPE edge; each query receives its own replica.
     */
    private StoreFilter mFilter;

    /**
     * Predicate URIs that let the last triple of a list count as a connector in class-connected
     * mode; setTrace does not clear it, so added URIs stay for later traces.
     */
    private Set<String> mAnchorURIs;
    
    /**
     * Property names matched against a vertex's toString(); for these, PROPERTY to CLAZZ edges
     * give a direct triple to the class instead of an rdf:type triple on an extra variable.
     */
    private Set<String> mInstClassProperties;

    /**
     * Only used to resolve URIs to vertices in getStoreValue.
     */
    private SpecialGraphImpl mGraph;

    /**
     * Set by setTrace from the root type; decides how connectors are chosen and whether
     * getUnificationMap runs its class step.
     */
    private boolean mClassConnector;

    /**
     * Output of build, read through getQueries; replaced by a new set on each setTrace.
     */
    private Set<StoreQuery> mQueries;

    /**
     * Edge lists from trace.separate(); each one becomes exactly one triple list, an empty one
     * becoming a single connector triple.
     */
    private List<List<EUEdge>>	mEdgeLists;


    /**
     * Reusable lookup key that setOrdinalNumber overwrites slot by slot; it is only passed to get,
     * never stored in mPatternMap.
     */
    private KoiosPatternImpl		mTriplePattern;

    /**
     * Latest triple added; map2Triple reads its subject or object to chain the next edge onto the
     * same value, and one branch changes its predicate in place.
     */
    private SpecialStoreTriple mCurrentTriple;

    /**
     * Triple added just before mCurrentTriple; map2Triples checks it as a fallback connector when
     * the last triple does not qualify.
     */
    private SpecialStoreTriple mPreviousTriple;

    /**
     * Triple list being filled for the current edge list; replaced at the start of each list and
     * then stored in mTripleLists.
     */
    private LinkedList<SpecialStoreTriple> mTriples;

    /**
     * Triples linking each list to the root; getMappings reads their subjects and objects to build
     * the rename maps.
     */
    private LinkedList<SpecialStoreTriple> mConnectors;

    /**
     * Pattern to usage count, loaded once in the constructor; looked up by KoiosPattern equality
     * in setOrdinalNumber.
     */
    private HashMap<KoiosPattern, Integer> mPatternMap;

    /**
     * URI to StoreValue cache; kept across traces, so every lookup of a URI yields the same
     * instance.
     */
    private HashMap<String, StoreValue> mIndexStoreValueMap;


    /**
     * One triple list per edge list; build picks integrate when it holds more than one list.
     */
    private LinkedList<LinkedList<SpecialStoreTriple>> mTripleLists;

    /**
     * Assigned in the constructor.
     */
    public StoreValue RDF_TYPE_VALUE = null;

    public StoreValue RDFS_CLASS_VALUE = null;

    public StoreValue RDFS_LITERAL_VALUE = null;

    public StoreValue RDF_PROPERTY_VALUE = null;

    public StoreValue RDFS_SUBCLASSOF_VALUE = null;

    /**
     * The three variable values supply the generic indexes written into mTriplePattern wherever a
     * triple position holds a variable.
     */
    public StoreValue OBJECT_VARIABLE_VALUE = null;

    public StoreValue SUBJECT_VARIABLE_VALUE = null;

    public StoreValue PREDICATE_VARIABLE_VALUE = null;

    public StoreValue RDFS_SUBPROPERTYOF_VALUE = null;
    
    /**
     * Of the operator values, EQUAL_VALUE is the one used here, as the operator of the filter made
     * from a leading NUMBER to DATA_TYPE edge.
     */
    public StoreValue GREATER_VALUE = null;
    
    public StoreValue SMALLER_VALUE = null;
    
    public StoreValue EQUAL_VALUE = null;

    /**
     * The order matters: mGraph and the cache must exist before getStoreValue runs, the variable
     * values must be resolved before mTriplePattern is built, and the pattern counts are loaded
     * last.
     */
    public SpecialStoreQueryBuilder(SpecialGraphImpl graph, KoiosMemory memory)
    {
        mGraph				=	graph;
        mDiversify			=	true;
        mAnchorURIs		= new HashSet<String>();
        mPatternMap			= new HashMap<KoiosPattern, Integer>();
        mIndexStoreValueMap = new HashMap<String, StoreValue>();
        mInstClassProperties = new HashSet<String>();
        
        // rdf:type is always an anchor, so in class-connected mode a list ending in an rdf:type
        // triple whose object is the root counts as a connector.
        mAnchorURIs.add("http://www.w3.org/1999/02/22-rdf-syntax-ns#type");

        RDF_TYPE_VALUE					=	getStoreValue("http://www.w3.org/1999/02/22-rdf-syntax-ns#type");
        RDFS_CLASS_VALUE				=	getStoreValue("http://www.w3.org/2000/01/rdf-schema#Class");
        RDF_PROPERTY_VALUE				=	getStoreValue("http://www.w3.org/1999/02/22-rdf-syntax-ns#Property");
        RDFS_LITERAL_VALUE				=	getStoreValue("http://www.w3.org/2000/01/rdf-schema#Literal");
        RDFS_SUBCLASSOF_VALUE			=	getStoreValue("http://www.w3.org/2000/01/rdf-schema#subClassOf");
        RDFS_SUBPROPERTYOF_VALUE		=	getStoreValue("http://www.w3.org/2000/01/rdf-schema#subPropertyOf");
        OBJECT_VARIABLE_VALUE			=	getStoreValue(OBJECT_VARIABLE.toString());
        SUBJECT_VARIABLE_VALUE			=	getStoreValue(SUBJECT_VARIABLE.toString());
        PREDICATE_VARIABLE_VALUE		=	getStoreValue(PREDICATE_VARIABLE.toString());

        EQUAL_VALUE						= getStoreValue(EQUAL_OPERATOR.toString());
        SMALLER_VALUE					= getStoreValue(SMALLER_OPERATOR.toString());
        GREATER_VALUE					= getStoreValue(GREATER_OPERATOR.toString());
        
        // The key starts with all three slots set to the generic variable indexes;
        // setOrdinalNumber rewrites each slot before every lookup.
        mTriplePattern 					= new KoiosPatternImpl(SUBJECT_VARIABLE_VALUE.getIndex(), PREDICATE_VARIABLE_VALUE.getIndex(), OBJECT_VARIABLE_VALUE.getIndex(),QUERY_PATTERN);

        // Only patterns returned by getPatterns(QUERY_PATTERN) are loaded here. A triple whose pattern is not
        // among them keeps its default ordinal number.
        setPatterns(memory);
    }

    private void setPatterns(KoiosMemory memory)
    {
        List<KoiosPattern> patterns = memory.getPatterns(QUERY_PATTERN);

        for(KoiosPattern pattern : patterns)
        {
            // If memory returns two equal patterns, the count of the later one replaces the
            // earlier in the map.
            mPatternMap.put(pattern, pattern.getCount());
        }
    }

    /**
     * Resets all per-trace state: queries, connectors, triple lists and the current/previous
     * triple. It must be called before build for every trace. mFilter is reset as well, so a
     * filter from an earlier trace is not carried into the next one.
     */
    public void setTrace(Trace trace)
    {
        mTrace							=	trace;
        mCurrentTriple                  =   null;
        mPreviousTriple                 =	null;
        mFilter                         =   null;
        // separate() decides how many triple lists build will create, and so whether integrate or
        // diversify runs.
        mRoot							=	trace.getRoot();
        mEdgeLists						=	trace.separate();
        mQueries						=	new HashSet<StoreQuery>();
        mConnectors						=	new LinkedList<SpecialStoreTriple>();
        mTripleLists                    =   new LinkedList<LinkedList<SpecialStoreTriple>>();


        // A root of type CLAZZ makes the trace class-connected. That means connectors are the rdf:type
        // triples aimed at the root, not triples whose predicate is the root.
        if(mRoot.getType() == KOIOS.CLAZZ)
        {
            mClassConnector				=	true;
        }
        else
            mClassConnector				=	false;
    }

    /**
     * The first call for a URI resolves the vertex through mGraph and wraps it; later calls return
     * that same object, which is what the == checks against RDF_TYPE_VALUE need.
     */
    public final StoreValue getStoreValue(String uri)
    {
        StoreValue toReturn = mIndexStoreValueMap.get(uri);

        if(toReturn == null)
        {
            toReturn = new StoreValueImpl(mGraph.getVertexByURI(uri));
            mIndexStoreValueMap.put(uri, toReturn);
        }

        return toReturn;
    }

    /**
     * Needs setTrace first; because it appends to the lists that setTrace creates, calling it
     * twice without setTrace adds every edge list's triples a second time.
     */
    public void build()
    {

        map2Triples();


        // With one list there are no variables from other lists to merge, so diversify clones with
        // an empty map; the clones differ from the originals only by their ordinal numbers.
        if(mTripleLists.size() > 1)
            integrate();
        else
            diversify();
    }

    // <========== single triple list processing ================================================================
    protected void diversify()
    {
        // Each triple list is cloned with one shared empty map, so getCloneValue returns every
        // value unchanged and only the ordinal numbers of variable triples are set.
        if(mDiversify)
        {
            // TreeSet orders the triples by StoreTriple's compareTo, and any two triples that
            // compare equal are kept once.
            TreeSet<StoreTriple>				triples			= new TreeSet<StoreTriple>();
            Map<Integer, StoreValue>            unificationMap  = new HashMap<Integer, StoreValue>();

            for(LinkedList<SpecialStoreTriple> triples2Integrate : mTripleLists)
            {
              triples.addAll(cloneTriples(triples2Integrate, unificationMap));
            }

            // The filter is replicated so that the query does not share the builder's filter
            // object, which later traces or edits could change.
            if(mFilter != null)
                mQueries.add(new SpecialStoreQuery(mTrace.getCost(), triples, mFilter.replicate()));
            else
                mQueries.add(new SpecialStoreQuery(mTrace.getCost(), triples, null));
        }
    }
    // ===========================================================================================================
    private void map2Triples()
    {
        // Each list, empty or not, adds one entry to mTripleLists and usually one connector.
        for (List<EUEdge> edges : mEdgeLists)
        {
            if(edges.size() == 0)
            {
                map2Triple(); continue;
            }

            map2Triples(edges);
        }
    }

    // <=========== Unification ==================================================================================
    private void integrate()
    {
        // Each map yields one separate query; maps are never combined, and if getMappings returns
        // no map this trace adds no query at all.
        LinkedList<Map<Integer, StoreValue>>	mappings			= getMappings();
        for(Map<Integer, StoreValue> m2add : mappings)
            {
                TreeSet<StoreTriple>	triples	= new TreeSet<StoreTriple>();

                StoreFilter				filter	= null;

                if(mFilter != null)
                    filter = mFilter.replicate();

                for(LinkedList<SpecialStoreTriple> triples2Integrate : mTripleLists)
                    triples.addAll(cloneTriples(triples2Integrate, m2add));

                if(mFilter != null)
                {
                    // Only the filter's left value is renamed, so the filter follows its variable
                    // when that variable is merged into another value by this map.
                    if(m2add.get(filter.getLeft().getIndex()) != null)
                        filter.setLeft(m2add.get(filter.getLeft().getIndex()));
                }

                mQueries.add(new SpecialStoreQuery(mTrace.getCost(), triples, filter));
            }
    }

    /**
     * Variable positions are written as the generic variable index, so ?a p C and ?b p C share one
     * key. A count of 40 gives ordinal -40, so patterns with higher counts get lower numbers; with
     * no match the ordinal number stays unchanged.
     */
    private void setOrdinalNumber(SpecialStoreTriple triple)
    {
        if(triple.getSubject().isVariable())
            mTriplePattern.setSubject(SUBJECT_VARIABLE_VALUE.getIndex());
        else
            mTriplePattern.setSubject(triple.getSubject().getIndex());


        if(triple.getPredicate().isVariable())
            mTriplePattern.setPredicate(PREDICATE_VARIABLE_VALUE.getIndex());
        else
            mTriplePattern.setPredicate(triple.getPredicate().getIndex());


        if(triple.getObject().isVariable())
            mTriplePattern.setObject(OBJECT_VARIABLE_VALUE.getIndex());
        else
            mTriplePattern.setObject(triple.getObject().getIndex());

        Integer count = mPatternMap.get(mTriplePattern);

        if(count != null)
            triple.setOrdinalNumber(-1 *  count.intValue());
    }


    /**
     * Builds a rename map (variable index to replacement value) that merges variables across
     * triple lists. Variables in the same subject position of the same predicate are folded onto
     * the first one seen, and likewise for the object position. Triples whose predicate has type META
     * are skipped.
     */
    private Map<Integer, StoreValue> getUnificationMap()
    {
        // Maps a variable's index to the value that replaces it; filled first by the class step,
        // then by the per-predicate step.
        Map<Integer, StoreValue>	map2add		= new HashMap<Integer, StoreValue>();

        Map<StoreValue, StoreValue>	subjectV	= new HashMap<StoreValue, StoreValue>();
        Map<StoreValue, StoreValue>	objectV		= new HashMap<StoreValue, StoreValue>();

        // Class step: subjects of rdf:type triples whose object is the root are merged onto one
        // subject, preferring a constant over a variable.
        if(mClassConnector)
        {

            LinkedList<StoreValue> subjectVariables = new LinkedList<StoreValue>();
            LinkedList<StoreValue> realsubjects  = new LinkedList<StoreValue>();

            // The two lists are declared outside this loop and grow across lists. Example: list 1
            // holds ?a rdf:type Root and list 2 holds ?b rdf:type Root; after list 1, ?a moves to
            // realsubjects and nothing is mapped; after list 2, ?b maps to ?a.
            for(LinkedList<SpecialStoreTriple> triples : mTripleLists)
            {
                for(SpecialStoreTriple triple : triples)
                {
                    // Reference comparison; it matches because rdf:type triples get their
                    // predicate from the cached RDF_TYPE_VALUE through addRDFTypeTriple or
                    // getStoreValue.
                    if(triple.getPredicate() == RDF_TYPE_VALUE && triple.getObject().getIndex() == mRoot.getIndex())
                    {
                        if(triple.getSubject().isVariable())
                            subjectVariables.add(triple.getSubject());
                        else
                            realsubjects.add(triple.getSubject());
                    }
                }

                if(realsubjects.size() == 0 && subjectVariables.size() > 0)
                {
                    realsubjects.add(subjectVariables.getFirst());
                    subjectVariables.removeFirst();
                }

                for(StoreValue subjectVariable : subjectVariables)
                    map2add.put(subjectVariable.getIndex(), realsubjects.getFirst());
            }
        }

        // Per-predicate step over all lists, within a list as well as across lists. Example: ?a p
        // ?x in one list and ?b p ?y in another give ?b to ?a and ?y to ?x.
        for(LinkedList<SpecialStoreTriple> triples : mTripleLists)
        {
            for (SpecialStoreTriple triple : triples)
            {
                StoreValue predicate	=	triple.getPredicate();

                if (predicate.getType() == KOIOS.META)
                    continue;

                StoreValue object		=	triple.getObject();
                StoreValue subject		=	triple.getSubject();

                if(subject.isVariable())
                {
                    StoreValue z = map2add.get(subject.getIndex());

                    // A variable already mapped, for example by the class step, is neither
                    // remapped nor registered as the representative for this predicate.
                    if(z == null)
                    {
                        z = subjectV.get(predicate);

                        if(z == null)
                            subjectV.put(predicate,subject);
                        else
                            map2add.put(subject.getIndex(), z);
                    }
                }


                if(object.isVariable())
                {
                    StoreValue z = map2add.get(object.getIndex());

                    if(z == null)
                    {
                        z = objectV.get(predicate);

                        if(z == null)
                            objectV.put(predicate, object);
                        else
                            map2add.put(object.getIndex(), z);
                    }
                }
            }
        }

        return map2add;
    }


    /**
     * The first entry, if present, is the unification map; the rest come from connectors, with
     * each constant connector value giving a map that sends the connector variables to it.
     */
    private LinkedList<Map<Integer, StoreValue>> getMappings()
    {
        LinkedList<Map<Integer, StoreValue>>	toReturn	= new LinkedList<Map<Integer, StoreValue>>();
        Map<Integer, StoreValue>				map2add		= getUnificationMap();

        if(map2add != null && map2add.size() > 0)
            toReturn.add(map2add);

        if(mRoot.getType() == KOIOS.CLAZZ)
        {
            LinkedList<StoreValue>	atoms		= new LinkedList<StoreValue>();
            LinkedList<StoreValue>	variables	= new LinkedList<StoreValue>();

            // Example: connectors ?a rdf:type C, ?b rdf:type C and ?c rdf:type C have no constant,
            // so ?c is promoted and the single map is ?a to ?c and ?b to ?c.
            for(StoreTriple connector : mConnectors)
            {
                if(connector.getSubject().isVariable())
                    variables.add(connector.getSubject().replicate());
                else
                    atoms.add(connector.getSubject());
            }

            // A single variable connector with no constant promotes nothing, so this branch adds
            // no map for it.
            if(atoms.size() == 0 && variables.size() > 1)
            {
                    atoms.add(variables.getLast());
                    variables.removeLast();
            }

            for(StoreValue atom : atoms)
            {
                map2add = new HashMap<Integer, StoreValue>();

                for(StoreValue value : variables)
                    map2add.put(value.getIndex(), atom);

                toReturn.add(map2add);
            }
        }
        else
        {
            // Subject and object positions of connectors are handled separately, each promoting
            // its last variable when it has no constant.
            LinkedList<StoreValue>	atomsL		= new LinkedList<StoreValue>();
            LinkedList<StoreValue>	atomsR		= new LinkedList<StoreValue>();

            LinkedList<StoreValue>	variablesL	= new LinkedList<StoreValue>();
            LinkedList<StoreValue>	variablesR	= new LinkedList<StoreValue>();

            for (StoreTriple connector : mConnectors)
            {
                if(connector.getSubject().isVariable())
                    variablesL.add(connector.getSubject().replicate());
                else
                    atomsL.add(connector.getSubject());

                if(connector.getObject().isVariable())
                    variablesR.add(connector.getObject().replicate());
                else
                    atomsR.add(connector.getObject());
            }

            if(atomsL.size() == 0 && variablesL.size() > 1)
            {
                atomsL.add(variablesL.getLast());
                variablesL.removeLast();
            }

            if(atomsR.size() == 0 && variablesR.size() > 1)
            {
                atomsR.add(variablesR.getLast());
                variablesR.removeLast();
            }

            // Maps are added for the left constants alone, the right constants alone, and every
            // left-right pair. Example: one left constant and two right constants give 1 + 2 + 2 =
            // 5 maps.
            for(StoreValue atom : atomsL)
            {
                map2add = new HashMap<Integer, StoreValue>();

                for(StoreValue value : variablesL)
                    map2add.put(value.getIndex(), atom);

                toReturn.add(map2add);
            }

            for(StoreValue atom : atomsR)
            {
                map2add = new HashMap<Integer, StoreValue>();

                for(StoreValue value : variablesR)
                    map2add.put(value.getIndex(), atom);

                toReturn.add(map2add);
            }

            for(StoreValue atomL  : atomsL)
                for(StoreValue atomR  : atomsR)
                {
                    map2add = new HashMap<Integer, StoreValue>();

                    for(StoreValue value : variablesL)
                        map2add.put(value.getIndex(), atomL);

                    for(StoreValue value : variablesR)
                        map2add.put(value.getIndex(), atomR);

                    toReturn.add(map2add);
                }
        }

        return toReturn;
    }

    // ===========================================================================================================

    private final Set<SpecialStoreTriple> cloneTriples(Collection<SpecialStoreTriple> triples, Map<Integer, StoreValue>	map2add)
    {
        // Triples without variables are added as the same object, so they are shared between all
        // queries of the trace.
        HashSet<SpecialStoreTriple> toReturn	=	new HashSet<SpecialStoreTriple>();

        for(SpecialStoreTriple triple : triples)
        {
            if(triple.isVariable())
            {
                SpecialStoreTriple toAdd = cloneTriple(triple, map2add);

                // A triple made fully constant by renaming gets no ordinal number here; original
                // constant triples never get one either.
                if(toAdd.isVariable())
                    setOrdinalNumber(toAdd);

                toReturn.add(toAdd);
            }
            else
                toReturn.add(triple);
        }

        return toReturn;
    }

    /**
     * Subject, predicate and object are each looked up once by index; renaming is not applied
     * again to the result, so with a to b and b to c, a becomes b.
     */
    private static final SpecialStoreTriple cloneTriple(SpecialStoreTriple triple, Map<Integer, StoreValue>	map2add)
    {
        return new SpecialStoreTriple(getCloneValue(triple.getSubject(), map2add), getCloneValue(triple.getPredicate(), map2add), getCloneValue(triple.getObject(), map2add));
    }

    /**
     * A value whose index is not a key of the map is returned as the same object.
     */
    private static final StoreValue getCloneValue(StoreValue value, Map<Integer, StoreValue>	map2add)
    {
        StoreValue toReturn	= map2add.get(value.getIndex());

        if(toReturn != null)
            return toReturn;
        else
            return value;
    }

    /**
     * Builds the single connector triple for an empty edge list. Class root: ?x rdf:type root.
     * INSTANCE root: root rdf:type ?x. Any other root: ?x root ?y.
     */
    private void map2Triple()
    {
        // The one triple is both this list's whole content and its connector, which is added
        // without the checks map2Triples applies.
        mTriples = new LinkedList<SpecialStoreTriple>();

        if(mClassConnector)
            addTriple(nextVariable(), RDF_TYPE_VALUE, new StoreValueImpl(mRoot));
        else
            if(mRoot.getType() == KOIOS.INSTANCE)
                addTriple(new StoreValueImpl(mRoot), RDF_TYPE_VALUE, nextVariable());
            else
                addTriple(nextVariable(), new StoreValueImpl(mRoot), nextVariable());

        mConnectors.add(mCurrentTriple);

        mTripleLists.add(mTriples);
    }

    /**
     * Anchors are compared with the URI of the last triple's predicate in map2Triples.
     */
    public void addAnchorURIs(String ... anchorURIs)
    {
        for(String anchorURI : anchorURIs)
            mAnchorURIs.add(anchorURI);
    }
    
    /**
     * Entries are compared with vertex.toString() in the PROPERTY to CLAZZ branches.
     */
    public void addInstClassProperties(String ... properties)
    {
        for(String property : properties)
            mInstClassProperties.add(property);    	
    }
    
    /**
     * The edges are handled in order, each together with its predecessor; only the last two
     * triples added are then considered as the list's connector.
     */
    private void map2Triples(List<EUEdge> edges)
    {
        EUEdge previous = null;

        mTriples = new LinkedList<SpecialStoreTriple>();

        for (EUEdge current : edges)
        {
            map2Triple(previous, current);
            previous = current;
        }

        // mCurrentTriple is read without a null check, so the edges of a list must add at least
        // one triple overall.
        if(mClassConnector)
        {
            // The last triple counts if its predicate is an anchor and its object is the root;
            // otherwise the triple before it counts if it is an rdf:type triple aimed at the root.
            if(mAnchorURIs.contains(mCurrentTriple.getPredicate().getURI()))
            {
                if(mCurrentTriple.hasObject(mRoot.getIndex()))
                    mConnectors.add(mCurrentTriple);
            }
            else
            {
                if(mPreviousTriple != null)
                {
                    if(mPreviousTriple.hasRDFTypePredicate())
                    {
                        if(mPreviousTriple.hasObject(mRoot.getIndex()))
                            mConnectors.add(mPreviousTriple);
                    }
                }
            }
        }
        else
        {
            // For other roots, the connector is the last triple if its predicate is the root, or
            // else the triple before it.
            if(mCurrentTriple.hasPredicate(mRoot.getIndex()))
                mConnectors.add(mCurrentTriple);
            else
                if(mPreviousTriple != null)
                if(mPreviousTriple.hasPredicate(mRoot.getIndex()))
                    mConnectors.add(mPreviousTriple);
        }

        mTripleLists.add(mTriples);
    }

    /**
     * Uses the cached RDF_TYPE_VALUE, so getUnificationMap's reference check recognises these
     * triples.
     */
    private void addRDFTypeTriple(StoreValue subjectValue, StoreValue classValue)
    {
        addTriple(subjectValue, RDF_TYPE_VALUE, classValue);
    }

    // vertex type codes as listed in getTypeLetter: INSTANCE, CLAZZ (concept), PROPERTY (predicate), LITERAL
    private void map2Triple(EUEdge previous, EUEdge current)
    {

        // Dispatch is on the current edge's source type, then its target type, and for chained
        // cases on the previous edge's types; consecutive edges share values by reading
        // mCurrentTriple. Combinations not handled are logged through logCase and add no triple.
        int sourceTypeCurrent = current.getSource().getType();
        int targetTypeCurrent = current.getTarget().getType();

        // INSTANCE to CLAZZ uses the edge value, resolved as a URI, as the predicate; other
        // INSTANCE targets add nothing.
        if(sourceTypeCurrent == KOIOS.INSTANCE)
        {
            if(targetTypeCurrent == KOIOS.CLAZZ)
            {
                StoreValue value = getStoreValue(current.getValue());
                addTriple(new StoreValueImpl(current.getSource()), value, new StoreValueImpl(current.getTarget()));
            }
        }
        else
            if(sourceTypeCurrent == KOIOS.CLAZZ)
            {
            	
                // CLAZZ to CLAZZ uses the edge value as the predicate between the two class
                // constants.
                if(targetTypeCurrent == KOIOS.CLAZZ)
                {
                    StoreValue value = getStoreValue(current.getValue());
                    addTriple(new StoreValueImpl(current.getSource()), value, new StoreValueImpl(current.getTarget()));
                }
                else if(targetTypeCurrent == KOIOS.PROPERTY)
                {

                    // First edge: two triples, a nextVariable() value typed with the class and the
                    // same value as subject of the property.
                    if(previous == null)
                    {
                        StoreValue variable = nextVariable();
                        addRDFTypeTriple(variable, new StoreValueImpl(current.getSource()));

                        addTriple(variable, new StoreValueImpl(current.getTarget()), nextVariable());
                    }
                    else
                    {
                        int sourceTypePrevious	= previous.getSource().getType();
                        int targetTypePrevious	= previous.getTarget().getType();

 
                       	// After an INSTANCE to CLAZZ edge, the last triple's subject is the
                       	// instance constant, so the property hangs off the instance.
                       	if(sourceTypePrevious == KOIOS.INSTANCE && targetTypePrevious == KOIOS.CLAZZ)
                        {
                            StoreValue subjectValue = mCurrentTriple.getSubject();
                         
                            addTriple(subjectValue, new StoreValueImpl(current.getTarget()), nextVariable());
                        }
                        else if(sourceTypePrevious == KOIOS.PROPERTY && targetTypePrevious == KOIOS.DATA_TYPE)
                        {
                            // The property triple was added by the previous edge, so only the
                            // rdf:type triple for its subject is added here.
                            StoreValue subjectValue = mCurrentTriple.getSubject();

                            addRDFTypeTriple(subjectValue, new StoreValueImpl(current.getSource()));
                        }

                        else if(sourceTypePrevious == KOIOS.PROPERTY && targetTypePrevious == KOIOS.LITERAL)
                        {
                            StoreValue subjectValue = mCurrentTriple.getSubject();

                            addRDFTypeTriple(subjectValue, new StoreValueImpl(current.getSource()));
                        }

                        else if(sourceTypePrevious == KOIOS.CLAZZ && targetTypePrevious == KOIOS.CLAZZ)
                        {
                            // After a CLAZZ to CLAZZ edge the chain starts again as for a first
                            // edge.
                            StoreValue variable = nextVariable();
                            addRDFTypeTriple(variable, new StoreValueImpl(current.getSource()));

                            addTriple(variable, new StoreValueImpl(current.getTarget()), nextVariable());
                        }
                        else if(sourceTypePrevious == KOIOS.PROPERTY && targetTypePrevious == KOIOS.CLAZZ)
                        {
                            // Vertices are compared by index: the same class as the previous
                            // target continues from the last triple's object; the same property as
                            // the previous source types the last triple's subject instead.
                            if(current.getSource().getIndex() == previous.getTarget().getIndex())
                            {
                            	StoreValue objectValue = mCurrentTriple.getObject();
                                addTriple(objectValue, new StoreValueImpl(current.getTarget()), nextVariable());
                            }
                            else
                            if(current.getTarget().getIndex() == previous.getSource().getIndex())
                            {
                                StoreValue subjectValue = mCurrentTriple.getSubject();
                                addRDFTypeTriple(subjectValue, new StoreValueImpl(current.getSource()));
                            }
                            else
                                logCase("A", previous, current);
                        }
                        else if(sourceTypePrevious == KOIOS.CLAZZ && targetTypePrevious == KOIOS.PROPERTY)
                        {
                            // A second property of the same class reuses the subject of the last
                            // property triple, so both properties share it.
                            if(current.getSource().getIndex() == previous.getSource().getIndex())
                            {
                                StoreValue subjectValue = mCurrentTriple.getSubject();

                                addTriple(subjectValue, new StoreValueImpl(current.getTarget()), nextVariable());
                            }
                            else
                                logCase("B", previous, current);
                        }
                        else
                            logCase("C", previous, current);
                    }
                }
            }
            else
                if(sourceTypeCurrent == KOIOS.PROPERTY)
				{
				    if(targetTypeCurrent == KOIOS.PROPERTY)
					{
						addTriple(new StoreValueImpl(current.getSource()), RDFS_SUBPROPERTYOF_VALUE, new StoreValueImpl(current.getTarget()));
					}
	                else
	                    if(targetTypeCurrent == KOIOS.DATA_TYPE)
	                    {
	                        // previous is dereferenced here without a null check, so a PROPERTY to
	                        // DATA_TYPE edge must never come first in a list.
	                        int sourceTypePrevious	= previous.getSource().getType();
	                        int targetTypePrevious	= previous.getTarget().getType();
	                        
	                        // Only after a NUMBER to DATA_TYPE edge: that edge's triple is changed
	                        // in place so that its predicate becomes this property, and the
	                        // filtered value becomes this property's value.
	                        if (sourceTypePrevious == KOIOS.NUMBER && targetTypePrevious == KOIOS.DATA_TYPE)
	                        {
	                        	mCurrentTriple.setPredicate(new StoreValueImpl(current.getSource()));
	                        }
	                    }
						else if(targetTypeCurrent == KOIOS.LITERAL)
						{
						    // PROPERTY to LITERAL is used only as a first edge; in any later
						    // position it adds nothing.
						    if(previous == null)
						    {
		                       addTriple(nextVariable(), new StoreValueImpl(current.getSource()), new StoreValueImpl(current.getTarget()));
						    }
						}
						else if(targetTypeCurrent == KOIOS.CLAZZ)
						{
			            	
			                if(previous == null)
			                {
			                	// The membership test uses toString() of the vertex, not its URI.
			                	if (mInstClassProperties.contains(current.getSource().toString()) )
			                	{
			                		// inst-class property: link the variable to the class directly
			                		addTriple(nextVariable(), new StoreValueImpl(current.getSource()), new StoreValueImpl(current.getTarget()));
			                		
			                	} else 
			                	{
			                	
			                		// The class is the range: one value typed with the class is
			                		// the object of the property triple.
			                		StoreValue variable = nextVariable();
			                	
			                		addRDFTypeTriple(variable, new StoreValueImpl(current.getTarget()));
			                		addTriple(nextVariable(), new StoreValueImpl(current.getSource()), variable);
			                	}
			                }
			                else
			                {
			                    int sourceTypePrevious	= previous.getSource().getType();
			                    int targetTypePrevious	= previous.getTarget().getType();

			                    // After a PROPERTY to PROPERTY edge it is handled like a first
			                    // edge, but the inst-class set is not consulted here.
			                    if(sourceTypePrevious == KOIOS.PROPERTY && targetTypePrevious == KOIOS.PROPERTY)
			                    {
			                        StoreValue variable = nextVariable();
			                        addRDFTypeTriple(variable, new StoreValueImpl(current.getTarget()));

			                        addTriple(nextVariable(), new StoreValueImpl(current.getSource()), variable);
			                    }
			                    else if(sourceTypePrevious == KOIOS.INSTANCE && targetTypePrevious == KOIOS.PROPERTY)
			                    {
			                        // Both ends are constants here: the instance from the previous
			                        // edge as subject and the class as object.
			                        addTriple(new StoreValueImpl(previous.getSource()), new StoreValueImpl(current.getSource()), new StoreValueImpl(current.getTarget()));
			                    }
			                    else if(sourceTypePrevious == KOIOS.INSTANCE && targetTypePrevious == KOIOS.CLAZZ)
			                    {

		                            // The last triple's subject, the instance, becomes the object
		                            // of the property.
		                            StoreValue subjectValue = mCurrentTriple.getSubject();

			                        addTriple(nextVariable(), new StoreValueImpl(current.getSource()), subjectValue);
			                    }
			                    else if(sourceTypePrevious == KOIOS.CLAZZ && targetTypePrevious == KOIOS.PROPERTY)
			                    {
			                        // Vertices are compared by reference here, unlike the index
			                        // comparisons in the CLAZZ to PROPERTY branch.
			                        if(previous.getSource() == current.getTarget())
			                        {
			                            StoreValue subjectValue = mCurrentTriple.getSubject();
			                            addTriple(nextVariable(), new StoreValueImpl(current.getSource()), subjectValue);
			                        }
			                        else if(previous.getTarget() == current.getSource())
			                        {
		                                StoreValue subjectValue = mCurrentTriple.getSubject();
		                                
		                                
		                                // Same property as the previous target: an inst-class
		                                // property links the last subject directly to the class,
		                                // otherwise that subject is given an rdf:type triple to
		                                // the class.
		                                if ( mInstClassProperties.contains(current.getSource().toString()))
		                                {
		                                	addTriple(subjectValue, new StoreValueImpl(current.getSource()), new StoreValueImpl(current.getTarget()));
		                                } else
		                                {
		                                	addRDFTypeTriple(subjectValue, new StoreValueImpl(current.getTarget()));
		                                }
			                        }
			                        else
			                            logCase("D", previous, current);
			                    }
			                    else if(sourceTypePrevious == KOIOS.PROPERTY && targetTypePrevious == KOIOS.CLAZZ)
			                    {
			                        // Two properties pointing at the same class chain through the
			                        // last triple's object.
			                        if(current.getTarget() == previous.getTarget())
			                        {
			                            StoreValue object = mCurrentTriple.getObject();
			                            addTriple(object, new StoreValueImpl(current.getSource()), nextVariable());
			                        }
			                        else
			                            logCase("E", previous, current);
			                    }
			                    else if(sourceTypePrevious == KOIOS.CLAZZ && targetTypePrevious == KOIOS.CLAZZ)
			                    {
		                        	if (mInstClassProperties.contains(current.getSource().toString()) )
		                        	{
		                        		// inst-class property: link the variable to the class directly
		                        		addTriple(nextVariable(), new StoreValueImpl(current.getSource()), new StoreValueImpl(current.getTarget()));
		                        	} else
		                        	{
			                         	
			                            StoreValue variable = nextVariable();
			                            addRDFTypeTriple(variable, new StoreValueImpl(current.getTarget()));

			                            addTriple(nextVariable(), new StoreValueImpl(current.getSource()), variable);
		                        	}
			                    }
			                    else
			                        logCase("F", previous, current);
			                }
            }
				}
			        else
			            if(sourceTypeCurrent == KOIOS.NUMBER)
			            {
			                // A first NUMBER to DATA_TYPE edge creates the filter value and a
			                // triple whose predicate and subject are nextVariable() values, so a
			                // later PROPERTY to DATA_TYPE edge can set the predicate.
			                if(targetTypeCurrent == KOIOS.DATA_TYPE)
			                {
			                    if(previous == null)
			                    {
			                        StoreValue toModify = nextVariable();

			                        StoreValue literal = new StoreValueImpl(current.getSource());

			                        literal.setDatatype(current.getTarget().getURI().toString());

			                        // An existing filter, for example from an OPERATOR to NUMBER
			                        // edge, is kept; the literal is then used only if no filter
			                        // exists.
			                        if(mFilter == null)
			                            mFilter = new StoreFilterImpl(toModify, EQUAL_VALUE, literal);

			                        addTriple(nextVariable(), nextVariable(), toModify);
			                    }
			                    else
			                    {
			                        // Not a first edge: mFilter must already exist; its right
			                        // value takes this datatype and its left value becomes the
			                        // triple's object.
			                        StoreValue vNumber = mFilter.getRight();
			                        vNumber.setDatatype(current.getTarget().getURI().toString());
	
			                        addTriple(nextVariable(), nextVariable(), mFilter.getLeft());
			                    }
			                }
			            }
            			else
            				if(sourceTypeCurrent == KOIOS.OPERATOR)
            				{
            					if(targetTypeCurrent == KOIOS.NUMBER)
            					{
            						// Replaces any earlier filter and adds no triple; the left
            						// side is a nextVariable() value that a following NUMBER to
            						// DATA_TYPE edge uses.
            						mFilter = new StoreFilterImpl(nextVariable(), new StoreValueImpl(current.getSource()), new StoreValueImpl(current.getTarget()));
            					}
            				}
            				else
            				{
            					// Any other source type only logs and adds no triple.
            					EULogger.info("unknown...");
            				}

    }
    private final void addTriple(StoreValue s, StoreValue p, StoreValue o)
    {
        // Shifting current into previous is the only link map2Triple and map2Triples have between
        // consecutive edges.
        mPreviousTriple     =   mCurrentTriple;
        mCurrentTriple      =   new SpecialStoreTriple(s, p, o);

        mTriples.add(mCurrentTriple);
    }

    /**
     * Returns the builder's own set, which the next setTrace replaces with a new one.
     */
    public Set<StoreQuery> getQueries(){return mQueries;}

    private void logCase(String label, EUEdge previous, EUEdge current)
    {
        // Four letters: previous source, previous target, current source, current target.
        String case2Log	= getTypeLetter(previous.getSource().getType()) + getTypeLetter(previous.getTarget().getType());

        case2Log		+= getTypeLetter(current.getSource().getType()) + getTypeLetter(current.getTarget().getType());

        EULogger.info("LogCase" + label + ": " + case2Log);
    }

    /**
     * Affects only traces with a single triple list; the default set by the constructor is true.
     */
    public void setDiversify(boolean diversify)
    {
        mDiversify = diversify;
    }

    /**
     * Any code other than INSTANCE, LITERAL, PROPERTY or CLAZZ is logged as "R". Example: a previous edge CLAZZ->PROPERTY followed by
     * a current edge DATA_TYPE->NUMBER logs "CPRR".
     */
    private String getTypeLetter(int type)
    {
        if(type  == KOIOS.INSTANCE)
            return "I";

        if(type == KOIOS.LITERAL)
            return "L";

        if(type  == KOIOS.PROPERTY)
            return "P";

        if(type  == KOIOS.CLAZZ)
            return "C";
                
        return "R";
    }


}
