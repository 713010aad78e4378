/*
 * Builds a Koios working directory from an RDF triple store. It clears and recreates the directory
 * and creates a memory database. It then turns the store's statements into a graph, with an edge
 * for each resource-to-resource statement and a vertex for each literal of a chosen literal
 * property. It writes a Lucene index over the store, serializes the graph, copies the source data
 * and writes an XML config of all locations and parameters. The shared index map is filled by
 * buildGraph and read by buildIndex, so the graph must be built first. Setters run before build:
 * setPath before setStore and the location setters, and setLabelProperties before
 * setLiteralProperties.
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

/**
 * Collects settings through setters, then build writes every artifact under the working path and
 * records their locations in a single KoiosConfigImpl.
 */
public class KoiosPlainBuilder implements KoiosBuilder, CONFIG
{
  private String mConfig;

  private KOIOS.SYNTAX mSyntax;
  private KOIOS.STORAGE mStorage;

  private String mOriginDataLocation;
  private EUTripleStore mTripleStore;

  private String[] mLabelProperties;
  private String[] mLiteralProperties;

  private String mPath;
  private String mDataLocation;
  private String mGraphLocation;
  private String mIndexLocation;
  private String mMemoryLocation;

  private int mHitNumber;
  private int mMaxIndexHits;
  private boolean mLightGraph;

  // term trace attributes
  private int mMaxQueryNumber;
  private double mMaxPathCost;
  private long mMaxThreadTime;
  private double mIndexThreshold;

 

  // model attributes
  private EUWeighter mWeighter;
  private CostCauser mCostCauser;
  private KoiosMemoryImpl mKoiosMemory;
  /**
   * Created eagerly and shared: buildDirectories and buildConfig both write into it, and getConfig
   * returns this same instance.
   */
  private KoiosConfigImpl mKoiosConfig = KoiosConfigImpl.create();

  /**
   * Maps each vertex URI to its vertex index. For literal vertices it also maps the concatenated
   * subject, predicate and literal string to that index.
   */
  private Map<String, Integer> mIndexMap;
  /**
   * In non-light mode buildGraph replaces this with the handler's own map. In light mode the map
   * given through setVertexMap is passed into EUGraphHandlerLight.
   */
  private Map<String, EUVertex> mVertexMap;

  private QNames mQNames;

  private EUBiGraph mBiGraph;

  public KoiosPlainBuilder()
  {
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
    // Copied once here, so a later setMaxIndexHits call changes max-index-hits in the config but
    // not hit-number.
    mHitNumber = mMaxIndexHits;
    // Starts empty rather than null, so setLabelProperties can refilter it and buildGraph can loop
    // over it before any literal properties are set.
    mLiteralProperties = new String[0];
  }

  /**
   * Drops duplicates and any URI that is also a label property. For example, [title, title, label]
   * with label properties [label] leaves just [title], in HashSet order. mLabelProperties must
   * already be set, because isIdentifyingLabel iterates it.
   */
  public void setLiteralProperties(String... literalURIs)
  {
    Set<String> set = new HashSet<String>();
    for (String literalURI : literalURIs)
    {
      if (!isIdentifyingLabel(literalURI))
        set.add(literalURI);
    }
    mLiteralProperties = set.toArray(new String[0]);
  }

  public void setIndexMap(Map<String, Integer> indexMap)
  {
    mIndexMap = indexMap;
  }

  public void setVertexMap(Map<String, EUVertex> vertexMap)
  {
    mVertexMap = vertexMap;
  }

  @Override
  public void putQName(String prefix, String namespace)
  {
    mQNames.put(prefix, namespace);
  }

  public void setCostCauser(CostCauser costCauser)
  {
    mCostCauser = costCauser;
  }

  public void setLightGraph(boolean lightGraph)
  {
    mLightGraph = lightGraph;
  }

  // - BUILD
  @Override
  public void build()
  {
    // Order matters: the directory is recreated first, and the graph fills mIndexMap before the
    // index writer reads it. finishGraph serializes mBiGraph, and the config is written last, once
    // every location is known.
    buildDirectories();
    buildMemory();
    buildGraph();
    buildIndex();
    finishGraph();
    buildStore();
    buildConfig();
  }

  @Override
  public void buildIndex()
  {
    EULogger.info(getClass(), "build index...");
    try
    {
      LUTripleIndexWriter writer = new LUTripleIndexWriter(mIndexLocation, mLabelProperties, mLiteralProperties, mTripleStore);
      // Hands over the URI-to-vertex-index map built by buildGraph so index entries can refer to
      // graph vertices.
      writer.setConceptIndexMap(mIndexMap);
      writer.create();
      writer.write();
      writer.close();
    } catch (Exception e)
    {
      // Any failure is only logged, so build continues with the later steps without an index.
      EULogger.warn(KoiosPlainBuilder.class, e);
    }
  }

  @Override
  public void buildGraph()
  {
    EUGraphHandler graphHandler = null;
    // Converted once to URIImpl so the contains check below can compare directly against each
    // statement's predicate.
    Set<org.openrdf.model.URI> literalURIs = new HashSet<org.openrdf.model.URI>();

    EULogger.info(getClass(), "build graph...");

    for (String literalURI : mLiteralProperties)
      literalURIs.add(new URIImpl(literalURI));

    // The light handler works on the externally supplied vertex map. Otherwise the handler owns
    // its map and the field is pointed at it, so the map stays current after the build.
    if (mLightGraph)
      graphHandler = new EUGraphHandlerLight(mVertexMap);
    else
    {
      graphHandler = new EUGraphHandlerImpl();
      mVertexMap = graphHandler.getVertexMap();
    }

    RepositoryResult<Statement> rr;
    Map<String, String> literalMap = new HashMap<String, String>();

    // All-null arguments act as wildcards, so every statement in the store is visited.
    rr = mTripleStore.getStatements(null, null, null);

    try
    {
      while (rr.hasNext())
      {
        Statement stmt = rr.next();
        Value object = stmt.getObject();
        Resource subject = stmt.getSubject();
        org.openrdf.model.URI predicate = stmt.getPredicate();

        // Literals whose predicate is not a configured literal property are left out of the graph
        // entirely.
        if (object instanceof Literal)
        {
          // literals become own vertices only for the configured literal properties
          if (literalURIs.contains(predicate))
          {
            EUVertex source = graphHandler.getVertex(subject.toString());
            // A new vertex is added for every matching literal, even when the same text repeats,
            // so two subjects with the same title get two separate vertices.
            EUVertex target = graphHandler.addVertex();
              target.setValue(object.stringValue());
              target.setLabel(object.stringValue());

            EUEdge edge = graphHandler.addEdge(source, target);
              edge.setValue(predicate.toString());

            // Plain concatenation with no separator: subject "ex:a", predicate "ex:title" and
            // literal "X" give the key "ex:aex:titleX".
            String literal = subject.stringValue() + predicate.stringValue() + object.stringValue();
              literalMap.put(target.getURI(), literal);
          }
        } else
        {
          // For a resource object, both ends are looked up through the handler by their string
          // form and joined by an edge carrying the predicate.
          EUVertex source = graphHandler.getVertex(subject.toString());
          EUVertex target = graphHandler.getVertex(object.toString());
          EUEdge edge = graphHandler.addEdge(source, target);
            edge.setValue(predicate.toString());
        }
      }

      // mBiGraph is assigned only if the whole statement loop finishes. An exception before this
      // point is only logged.
      mBiGraph = graphHandler.getBiGraph();
      for (EUVertex vertex : mBiGraph.getVertices())
      {
        String uri = vertex.getURI();
        mIndexMap.put(uri, vertex.getIndex());
        
        // Literal vertices get type 6 and can also be found in the index map by their concatenated
        // key. Every other vertex gets type 4.
        if (literalMap.containsKey(uri))
        {
          mIndexMap.put(literalMap.get(uri), vertex.getIndex());
          vertex.setType(6);
        }
        else
          vertex.setType(4);
      }
    } catch (Exception e)
    {
      EULogger.warn(getClass(), e);
    }
  }

  private void finishGraph()
  {
    // The serializer must match the handler used in buildGraph. Both branches cast to
    // EUBiGraphImpl.
    if (mLightGraph)
      EUGraphLightIO.serialize(mGraphLocation, (EUBiGraphImpl) mBiGraph);
    else
      EUGraphImplIO.serializeBiGraph(mGraphLocation, (EUBiGraphImpl) mBiGraph);
  }

  @Override
  public void buildConfig()
  {
    EULogger.info(getClass(), "build config...");
    mKoiosConfig.put("data-location", mDataLocation);
    mKoiosConfig.put("graph-location", mGraphLocation);
    mKoiosConfig.put("index-location", mIndexLocation);
    mKoiosConfig.put("memory-location", mMemoryLocation);
    // All numeric settings are stored as their String.valueOf text.
    mKoiosConfig.put("min-trace-number", String.valueOf(mMaxQueryNumber));
    mKoiosConfig.put("max-thread-time", String.valueOf(mMaxThreadTime));
    mKoiosConfig.put("max-cursor-cost", String.valueOf(mMaxPathCost));
    mKoiosConfig.put("max-index-hits", String.valueOf(mMaxIndexHits));
    mKoiosConfig.put("hit-number", String.valueOf(mHitNumber));
    mKoiosConfig.put("index_threshold", String.valueOf(mIndexThreshold));
    mKoiosConfig.put("koios-factory-class", KoiosPlainFactory.class.getName());
    mKoiosConfig.put("koios-weighter-class", mWeighter.getClass().getName());
    mKoiosConfig.put("koios-cost-causer-class", mCostCauser.getClass().getName());

    // Remote settings are fixed values here; no setter changes them.
    mKoiosConfig.put("remote_port", "8081");
    mKoiosConfig.put("remote_query_number", "10");
    mKoiosConfig.put("remote_result_number", "10");
    mKoiosConfig.put("remote_timeout", "10000");
    mKoiosConfig.put("remote_validate", "true");

    mKoiosConfig.put("data-storage", mStorage.name());
    mKoiosConfig.put("light-graph", String.valueOf(mLightGraph));
    mKoiosConfig.put("data-syntax", mSyntax.name());
    mKoiosConfig.putQNames(mQNames.getNamespaceMap());

    // label-properties is written whenever labels were set, but literal-properties only when at
    // least one remains. Both are joined with ";".
    if (mLabelProperties != null)
    {
      String label = EUString.append(mLabelProperties, ";");
      mKoiosConfig.put("label-properties", label);
    }

    if (mLiteralProperties != null && mLiteralProperties.length > 0)
    {
      String label = EUString.append(mLiteralProperties, ";");
      mKoiosConfig.put("literal-properties", label);
    }
    try
    {
      // Written to config.xml under the path, so setPath must have run, otherwise mConfig is null.
      mKoiosConfig.storeToXML(new FileOutputStream(new File(mConfig)), "KOIOS++ in path " + mPath);
    } catch (FileNotFoundException e)
    {
      EULogger.warn(KoiosPlainBuilder.class, e);
    }
  }

  @Override
  public KoiosConfig getConfig()
  {
    return mKoiosConfig;
  }

  // - SETTER
  @Override
  public void setPath(String path)
  {
    // Derives the config, index, graph and memory locations from the path. The location setters
    // can override single entries afterwards, and setStore reads mPath, so this is called first.
    mPath = path;

    mConfig = mPath + "/" + "config.xml";
    mIndexLocation = mPath + "/" + "index";
    mGraphLocation = mPath + "/" + "graph.kpp";
    mMemoryLocation = mPath + "/" + "memory.db4o";
  }

  @Override
  public void setStore(String originData, KOIOS.SYNTAX syntax, KOIOS.STORAGE storage)
  {
    mSyntax = syntax;
    mStorage = storage;
    mOriginDataLocation = originData;
    // A memory store loads the origin file only for RDF/XML syntax; for any other syntax it starts
    // empty. Its copy goes to data.rdf, while a native store's copy goes to a data directory.
    if (storage == KOIOS.STORAGE.mem)
    {
      mTripleStore = EUTripleStoreFactory.getMemoryStore();
      if (syntax == KOIOS.SYNTAX.rdfxml)
      {
        try
        {
          mTripleStore.addFile(originData);
        } catch (Exception e)
        {
          EULogger.warn(KoiosPlainBuilder.class, "Could not init store!");
        }
      }
      mDataLocation = mPath + "/" + "data.rdf";
    }
    else
    {
      // Opens the native store at the origin location, which buildStore later copies into the
      // working directory.
      mTripleStore = EUTripleStoreFactory.getNativeStore(mOriginDataLocation);
      mDataLocation = mPath + "/" + "data";
    }
  }

  @Override
  public void setLabelProperties(String[] labels)
  {
    mLabelProperties = labels;
    // Refilters the current literal properties so any that are now label properties are removed.
    setLiteralProperties(mLiteralProperties);
  }

  private final boolean isIdentifyingLabel(String labelURI)
  {
    for (String iLabelURI : mLabelProperties)
      if (iLabelURI.equals(labelURI))
        return true;
    return false;
  }

  // - BUILD
  public void buildDirectories()
  {
    EULogger.info(getClass(), "build directories...");
    mKoiosConfig.put("working-directory", mPath);
    File dir = new File(mPath);
    // An existing directory at the path is passed to EUFile.delete before being recreated.
    // File.mkdir only creates the last path component, so the parent must exist.
    if (dir.exists())
      EUFile.delete(dir);
    dir = new File(mPath);
    dir.mkdir();
  }

  public void buildMemory()
  {
    // Creates the memory database file, then commits and closes it, so nothing stays open after
    // this step.
    mKoiosMemory = new KoiosMemoryImpl(mMemoryLocation);
    mKoiosMemory.open();
    mKoiosMemory.create("Koios++", "<MEMORY_PASSWORD>");
    mKoiosMemory.commit();
    mKoiosMemory.close();
  }

  @Override
  public void setMaxPathCost(double d)
  {
    mMaxPathCost = d;
  }

  @Override
  public void setMaxThreadTime(long l)
  {
    mMaxThreadTime = l;
  }

  @Override
  public void setMaxQueryNumber(int i)
  {
    mMaxQueryNumber = i;
  }

  public void setWeighting(EUWeighter weighter)
  {
    mWeighter = weighter;
  }

  public void setMaxIndexHits(int maxIndexHits)
  {
    // Only max-index-hits follows this value; mHitNumber keeps the value taken in the constructor.
    mMaxIndexHits = maxIndexHits;
  }

  @Override
  public void buildStore()
  {
    EULogger.info(KoiosPlainBuilder.class, "build store...");
    try
    {
      // Copies the origin data, either a file or a native store directory, to the data location
      // chosen in setStore. A failure is logged and the build goes on.
      EUFile.copy(new File(mOriginDataLocation), new File(mDataLocation));
    } catch (Exception e)
    {
      EULogger.warn(KoiosPlainBuilder.class, "Could not copy data file!");
    }
  }

  @Override
  public void setIndexLocation(String location)
  {
    // Overrides the location derived by setPath, so it takes effect only when called after
    // setPath.
    mIndexLocation = location;
  }

  @Override
  public void setGraphLocation(String location)
  {
    mGraphLocation = location;
  }

  @Override
  public void setMemoryLocation(String location)
  {
    mMemoryLocation = location;
  }

  @Override
  public void setIndexThreshold(double threshold) 
  {
    mIndexThreshold = threshold;
  }
}
