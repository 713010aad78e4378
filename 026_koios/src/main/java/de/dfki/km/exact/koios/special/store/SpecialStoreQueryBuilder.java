/*
 * Turns a graph trace into store queries built from triple patterns. setTrace resets the per-trace
 * state and splits the trace into edge lists. build maps each list to its own triple list,
 * choosing each triple's shape from the vertex types of the current and previous edge, and records
 * connector triples that touch the root. One list yields a single combined query; several lists
 * yield one query per variable mapping from getMappings, optionally followed by the combined one.
 * Store values are cached per URI, and triple ordinal numbers come from pattern counts held in the
 * memory.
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

import org.openrdf.model.vocabulary.SKOS;

/**
 * Builds the store queries according to the backbone
 */
public class SpecialStoreQueryBuilder extends SPECIAL {
    /**
     * Operator values; EQUAL_VALUE is the operator of the filters built for property-to-number
     * edges.
     */
    public StoreValue EQUAL_VALUE = null;
    public StoreValue GREATER_VALUE = null;
    public StoreValue SMALLER_VALUE = null;

    /**
     * Vocabulary values fetched once through getStoreValue in the constructor; each is the cached
     * instance for its URI, so getUnificationMap can test a predicate against RDF_TYPE_VALUE with
     * ==.
     */
    public StoreValue RDF_TYPE_VALUE = null;
    public StoreValue RDFS_CLASS_VALUE = null;
    public StoreValue RDFS_LITERAL_VALUE = null;
    public StoreValue RDF_PROPERTY_VALUE = null;

    public StoreValue SKOS_RELATED_VALUE = null;
    public StoreValue SKOS_NARROWER_VALUE = null;
    public StoreValue SKOS_BROADER_VALUE = null;
    public StoreValue RDFS_SUBCLASSOF_VALUE = null;

    /**
     * Values for the three variable markers; their indices fill mTriplePattern wherever a triple
     * position is a variable, so patterns with variables in the same places share one key.
     */
    public StoreValue OBJECT_VARIABLE_VALUE = null;
    public StoreValue SUBJECT_VARIABLE_VALUE = null;
    public StoreValue PREDICATE_VARIABLE_VALUE = null;

    public StoreValue RDFS_SUBPROPERTYOF_VALUE = null;

    /**
     * Per-trace state, reset in setTrace.
     */
    private Trace mTrace;
    private Integer mCount;
    private EUVertex mRoot;
    /**
     * When true, which is the default, build adds the combined query after the integrated ones for
     * traces with several edge lists.
     */
    private boolean mDiversify;
    /**
     * At most one filter per trace, set by a property-to-number or operator-to-number edge; each
     * query gets its own copy through replicate, so changes made per query don't reach it.
     */
    private StoreFilter mFilter;
    /**
     * Predicate URIs that mark the last triple of a list as the connector to a concept root; the
     * set starts with rdf:type.
     */
    private Set<String> mAnchorURIs;
    private SpecialGraphImpl mGraph;
    /**
     * True when the root is a concept (type 1); it selects the rdf:type-based connector and
     * unification logic.
     */
    private boolean mClassConnector;
    private Set<StoreQuery> mQueries;
    /**
     * The trace split by trace.separate(); each edge list becomes one triple list.
     */
    private List<List<EUEdge>> mEdgeLists;
    /**
     * A single reusable lookup key that setOrdinalNumber overwrites before every mPatternMap
     * lookup, so the map has to be queried right after the key is filled.
     */
    private KoiosPatternImpl mTriplePattern;
    /**
     * Property names, matched against a vertex's toString(), whose target concept is used directly
     * as the object instead of through an extra rdf:type triple.
     */
    private Set<String> mInstClassProperties;
    /**
     * The last and second-to-last triples added by addTriple; later edges attach to them, and
     * map2Triples picks the connector from them.
     */
    private SpecialStoreTriple mCurrentTriple;
    private SpecialStoreTriple mPreviousTriple;
    private LinkedList<SpecialStoreTriple> mTriples;
    /**
     * Triples that link a triple list to the root; getMappings uses their subjects and objects to
     * join the lists.
     */
    private LinkedList<SpecialStoreTriple> mConnectors;
    /**
     * Count per memory pattern; setOrdinalNumber turns a hit into a negative ordinal number.
     */
    private HashMap<KoiosPattern, Integer> mPatternMap;
    /**
     * Cache from URI to StoreValue, filled by getStoreValue.
     */
    private HashMap<String, StoreValue> mIndexStoreValueMap;
    /**
     * One triple list per edge list, in the order of mEdgeLists.
     */
    private LinkedList<LinkedList<SpecialStoreTriple>> mTripleLists;

    /**
     * mGraph and the cache map are assigned before the first getStoreValue call because that
     * method reads both. setTrace must still be called before build.
     */
    public SpecialStoreQueryBuilder(SpecialGraphImpl graph, KoiosMemory memory) {
        mGraph = graph;
        mDiversify = true;
        mAnchorURIs = new HashSet<String>();
        mInstClassProperties = new HashSet<String>();
        mPatternMap = new HashMap<KoiosPattern, Integer>();
        mIndexStoreValueMap = new HashMap<String, StoreValue>();

        // rdf:type is always an anchor; addAnchorURIs can add more.
        mAnchorURIs.add("http://www.w3.org/1999/02/22-rdf-syntax-ns#type");

        // These constants refer to the values cached by this instance, so identity comparisons
        // hold within it.
        RDF_TYPE_VALUE = getStoreValue("http://www.w3.org/1999/02/22-rdf-syntax-ns#type");
        RDFS_CLASS_VALUE = getStoreValue("http://www.w3.org/2000/01/rdf-schema#Class");
        RDF_PROPERTY_VALUE = getStoreValue("http://www.w3.org/1999/02/22-rdf-syntax-ns#Property");
        RDFS_LITERAL_VALUE = getStoreValue("http://www.w3.org/2000/01/rdf-schema#Literal");

        RDFS_SUBCLASSOF_VALUE = getStoreValue("http://www.w3.org/2000/01/rdf-schema#subClassOf");
        RDFS_SUBPROPERTYOF_VALUE = getStoreValue("http://www.w3.org/2000/01/rdf-schema#subPropertyOf");

        SKOS_BROADER_VALUE = getStoreValue(SKOS.BROADER.toString());
        SKOS_NARROWER_VALUE = getStoreValue(SKOS.NARROWER.toString());
        SKOS_RELATED_VALUE = getStoreValue(SKOS.RELATED.toString());

        OBJECT_VARIABLE_VALUE = getStoreValue(OBJECT_VARIABLE.toString());
        SUBJECT_VARIABLE_VALUE = getStoreValue(SUBJECT_VARIABLE.toString());
        PREDICATE_VARIABLE_VALUE = getStoreValue(PREDICATE_VARIABLE.toString());

        EQUAL_VALUE = getStoreValue(SPECIAL.EQUAL_OPERATOR.toString());
        SMALLER_VALUE = getStoreValue(SPECIAL.SMALLER_OPERATOR.toString());
        GREATER_VALUE = getStoreValue(SPECIAL.GREATER_OPERATOR.toString());

        // Starts as the all-variable pattern; setOrdinalNumber overwrites each position for every
        // triple.
        mTriplePattern = new KoiosPatternImpl(SUBJECT_VARIABLE_VALUE.getIndex(),
                PREDICATE_VARIABLE_VALUE.getIndex(), OBJECT_VARIABLE_VALUE.getIndex(), 3);

        setPatterns(memory);
    }

    /**
     * Copies the count of each pattern returned by getPatterns(3) into mPatternMap; patterns that
     * are equal keep the last count seen.
     */
    private void setPatterns(KoiosMemory memory) {
        List<KoiosPattern> patterns = memory.getPatterns(3);
        for (KoiosPattern pattern : patterns) {
            mPatternMap.put(pattern, pattern.getCount());
        }
    }

    /**
     * Resets all per-trace state, so it must precede every build. The query set is replaced rather
     * than cleared, so a set returned earlier by getQueries keeps its contents.
     */
    public void setTrace(Trace trace) {
        mTrace = trace;
        mCurrentTriple = null;
        mPreviousTriple = null;
        mRoot = trace.getRoot();
        // State from the previous trace is reset here, including mFilter.
        mFilter = null;
        mEdgeLists = trace.separate();
        mQueries = new HashSet<StoreQuery>();
        mConnectors = new LinkedList<SpecialStoreTriple>();
        mTripleLists = new LinkedList<LinkedList<SpecialStoreTriple>>();

        // type 1: concept
        if (mRoot.getType() == 1) {
            // A concept root switches connector detection and unification to rdf:type triples
            // whose object is the root.
            mClassConnector = true;
        } else {
            mClassConnector = false;
        }
    }

    /**
     * Returns one StoreValue per URI, wrapping the graph vertex on the first request; later calls
     * return the same object, which the == checks on vocabulary values depend on.
     */
    public final StoreValue getStoreValue(String uri) {
        StoreValue toReturn = mIndexStoreValueMap.get(uri);

        if (toReturn == null) {
            toReturn = new StoreValueImpl(mGraph.getVertexByURI(uri));
            mIndexStoreValueMap.put(uri, toReturn);
        }

        return toReturn;
    }

    /**
     * Debug output: prints each triple list as SPARQL, with a dashed line after each list.
     */
    protected final void printTriples() {
        for (List<SpecialStoreTriple> list : mTripleLists) {
            for (SpecialStoreTriple triple : list) {
                System.out.println(triple.toSparql());
            }

            System.out.println("---------------------");
        }
    }

    /**
     * Maps every edge list to triples and then emits queries. A single list needs no joining, so
     * only the combined query is made. Call it once per setTrace, because mapping appends to
     * mTripleLists.
     */
    public void build() {
        map2Triples();

        if (mTripleLists.size() == 1) {
            diversify();
        } else {
            integrate();

            if (mDiversify) {
                diversify();
            }
        }
    }

    /**
     * integrate all mutual exclusive triple lists to one query
     */
    protected void diversify() {
        TreeSet<StoreTriple> set;
        SpecialStoreQuery toAdd;
        // The map stays empty, so cloneTriples replaces nothing and only re-rates the variable
        // triples. All lists land in one TreeSet, where triples that compare equal collapse into
        // one.
        Map<Integer, StoreValue> map = new HashMap<Integer, StoreValue>();

        set = new TreeSet<StoreTriple>();

        for (List<SpecialStoreTriple> triples : mTripleLists) {
            set.addAll(cloneTriples(triples, map));
        }

        // The filter is replicated so this query doesn't share mFilter.
        if (mFilter != null) {
            toAdd = new SpecialStoreQuery(mTrace.getCost(), set, mFilter.replicate());
        } else {
            toAdd = new SpecialStoreQuery(mTrace.getCost(), set, null);
        }

        toAdd.setTrace(mTrace);
        mQueries.add(toAdd);
    }

    private void map2Triples() {
        for (List<EUEdge> edges : mEdgeLists) {
            // An empty edge list means the trace is the root alone, which map2Triple() handles
            // with a single triple.
            if (edges.size() == 0) {
                map2Triple();
            } else {
                map2Triples(edges);
            }
        }
    }

    /**
     * integrate the mutual exclusive triple lists
     */
    private void integrate() {
        TreeSet<StoreTriple> set;
        SpecialStoreQuery toAdd;
        LinkedList<Map<Integer, StoreValue>> mappings;
        StoreFilter filter = null;

        // Builds one query per mapping. If getMappings returns none, integrate adds nothing, and
        // only diversify can still produce a query.
        mappings = getMappings();

        for (Map<Integer, StoreValue> map2add : mappings) {
            set = new TreeSet<StoreTriple>();

            if (mFilter != null) {
                // A fresh copy for each mapping, so the setLeft below changes only this query's
                // filter.
                filter = mFilter.replicate();
            }

            for (LinkedList<SpecialStoreTriple> list : mTripleLists) {
                set.addAll(cloneTriples(list, map2add));
            }

            if (mFilter != null) {
                // If the mapping replaces the filter's left variable, the filter follows it and
                // still constrains the value used in the triples. For example, the map {12 -> ?x}
                // and a filter whose left index is 12 give a filter on ?x.
                if (map2add.get(filter.getLeft().getIndex()) != null) {
                    filter.setLeft(map2add.get(filter.getLeft().getIndex()));
                }
            }

            toAdd = new SpecialStoreQuery(mTrace.getCost(), set, filter);
            toAdd.setTrace(mTrace);
            mQueries.add(toAdd);
        }
    }

    /**
     * set order number to a single triple pattern
     * (1,1,1) is the most precise specified triple pattern and 
     * (0,0,0) the most imprecise
     * 
     * @param triple
     */
    private void setOrdinalNumber(SpecialStoreTriple triple) {
        // Variable positions take the marker variable indices and constant positions their own
        // indices, so ?a p ?b and ?c p ?d look up the same count.
        if (triple.getSubject().isVariable()) {
            mTriplePattern.setSubject(SUBJECT_VARIABLE_VALUE.getIndex());
        } else {
            mTriplePattern.setSubject(triple.getSubject().getIndex());
        }

        if (triple.getPredicate().isVariable()) {
            mTriplePattern.setPredicate(PREDICATE_VARIABLE_VALUE.getIndex());
        } else {
            mTriplePattern.setPredicate(triple.getPredicate().getIndex());
        }

        if (triple.getObject().isVariable()) {
            mTriplePattern.setObject(OBJECT_VARIABLE_VALUE.getIndex());
        } else {
            mTriplePattern.setObject(triple.getObject().getIndex());
        }

        // The lookup uses equals and hashCode of the mutated key, not its identity.
        mCount = mPatternMap.get(mTriplePattern);

        if (mCount != null) {
            // The count is negated: a pattern seen 40 times gets -40, which is below the -5 of a
            // pattern seen 5 times. Patterns not in memory fall back to the triple's default
            // numbering.
            triple.setOrdinalNumber(-1 * mCount.intValue());
        } else {
            triple.setOrdinalNumber();
        }
    }

    /**
     * Maps variables that share a predicate (or the root class) onto a single value.
     */
    private Map<Integer, StoreValue> getUnificationMap() {
        // Maps a variable index to the value that replaces it in every triple.
        Map<Integer, StoreValue> map2add = new HashMap<Integer, StoreValue>();
        Map<StoreValue, StoreValue> left = new HashMap<StoreValue, StoreValue>();
        Map<StoreValue, StoreValue> right = new HashMap<StoreValue, StoreValue>();

        if (mClassConnector) {
            LinkedList<StoreValue> variables = new LinkedList<StoreValue>();
            LinkedList<StoreValue> resources = new LinkedList<StoreValue>();

            // The variable and resource lists are created outside this loop, so they accumulate
            // across lists, and each pass maps every collected variable to the same first
            // resource.
            for (List<SpecialStoreTriple> triples : mTripleLists) {
                for (SpecialStoreTriple triple : triples) {
                    // An identity test that works because the rdf:type triples built here use the
                    // cached RDF_TYPE_VALUE.
                    if (triple.getPredicate() == RDF_TYPE_VALUE) {
                        if (triple.getObject().getIndex() == mRoot.getIndex()) {
                            if (triple.getSubject().isVariable()) {
                                variables.add(triple.getSubject());
                            } else {
                                resources.add(triple.getSubject());
                            }
                        }
                    }
                }

                // With no constant instance, the first variable becomes the shared value. For
                // example, ?a, ?b and ?c typed with the root give ?b -> ?a and ?c -> ?a.
                if (resources.size() == 0 && variables.size() > 0) {
                    resources.add(variables.pollFirst());
                }

                for (StoreValue variable : variables) {
                    map2add.put(variable.getIndex(), resources.getFirst());
                }
            }
        }

        // Second pass: variables in the subject position of the same predicate are unified with
        // the first one seen, and objects likewise; predicates of type 0 are skipped. For example,
        // ?a p ?x followed by ?b p ?y adds ?b -> ?a and ?y -> ?x. Variables that are already
        // mapped are left unchanged.
        for (List<SpecialStoreTriple> triples : mTripleLists) {
            for (SpecialStoreTriple triple : triples) {
                StoreValue predicate = triple.getPredicate();

                if (predicate.getType() == 0) {
                    continue;
                }

                StoreValue object = triple.getObject();
                StoreValue subject = triple.getSubject();

                if (subject.isVariable()) {
                    StoreValue value = map2add.get(subject.getIndex());

                    if (value == null) {
                        value = left.get(predicate);

                        if (value == null) {
                            left.put(predicate, subject);
                        } else {
                            map2add.put(subject.getIndex(), value);
                        }
                    }
                }

                if (object.isVariable()) {
                    StoreValue value = map2add.get(object.getIndex());

                    if (value == null) {
                        value = right.get(predicate);

                        if (value == null) {
                            right.put(predicate, object);
                        } else {
                            map2add.put(object.getIndex(), value);
                        }
                    }
                }
            }
        }

        return map2add;
    }

    /**
     * Collects the variable replacements used to build one query each.
     */
    private LinkedList<Map<Integer, StoreValue>> getMappings() {
        Map<Integer, StoreValue> map2add;
        LinkedList<StoreValue> atomsL;
        LinkedList<StoreValue> atomsR;
        LinkedList<StoreValue> variables;
        LinkedList<StoreValue> variablesL;
        LinkedList<StoreValue> variablesR;
        LinkedList<Map<Integer, StoreValue>> toReturn;
        toReturn = new LinkedList<Map<Integer, StoreValue>>();

        // The unification map, when it is non-empty, is the first mapping returned.
        map2add = getUnificationMap();

        if (map2add != null && map2add.size() > 0) {
            toReturn.add(map2add);
        }

        // Concept root: only connector subjects are joined. Variable subjects are replicated
        // before their indices are used as keys, and constant subjects become targets.
        if (mRoot.getType() == 1) {
            atomsL = new LinkedList<StoreValue>();
            variables = new LinkedList<StoreValue>();

            for (StoreTriple triple : mConnectors) {
                if (triple.getSubject().isVariable()) {
                    variables.add(triple.getSubject().replicate());
                } else {
                    atomsL.add(triple.getSubject());
                }
            }

            // Without any constant, the last variable acts as the target, but only when there are
            // at least two variables; a single variable yields no mapping. For example, ?a, ?b and
            // ?c give the one map {a -> c, b -> c}.
            if (atomsL.size() == 0 && variables.size() > 1) {
                atomsL.add(variables.getLast());
                variables.removeLast();
            }

            // One mapping per target, each sending all remaining variables to that target.
            for (StoreValue inst0 : atomsL) {
                map2add = new HashMap<Integer, StoreValue>();

                for (StoreValue value : variables) {
                    map2add.put(value.getIndex(), inst0);

                }

                toReturn.add(map2add);
            }
        } else {
            // Other roots: connector subjects and objects are handled as separate sides, giving a
            // map for each left target, each right target and each left-right pair. For example,
            // two left constants and one right constant give 2 + 1 + 2 = 5 maps.
            atomsL = new LinkedList<StoreValue>();
            atomsR = new LinkedList<StoreValue>();
            variablesL = new LinkedList<StoreValue>();
            variablesR = new LinkedList<StoreValue>();

            for (StoreTriple triple : mConnectors) {
                if (triple.getSubject().isVariable()) {
                    variablesL.add(triple.getSubject().replicate());
                } else {
                    atomsL.add(triple.getSubject());
                }

                if (triple.getObject().isVariable()) {
                    variablesR.add(triple.getObject().replicate());
                } else {
                    atomsR.add(triple.getObject());
                }
            }

            // The same last-variable fallback as above, applied to each side separately.
            if (atomsL.size() == 0 && variablesL.size() > 1) {
                atomsL.add(variablesL.getLast());
                variablesL.removeLast();
            }

            if (atomsR.size() == 0 && variablesR.size() > 1) {
                atomsR.add(variablesR.getLast());
                variablesR.removeLast();
            }

            for (StoreValue inst : atomsL) {
                map2add = new HashMap<Integer, StoreValue>();

                for (StoreValue value : variablesL) {
                    map2add.put(value.getIndex(), inst);
                }

                toReturn.add(map2add);
            }

            for (StoreValue inst : atomsR) {
                map2add = new HashMap<Integer, StoreValue>();

                for (StoreValue value : variablesR) {
                    map2add.put(value.getIndex(), inst);
                }

                toReturn.add(map2add);
            }

            for (StoreValue atomL : atomsL) {
                for (StoreValue atomR : atomsR) {
                    map2add = new HashMap<Integer, StoreValue>();

                    for (StoreValue value : variablesL) {
                        map2add.put(value.getIndex(), atomL);
                    }

                    for (StoreValue value : variablesR) {
                        map2add.put(value.getIndex(), atomR);
                    }

                    toReturn.add(map2add);
                }
            }
        }

        return toReturn;
    }

    /**
     * Triples without variables are added as they are, not copied; variable triples are cloned
     * with the replacements. A clone that still holds a variable is rated from the pattern counts,
     * while a fully constant one gets ORDINAL_NUMBER_111. The result is a HashSet, so triples that
     * are equal under equals collapse.
     */
    private final Set<SpecialStoreTriple> cloneTriples(Collection<SpecialStoreTriple> triples,
            Map<Integer, StoreValue> map) {
        HashSet<SpecialStoreTriple> toReturn = new HashSet<SpecialStoreTriple>();

        for (SpecialStoreTriple triple : triples) {
            if (triple.isVariable()) {
                SpecialStoreTriple toAdd = cloneTriple(triple, map);

                if (toAdd.isVariable()) {
                    setOrdinalNumber(toAdd);
                } else {
                    toAdd.setOrdinalNumber(ORDINAL_NUMBER_111);
                }

                toReturn.add(toAdd);
            } else {
                toReturn.add(triple);
            }
        }

        return toReturn;
    }

    /**
     * Each mutual exclusive triple iteration adds new variables to a triple. Theses variables are set to the 
     * same value in a single iteration. It is also possible, that one is set to a constant value. 
     * 
     * @param triple The current mutual exclusive triple iteration
     * @param map Each hit corresponds to a variable replacement
     * @return Returns a cloned triple iteration
     */
    private final static SpecialStoreTriple cloneTriple(SpecialStoreTriple triple, Map<Integer, StoreValue> map) {
        // Stateless: each of the three positions is replaced independently through getCloneValue.
        return new SpecialStoreTriple(getCloneValue(triple.getSubject(), map), getCloneValue(triple.getPredicate(), map),
                getCloneValue(triple.getObject(), map));
    }

    /**
     * Each mutual exclusive triple iteration adds new variables to a triple. Theses variables are set to the 
     * same value in a single iteration. It is also possible, that one is set to a constant value. 
     * 
     * @param value The store value for which it is checked for a constant value
     * @param map Each hit corresponds to a variable replacement
     * @return Returns a cloned value for a single value.
     */
    private final static StoreValue getCloneValue(StoreValue value, Map<Integer, StoreValue> map) {
        // The key is the value's index, so a mapping entry replaces every value with that index,
        // whether it is a variable or not.
        StoreValue toReturn = map.get(value.getIndex());

        if (toReturn != null) {
            return toReturn;
        } else {
            return value;
        }
    }

    /**
     * Builds a single triple for a trace that consists of the root only.
     */
    private void map2Triple() {
        // Root-only trace: one triple places the root by its type. A concept becomes the object of
        // rdf:type, an instance the subject of rdf:type, type 6 the object under a variable
        // subject and predicate, and any other type the predicate. That triple is the list's
        // connector.
        mTriples = new LinkedList<SpecialStoreTriple>();

        if (mClassConnector) {
            addTriple(nextVariable(), RDF_TYPE_VALUE, new StoreValueImpl(mRoot));
        } else if (mRoot.getType() == 3) {
            addTriple(new StoreValueImpl(mRoot), RDF_TYPE_VALUE, nextVariable());
        } else if (mRoot.getType() == 6) {
            addTriple(nextVariable(), nextVariable(), new StoreValueImpl(mRoot));
        } else {
            addTriple(nextVariable(), new StoreValueImpl(mRoot), nextVariable());
        }

        mConnectors.add(mCurrentTriple);
        mTripleLists.add(mTriples);
    }

    /**
     * Duplicates are ignored; call it before build so it affects connector choice.
     */
    public void addAnchorURIs(String... anchorURIs) {
        for (String anchorURI : anchorURIs) {
            mAnchorURIs.add(anchorURI);
        }
    }

    /**
     * Names are compared with a vertex's toString() in map2Triple; add them before build.
     */
    public void addInstClassProperties(String... properties) {
        for (String property : properties) {
            mInstClassProperties.add(property);
        }
    }

    /**
     * Each edge is mapped together with its predecessor; the first edge gets null as predecessor.
     */
    private void map2Triples(List<EUEdge> edges) {
        EUEdge previous = null;

        mTriples = new LinkedList<SpecialStoreTriple>();

        for (EUEdge current : edges) {
            map2Triple(previous, current);
            previous = current;
        }

        // Only the last two triples are checked. For a concept root, the last triple is the
        // connector if its predicate is an anchor and its object is the root; otherwise the one
        // before it qualifies if it is rdf:type to the root.
        if (mClassConnector) {
            if (mAnchorURIs.contains(mCurrentTriple.getPredicate().getURI())) {
                if (mCurrentTriple.hasObject(mRoot.getIndex())) {
                    mConnectors.add(mCurrentTriple);
                }
            } else {
                if (mPreviousTriple != null && mPreviousTriple.hasRDFTypePredicate()) {
                    if (mPreviousTriple.hasObject(mRoot.getIndex())) {
                        mConnectors.add(mPreviousTriple);
                    }
                }
            }
        } else {
            // Other roots: the last triple whose predicate is the root becomes the connector,
            // otherwise the one before it.
            if (mCurrentTriple.hasPredicate(mRoot.getIndex())) {
                mConnectors.add(mCurrentTriple);
            } else if (mPreviousTriple != null) {
                if (mPreviousTriple.hasPredicate(mRoot.getIndex())) {
                    mConnectors.add(mPreviousTriple);
                }
            }
        }

        mTripleLists.add(mTriples);
    }

    /**
     * Shorthands for rdf:type triples, with or without an explicit ordinal number.
     */
    private void addRDFTypeTriple(StoreValue subject, StoreValue object) {
        addTriple(subject, RDF_TYPE_VALUE, object);
    }

    private void addRDFTypeTriple(StoreValue subject, StoreValue object, int ordinalNumber) {
        addTriple(subject, RDF_TYPE_VALUE, object, ordinalNumber);
    }

    /**
     * Maps an edge to triples, depending on the vertex types of the edge and its predecessor
     * (1 concept, 2 property, 3 instance, 5 number, 6 literal, 8 operator).
     */
    private void map2Triple(EUEdge previous, EUEdge current) {
        // Branches on the current edge's source type, then its target type, and where needed on
        // the previous edge's types. Many branches reuse the subject or object of mCurrentTriple,
        // so the result depends on what the previous edge added. Type pairs not handled add
        // nothing, and some of them are reported through logCase.
        int sourceTypeCurrent = current.getSource().getType(); 
        int targetTypeCurrent = current.getTarget().getType();

        // Instance to concept: the edge value, looked up as a URI, becomes the predicate between
        // the two vertices.
        if (sourceTypeCurrent == 3) {
            if (targetTypeCurrent == 1) {
                StoreValue value = getStoreValue(current.getValue());
                addTriple(new StoreValueImpl(current.getSource()), value,
                        new StoreValueImpl(current.getTarget()), SPECIAL.ORDINAL_NUMBER_111);
            }
        } else if (sourceTypeCurrent == 1) {
            // Concept to concept: the same shape, with the edge value as predicate.
            if (targetTypeCurrent == 1) {
                StoreValue value = getStoreValue(current.getValue());
                addTriple(new StoreValueImpl(current.getSource()), value,
                        new StoreValueImpl(current.getTarget()), SPECIAL.ORDINAL_NUMBER_111);
            } else if (targetTypeCurrent == 2) {
                // First edge from a concept to a property: a variable typed with the concept
                // becomes the subject of the property, with a fresh object variable.
                if (previous == null) {
                    StoreValue variable = nextVariable();
                    addRDFTypeTriple(variable, new StoreValueImpl(current.getSource()),
                            SPECIAL.ORDINAL_NUMBER_011);
                    addTriple(variable, new StoreValueImpl(current.getTarget()), nextVariable(),
                            SPECIAL.ORDINAL_NUMBER_010);
                } else {
                    int sourceTypePrevious = previous.getSource().getType(); 
                    int targetTypePrevious = previous.getTarget().getType();

                    // After an instance-to-concept edge, the instance (the last triple's subject)
                    // is the subject, and the concept vertex stands in predicate position.
                    if (sourceTypePrevious == 3 && targetTypePrevious == 1) {
                        //denotes a concept-instance relation?
                        StoreValue subject = mCurrentTriple.getSubject();
                        addTriple(subject, new StoreValueImpl(current.getSource()), nextVariable(),
                                SPECIAL.ORDINAL_NUMBER_110);
                    } else if (sourceTypePrevious == 2 && targetTypePrevious == 6) {
                        //denotes a concept-literal relation
                        StoreValue subject = mCurrentTriple.getSubject();
                        addRDFTypeTriple(subject, new StoreValueImpl(current.getSource()));
                    } else if (sourceTypePrevious == 1 && targetTypePrevious == 1) {
                        //denotes a concept-property relation
                        StoreValue variable = nextVariable();
                        addRDFTypeTriple(variable, new StoreValueImpl(current.getSource()),
                                SPECIAL.ORDINAL_NUMBER_011);
                        addTriple(variable, new StoreValueImpl(current.getTarget()), nextVariable(),
                                SPECIAL.ORDINAL_NUMBER_010);
                    } else if (sourceTypePrevious == 2 && targetTypePrevious == 1) {
                        // Vertex indices decide the direction. If this edge starts where the
                        // previous one ended, the chain continues from the last triple's object;
                        // if it ends where the previous one started, the last triple's subject is
                        // typed with the concept.
                        if (current.getSource().getIndex() == previous.getTarget().getIndex()) {
                            //denotes a property-property relation
                            StoreValue value = mCurrentTriple.getObject();
                            addTriple(value, new StoreValueImpl(current.getTarget()), nextVariable());
                        } else if (current.getTarget().getIndex() == previous.getSource().getIndex()) {
                            StoreValue variable = mCurrentTriple.getSubject();
                            addRDFTypeTriple(variable, new StoreValueImpl(current.getSource()),
                                    SPECIAL.ORDINAL_NUMBER_011);
                        } else {
                            logCase("A", previous, current);
                        }
                    } else if (sourceTypePrevious == 1 && targetTypePrevious == 2) {
                        if (current.getSource().getIndex() == previous.getSource().getIndex()) {
                            //denotes a property-property
                            StoreValue subject = mCurrentTriple.getSubject();
                            addTriple(subject, new StoreValueImpl(current.getTarget()), nextVariable());
                        } else {
                            logCase("B", previous, current);
                        }
                    } else {
                        logCase("C", previous, current);
                    }
                }
            }
        } else if (sourceTypeCurrent == 2) {
            if (targetTypeCurrent == 2) {
                //sub-property-relation
                addTriple(new StoreValueImpl(current.getSource()), RDFS_SUBPROPERTYOF_VALUE,
                        new StoreValueImpl(current.getTarget()), SPECIAL.ORDINAL_NUMBER_111);

            } else if (targetTypeCurrent == 6) {
                // Property to literal is mapped only as the first edge; with a predecessor nothing
                // is added.
                if (previous == null) {
                    addTriple(nextVariable(), new StoreValueImpl(current.getSource()),
                            new StoreValueImpl(current.getTarget()), SPECIAL.ORDINAL_NUMBER_011);
                }
            } else if (targetTypeCurrent == 5) {
                // Property to number: the object is a variable that the filter constrains, not the
                // number itself. The first such edge creates an equality filter unless one already
                // exists, in which case that filter's left variable is reused. With a predecessor,
                // mFilter's left variable is taken directly, so an earlier edge must have set the
                // filter.
                if (previous == null) {
                    StoreValue literal = new StoreValueImpl(current.getTarget());
                    StoreValue toModify;

                    if (mFilter == null) {
                        toModify = nextVariable();
                        mFilter = new StoreFilterImpl(toModify, EQUAL_VALUE, literal);
                    } else {
                        toModify = mFilter.getLeft();
                    }

                    addTriple(nextVariable(), new StoreValueImpl(current.getSource()), toModify);
                } else {
                    addTriple(nextVariable(), new StoreValueImpl(current.getSource()), mFilter.getLeft());
                }
            } else if (targetTypeCurrent == 1) {
                // First property-to-concept edge: listed properties point straight at the class,
                // while others point at a variable typed with the class.
                if (previous == null) {
                    if (mInstClassProperties.contains(current.getSource().toString())) {
                        // /subject/ -:property- SOMETHING
                        addTriple(nextVariable(), new StoreValueImpl(current.getSource()),
                                new StoreValueImpl(current.getTarget()), SPECIAL.ORDINAL_NUMBER_011);
                    } else {
                        // /subject/ -:property- instance
                        StoreValue variable = nextVariable();
                        addRDFTypeTriple(variable, new StoreValueImpl(current.getTarget()),
                                SPECIAL.ORDINAL_NUMBER_011);
                        addTriple(nextVariable(), new StoreValueImpl(current.getSource()), variable,
                                SPECIAL.ORDINAL_NUMBER_010);
                    }
                } else {
                    int sourceTypePrevious = previous.getSource().getType();
                    int targetTypePrevious = previous.getTarget().getType();

                    // After a property-to-property edge, the shape matches the unlisted first-edge
                    // case.
                    if (sourceTypePrevious == 2 && targetTypePrevious == 2) {
                        StoreValue variable = nextVariable();
                        addRDFTypeTriple(variable, new StoreValueImpl(current.getTarget()),
                                SPECIAL.ORDINAL_NUMBER_011);
                        addTriple(nextVariable(), new StoreValueImpl(current.getSource()), variable,
                                SPECIAL.ORDINAL_NUMBER_010);
                    } else if (sourceTypePrevious == 3 && targetTypePrevious == 2) {
                        // After an instance-to-property edge, the instance, property and concept
                        // form a fully constant triple.
                        addTriple(new StoreValueImpl(previous.getSource()), new StoreValueImpl(
                                current.getSource()), new StoreValueImpl(current.getTarget()));
                    } else if (sourceTypePrevious == 3 && targetTypePrevious == 1) {
                        StoreValue subject = mCurrentTriple.getSubject();
                        addTriple(nextVariable(), new StoreValueImpl(current.getSource()), subject,
                                SPECIAL.ORDINAL_NUMBER_011);
                    } else if (sourceTypePrevious == 1 && targetTypePrevious == 2) {
                        // Vertex objects are compared here with ==, not by index as in the concept
                        // branch.
                        if (previous.getSource() == current.getTarget()) {
                            StoreValue subject = mCurrentTriple.getSubject();
                            addTriple(nextVariable(), new StoreValueImpl(current.getSource()), subject);
                        } else if (previous.getTarget() == current.getSource()) {
                            StoreValue subject = mCurrentTriple.getSubject();

                            if (mInstClassProperties.contains(current.getSource().toString())) {
                                //property instance -:property- literal class
                                addTriple(subject, new StoreValueImpl(current.getSource()),
                                        new StoreValueImpl(current.getTarget()));
                            } else {
                                //property instance -:property- class (instance)
                                //property instance -:property- property literal
                                addRDFTypeTriple(subject, new StoreValueImpl(current.getTarget()));
                            }
                        } else {
                            //strange things are happening here :D
                            logCase("D", previous, current);
                        }
                    } else if (sourceTypePrevious == 2 && targetTypePrevious == 1) {
                        // Same target concept as the previous property edge: the chain continues
                        // from the last triple's object with a fresh variable.
                        if (current.getTarget() == previous.getTarget()) {
                            //next step is a property
                            StoreValue object = mCurrentTriple.getObject();
                            addTriple(object, new StoreValueImpl(current.getSource()), nextVariable());
                        } else {
                            //strange things are happening here :D
                            logCase("E", previous, current);
                        }
                    } else if (sourceTypePrevious == 1 && targetTypePrevious == 1) {
                        if (mInstClassProperties.contains(current.getSource().toString())) {
                            //subject -:current- classification class
                            addTriple(nextVariable(), new StoreValueImpl(current.getSource()),
                                    new StoreValueImpl(current.getTarget()));
                        } else {
                            //subject -:current- value -rdf:type- category
                            StoreValue variable = nextVariable();
                            addRDFTypeTriple(variable, new StoreValueImpl(current.getTarget()),
                                    SPECIAL.ORDINAL_NUMBER_011);
                            addTriple(nextVariable(), new StoreValueImpl(current.getSource()), variable,
                                    SPECIAL.ORDINAL_NUMBER_011);
                        }
                    } else {
                        logCase("F", previous, current);
                    }
                }
            }
        } else if (sourceTypeCurrent == 8) {
            // Operator to number: sets a filter made of a fresh left variable, the operator and
            // the number, replacing any earlier filter of this trace. A later property-to-number
            // edge that has a predecessor takes that left variable as its object.
            if (targetTypeCurrent == 5) {
                mFilter = new StoreFilterImpl(nextVariable(), new StoreValueImpl(current.getSource()),
                        new StoreValueImpl(current.getTarget()));
            }
        } else {
            EULogger.info("unknown...");
        }
    }

    /**
     * Every added triple shifts the last one into mPreviousTriple; map2Triples and later edges
     * rely on this pair.
     */
    private final void addTriple(StoreValue subject, StoreValue predicate, StoreValue object) {
        mPreviousTriple = mCurrentTriple;
        mCurrentTriple = new SpecialStoreTriple(subject, predicate, object);
        mTriples.add(mCurrentTriple);
    }

    private final void addTriple(StoreValue subject, StoreValue predicate, StoreValue object, int ordinalNumber) {
        mPreviousTriple = mCurrentTriple;
        mCurrentTriple = new SpecialStoreTriple(subject, predicate, object, ordinalNumber);
        mTriples.add(mCurrentTriple);
    }

    /**
     * The next setTrace replaces this set rather than clearing it.
     */
    public Set<StoreQuery> getQueries() {
        return mQueries;
    }

    /**
     * Logs the four type letters of the previous and current edge plus their vertex indices. For
     * example, a property-to-concept edge followed by a concept-to-property edge gives "PCCP: "
     * and then four indices.
     */
    private void logCase(String caseName, EUEdge previous, EUEdge current) {
        String case2Log = getTypeLetter(previous.getSource().getType())
                + getTypeLetter(previous.getTarget().getType());
        case2Log += getTypeLetter(current.getSource().getType()) + getTypeLetter(current.getTarget().getType());
        case2Log += ": " + previous.getSource().getIndex() + " " + previous.getTarget().getIndex() + " "
                + current.getSource().getIndex() + " " + current.getTarget().getIndex();

        EULogger.info("LogCase-" + caseName.toUpperCase() + "-: " + case2Log);
    }

    /**
     * Only matters for traces with several edge lists; single-list traces always get the combined
     * query.
     */
    public void setDiversify(boolean diversify) {
        mDiversify = diversify;
    }

    private String getTypeLetter(int type) {
        if (type == 3) {
            return "I";
        } else if (type == 6) {
            return "L";
        } else if (type == 5) {
            return "N";
        } else if (type == 2) {
            return "P";
        } else if (type == 1) {
            return "C";
        } else {
            return "R";
        }
    }
}
