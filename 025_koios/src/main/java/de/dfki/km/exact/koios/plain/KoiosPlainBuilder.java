/*
 * Builds a Koios working directory from RDF data: an emptied directory, a memory database, a graph
 * of the triples, a text index, a copy of the data and an XML config file. The setters fill fields
 * that build then uses in a fixed order. setPath must run before setStore, which joins its data
 * location onto the current path. setStore must run before build, since the graph, index and
 * config read the store and its syntax and storage names. buildGraph fills the index map that
 * buildIndex hands to the index writer.
 */
package de.dfki.km.exact.koios.plain;

import de.dfki.km.exact.file.EUFile;
import de.dfki.km.exact.graph.EUBiGraph;
import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUGraphHandler;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.EUWeighter;
import de.dfki.km.exact.graph.impl.EUBiGraphImpl;
import de.dfki.km.exact.graph.impl.EUGraphHandlerImpl;
import de.dfki.km.exact.graph.impl.EUGraphHandlerLight;
import de.dfki.km.exact.graph.impl.EUGraphImplIO;
import de.dfki.km.exact.graph.impl.EUGraphLightIO;
import de.dfki.km.exact.graph.impl.EUWeighterImpl;
import de.dfki.km.exact.koios.api.KoiosBuilder;
import de.dfki.km.exact.koios.api.KoiosConfig;
import de.dfki.km.exact.koios.api.graph.CostCauser;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.impl.KoiosConfigImpl;
import de.dfki.km.exact.koios.impl.KoiosMemoryImpl;
import de.dfki.km.exact.koios.impl.graph.CostCauserImpl;
import de.dfki.km.exact.koios.impl.voc.CONFIG;
import de.dfki.km.exact.koios.impl.voc.DEFAULT;
import de.dfki.km.exact.koios.impl.voc.PREPROCESS;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;
import de.dfki.km.exact.web.QNames;
import de.dfki.km.exact.web.lucene.LUTripleIndexWriter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.openrdf.model.Literal;
import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.repository.RepositoryResult;

public class KoiosPlainBuilder implements KoiosBuilder, CONFIG {

  private String mConfig;

  private KOIOS.SYNTAX mSyntax;

  private KOIOS.STORAGE mStorage;

  private String mOriginDataLocation;

  private EUTripleStore mTripleStore;

  private String[] mLabelProperties;

  /**
   * Properties whose literal objects become separate graph vertices; identifying label properties
   * are always filtered out of this array.
   */
  private String[] mLiteralProperties;

  private String[] mPrefLabelProperties;

  private String mPath;

  private String mDataLocation;

  private String mGraphLocation;

  private String mIndexLocation;

  private String mMemoryLocation;

  private int mHitNumber;

  private int mMaxIndexHits;

  private boolean mLightGraph;

  private int mMaxQueryNumber;

  private double mMaxPathCost;

  private long mMaxThreadTime;

  private double mIndexThreshold;

  private EUWeighter mWeighter;

  private CostCauser mCostCauser;

  private KoiosMemoryImpl mKoiosMemory;

  private KoiosConfigImpl mKoiosConfig;

  /**
   * Maps vertex URIs, and for literal vertices also their joined subject-predicate-object string,
   * to graph vertex indexes.
   */
  private Map<String, Integer> mIndexMap;

  /**
   * In light-graph mode this map is handed to the graph handler; otherwise buildGraph replaces it
   * with the handler's own map.
   */
  private Map<String, EUVertex> mVertexMap;

  private QNames mQNames;

  private EUBiGraph mBiGraph;

  /**
   * Starts from the DEFAULT limits, the default weighter and cost causer, empty maps and no
   * literal properties; the path, store and label properties stay unset until their setters run.
   */
  public KoiosPlainBuilder() {
    mKoiosConfig = KoiosConfigImpl.create();
    mMaxQueryNumber = DEFAULT.MIN_TRACE_NUMBER;
    mMaxThreadTime = DEFAULT.MAX_THREAD_TIME;
    mMaxPathCost = DEFAULT.MAX_CURSOR_COST;
    mMaxIndexHits = DEFAULT.MAX_INDEX_HITS;
    mIndexThreshold = DEFAULT.INDEX_THRESHOLD;
    mWeighter = new EUWeighterImpl();
    mCostCauser = new CostCauserImpl();
    mQNames = new QNames();
    mVertexMap = new HashMap<String, EUVertex>();
    mIndexMap = new HashMap<String, Integer>();
    mLightGraph = false;
    mHitNumber = mMaxIndexHits;
    mLiteralProperties = new String[0];
  }

  /**
   * Duplicates collapse in the set and the given order is not kept. Example: with label properties
   * {a}, input {a, b, b} leaves {b}.
   */
  public void setLiteralProperties(final String... literalURIs) {
    Set<String> set = new HashSet<String>();
    for (String literalURI : literalURIs) {
      // identifying label properties are not used as literal properties
      if (!isIdentifyingLabel(literalURI)) {
        set.add(literalURI);
      }
    }
    mLiteralProperties = set.toArray(new String[set.size()]);
  }

  public void setIndexMap(final Map<String, Integer> indexMap) {
    mIndexMap = indexMap;
  }

  public void setVertexMap(final Map<String, EUVertex> vertexMap) {
    mVertexMap = vertexMap;
  }

  public void putQName(final String prefix, final String namespace) {
    mQNames.put(prefix, namespace);
  }

  public void setCostCauser(final CostCauser costCauser) {
    mCostCauser = costCauser;
  }

  public void setLightGraph(final boolean lightGraph) {
    mLightGraph = lightGraph;
  }

  public void setPrefLabelProperties(final String[] preferredLabel) {
    mPrefLabelProperties = preferredLabel;
  }

  /**
   * Order matters here. buildDirectories deletes the whole path first, so every later step writes
   * into the emptied directory. buildGraph must precede buildIndex, which reads the index map it
   * fills, and finishGraph, which serializes the graph it builds.
   */
  public void build() {
    buildDirectories();
    buildMemory();
    buildGraph();
    buildIndex();
    finishGraph();
    buildStore();
    buildConfig();
  }

  /**
   * Indexes the label and literal properties of the store's triples at the index location,
   * together with the vertex index map from buildGraph. Any failure is only logged.
   */
  public void buildIndex() {
    EULogger.info(getClass(), "build index...");
    try {
      LUTripleIndexWriter writer =
        new LUTripleIndexWriter(mIndexLocation,
          mLabelProperties,
          mLiteralProperties,
          mTripleStore);
      writer.setConceptIndexMap(mIndexMap);
      writer.create();
      writer.write();
      writer.close();
    } catch (Exception e) {
      EULogger.warn(KoiosPlainBuilder.class, e);
    }
  }

  /**
   * Turns each statement into a graph edge whose value is the predicate. A resource object links
   * the subject and object vertices looked up by their string form. A literal object counts only
   * if its predicate is a literal property; it then gets its own new vertex, so equal literals on
   * different subjects stay apart. Literals under other predicates are dropped.
   */
  public void buildGraph() {
    EUGraphHandler graphHandler = null;
    Set<URI> literalURIs = new HashSet<URI>();
    EULogger.info(getClass(), "build graph...");
    for (String literalURI : mLiteralProperties) {
      literalURIs.add(new URIImpl(literalURI));
    }
    if (mLightGraph) {
      graphHandler = new EUGraphHandlerLight(mVertexMap);
    } else {
      graphHandler = new EUGraphHandlerImpl();
      mVertexMap = graphHandler.getVertexMap();
    }
    Map<String, String> literalMap = new HashMap<String, String>();
    RepositoryResult<Statement> rr =
      mTripleStore.getStatements(null, null, null);
    try {
      while (rr.hasNext()) {
        Statement stmt = rr.next();
        Value object = stmt.getObject();
        Resource subject = stmt.getSubject();
        URI predicate = stmt.getPredicate();
        if (object instanceof Literal) {
          if (literalURIs.contains(predicate)) {
            EUVertex source = graphHandler.getVertex(subject.toString());
            EUVertex target = graphHandler.addVertex();
            target.setValue(object.stringValue());
            target.setLabel(object.stringValue());
            EUEdge edge = graphHandler.addEdge(source, target);
            edge.setValue(predicate.toString());
            // Subject, predicate and object are joined with no separator, e.g. s, p and x give
            // spx. This key is recorded against the new vertex's URI.
            String literal =
              subject.stringValue() + predicate.stringValue()
                + object.stringValue();
            literalMap.put(target.getURI(), literal);
          }
        } else {
          EUVertex source = graphHandler.getVertex(subject.toString());
          EUVertex target = graphHandler.getVertex(object.toString());
          EUEdge edge = graphHandler.addEdge(source, target);
          edge.setValue(predicate.toString());
        }
      }
      // Each vertex is typed and entered in the index map under its URI. A literal vertex is also
      // entered under its joined triple string, so both keys give the same index.
      mBiGraph = graphHandler.getBiGraph();
      for (EUVertex vertex : mBiGraph.getVertices()) {
        final String uri = vertex.getURI();
        mIndexMap.put(uri, vertex.getIndex());
        if (literalMap.containsKey(uri)) {
          mIndexMap.put(literalMap.get(uri), vertex.getIndex());
          vertex.setType(KOIOS.LITERAL);
        } else {
          vertex.setType(KOIOS.RESOURCE);
        }
      }
    } catch (Exception e) {
      EULogger.warn(getClass(), e);
    }
  }

  /**
   * Writes the graph to the graph location in the format matching the graph mode; the cast
   * requires the graph to be an EUBiGraphImpl.
   */
  private void finishGraph() {
    if (mLightGraph) {
      EUGraphLightIO.serialize(mGraphLocation, (EUBiGraphImpl)mBiGraph);
    } else {
      EUGraphImplIO.serializeBiGraph(mGraphLocation, (EUBiGraphImpl)mBiGraph);
    }
  }

  /**
   * Stores every setting in the config and writes it as XML to the config path. The storage and
   * syntax are read by name, so setStore must have run. Label, preferred label and literal
   * properties are joined with semicolons and written only when present, the last two only when
   * non-empty. The remote settings are fixed values.
   */
  public void buildConfig() {
    EULogger.info(getClass(), "build config...");
    mKoiosConfig.put("data-location", mDataLocation);
    mKoiosConfig.put("graph-location", mGraphLocation);
    mKoiosConfig.put("index-location", mIndexLocation);
    mKoiosConfig.put("memory-location", mMemoryLocation);
    mKoiosConfig.put("min-trace-number", String.valueOf(mMaxQueryNumber));
    mKoiosConfig.put("max-thread-time", String.valueOf(mMaxThreadTime));
    mKoiosConfig.put("max-cursor-cost", String.valueOf(mMaxPathCost));
    mKoiosConfig.put("max-index-hits", String.valueOf(mMaxIndexHits));
    mKoiosConfig.put("hit-number", String.valueOf(mHitNumber));
    mKoiosConfig.put("index_threshold", String.valueOf(mIndexThreshold));
    mKoiosConfig.put("koios-factory-class", KoiosPlainFactory.class.getName());
    mKoiosConfig.put("koios-weighter-class", mWeighter.getClass().getName());
    mKoiosConfig.put("koios-cost-causer-class", mCostCauser.getClass().getName());
    mKoiosConfig.put("remote_port", "8081");
    mKoiosConfig.put("remote_query_number", "10");
    mKoiosConfig.put("remote_result_number", "10");
    mKoiosConfig.put("remote_timeout", "10000");
    mKoiosConfig.put("remote_validate", "true");
    mKoiosConfig.put("data-storage", mStorage.name());
    mKoiosConfig.put("light-graph", String.valueOf(mLightGraph));
    mKoiosConfig.put("data-syntax", mSyntax.name());
    mKoiosConfig.putQNames(mQNames.getNamespaceMap());
    if (mLabelProperties != null) {
      String label = EUString.append(mLabelProperties, ";");
      mKoiosConfig.put("label-properties", label);
    }
    if ((mPrefLabelProperties != null) && (mPrefLabelProperties.length > 0)) {
      String label = EUString.append(mPrefLabelProperties, ";");
      mKoiosConfig.put("pref-label-properties", label);
    }
    if ((mLiteralProperties != null) && (mLiteralProperties.length > 0)) {
      String label = EUString.append(mLiteralProperties, ";");
      mKoiosConfig.put("literal-properties", label);
    }
    try {
      mKoiosConfig.storeToXML(new FileOutputStream(new File(mConfig)),
        "KOIOS++ in path " + mPath);
    } catch (FileNotFoundException e) {
      EULogger.warn(KoiosPlainBuilder.class, e);
    }
  }

  public KoiosConfig getConfig() {
    return mKoiosConfig;
  }

  /**
   * Derives the config, index, graph and memory locations from the path; their own setters can
   * override them afterwards.
   */
  public void setPath(final String path) {
    mPath = path;
    mConfig = mPath + PREPROCESS.XMLFileSeperator + PREPROCESS.CONFIG_FILE;
    mIndexLocation = mPath + PREPROCESS.XMLFileSeperator + PREPROCESS.INDEX_DIR;
    mGraphLocation = mPath + PREPROCESS.XMLFileSeperator + PREPROCESS.GRAPH_FILE;
    mMemoryLocation = mPath + PREPROCESS.XMLFileSeperator + PREPROCESS.MEMORY_FILE;
  }

  /**
   * With memory storage, the store starts empty and the origin file is loaded only for RDF/XML
   * syntax, with failures logged; the data location is the data file under the path. Otherwise a
   * native store is opened on the origin location, and the data location is the data directory.
   */
  public void setStore(final String originData,
    final KOIOS.SYNTAX syntax,
    final KOIOS.STORAGE storage) {
    mSyntax = syntax;
    mStorage = storage;
    mOriginDataLocation = originData;
    if (storage == KOIOS.STORAGE.mem) {
      mTripleStore = EUTripleStoreFactory.getMemoryStore();
      if (syntax == KOIOS.SYNTAX.rdfxml) {
        try {
          mTripleStore.addFile(originData);
        } catch (Exception e) {
          EULogger.warn(KoiosPlainBuilder.class, "Could not init store!");
        }
      }
      mDataLocation = mPath + PREPROCESS.XMLFileSeperator + PREPROCESS.DATA_FILE;
    } else {
      mTripleStore = EUTripleStoreFactory.getNativeStore(mOriginDataLocation);
      mDataLocation = mPath + PREPROCESS.XMLFileSeperator + PREPROCESS.DATA_DIR;
    }
  }

  /**
   * Refilters the literal properties so that none of the new labels remains among them; properties
   * removed this way are not restored if the labels change again.
   */
  public void setLabelProperties(final String[] labels) {
    mLabelProperties = labels;
    setLiteralProperties(mLiteralProperties);
  }

  /**
   * Uses exact string matching; with no label properties set, nothing counts as a label.
   */
  private final boolean isIdentifyingLabel(final String labelURI) {
    if (mLabelProperties == null) {
      return false;
    }
    for (String iLabelURI : mLabelProperties) {
      if (iLabelURI.equals(labelURI)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Records the path for the config, deletes any existing directory there with all its content,
   * and creates it again. mkdir creates only the last level, so the parent directory must already
   * exist.
   */
  public void buildDirectories() {
    EULogger.info(getClass(), "build directories...");
    mKoiosConfig.put("working-directory", mPath);
    File dir = new File(mPath);
    if (dir.exists()) {
      EUFile.delete(dir);
    }
    dir = new File(mPath);
    dir.mkdir();
  }

  /**
   * Creates a fresh memory database at the memory location, then commits and closes it right away.
   */
  public void buildMemory() {
    mKoiosMemory = new KoiosMemoryImpl(mMemoryLocation);
    mKoiosMemory.open();
    mKoiosMemory.create("Koios++", "<MEMORY_PASSWORD>");
    mKoiosMemory.commit();
    mKoiosMemory.close();
  }

  public void setMaxPathCost(final double maxPathCost) {
    mMaxPathCost = maxPathCost;
  }

  public void setMaxThreadTime(final long maxThreadTime) {
    mMaxThreadTime = maxThreadTime;
  }

  public void setMaxQueryNumber(final int maxQueryNumber) {
    mMaxQueryNumber = maxQueryNumber;
  }

  public void setWeighting(final EUWeighter weighter) {
    mWeighter = weighter;
  }

  /**
   * Only max-index-hits changes here; hit-number keeps the value set in the constructor.
   */
  public void setMaxIndexHits(final int maxIndexHits) {
    mMaxIndexHits = maxIndexHits;
  }

  /**
   * Copies the origin data to the data location that setStore chose, a file or a directory
   * depending on the storage kind; failures are only logged.
   */
  public void buildStore() {
    EULogger.info(KoiosPlainBuilder.class, "build store...");
    try {
      EUFile.copy(new File(mOriginDataLocation), new File(mDataLocation));
    } catch (Exception e) {
      EULogger.warn(KoiosPlainBuilder.class, "Could not copy data file!");
    }
  }

  public void setIndexLocation(final String location) {
    mIndexLocation = location;
  }

  public void setGraphLocation(final String location) {
    mGraphLocation = location;
  }

  public void setMemoryLocation(final String location) {
    mMemoryLocation = location;
  }

  public void setIndexThreshold(final double threshold) {
    mIndexThreshold = threshold;
  }

}
