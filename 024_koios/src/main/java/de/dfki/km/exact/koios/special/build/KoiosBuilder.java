/*
 * Builds the files a Koios++ installation reads, all inside one working directory: a summary
 * graph, a keyword index, a memory database, a copy of the RDF data and config.xml. A constructor
 * loads the source RDF, either opening a native store in place or filling a memory store from a
 * file, and sets up the paths and the empty label and filter sets. Callers then adjust those sets
 * through the add/set methods before calling build. build runs fixed steps in order: defaults,
 * optional type inference, RDF/RDFS exclusions, a fresh directory, then graph, index, data and
 * config. m_NonGraphElements is handed to GraphBuilder, while m_NonIndexProperties and
 * m_IdentifyingLabels are handed to IndexBuilder.
 */
package de.dfki.km.exact.koios.special.build;

import de.dfki.km.exact.file.EUFile;
import de.dfki.km.exact.graph.impl.EUBiGraphImpl;
import de.dfki.km.exact.graph.impl.EUGraphImplIO;
import de.dfki.km.exact.koios.api.KoiosMemory;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.impl.KoiosConfigImpl;
import de.dfki.km.exact.koios.impl.KoiosMemoryImpl;
import de.dfki.km.exact.koios.impl.voc.PREPROCESS;
import de.dfki.km.exact.koios.special.KoiosSpecialFactory;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUMap;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;
import de.dfki.km.exact.sesame.EUTripleStoreWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.StringTokenizer;

import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.model.vocabulary.RDFS;
import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.RepositoryResult;
import org.openrdf.rio.RDFFormat;

public class KoiosBuilder implements PREPROCESS
{
    /**
     * Vocabulary terms that setDefaultResources removes from both graph and index; only
     * rdf:Property, rdfs:Class, rdfs:subClassOf and rdfs:subPropertyOf are then put back into the
     * graph.
     */
    private static URI[] RDF_ELEMENTS = new URI[]{RDF.ALT, RDF.BAG, RDF.FIRST, RDF.LIST, RDF.NIL, RDF.OBJECT, RDF.PREDICATE, RDF.PROPERTY, RDF.REST, RDF.SEQ, RDF.STATEMENT, RDF.SUBJECT, RDF.TYPE, RDF.VALUE, RDF.XMLLITERAL};
    private static URI[] RDFS_ELEMENTS = new URI[]{RDFS.CLASS, RDFS.COMMENT, RDFS.CONTAINER, RDFS.CONTAINERMEMBERSHIPPROPERTY, RDFS.DATATYPE, RDFS.DOMAIN, RDFS.ISDEFINEDBY, RDFS.LABEL, RDFS.LITERAL, RDFS.MEMBER, RDFS.RANGE, RDFS.RESOURCE, RDFS.SEEALSO, RDFS.SUBCLASSOF, RDFS.SUBPROPERTYOF};
    
    private String mWorkingDirectory; //the path to the home directory for Koios++ files
    
    private EUTripleStore mOriginData;    
    private String mOriginDataLocation; //the location of the data file
    private KOIOS.STORAGE mDataStorage; //the target RDF triple store type
    
    private KoiosConfigImpl mKoiosConfig; //the main config of the system
    
    /**
     * Kept in order of importance and written to the config as one "pref-label" value; null means
     * no such entry.
     */
    private String[] mPrefLabels;

    private Set<URI> m_DataTypeProperties;
    private Set<URI> m_IdentifyingLabels;
    /**
     * Predicates and resources the summary graph must skip; it is set to null by cleanUp once the
     * graph is written.
     */
    private Set<URI> m_NonGraphElements; 
    /**
     * Predicates the IndexBuilder leaves out, unless they are also identifying labels, which
     * IndexBuilder.prepare indexes regardless of this set.
     */
    private Set<URI> m_NonIndexProperties;
    private EUMap mSynonyms;         
    private EUMap m_Interrogatives;
    private EUMap m_InverseProperties;
    private IndexBuilder m_IndexBuilder;
    private GraphBuilder mGraphBuilder;    
    
    //paths based on the Koios++ home-directory:
    private String mIndexDir; //the path to the inverted index directory
    private String mGraphFile; //the path to the RDF Summary Graph
    private String mMemoryFile; //the path to the Memory object for Trace objects
    private String mDataLocation; //the path to the stored data
    private KoiosMemory mKoiosMemory;
    private RDFFormat mSyntax;
    
    /**
     * Defaults to true in init, so extendData runs unless setExtendOriginData(false) is called
     * before build.
     */
    private boolean mExtendData;
    
    /**
     * Uses native storage, so data is taken as the location of an existing native store rather
     * than as a file to parse.
     */
    public KoiosBuilder(String directory, String data) throws Exception
    {
        mSyntax = null;
        mOriginDataLocation = data;
        mWorkingDirectory = directory;
        mDataStorage = KOIOS.STORAGE.nat;
        // mDataStorage must be assigned before init, because setPaths and loadOriginData both
        // branch on it.
        init();
    }
    
    /**
     * Uses a memory store filled from the file at data, parsed with the given format; build later
     * writes it out as RDF/XML to data.rdf.
     */
    public KoiosBuilder(String directory, String data, RDFFormat format) throws Exception
    {
        mSyntax = format;
        mOriginDataLocation = data;
        mWorkingDirectory = directory;
        mDataStorage = KOIOS.STORAGE.mem;
        init();
    }
    
    private void init() throws Exception
    {
        // Must run before the IndexBuilder is created, since that builder receives mIndexDir.
        setPaths();
        
        mPrefLabels = null;
        mExtendData = true;
        mSynonyms = new EUMap();
        m_Interrogatives = new EUMap();
        m_InverseProperties = new EUMap();
        
        mKoiosConfig = KoiosConfigImpl.create();
        m_NonGraphElements = new HashSet<>();
        
        m_IdentifyingLabels = new HashSet<>();
        m_NonIndexProperties = new HashSet<>();
        m_DataTypeProperties = new HashSet<>();
        
        mGraphBuilder = new GraphBuilder();
        m_IndexBuilder = new IndexBuilder(mIndexDir);
        
        loadOriginData();
    }
    
    private void setPaths()
    {
        mGraphFile = mWorkingDirectory + "/" + "graph.kpp";
        mMemoryFile = mWorkingDirectory + "/" + "memory.db4o";
        mIndexDir = mWorkingDirectory + "/" + "index";
        // The memory branch names the output data.rdf because saveBaseData writes RDF/XML there;
        // native storage copies the store location to a plain "data" path.
        if(mDataStorage == KOIOS.STORAGE.mem)
        {
            mDataLocation = mWorkingDirectory + "/" + "data.rdf";
        }
        else
        {
            mDataLocation = mWorkingDirectory + "/" + "data";
        }
    }
    
    /** set the target RDF triple store type */
    public void setOriginDataStorage(KOIOS.STORAGE storage)
    {
        // init has already chosen the paths and loaded the store, so a change here only affects
        // how saveBaseData writes the data and what setBaseDataConfig records.
        mDataStorage = storage;
    }
    
    /** 
     * set the preferred label for resources in order
     * of importance 
     */
    public void setPreferredLabels(String[] prefLabels) 
    { 
        mPrefLabels = prefLabels; 
    }
    
    public GraphBuilder getGraphBuilder()
    {
        return mGraphBuilder;
    }
    
    public IndexBuilder getIndexBuilder()
    {
        return m_IndexBuilder;
    }
    
    public KoiosConfigImpl getKoiosConfig() 
    { 
        return mKoiosConfig; 
    }  
    
    private final void setDefaultConfig()
    {
        // Each tuning value is filled only when the config has no value for it, so values set
        // earlier through setConfig win.
        if(!mKoiosConfig.hasValue("min-trace-number"))
        {
            mKoiosConfig.put("min-trace-number", "75");
        }
        if(!mKoiosConfig.hasValue("hit-number"))
        {
            mKoiosConfig.put("hit-number", "50");
        }
        if(!mKoiosConfig.hasValue("max-index-hits"))
        {
            mKoiosConfig.put("max-index-hits", "10");
        }
        if(!mKoiosConfig.hasValue("index_threshold"))
        {
            mKoiosConfig.put("index_threshold", "2.5");
        }
        if(!mKoiosConfig.hasValue("max-cursor-cost"))
        {
            mKoiosConfig.put("max-cursor-cost", "7");
        }
        
        // Unlike the keys above, the remote settings are always overwritten, so setConfig cannot
        // change them before build.
        mKoiosConfig.put("remote_port", "8081");
        mKoiosConfig.put("remote_query_number", "10");
        mKoiosConfig.put("remote_result_number", "10");
        mKoiosConfig.put("remote_timeout", "10000");
        mKoiosConfig.put("remote_validate", "true");
    }
    
    public final void setAllIndexProperties(boolean allow)
    {
	EULogger.info("set all index properties to " + allow + "...");
        // Only predicates that occur in the loaded data are affected; allow=false therefore
        // excludes every predicate present in the data from the index.
        Set<URI> set = mOriginData.getAllPredicates();
        for(URI property : set)
        {
            if(allow)
            {
                m_NonIndexProperties.remove(property);
            }
            else
            {
                m_NonIndexProperties.add(property);
            }
        }
    }
    
    private final void setDefaultResources()
    {
        EULogger.info("set default resources...");
        
        //Add all properties from the RDF and RDF Schema namespace to the non-graph-elements
        setGraphElements(false, RDF_ELEMENTS);
        setGraphElements(false, RDFS_ELEMENTS);
        
        //Add all properties from the RDF and RDF Schema namespace to the non-index-properties
        setIndexProperties(false, RDF_ELEMENTS);
        setIndexProperties(false, RDFS_ELEMENTS);
                
        //Add the following RDF and RDFS properties to the graph 
        setGraphElements(true, RDF.PROPERTY);
        setGraphElements(true, RDFS.CLASS);
        setGraphElements(true, RDFS.SUBCLASSOF);
        setGraphElements(true, RDFS.SUBPROPERTYOF);
    }
    
    public final void build() throws Exception
    {
        EULogger.info("build data...");
        // The order matters: extendData adds rdf:type triples before the graph and index read the
        // data, and setDirectory deletes the working directory, so it must come before anything is
        // written into it.
        setDefaultConfig();
        if(mExtendData)
        {
            extendData();
        }
        setDefaultResources();
        
        setDirectory();
        // The memory must exist before setSummaryGraph, because the GraphBuilder receives it here
        // and uses it during the graph build.
        setMemory();
        
        // setSummaryGraph ends with cleanUp, which sets mGraphBuilder and m_NonGraphElements to
        // null, so graph settings and getGraphBuilder are only useful before build.
        setSummaryGraph();
        setKeywordIndex();
        // setData closes the origin store, so it has to follow both the graph and the index
        // builds, which read from it.
        setData();
        
        setConfig();
        
        // Closing the memory commits nothing further; create and commit already ran in setMemory.
        mKoiosMemory.close();
    }
    
    private void setMemory()
    {
        // Opens the memory database in the freshly recreated working directory and creates its
        // store before committing, then shares it with the GraphBuilder.
        mKoiosMemory = new KoiosMemoryImpl(mMemoryFile);
        mKoiosMemory.open();
        
        mKoiosMemory.create("Koios++", "<MEMORY_PASSWORD>");
        mKoiosMemory.commit();
        
        mGraphBuilder.setMemory(mKoiosMemory);
    }
    
    private final void cleanUp()
    {
        // Drops the graph-only structures once the graph has been serialized, leaving memory for
        // the index build that follows.
        mGraphBuilder = null;
        m_NonGraphElements = null;
        System.gc();
    }
    
    private final void buildKeywordIndex() throws Exception
    {
        // The index must be created before the builder reads the data and closed afterwards; the
        // synonym, interrogative and non-index settings are handed over before analyse, which runs
        // the whole build.
        m_IndexBuilder.create();
        m_IndexBuilder.setInterrogatives(m_Interrogatives);
        m_IndexBuilder.setSynonyms(mSynonyms);
        m_IndexBuilder.setNonIndexProperties(m_NonIndexProperties);
        m_IndexBuilder.analyse(m_IdentifyingLabels, mOriginData);
        m_IndexBuilder.close();
    }
    
    private final void setKeywordIndex() throws Exception
    {
        EULogger.info("set keyword index...");
        buildKeywordIndex();
        setKeywordIndexConfig();
    }
    
    public final void setKeywordIndexConfig()
    {
        mKoiosConfig.put("index-location", mIndexDir);
        
        if(mPrefLabels != null)
        {
            // The preferred labels are stored as one string produced by EUString.append with ";".
            final String label = EUString.append(mPrefLabels, ";");
            mKoiosConfig.put("pref-label", label);
        }
        
        if(m_IdentifyingLabels != null && m_IdentifyingLabels.size() > 0)
        {
            // The array follows HashSet iteration order, so the order of identifying labels in the
            // config is not tied to the order in which they were added.
            String[] values = new String[m_IdentifyingLabels.size()];
            int i = 0;
            for(URI label : m_IdentifyingLabels)
            {
                values[i++] = label.toString();
            }
            mKoiosConfig.put("identifying-labels", values);
        }
    }
    
    private final void setConfig() throws Exception
    {
        EULogger.info("set config...");
        mKoiosConfig.put("graph-location", mGraphFile);
        mKoiosConfig.put("data-location", mDataLocation);
        mKoiosConfig.put("memory-location", mMemoryFile);
        mKoiosConfig.put("koios-factory-class", KoiosSpecialFactory.class.getName());
        // The config is written last, after every step has added its entries, so config.xml holds
        // the complete set of keys.
        mKoiosConfig.storeToXML(new FileOutputStream(new File(mWorkingDirectory + "/" + "config.xml")), "Koios Properties");
    }
    
    private final void setDirectory() throws Exception
    {
        EULogger.info("set directory...");
        mKoiosConfig.put("working-directory", mWorkingDirectory);
        File file = new File(mWorkingDirectory);
        // Any existing working directory is deleted with all its contents before being recreated,
        // so earlier output there is lost.
        if(file.exists())
        {
            EUFile.delete(file);
        }
        file = new File(mWorkingDirectory);
        file.mkdir();
    }
    
    private final void setData() throws Exception
    {
        EULogger.info("set data...");
        saveBaseData();
        setBaseDataConfig();
    }
    
    private final void setBaseDataConfig()
    {
        mKoiosConfig.put("data-storage", mDataStorage.toString());
        mKoiosConfig.put("data-location", mDataLocation);
    }
    
    private final void saveBaseData() throws Exception
    {
        // Native storage closes the store before copying its location, so the copy is taken from a
        // closed store.
        if(mDataStorage == KOIOS.STORAGE.nat)
        {
            mOriginData.close();
            EUFile.copy(new File(mOriginDataLocation), new File(mDataLocation));
        }
        else //STORAGE.mem
        {
            // Memory storage serializes the store, including statements added by extendData,
            // before closing it.
            EUTripleStoreWriter.writeRDFXML(mDataLocation, mOriginData);
            mOriginData.close();
        }
    }
    
    private final void loadOriginData() throws Exception
    {
        if(mDataStorage == KOIOS.STORAGE.mem)
        {
            mOriginData = EUTripleStoreFactory.getMemoryStore();
            mOriginData.addFile(mOriginDataLocation, mSyntax);
        }
        else //STORAGE.nat
        {
            // The native store is opened at the origin location itself, so statements added by
            // extendData go into that store.
            mOriginData = EUTripleStoreFactory.getNativeStore(mOriginDataLocation);
        }
    }
    
    public void setExtendOriginData(boolean extend)
    {
        mExtendData = extend;
    }
    
    private final void extendData()
    {
        try 
        {
            // Every subject and object of an rdfs:subClassOf triple gets rdf:type rdfs:Class. For
            // example, "A subClassOf B" makes both A and B classes, so IndexBuilder indexes their
            // literals with the class boost.
            RepositoryResult<Statement> rr = mOriginData.getStatements(null, RDFS.SUBCLASSOF, null);
            
            while(rr.hasNext())
            {
                Statement stmt = rr.next();
                mOriginData.addStatement(stmt.getSubject(), RDF.TYPE, RDFS.CLASS);
                // The object is cast to Resource, so a literal object here throws
                // ClassCastException, which the RepositoryException handler does not catch.
                mOriginData.addStatement((Resource)stmt.getObject(), RDF.TYPE, RDFS.CLASS);
            }

            // Same rule for properties: both ends of an rdfs:subPropertyOf triple get rdf:type
            // rdf:Property, which IndexBuilder turns into the property boost.
            rr = mOriginData.getStatements(null, RDFS.SUBPROPERTYOF, null);
            while(rr.hasNext())
            {
                Statement stmt = rr.next();
                mOriginData.addStatement(stmt.getSubject(), RDF.TYPE, RDF.PROPERTY);
                mOriginData.addStatement((Resource)stmt.getObject(), RDF.TYPE, RDF.PROPERTY);
            }
        } 
        catch (RepositoryException e) 
        {
            EULogger.warn(this.getClass(), e);
        }
        
        // These readable labels are added even when the queries above failed; rdfs:label itself
        // stays out of the index unless it is made an identifying label.
        mOriginData.addStatement(RDF.TYPE, RDFS.LABEL, "is type of");
        mOriginData.addStatement(RDFS.SUBCLASSOF, RDFS.LABEL, "is subclass of");        
    }
    
    private final void setSummaryGraph() throws Exception
    {
        EULogger.info("set summary graph...");
        buildSummaryGraph();
        setSummaryGraphConfig();
        cleanUp();
    }
    
    private final void setSummaryGraphConfig()
    {
        mKoiosConfig.put("graph-location", mGraphFile);
    }
    
    private final void buildSummaryGraph() throws Exception
    {
        // Data-type properties must be handed over before analyse, which receives the non-graph
        // set and the data.
        mGraphBuilder.getDataTypeProperties().addAll(m_DataTypeProperties);
        
        mGraphBuilder.analyse(m_NonGraphElements, mOriginData);
        mGraphBuilder.build();
        
        // The cast assumes the GraphBuilder produced an EUBiGraphImpl; any other graph type fails
        // here with ClassCastException.
        EUGraphImplIO.serializeBiGraph(mGraphFile, (EUBiGraphImpl)mGraphBuilder.getBiGraph());
    }
    
    //=================================Set labels, properties, synonyms etc =================
    public void addIdentifyingLabel(String... labels)
    {
        for(String label : labels)
        {
            addIdentifyingLabel(new URIImpl(label));
        }
    }
    
    public void addDataTypeProperty(String... labels)
    {
        for(String label : labels)
        {
            addDataTypeProperty(new URIImpl(label));
        }
    }
    
    public void addIdentifyingLabel(URI... labels)
    {
        for(URI label : labels)
        {
            // An identifying label is always also excluded from the graph, so it only shows up as
            // indexed text.
            m_IdentifyingLabels.add(label);
            m_NonGraphElements.add(label);
        }
    }
    
    public void addDataTypeProperty(URI... labels)
    {
        for(URI label : labels)
        {
            // Besides marking it for the graph builder, this makes the property indexable again,
            // though setDefaultResources re-excludes it during build if it is an RDF/RDFS term.
            m_DataTypeProperties.add(label);
            if(m_NonIndexProperties.contains(label))
            {
                
            }
            m_NonIndexProperties.remove(label);
        }
    }
    
    public final void setGraphElements(boolean allow, String... elements)
    {
        for(String element : elements)
        {
            setGraphElements(allow, new URIImpl(element));
        }
    }
    
    public final void setGraphNamespace(boolean allow, String namespace)
    {
        // Matching is a plain prefix test on predicates present in the data, so resources used
        // only as subjects or objects are never affected.
        Set<URI> predicates = mOriginData.getAllPredicates();
        for(URI predicate : predicates)
        {
            if(predicate.toString().startsWith(namespace))
            {
                setGraphElements(allow, predicate);
            }
        }
    }
    
    public final void setIndexNamespace(boolean allow, String namespace)
    {
        Set<URI> predicates = mOriginData.getAllPredicates();
        for(URI predicate : predicates)
        {
            if(predicate.toString().startsWith(namespace))
            {
                setIndexProperties(allow, predicate);
            }
        }
    }
    
    public final void setIndexProperties(boolean allow, String... properties)
    {
        for(String property : properties)
        {
            setIndexProperties(allow, new URIImpl(property));
        }
        
    }
    
    public final void setIndexProperties(boolean allow, URI... properties)
    {
        for(URI property : properties)
        {
            if(allow)
            {
                m_NonIndexProperties.remove(property);
            }
            else
            {
                m_NonIndexProperties.add(property);
            }
        }
        
    }
    
    public final void setGraphElements(boolean allow, URI... elements)
    {
        for(URI element : elements)
        {
            if(allow)
            {
                m_NonGraphElements.remove(element);
            }
            else
            {
                m_NonGraphElements.add(element);
            }
        }
    }
    
    public final void setConfig(String key, String value)
    {
        mKoiosConfig.put(key, value);
    }
    
    public final void setInverseProperties(String key, String value)
    {
        m_InverseProperties.put(key, value);
    }
    
    public final void addSynonyme(String resource, String[] synonyme)
    {
        // Keys must equal the resource's URI string, because IndexBuilder looks synonyms up by
        // resource.toString().
        mSynonyms.put(resource, synonyme);
    }
    
    public final void addInterrogative(String resource, String[] interrogative)
    {
        m_Interrogatives.put(resource, interrogative);
    }
    
    public void setSchema(String file)
    {
        setSchema(file, RDFFormat.RDFXML);
    }
    
    public void setSchema(String file, RDFFormat rdfFormat)
    {
        // A failed load is only logged, and the GraphBuilder then keeps whatever schema it had;
        // this must be called before build, since cleanUp clears the GraphBuilder.
        final EUTripleStore schema = EUTripleStoreFactory.getMemoryRDFSStore();
        try
        {
            schema.addFile(file, rdfFormat);
            mGraphBuilder.setSchema(schema);
        }
        catch (Exception e)
        {
            EULogger.warn(this.getClass(), e);
        }
    }

    //arguments: working directory, data location, syntax, properties
    public static void main(String[] args) throws Exception
    {
        // Exactly six arguments are required; with any other count nothing happens. args[2] must
        // name an RDFFormat accepted by RDFFormat.valueOf.
        if(args.length == 6)
        {
            try
            {
                final KoiosBuilder builder = new KoiosBuilder(args[0], args[1], RDFFormat.valueOf(args[2]));
                StringTokenizer st = new StringTokenizer(args[3], ";");
                String[] props = new String[st.countTokens()];
                int i = 0;
                while(st.hasMoreTokens())
                {
                    props[i] = st.nextToken();
                    i++;
                }
                builder.build();
            }
            catch (Exception e) 
            {
                EULogger.warn(KoiosBuilder.class, e);
                // On any failure the whole working directory is deleted, so no half-built
                // installation remains.
                EUFile.delete(new File(args[0]));
            }
        }
    }
   
}
