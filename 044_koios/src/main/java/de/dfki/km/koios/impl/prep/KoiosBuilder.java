/*
 * Builds a Koios data directory from one RDF source. The base data is loaded into an RDF2Go model
 * when the object is constructed. Callers then fill the deny lists for graph and index, the
 * identifying labels, synonyms, interrogatives and config entries. build() can add class and
 * property typing, wipes and recreates the directory, and writes the summary graph, keyword index,
 * a copy of the base data, empty boost files and config.xml. rebuild() keeps an existing
 * config.xml and misc folder and regenerates only base data, graph and index. The graph builder
 * and graph deny list are dropped once the summary graph is written, so all configuration must
 * come first.
 */
package de.dfki.km.koios.impl.prep;

import de.dfki.km.koios.impl.index.LuceneAnalyzer;
import de.dfki.km.koios.impl.util.KoiosConfig;
import de.dfki.km.koios.impl.util.KoiosMap;
import de.dfki.km.koios.impl.voc.PREPROCESS;
import de.dfki.km.rdf2go.RDF2GoHandler;
import de.dfki.km.rdf2go.tdb.JenaTDBFactoryImpl;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.log4j.Logger;
import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.ModelFactory;
import org.ontoware.rdf2go.RDF2Go;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.Syntax;
import org.ontoware.rdf2go.model.impl.TriplePatternImpl;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.Variable;
import org.ontoware.rdf2go.model.node.impl.URIImpl;
import org.ontoware.rdf2go.vocabulary.RDF;
import org.ontoware.rdf2go.vocabulary.RDFS;
import org.openrdf.rdf2go.RepositoryModelFactory;

public class KoiosBuilder implements PREPROCESS {

  private static final Logger logger = Logger.getLogger(KoiosBuilder.class);

  /**
   * RDF vocabulary that setDefaultResources removes from both graph and index; afterwards only
   * rdf:Property is allowed back into the graph.
   */
  private static URI[] RDF_ELEMENTS = {
      RDF.Alt,
      RDF.Bag,
      RDF.first,
      RDF.List,
      RDF.nil,
      RDF.object,
      RDF.predicate,
      RDF.Property,
      RDF.rest,
      RDF.Seq,
      RDF.Statement,
      RDF.subject,
      RDF.type,
      RDF.value,
      RDF.XMLLiteral};

  /**
   * RDFS vocabulary handled the same way; rdfs:Class, subClassOf and subPropertyOf are allowed
   * back into the graph.
   */
  private static URI[] RDFS_ELEMENTS = {
      RDFS.Class,
      RDFS.comment,
      RDFS.Container,
      RDFS.ContainerMembershipProperty,
      RDFS.Datatype,
      RDFS.domain,
      RDFS.isDefinedBy,
      RDFS.label,
      RDFS.Literal,
      RDFS.member,
      RDFS.range,
      RDFS.Resource,
      RDFS.seeAlso,
      RDFS.subClassOf,
      RDFS.subPropertyOf};

  /**
   * When false, setBaseData still creates base_data/ but writes no model copy and sets no
   * origin_data key.
   */
  private boolean            m_StoreBaseData;

  /**
   * Read only by build; rebuild never runs extendBaseData.
   */
  private boolean            m_ExtendBaseData;

  /**
   * A file path parsed with m_RDFSyntax, or a store location when the TDB factory is chosen.
   */
  private String             m_BaseDataLocation;

  private String             m_RDFSyntax;

  private String             m_Directory;

  /**
   * Class name compared in loadBaseData and written to config as model_factory_origin_data.
   */
  private String             m_DataModelFactory;

  private String             m_GraphModelFactory;

  /**
   * The same model receives the typing statements added by extendBaseData.
   */
  private Model              m_BaseData;

  private KoiosConfig        m_KoiosConfig;

  /**
   * Handed to the index builder; addIdentifyingLabel also puts each label into m_NonGraphElements.
   */
  private Set<URI>           m_IdentifyingLabels;

  /**
   * Deny list passed to GraphBuilder.analyse; set to null by cleanUp.
   */
  private Set<URI>           m_NonGraphElements;

  /**
   * Deny list of predicates passed to the index builder.
   */
  private Set<URI>           m_NonIndexProperties;

  private KoiosMap           m_Synonyms;

  private KoiosMap           m_Interrogatives;

  private IndexBuilder       m_IndexBuilder;

  private GraphBuilder       m_GraphBuilder;

  public KoiosBuilder(String baseData, String directory) throws Exception {
    this(baseData, Syntax.RdfXml.getName(), directory);
  }

  public KoiosBuilder(String baseData, String syntax, String directory) throws Exception {
    this(directory, syntax, baseData, RepositoryModelFactory.class.getName());
  }

  /**
   * Unlike the other constructors, this one takes the directory first. The base data is loaded
   * here with this factory, so a later setDataModelFactory call changes only the name stored in
   * config.xml.
   */
  public KoiosBuilder(String directory, String syntax, String baseData, String dataModelFactory) throws Exception {
    m_BaseDataLocation = baseData;
    m_RDFSyntax = syntax;
    m_Directory = directory;
    m_KoiosConfig = KoiosConfig.create();
    m_IdentifyingLabels = new HashSet<URI>();
    m_NonIndexProperties = new HashSet<URI>();
    m_NonGraphElements = new HashSet<URI>();
    m_DataModelFactory = dataModelFactory;
    m_GraphModelFactory = RepositoryModelFactory.class.getName();
    m_GraphBuilder = new GraphBuilder("default_summary_graph");
    // The index path lies under a directory that setDirectory deletes and recreates during build
    // before the index is created.
    m_IndexBuilder = new IndexBuilder(m_Directory + "/keyword_index", new LuceneAnalyzer());
    m_Interrogatives = new KoiosMap();
    m_Synonyms = new KoiosMap();
    m_StoreBaseData = true;
    m_ExtendBaseData = true;
    loadBaseData();
    setDefaultConfig();
  }

  /**
   * Returns null after build or rebuild, because cleanUp clears the field.
   */
  public GraphBuilder getGraphBuilder() {
    return m_GraphBuilder;
  }

  public IndexBuilder getIndexBuilder() {
    return m_IndexBuilder;
  }

  public KoiosConfig getKoiosConfig() {
    return m_KoiosConfig;
  }

  /**
   * Values are kept as strings. rebuild replaces m_KoiosConfig with config.xml, so these defaults
   * only reach a build, and setConfig calls made after construction override them.
   */
  private final void setDefaultConfig() {
    m_KoiosConfig.put("max_query_number", "75");
    m_KoiosConfig.put("hit_number", "50");
    m_KoiosConfig.put("max_index_hits", "10");
    m_KoiosConfig.put("index_threshold", "2.5");
    m_KoiosConfig.put("max_path_cost", "7");
    m_KoiosConfig.put("remote_port", "8081");
    m_KoiosConfig.put("remote_query_number", "10");
    m_KoiosConfig.put("remote_result_number", "10");
    m_KoiosConfig.put("remote_timeout", "10000");
    m_KoiosConfig.put("remote_validate", "true");
  }

  /**
   * Affects only predicates present in the base data. setDefaultResources runs later in build, so
   * allow=true does not let RDF or RDFS terms back in.
   */
  public final void setAllIndexProperties(boolean allow) {
    logger.info("set all index properties to " + allow + "...");
    Set<URI> set = RDF2GoHandler.getPredicates(m_BaseData);
    for (URI property : set) {
      if (allow) {
        m_NonIndexProperties.remove(property);
      } else {
        m_NonIndexProperties.add(property);
      }
    }
  }

  /**
   * Excludes everything first and then allows four terms back. It runs inside build and rebuild
   * after user settings, so it overrides any earlier choices for these terms.
   */
  private final void setDefaultResources() {
    logger.info("set default resources...");
    setGraphElements(false, RDF_ELEMENTS);
    setGraphElements(false, RDFS_ELEMENTS);

    setIndexProperties(false, RDF_ELEMENTS);
    setIndexProperties(false, RDFS_ELEMENTS);

    setGraphElements(true, RDF.Property);
    setGraphElements(true, RDFS.Class);

    setGraphElements(true, RDFS.subClassOf);
    setGraphElements(true, RDFS.subPropertyOf);
  }

  public void setDataModelFactory(String dataModelFactory) {
    m_DataModelFactory = dataModelFactory;
  }

  /**
   * Read only in buildSummaryGraph, so it must be set before build or rebuild.
   */
  public void setGraphModelFactory(String graphModelFactory) {
    m_GraphModelFactory = graphModelFactory;
  }

  /**
   * extendBaseData comes first so the added typing reaches graph and index. setDirectory deletes
   * any existing directory, so it must precede every write. setConfig comes last so config.xml
   * holds keys set by the earlier steps.
   */
  public final void build() throws Exception {
    logger.info("build data...");
    if (m_ExtendBaseData) {
      extendBaseData();
    }
    setDefaultResources();
    setDirectory();
    setSummaryGraph();
    setKeywordIndex();
    setBaseData();
    setMisc();
    setConfig();
  }

  /**
   * Afterwards, setGraphElements, addIdentifyingLabel, addGraphDataTypeProperties and
   * setGraphNamespace throw NullPointerException. A second build or rebuild on the same instance
   * fails in setDefaultResources.
   */
  private final void cleanUp() {
    m_GraphBuilder = null;
    m_NonGraphElements = null;
    System.gc();
  }

  /**
   * Needs an existing built directory. config.xml is reloaded and saved with the current factory
   * names before the data is regenerated; misc/ and the other config keys stay as they were on
   * disk.
   */
  public final void rebuild() throws Exception {
    logger.info("rebuild data...");
    clear();
    m_KoiosConfig = KoiosConfig.getKoiosConfig(new File(m_Directory + "/config.xml"));
    m_KoiosConfig.put("model_factory_origin_data", m_DataModelFactory);
    m_KoiosConfig.put("model_factory_summary_graph", m_GraphModelFactory);
    m_KoiosConfig.storeToXML(new FileOutputStream(new File(m_Directory + "/config.xml")), "Koios Properties");
    setBaseData();
    setDefaultResources();
    setSummaryGraph();
    setKeywordIndex();
  }

  /**
   * Deletes only the three generated subdirectories, keeping config.xml and misc/.
   */
  private final void clear() throws Exception {
    logger.info("remove data...");
    m_KoiosConfig.put("base_dir", m_Directory);
    File base = new File(m_Directory);
    if (!base.exists()) {
      throw new Exception("Directory " + m_Directory + " does not exist!");
    } else {
      File odd = new File(m_Directory + "/base_data");
      deleteDir(odd);
      File sgd = new File(m_Directory + "/summary_graph");
      deleteDir(sgd);
      File kid = new File(m_Directory + "/keyword_index");
      deleteDir(kid);
    }
  }

  /**
   * The index builder must be created before it is configured and analysed, and closed after
   * analysis.
   */
  private final void buildKeywordIndex() throws Exception {
    m_IndexBuilder.create();
    m_IndexBuilder.setInterrogatives(m_Interrogatives);
    m_IndexBuilder.setSynonyms(m_Synonyms);
    m_IndexBuilder.setNonIndexProperties(m_NonIndexProperties);
    m_IndexBuilder.analyse(m_IdentifyingLabels, m_BaseData);
    m_IndexBuilder.close();
  }

  private final void setKeywordIndex() throws Exception {
    logger.info("set keyword index...");
    buildKeywordIndex();
    setKeywordIndexConfig();
  }

  public final void setKeywordIndexConfig() {
    m_KoiosConfig.put("keyword_index", "keyword_index");
  }

  private final void setConfig() throws Exception {
    logger.info("set config...");
    m_KoiosConfig.put("model_factory_origin_data", m_DataModelFactory);
    m_KoiosConfig.put("model_factory_summary_graph", m_GraphModelFactory);
    m_KoiosConfig.put("graph-boosts", "misc/graph-boosts.xml");
    m_KoiosConfig.put("index-boosts", "misc/index-boosts.xml");
    m_KoiosConfig.storeToXML(new FileOutputStream(new File(m_Directory + "/config.xml")), "Koios Properties");
  }

  /**
   * Removes the whole previous directory, including an old config.xml. File.mkdir creates only the
   * last level, so the parent directory must already exist.
   */
  private final void setDirectory() throws Exception {
    logger.info("set directory...");
    m_KoiosConfig.put("base_dir", m_Directory);
    File base = new File(m_Directory);
    if (base.exists()) {
      deleteDir(base);
    }
    base = new File(m_Directory);
    base.mkdir();
  }

  private final void setMisc() throws Exception {
    logger.info("set misc...");
    setMiscDirectory();
  }

  /**
   * Empty Properties files give the graph-boosts and index-boosts paths in config something to
   * resolve to.
   */
  private final void setMiscDirectory() throws Exception {
    File misc = new File(m_Directory + "/misc");
    if (misc.exists()) {
      deleteDir(misc);
    }
    misc = new File(m_Directory + "/misc");
    misc.mkdir();

    // empty boost files
    Properties p = new Properties();
    p.storeToXML(new FileOutputStream(new File(m_Directory + "/misc/graph-boosts.xml")), "Koios Graph Boosts");
    p.storeToXML(new FileOutputStream(new File(m_Directory + "/misc/index-boosts.xml")), "Koios Index Boosts");
  }

  /**
   * The directory is created even when storing is off, matching what rebuild's clear removes.
   */
  private final void setBaseData() throws Exception {
    logger.info("set base data...");
    setBaseDataDirectory();
    if (m_StoreBaseData) {
      saveBaseData();
      setBaseDataConfig();
    }
  }

  private final void setBaseDataConfig() {
    m_KoiosConfig.put("origin_data", "base_data/base_data.rdf");
  }

  private final void saveBaseData() throws Exception {
    String data = m_Directory + "/base_data/base_data.rdf";
    m_BaseData.writeTo(new FileOutputStream(new File(data)));
  }

  /**
   * With the TDB factory the location is opened directly and not parsed. Any other factory name is
   * registered globally with RDF2Go, and the file is read into a new model using the configured
   * syntax.
   */
  private final void loadBaseData() throws Exception {
    if (m_DataModelFactory.equals(JenaTDBFactoryImpl.class.getName())) {
      JenaTDBFactoryImpl factory = new JenaTDBFactoryImpl();
      m_BaseData = factory.createModel(m_BaseDataLocation);
      m_BaseData.open();
    } else {
      // Clears the process-wide RDF2Go registration before the named class is registered.
      RDF2Go.register((ModelFactory) null);
      RDF2Go.register(m_DataModelFactory);
      m_BaseData = RDF2Go.getModelFactory().createModel();
      m_BaseData.open();
      File f = new File(m_BaseDataLocation);
      m_BaseData.readFrom(new FileInputStream(f), Syntax.forName(m_RDFSyntax));
    }
  }

  private final void setBaseDataDirectory() {
    File misc = new File(m_Directory + "/base_data");
    if (!misc.exists()) {
      misc.mkdir();
    }
  }

  private final void setSummaryGraphDirectory() {
    File misc = new File(m_Directory + "/summary_graph");
    if (!misc.exists()) {
      misc.mkdir();
    }
  }

  public void setExtendBaseData(boolean mExtendBaseData) {
    m_ExtendBaseData = mExtendBaseData;
  }

  // types subjects and objects of subClassOf / subPropertyOf as classes / properties
  private final void extendBaseData() {
    // Example: the triple (A subClassOf B) adds (A type rdfs:Class) and (B type rdfs:Class);
    // subPropertyOf below does the same with rdf:Property.
    TriplePatternImpl pattern = new TriplePatternImpl(Variable.ANY, RDFS.subClassOf, Variable.ANY);
    ClosableIterator <? extends Statement> iterator = m_BaseData.findStatements(pattern);
    while(iterator.hasNext()) {
      Statement stmt = iterator.next();
      m_BaseData.addStatement(stmt.getSubject(), RDF.type, RDFS.Class);
      m_BaseData.addStatement(stmt.getObject().asResource(), RDF.type, RDFS.Class);
    }
    pattern = new TriplePatternImpl(Variable.ANY, RDFS.subPropertyOf, Variable.ANY);
    iterator = m_BaseData.findStatements(pattern);
    while(iterator.hasNext()) {
      Statement stmt = iterator.next();
      m_BaseData.addStatement(stmt.getSubject(), RDF.type, RDF.Property);
      m_BaseData.addStatement(stmt.getObject().asResource(), RDF.type, RDF.Property);
    }
  }

  private final void setSummaryGraph() throws Exception {
    logger.info("set summary graph...");
    setSummaryGraphDirectory();
    buildSummaryGraph();
    setSummaryGraphConfig();
    cleanUp();
  }

  private final void setSummaryGraphConfig() {
    m_KoiosConfig.put("graph_name", "default_summary_graph");
    m_KoiosConfig.put("summary_graph", "summary_graph/summary_graph.rdf");
  }

  private final void buildSummaryGraph() throws Exception {
    // Switches the global RDF2Go factory so models created from here on come from
    // m_GraphModelFactory; m_BaseData keeps the factory it was made with.
    RDF2Go.register((ModelFactory) null);
    RDF2Go.register(m_GraphModelFactory);
    String graphFile = m_Directory + "/summary_graph/summary_graph.rdf";
    // Analysis runs against the deny list as it stands now, after setDefaultResources has been
    // applied.
    m_GraphBuilder.analyse(m_NonGraphElements, m_BaseData);
    m_GraphBuilder.build();
    m_GraphBuilder.save(new File(graphFile));
  }

  /**
   * Each string is wrapped in a URIImpl and handled by the URI overload.
   */
  public void addIdentifyingLabel(String ... labels) {
    for (String label : labels) {
      addIdentifyingLabel(new URIImpl(label));
    }
  }

  /**
   * Each label is used for identification in the index and is kept out of the summary graph. Call
   * before build, because cleanUp nulls the graph set.
   */
  public void addIdentifyingLabel(URI ... labels) {
    for (URI label : labels) {
      m_IdentifyingLabels.add(label);
      m_NonGraphElements.add(label);
    }
  }

  public final void setGraphElements(boolean allow, String... elements) {
    for (String element : elements) {
      setGraphElements(allow, new URIImpl(element));
    }
  }

  /**
   * Adds directly to the GraphBuilder's own set, so it works only before build.
   */
  public final void addGraphDataTypeProperties(String... elements){
    for (String element : elements) {
      m_GraphBuilder.getDataTypeProperties().add(new URIImpl(element));
    }
  }


  /**
   * Covers the predicates that RDF2GoHandler.getPredicates returns for the namespace from the base
   * data, so terms absent from the data are unaffected.
   */
  public final void setGraphNamespace(boolean allow, String namespace) {
    Set<URI> predicates = RDF2GoHandler.getPredicates(namespace, m_BaseData);
    for (URI predicate : predicates) {
      setGraphElements(allow, predicate);
    }
  }

  public final void setIndexNamespace(boolean allow, String namespace) {
    Set<URI> predicates = RDF2GoHandler.getPredicates(namespace, m_BaseData);
    for (URI predicate : predicates) {
      setIndexProperties(allow, predicate);
    }
  }

  public final void setIndexProperties(boolean allow, String... properties) {
    for (String property : properties) {
      setIndexProperties(allow, new URIImpl(property));
    }
  }

  /**
   * allow=true removes the URI from the deny list and allow=false adds it; repeated calls are
   * harmless because the target is a Set.
   */
  public final void setIndexProperties(boolean allow, URI... properties) {
    for (URI property : properties) {
      if (allow) {
        m_NonIndexProperties.remove(property);
      } else {
        m_NonIndexProperties.add(property);
      }
    }
  }

  public final void setGraphElements(boolean allow, URI ... elements) {
    for (URI element : elements) {
      if (allow) {
        m_NonGraphElements.remove(element);
      } else {
        m_NonGraphElements.add(element);
      }
    }
  }

  /**
   * Values set after build are not written to config.xml, because setConfig(), the method with no
   * arguments, saved it at the end of build.
   */
  public final void setConfig(String key, String value) {
    m_KoiosConfig.put(key, value);
  }

  /**
   * Collected here and handed to the index builder in buildKeywordIndex, so it must be called
   * before build.
   */
  public final void addSynonyme(String resource, String synonyme) {
    m_Synonyms.put(resource, synonyme);
  }

  public final void addInterrogative(String resource, String interrogative) {
    m_Interrogatives.put(resource, interrogative);
  }


  public void setStoreBaseData(boolean mStoreBaseData) {
    m_StoreBaseData = mStoreBaseData;
  }

  /**
   * Expects six arguments (base data, syntax, directory, data factory, graph factory,
   * ';'-separated list of label properties) or "-r" plus the same six. Any other count does
   * nothing.
   */
  public static void main(String[] args) throws Exception {
    if(args.length==6) {
      try {
        // Argument mapping: args[0] is base data, args[1] is syntax, args[2] is the output
        // directory and args[3] is the data factory.
        KoiosBuilder builder = new KoiosBuilder(args[2], args[1], args[0], args[3]);
        builder.setDataModelFactory(args[3]);
        builder.setGraphModelFactory(args[4]);
        // Example: "a;b" yields {"a","b"}; empty segments are skipped, so "a;;b" also yields two
        // labels.
        StringTokenizer st = new StringTokenizer(args[5], ";");
        String[] props = new String[st.countTokens()];
        int i = 0;
        while(st.hasMoreTokens()) {
          props[i] = st.nextToken();
          i++;
        }
        builder.addIdentifyingLabel(props);
        builder.build();
      } catch (Exception e) {
        // On any failure other than KoiosException, including a failure to load base data in the
        // constructor, the whole output directory is deleted before the exception is rethrown.
        if(!(e instanceof KoiosException)) {
          if(args[2]!=null) {
            deleteDir(new File(args[2]));
          }
        }
        throw e;
      }
    } else if(args.length==7 && args[0].equals("-r")) {
      KoiosBuilder builder = new KoiosBuilder(args[3], args[2], args[1], args[4]);
      builder.setDataModelFactory(args[4]);
      builder.setGraphModelFactory(args[5]);
      StringTokenizer st = new StringTokenizer(args[6], ";");
      String[] props = new String[st.countTokens()];
      int i = 0;
      while(st.hasMoreTokens()) {
        props[i] = st.nextToken();
        i++;
      }
      builder.addIdentifyingLabel(props);
      builder.rebuild();
    }
  }

  /**
   * Deletes depth-first and stops at the first child that cannot be deleted, returning false and
   * leaving the rest in place.
   */
  private static final boolean deleteDir(File dir) {
    if( dir.isDirectory() ) {
      String[] children = dir.list();
      for( int i = 0; i < children.length; i++) {
        boolean success = deleteDir(new File(dir, children[i]));
        if(!success) {
          return false;
        }
      }
    }
    return dir.delete();
  }

}
