/*
 * Turns an RDF instance model into a weighted summary graph of classes and properties, and records
 * query patterns over that graph in a KoiosMemory. analyse walks the model one predicate at a
 * time. It counts class and property occurrences, class-to-property and property-to-class links,
 * class-level meta edges and class–predicate–class cursor patterns, optionally narrowed by an RDFS
 * schema. build then turns those counts into vertex and edge weights, creates the EUBiGraph, and
 * stores cursor patterns, optional triple patterns and a GraphInfo in the memory. The setters,
 * including setMemory and setSchema, come before analyse, and analyse must run before build.
 */
package de.dfki.km.exact.koios.special.build;

import de.dfki.km.exact.graph.EUBiGraph;
import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.impl.EUGraphHandlerImpl;
import de.dfki.km.exact.koios.api.KoiosMemory;
import de.dfki.km.exact.koios.api.KoiosPattern;
import de.dfki.km.exact.koios.api.graph.GraphInfo;
import de.dfki.km.exact.koios.impl.KoiosPatternImpl;
import de.dfki.km.exact.koios.impl.graph.GraphInfoImpl;
import de.dfki.km.exact.koios.special.voc.SPECIAL;
import de.dfki.km.exact.math.Average;
import de.dfki.km.exact.math.EUMath;
import de.dfki.km.exact.math.VMATH;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.sesame.EUTripleStore;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.openrdf.model.Literal;
import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.model.vocabulary.RDFS;
import org.openrdf.model.vocabulary.SKOS;
import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.RepositoryResult;

/**
 * 
 * Provides methods to transform a RDF instance model into a summary graph and to collect and store the corresponding 
 * cursor and triple-patterns.
 */

public final class GraphBuilder {
   
   
   /**
    * Number of distinct source–target pairs seen by addEdge; repeating a pair raises that pair's
    * count but not this number.
    */
   private int mEdgeNumber = 0;
   
   /**
    * URIs that addClassNode and addPropertyNode never count: the built-in vertices from setDefault
    * and every class property. Their vertices exist from the start, so edges that touch them still
    * resolve in buildEdges.
    */
   private final HashSet<URI> mMetaElements;  
   /**
    * Occurrence count per class vertex; build scales these against the largest class count to get
    * vertex weights.
    */
   private final HashMap<URI, Integer> mClasses;  
   /**
    * Occurrence count per property vertex, scaled the same way as the class counts but against the
    * largest property count.
    */
   private final HashMap<URI, Integer> mProperties;
   /**
    * Predicates whose statements analyse records as meta edges between classes instead of
    * instance-level edges.
    */
   private final HashSet<URI> mClassProperties;
   private final HashSet<URI> mNumberProperties;
   /**
    * Predicates whose object is taken as a class itself rather than looked up through rdf:type.
    */
   private final HashSet<URI> mInstClassProperties;
   /**
    * Distinct subject–predicate–object strings of class-property statements; buildEdges adds one
    * edge per entry and labels it with the predicate.
    */
   private final Set<SpecialPattern> mMetaPatterns;
   
   /**
    * Class–predicate–class triples with occurrence counts; only the distinct keys are stored as
    * cursor patterns.
    */
   private final HashMap<SpecialPattern, Integer> mCursorPatterns;   
   
   /**
    * Edge counts keyed first by source and then by target; addEdge fills them, and getEdgeAverage
    * and buildEdges read them.
    */
   private final HashMap<URI, HashMap<URI, Integer>> mEdgeCounts;
   /**
    * Triple patterns keyed by the Cantor pairing of their three vertex indices.
    */
   private final HashMap<Integer, KoiosPattern> mTriplePatterns;
   
   
   /**
    * False unless storeTriplePatterns(true) is called, so triple patterns are stored only on
    * request.
    */
   private boolean mStoreTriplePatterns;
   private boolean mFilterUpperClasses;
   private boolean mFilterDomainRange;
   private EUBiGraph mBiGraph;
   private KoiosMemory mMemory;
   /**
    * -1 stores every triple pattern; any other value keeps only patterns whose count is above it.
    */
   private int mPatternThreshold = -1;
   private EUTripleStore mSchema;
   /**
    * Set by analyse and read again by storeTriplePatterns, which is one reason build must follow
    * analyse.
    */
   private EUTripleStore mModel;
   private EUGraphHandlerImpl mGraphHandler;
   

   
   public GraphBuilder() {
      mMetaElements = new HashSet<URI>();
      mClassProperties = new HashSet<URI>();
      mProperties = new HashMap<URI, Integer>();
      mClasses = new HashMap<URI, Integer>();
      mNumberProperties = new HashSet<URI>();
      mGraphHandler = new EUGraphHandlerImpl();
      mInstClassProperties = new HashSet<URI>();
      mMetaPatterns = new HashSet<SpecialPattern>();
      mEdgeCounts = new HashMap<URI, HashMap<URI,Integer>>();
      mCursorPatterns = new HashMap<SpecialPattern, Integer>();
      mTriplePatterns = new HashMap<Integer, KoiosPattern>();
      
      // Runs last because setDefault writes into the collections created above.
      setDefault();
   }
   
   
   
   /**
    * Creates the fixed vertices every summary graph holds: RDF and RDFS terms, the three variable
    * vertices used by putTriplePattern and the comparison operators, plus the four default class
    * properties. Putting them in mMetaElements keeps them out of class and property counting, so
    * setNodeWeights never reweights them.
    */
   private void setDefault(){
      mGraphHandler.addVertex(RDFS.LITERAL.toString(), 0, 0);
      mMetaElements.add(RDFS.LITERAL);
      
      mGraphHandler.addVertex(RDF.TYPE.toString(), 0, 0);
      mMetaElements.add(RDF.TYPE);
      
      mGraphHandler.addVertex(RDF.PROPERTY.toString(), 0, 0);
      mMetaElements.add(RDF.PROPERTY);
      
      mGraphHandler.addVertex(RDFS.CLASS.toString(), Integer.MAX_VALUE, 0);
      mMetaElements.add(RDFS.CLASS);
      
      mGraphHandler.addVertex(RDFS.SUBPROPERTYOF.toString(), 0, 0);
      mMetaElements.add(RDFS.SUBPROPERTYOF);
      
      
      mGraphHandler.addVertex(SPECIAL.SUBJECT_VARIABLE.toString(), 0, 0);
      mMetaElements.add(SPECIAL.SUBJECT_VARIABLE);
      
      mGraphHandler.addVertex(SPECIAL.PREDICATE_VARIABLE.toString(), 0, 0);
      mMetaElements.add(SPECIAL.PREDICATE_VARIABLE);
      
      mGraphHandler.addVertex(SPECIAL.OBJECT_VARIABLE.toString(), 0, 0);
      mMetaElements.add(SPECIAL.OBJECT_VARIABLE);
      
      
      mGraphHandler.addVertex(SPECIAL.GREATER_OPERATOR.toString(), 0, 8);
      mMetaElements.add(SPECIAL.GREATER_OPERATOR);
      
      mGraphHandler.addVertex(SPECIAL.SMALLER_OPERATOR.toString(), 0, 8);
      mMetaElements.add(SPECIAL.SMALLER_OPERATOR);
      
      mGraphHandler.addVertex(SPECIAL.EQUAL_OPERATOR.toString(), 0, 8);
      mMetaElements.add(SPECIAL.EQUAL_OPERATOR);
      
      
      addClassProperty(RDFS.SUBCLASSOF);
      addClassProperty(SKOS.RELATED);
      addClassProperty(SKOS.BROADER);
      addClassProperty(SKOS.NARROWER);
   }
   
   
   
   /**
    * Adds further class properties as meta elements with their own vertices, exactly as the
    * defaults are added; it only affects statements analysed afterwards.
    */
   public void addClassProperties(Set<URI> properties){
      for(URI property : properties){
         mClassProperties.add(property);
         mMetaElements.add(property);
         
         mGraphHandler.addVertex(property.toString(), 0, 0);
      }
   }
   
   
   
   private final void addClassProperty(URI property){
      mClassProperties.add(property);
      mMetaElements.add(property);
      
      mGraphHandler.addVertex(property.toString(), 0, 0);
   }
   
   
   
   /**
    * Replaces the current set of instance-class properties rather than adding to it.
    */
   public void setInstClassProperties(Set<URI> properties){
      mInstClassProperties.clear();
      
      for(URI property : properties){
         mInstClassProperties.add(property);
      }
   }
   
   
   
   public void storeTriplePatterns(boolean storeTriplePatterns){
      mStoreTriplePatterns = storeTriplePatterns;
   }
   
   
   
   public void setPatternThreshold(int patternThreshold){
      mPatternThreshold = patternThreshold;
   }
   

   
   public void setMemory(KoiosMemory memory){
      mMemory = memory;
   }
   
   
   
   public void setSchema(EUTripleStore schema){
      mSchema = schema;
   }    
   
   
   
   /**
    * Keys the pattern by string forms so storeCursorPatterns can look each part up as a vertex by
    * name. Example: the same Person–knows–Person triple seen twice is held once with count 2.
    */
   private final void putCursorPattern(Resource subject, URI predicate, Value object){
      SpecialPattern pattern = new SpecialPattern(subject.toString(), predicate.toString(), object.toString());
      
      Integer count = mCursorPatterns.get(pattern);
      if(count == null){
         mCursorPatterns.put(pattern, new Integer(1));
      } else {
         mCursorPatterns.put(pattern, new Integer(count + 1));
      }
   }
   
   
   
   /**
    * Counts one more occurrence of a class and creates its vertex on first sight with weight 0.0,
    * which setNodeWeights replaces in build. A meta element is returned unchanged without being
    * counted. Returning the node lets callers pass it straight to addEdge.
    */
   public final URI addClassNode(final URI node){
      if(!mMetaElements.contains(node)){
         if (mClasses.containsKey(node)) {
            mClasses.put(node, mClasses.get(node) + 1);
         } else {
            mClasses.put(node, new Integer(1));
            mGraphHandler.addVertex(node.toString(), 0.0, 1);
         }        
      }   
      return node;
   }
   
   
   
   /**
    * Works like addClassNode, but for property vertices and the property count map.
    */
   public final URI addPropertyNode(final URI node){
      if(!mMetaElements.contains(node)){
         if (mProperties.containsKey(node)) {
            mProperties.put(node, mProperties.get(node) + 1);
         } else {
            mProperties.put(node, new Integer(1));
            mGraphHandler.addVertex(node.toString(), 0.0, 2);
         }
      }
      return node;
   }
   
   public final void addMetaEdge(Resource subject, URI predicate, Value object){
      mMetaPatterns.add(new SpecialPattern(subject.toString(), predicate.toString(), object.toString()));
   }
   
   
   
   /**
    * Counts one more link from source to target; mEdgeNumber grows only when the pair is new.
    * Example: addEdge(A,B) twice and addEdge(A,C) once leave A→B at 2, A→C at 1 and mEdgeNumber at
    * 2.
    */
   public final void addEdge(URI source, URI target) {
      HashMap<URI, Integer> map = mEdgeCounts.get(source);
      if(map == null){
         map = new HashMap<URI, Integer>();
         mEdgeCounts.put(source, map);
      }
      if(map.containsKey(target)){
         map.put(target, map.get(target) + 1);
      } else {
         mEdgeNumber++;
         map.put(target, new Integer(1));
      }
   }
   


   /**
    * Needs analyse to have run and a memory to be set. Class and property weights are each scaled
    * against the maximum count of their own kind, and edge weights against the maximum edge count;
    * the median edge count only goes into GraphInfo. Edges are added before getBiGraph so the
    * graph contains them.
    */
   public final void build() {
      EULogger.info("Number of Classes: " + mClasses.size());
      int maxClassCount = (int) getAverage(mClasses, VMATH.AVGTYPE.MAX);
      setNodeWeights(maxClassCount, mClasses);
      
      EULogger.info("Number of Properties: " + mProperties.size());
      int maxPropertyCount = (int) getAverage(mProperties, VMATH.AVGTYPE.MAX);
      setNodeWeights(maxPropertyCount, mProperties);
      
      EULogger.info("Number of Edges: " + mEdgeNumber);
      int maxEdgeCount = (int) getEdgeAverage(VMATH.AVGTYPE.MAX);
      int medianEdgeCount = (int) getEdgeAverage(VMATH.AVGTYPE.MED);
      buildEdges(maxEdgeCount);
      
      EULogger.info("build graph...");
      mBiGraph = mGraphHandler.getBiGraph();
      
      EULogger.info("store patterns...");
      storePatterns();
      
      EULogger.info("collect graph info...");
      GraphInfo info = new GraphInfoImpl(mEdgeNumber, maxEdgeCount, medianEdgeCount);
      mMemory.store(info);
   }
   
   
   
   /**
    * Cursor patterns are always stored; triple patterns only when storeTriplePatterns(true) was
    * set.
    */
   private void storePatterns(){
      storeCursorPatterns();
      
      if(mStoreTriplePatterns){
         storeTriplePatterns();
      }
   }
   
   
   
   /**
    * Stores each distinct cursor pattern once under the SPECIAL.CURSOR_PATTERN type, whatever its
    * count. Each of its three names needs a vertex: analyse adds the predicate and both classes as
    * vertices under the same domain and range checks it applies before recording the pattern.
    */
   private final void storeCursorPatterns(){
         int c = SPECIAL.CURSOR_PATTERN;

         for(SpecialPattern pattern : mCursorPatterns.keySet()){
            int o = mGraphHandler.getVertex(pattern.getObject()).getIndex();
            int s = mGraphHandler.getVertex(pattern.getSubject()).getIndex();
            int p = mGraphHandler.getVertex(pattern.getPredicate()).getIndex();
            
            KoiosPatternImpl k = new KoiosPatternImpl(s, p, o, c);

            mMemory.store(k);
         }
   }
   
  
   
   /**
    * Sets each counted node's vertex weight from its count; meta vertices are not in these maps
    * and keep their setDefault weights.
    */
   private final void setNodeWeights(int max, HashMap<URI, Integer> map) {
      Iterator<URI> it = map.keySet().iterator();
      while (it.hasNext()) {
         URI node = it.next();
         Integer count = map.get(node);
         double weight = getWeight(count, max);
         mGraphHandler.getVertex(node.toString()).setWeight(weight);
      }
   }
   
   
   /**
    * Frequent items get low weight: a count equal to max gives 1 - 1 = 0, and with a logarithm a
    * count of 2 against a max of 8 gives 1 - 1/3 ≈ 0.67. When max is 1 every count is 1, and 0 is
    * returned instead of dividing by logN(1).
    */
   private static final double getWeight(Integer count, Integer max){
      if(max == 1.0){
         return 0;
      } else {
         return 1.0 - EUMath.logN(count) / EUMath.logN(max);
      }
   }
   
   
   
   
   /**
    * Meta edges come first; they are labelled with their predicate and get no weight here. Then
    * one edge is added per counted source–target pair, weighted by getWeight against the maximum
    * edge count.
    */
   private final void buildEdges(int max){
      for(SpecialPattern pattern : mMetaPatterns){
         EUVertex euTarget = mGraphHandler.getVertex(pattern.getObject());
         EUVertex euSource = mGraphHandler.getVertex(pattern.getSubject());
         EUEdge euEdge = mGraphHandler.addEdge(euSource, euTarget);
         euEdge.setValue(pattern.getPredicate());
      }
      
      Iterator<URI> sources = mEdgeCounts.keySet().iterator();
      while(sources.hasNext()){
         URI source = sources.next();
         HashMap<URI, Integer> map = mEdgeCounts.get(source);
         if(map != null){
            Iterator<URI> targets = map.keySet().iterator();
            while(targets.hasNext()){
               URI target = targets.next();
               Integer count = map.get(target);
               double weight = getWeight(count, max);
               
               EUVertex euSource = mGraphHandler.getVertex(source.toString());
               EUVertex euTarget = mGraphHandler.getVertex(target.toString());
               EUEdge euEdge = mGraphHandler.addEdge(euSource, euTarget);
               euEdge.setWeight(weight);
            }
         }
      }
   }
   
   
   /**
    * Flattens every per-pair edge count into one list and reduces it with Average, using whichever
    * type build asks for, MAX or MED.
    */
   private final double getEdgeAverage(VMATH.AVGTYPE type){
      List<Integer> list = new LinkedList<Integer>();
      
      Iterator<URI> sources = mEdgeCounts.keySet().iterator();
      while(sources.hasNext()){
         URI source = sources.next();
         HashMap<URI, Integer> map = mEdgeCounts.get(source);
         if(map != null){
            Iterator<URI> targets = map.keySet().iterator();
            while(targets.hasNext()){
               URI target = targets.next();
               list.add(map.get(target));
            }
         }
      }
      
      return Average.getAverage(type, list);
   }
   
   
   

   /**
    * Counts only the counted classes and properties; the setDefault vertices and class properties
    * are left out.
    */
   public final int getNodeCount() {
      return mClasses.size() + mProperties.size();
   }
   
   
   
   /**
    * Predicates, subjects and objects listed in nonGraphElements are skipped. subSet and objSet
    * are cleared per predicate, so for each predicate a subject's types are linked once and an
    * object's types once; edge counts therefore measure distinct instances per class and
    * predicate. Any exception is logged and ends only the current predicate's statements, and the
    * loop moves on to the next predicate.
    */
   public final void analyse(Set<URI> nonGraphElements, EUTripleStore model) {
      EULogger.info("analyse model for summary graph...");
      mModel = model;
      
      HashSet<Resource> objSet = new HashSet<Resource>();
      HashSet<Resource> subSet = new HashSet<Resource>();
      
      for (Iterator<URI> predIt = model.getAllPredicates().iterator(); predIt.hasNext();) {
         
         try {
            URI predicate = predIt.next();
            
            if(nonGraphElements.contains(predicate)){
               continue;
            }
            
            subSet.clear();
            objSet.clear();
            RepositoryResult<Statement> stmtIt = model.getStatements(null, predicate, null);
            try {
            while (stmtIt.hasNext()) {
               Statement stmt = stmtIt.next();
               Value object = stmt.getObject();
               Resource subject = stmt.getSubject();
               
               if(nonGraphElements.contains(object) || nonGraphElements.contains(subject)){
                  continue;
               }
               
               
               // rdfs:subPropertyOf is stored as a property-to-property edge and class properties
               // as meta edges between classes; neither goes through the instance handling below.
               // The casts assume URI subjects and objects; a class property whose object is a blank
               // node, such as a restriction, is skipped.
               if(predicate.equals(RDFS.SUBPROPERTYOF)){
                  addEdge(addPropertyNode((URI) subject), addPropertyNode((URI) object));
                  continue;
               } else if(mClassProperties.contains(predicate)){
                  if(!(object instanceof URI)){
                     continue;
                  }
                  addClassNode((URI) object);
                  addClassNode((URI) subject);
                  addMetaEdge(subject, predicate, object);
                  
                  continue;
               }               

      
               // Called during analyse, when most class and property vertices may not exist yet;
               // the indices found are whatever vertices exist at that moment. storeTriplePatterns
               // drops these counts and counts again once the graph is complete.
               putTriplePattern(stmt);
               
               
               // Types of the subject, cut down to the most specific ones when upper-class
               // filtering is on. getDomains returns an empty set when no schema or no
               // domain-range filter is set, and the branches below read an empty set as no
               // constraint.
               List<URI> sTypes = model.getObjectsAsURI(subject, RDF.TYPE);
               filterUpperClasses(sTypes);
               Set<URI> domains = getDomains(predicate);
               
               
               
               // A literal object only yields a class→property edge; a resource object yields
               // class→property and property→class edges plus cursor patterns.
               if (object instanceof Literal) {
                  URI lNode = addPropertyNode(predicate);
                  
                  // Only the first statement of a subject for this predicate links its types to
                  // the property, keeping a type only if it passes the domain check when domains
                  // are known.
                  if(!subSet.contains(subject)){
                     subSet.add(subject);
                     
                     for (Resource resource : sTypes) {
                        if(domains.size() == 0) {
                           URI cNode = addClassNode((URI) resource);
                           addEdge(cNode, lNode);
                        }else {
                           if(isSubClassOf(resource, domains)){
                              URI cNode = addClassNode((URI) resource);
                              addEdge(cNode, lNode);
                           }
                        }
                     }               
                  }
               } else {
                  URI rNode = addPropertyNode(predicate);
                  
                  domains = getDomains(predicate);
                  Set<URI> ranges = getRanges(predicate);
                  
                  if(!subSet.contains(subject)){
                     subSet.add(subject);
                     
                     for (Resource resource : sTypes) {
                        if(domains.size() == 0){
                           URI cNode = addClassNode((URI) resource);
                           addEdge(cNode, rNode);
                        }else {
                           if(isSubClassOf(resource, domains)){
                              URI cNode = addClassNode((URI) resource);
                              addEdge(cNode, rNode);
                           }
                        }
                     }                  
                  }
                  
                  // Object types are filtered like subject types. A Sesame value that is not a
                  // Literal is a Resource, so the cast holds in this branch.
                  List<URI> oTypes = model.getObjectsAsURI((Resource) object, RDF.TYPE);
                  filterUpperClasses(oTypes);
                  // for instance-class properties the object itself is taken as the class
                  if(mInstClassProperties.contains(predicate)){
                     oTypes.clear();
                     oTypes.add(new URIImpl(object.toString()));
                  }

                  // Every subject-type and object-type pair becomes a cursor pattern. Subject
                  // types are checked against domains and object types against ranges, each only
                  // where that set is non-empty. Example: with domain Person and no ranges,
                  // Student–knows–Course is kept if the schema says Student rdfs:subClassOf
                  // Person.
                  for(Resource s : sTypes){
                     for(Resource o : oTypes){
                        if(domains.size() > 0 && ranges.size() > 0){
                           if(isSubClassOf(s, domains) && isSubClassOf(o, ranges)){
                              putCursorPattern(s, predicate, o);
                           } 
                        }else if(domains.size() == 0 && ranges.size() > 0){
                           if(isSubClassOf(o, ranges)){
                              putCursorPattern(s, predicate, o);
                           } 
                        }else if(domains.size() > 0 && ranges.size() == 0){                              
                           if(isSubClassOf(s, domains)){
                              putCursorPattern(s, predicate, o);
                           } 
                        } else {
                           putCursorPattern(s, predicate, o);
                        }
                     }
                  }
                  
                  
                  // Each distinct object of this predicate links its types, range-checked when
                  // ranges are known, from the property vertex.
                  if(!objSet.contains(object)){
                     objSet.add((Resource) object);
                     
                     for (Resource resource : oTypes) {
                        if(ranges.size() == 0) {
                           URI cNode = addClassNode((URI) resource);
                           addEdge(rNode, cNode);
                        }else {
                           if(isSubClassOf(resource, ranges)){
                              URI cNode = addClassNode((URI) resource);
                              addEdge(rNode, cNode);
                           }
                        }
                     }                  
                  }
               }
               
            }
            
            } finally {
               stmtIt.close();
            }
         } catch (Exception e) {
            EULogger.warn(e);
         }
      }
      

      // Closes the schema after its last use; build and storeTriplePatterns do not read it.
      if(mSchema != null){
         mSchema.close();
      }
   }
   
   
   
   
   public final void setNumberProperties(Collection<URI> properties){
      mNumberProperties.addAll(properties);
   }
   
   
   

   /**
    * Leaves the list unchanged unless a schema is set and upper-class filtering is on.
    */
   private final void filterUpperClasses(List<URI> list){
      if(mSchema != null && mFilterUpperClasses){
         filterUpperClasses(list, mSchema);
      }
   }
   
   
   
   
   /**
    * Returns true as soon as the schema holds a statement cls rdfs:subClassOf c for some c in
    * classes. Whether a class matches itself or an indirect superclass depends on which statements
    * the schema store holds. Callers reach this only with a non-empty set, and getDomains and
    * getRanges return a non-empty set only when mSchema is set.
    */
   private final boolean isSubClassOf(Resource cls, Set<URI> classes) {
      for (URI c : classes) {
         if (mSchema.countStatements(cls, RDFS.SUBCLASSOF, c) > 0) {
            return true;
         }
      }
      return false;
   }
   
   
   
   /**
    * Collects the declared rdfs:range values of the property as URIs. rdfs:Class and rdfs:Resource
    * are dropped so they never act as a range constraint; with no schema, or with filtering off,
    * the set is empty and the range is unconstrained.
    */
   private final Set<URI> getRanges(Resource property) throws Exception {
      HashSet<URI> toReturn = new HashSet<URI>();

      if (mSchema != null && mFilterDomainRange) {
                  
         RepositoryResult<Statement> it = mSchema.getStatements(property, RDFS.RANGE, null);
         try {
            while (it.hasNext()) {
               toReturn.add(new URIImpl(it.next().getObject().toString()));
            }
         } finally {
            it.close();
         }

         toReturn.remove(RDFS.CLASS);
         toReturn.remove(RDFS.RESOURCE);
      }
      
      return toReturn;
   }
   
   
   
   
   /**
    * Works like getRanges, but for rdfs:domain statements.
    */
   private final Set<URI> getDomains(Resource property) throws Exception{
      HashSet<URI> toReturn = new HashSet<URI>();

      if (mSchema != null && mFilterDomainRange) {

         RepositoryResult<Statement> it = mSchema.getStatements(property, RDFS.DOMAIN, null);
         try {
            while (it.hasNext()) {
               toReturn.add(new URIImpl(it.next().getObject().toString()));
            }
         } finally {
            it.close();
         }
         
         toReturn.remove(RDFS.CLASS);
         toReturn.remove(RDFS.RESOURCE);
      }
      
      return toReturn;
   }
   

   
   
   
   /**
    * Gathers the counts of a class or property map and reduces them with Average; build uses MAX
    * here as the weight scale.
    */
   private final double getAverage(HashMap<URI, Integer> map, VMATH.AVGTYPE average){
      Iterator<URI> it = map.keySet().iterator();
      LinkedList<Integer> list = new LinkedList<Integer>();
      
      while(it.hasNext()){
         list.add(map.get(it.next()));
      }
      
      return Average.getAverage(average, list);
   }
   
   
   
   public void setFilterUpperClasses(boolean filter){
      mFilterUpperClasses = filter;
   }
   
   
   
   public void setFilterDomainRange(boolean filter){
      mFilterDomainRange = filter;
   }
   
   
   
   /**
    * Removes each class that another class in the list is directly declared a subclass of, keeping
    * the most specific types. Example: [Dog, Animal] with Dog rdfs:subClassOf Animal becomes
    * [Dog]. Removal waits for toRemove so indices stay valid during the scan; two classes each
    * declared a subclass of the other are both removed.
    */
   public static final void filterUpperClasses(List<URI> list, EUTripleStore schema){
      
      List<URI> toRemove = new LinkedList<URI>();
      for(int i=0; i<list.size(); i++){
         for (int j=0; j<list.size(); j++){
            if(i != j 
             && schema.hasStatement(list.get(i), RDFS.SUBCLASSOF, list.get(j))){
               
               toRemove.add(list.get(j));
            }
         }
      }
      
      for(URI cls : toRemove){
         list.remove(cls);
      }      
   }   
   
   
   
   private final void storeTriplePatterns(){
      // Walks the whole model once more, now that every vertex exists, and counts from scratch:
      // the counts taken during analyse are dropped so that no statement is counted twice.
      mTriplePatterns.clear();
      RepositoryResult<Statement> rr = mModel.getStatements(null, null, null);

      try {
            while (rr.hasNext()){
                  putTriplePattern(rr.next());
            }
            
            // Threshold -1 stores every pattern; otherwise only counts strictly above it are
            // stored, so a threshold of 2 keeps a pattern seen 3 times and drops one seen twice.
            if(mPatternThreshold == -1){
               for(Integer patternID : mTriplePatterns.keySet()){
                  mMemory.store(mTriplePatterns.get(patternID));
               }      
            } else {
               for(Integer patternID : mTriplePatterns.keySet()){
                  KoiosPattern temp = mTriplePatterns.get(patternID);
                  if(temp.getCount() > mPatternThreshold){
                     mMemory.store(mTriplePatterns.get(patternID));
                  }
               }       
            }
      } catch (RepositoryException e) {
            // Storing only starts after the full walk, so a repository failure during the walk is
            // logged and stores nothing.
            EULogger.warn(getClass(), e);
      }
      
      EULogger.info("size of triple-patterns: " + mTriplePatterns.size());
   }    
   
   
   
   
   /**
    * Matches the statement's subject, predicate and object names against existing vertices, and
    * every unmatched part becomes a variable. Each matched part gives a pattern with only that
    * part bound, and each pair of matched parts gives one with both bound; the fully bound triple
    * is never recorded, and nothing is recorded if no part matches. Example: an rdf:type statement
    * with an unmatched subject and a class object gives (?s, type, ?o), (?s, ?p, Class) and (?s,
    * type, Class).
    */
   private final void putTriplePattern(Statement stmt){
      EUVertex vO = (EUVertex) mGraphHandler.getVertexMap().get(stmt.getObject().toString());
      EUVertex vS = (EUVertex) mGraphHandler.getVertexMap().get(stmt.getSubject().toString());
      EUVertex vP = (EUVertex) mGraphHandler.getVertexMap().get(stmt.getPredicate().toString());
      
      int varO = mGraphHandler.getVertex(SPECIAL.OBJECT_VARIABLE.toString()).getIndex();
      int varS = mGraphHandler.getVertex(SPECIAL.SUBJECT_VARIABLE.toString()).getIndex();
      int varP = mGraphHandler.getVertex(SPECIAL.PREDICATE_VARIABLE.toString()).getIndex();
      
      if (vS != null && vP != null && vO != null) {
         putTriplePattern(vS.getIndex(), varP, varO);
         putTriplePattern(varS, vP.getIndex(), varO);
         putTriplePattern(varS, varP, vO.getIndex());
         putTriplePattern(varS, vP.getIndex(), vO.getIndex());
         putTriplePattern(vS.getIndex(), varP, vO.getIndex());
         putTriplePattern(vS.getIndex(), vP.getIndex(), varO);
      
      } else if (vS == null && vP != null && vO != null) {
         putTriplePattern(varS, vP.getIndex(), varO);
         putTriplePattern(varS, varP, vO.getIndex());
         putTriplePattern(varS, vP.getIndex(), vO.getIndex());
      
      } else if (vS != null && vP == null && vO != null) {
         putTriplePattern(vS.getIndex(), varP, varO);
         putTriplePattern(varS, varP, vO.getIndex());
         putTriplePattern(vS.getIndex(), varP, vO.getIndex());
      
      } else if (vS != null && vP != null && vO == null) {
         putTriplePattern(vS.getIndex(), varP, varO);
         putTriplePattern(varS, vP.getIndex(), varO);
         putTriplePattern(vS.getIndex(), vP.getIndex(), varO);
      
      } else if (vS != null && vP == null && vO == null) {
         putTriplePattern(vS.getIndex(), varP, varO);
      
      } else if (vS == null && vP != null && vO == null) {
         putTriplePattern(varS, vP.getIndex(), varO);
      
      } else if (vS == null && vP == null && vO != null) {
         putTriplePattern(varS, varP, vO.getIndex());
      }
   }
   
   

   /**
    * Patterns are told apart only by the Cantor pairing key of their three indices; the first hit
    * creates the pattern and each later hit calls increase on it.
    */
   private final void putTriplePattern(int s, int p, int o) {
      Integer cp = EUMath.getCantorPairing(s, p, o);

      KoiosPattern pattern = mTriplePatterns.get(cp);
      if (pattern == null) {
         pattern = new KoiosPatternImpl(s, p, o, 3, 1);
         mTriplePatterns.put(cp, pattern);
      } else {
         pattern.increase();
      }
   }

   
   
   
   
   /**
    * Null until build has run.
    */
   public EUBiGraph getBiGraph(){
      return mBiGraph;
   }
   
}
