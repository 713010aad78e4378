/*
 * Turns an RDF data set into the files a Koios system loads: a serialized summary graph, a keyword
 * index, a memory file, a copy of the data and a config.xml, all inside one working directory. A
 * constructor opens the source data as either an in-memory store read from a file or a native
 * store. Setter methods then fill property sets, synonym maps and graph exclusions. build()
 * consumes that shared state in a fixed order: extend data, wipe the directory, build graph and
 * index, save data, write config. The builder is meant for a single build() call, since build
 * nulls the graph builder and exclusion set and closes the source store.
 */
package de.dfki.km.exact.koios.special.build;

import de.dfki.km.exact.file.EUFile;
import de.dfki.km.exact.graph.impl.EUBiGraphImpl;
import de.dfki.km.exact.graph.impl.EUGraphImplIO;
import de.dfki.km.exact.koios.api.KoiosMemory;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.impl.KoiosConfigImpl;
import de.dfki.km.exact.koios.impl.KoiosMemoryImpl;
import de.dfki.km.exact.koios.impl.voc.DEFAULT;
import de.dfki.km.exact.koios.impl.voc.PREPROCESS;
import de.dfki.km.exact.koios.remote.voc.REMFAULT;
import de.dfki.km.exact.koios.special.KoiosSpecialFactory;
import de.dfki.km.exact.koios.special.voc.SPECIAL;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUMap;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.NLP;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;
import de.dfki.km.exact.sesame.EUTripleStoreWriter;
import de.dfki.km.exact.web.QNames;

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
	 * Every vocabulary term listed here is excluded from the summary graph by setDefaultResources,
	 * which then re-admits four of them.
	 */
	private static URI[]	RDF_ELEMENTS	= { RDF.ALT, RDF.BAG, RDF.FIRST, RDF.LIST, RDF.NIL, RDF.OBJECT, RDF.PREDICATE, RDF.PROPERTY, RDF.REST, RDF.SEQ, RDF.STATEMENT, RDF.SUBJECT, RDF.TYPE, RDF.VALUE, RDF.XMLLITERAL };
	private static URI[]	RDFS_ELEMENTS	= { RDFS.CLASS, RDFS.COMMENT, RDFS.CONTAINER, RDFS.CONTAINERMEMBERSHIPPROPERTY, RDFS.DATATYPE, RDFS.DOMAIN, RDFS.ISDEFINEDBY, RDFS.LABEL, RDFS.LITERAL, RDFS.MEMBER, RDFS.RANGE, RDFS.RESOURCE, RDFS.SEEALSO, RDFS.SUBCLASSOF, RDFS.SUBPROPERTYOF };

	/**
	 * Parse format for the source file; it is only used with in-memory storage and is null for the
	 * native-store constructor.
	 */
	private RDFFormat				mSyntax;

	private boolean					mExtendData;

	/**
	 * Chosen by the constructor before init runs, so it decides both how loadOriginData opens the
	 * source and which data path setPaths computes.
	 */
	private KOIOS.STORAGE			mDataStorage;
	private String					mWorkingDirectory;

	private EUTripleStore			mOriginData;
	private String					mOriginDataLocation;

	private KoiosConfigImpl			mKoiosConfig;

	private Set<URI>				mClassProperties;
	private Set<URI>				mLabelProperties;
	private Set<URI>				mNumberProperties;
	/**
	 * URIs excluded from the summary graph; an allowing call to setGraphElements removes a URI, a
	 * denying call adds it, so the last call for a URI wins.
	 */
	private Set<URI>				mNonGraphElements;
	private Set<URI>				mLiteralProperties;
	private Set<URI>				mPrefLabelProperties;
	private Set<URI>				mInstClassProperties;

	private EUMap					mSynonyms;
	private EUMap					mInterrogatives;
	private EUMap					mInverseProperties;

	private IndexBuilder			mIndexBuilder;
	private GraphBuilder			mGraphBuilder;

	private String					mIndexDir;
	private String					mGraphFile;
	private String					mMemoryFile;
	private String					mDataLocation;

	private QNames					mQNames;

	private KoiosMemory				mKoiosMemory;
	
	
	/**
	 * Opens the source as a native store at the given location; saveBaseData later copies that
	 * location into the working directory.
	 */
	public KoiosBuilder(final String directory, final String data) throws Exception
	{
		mSyntax = null;
		mOriginDataLocation = data;
		mWorkingDirectory = directory;
		mDataStorage = KOIOS.STORAGE.nat;
		init();
	}


	/**
	 * Reads the given file into an in-memory store with the given format; saveBaseData later
	 * writes it back out as RDF/XML.
	 */
	public KoiosBuilder(final String directory, final String data, final RDFFormat format) throws Exception
	{
		mSyntax = format;
		mOriginDataLocation = data;
		mWorkingDirectory = directory;
		mDataStorage = KOIOS.STORAGE.mem;
		init();
	}


	/**
	 * The collections must exist before any setter is called, and the source data must be loaded
	 * before the IndexBuilder is constructed, because it is given the open store.
	 */
	private void init() throws Exception
	{
		setPaths();
		mExtendData = true;
		mQNames = new QNames();
		mClassProperties = new HashSet<URI>();
		mLabelProperties = new HashSet<URI>();
		mNumberProperties = new HashSet<URI>();
		mLiteralProperties = new HashSet<URI>();
		mInstClassProperties = new HashSet<URI>();
		mPrefLabelProperties = new HashSet<URI>();
		mSynonyms = new EUMap();
		mInterrogatives = new EUMap();
		mInverseProperties = new EUMap();
		mGraphBuilder = new GraphBuilder();
		mNonGraphElements = new HashSet<URI>();
		mKoiosConfig = KoiosConfigImpl.create();
		loadOriginData();
		mIndexBuilder = new IndexBuilder(mIndexDir, mOriginData);
	}


	/**
	 * Example: directory "/w" with in-memory storage gives "/w/graph.kpp", "/w/memory.db4o",
	 * "/w/index" and "/w/data.rdf"; with native storage the data path is "/w/data".
	 */
	private void setPaths()
	{
		mGraphFile = mWorkingDirectory + "/" + "graph.kpp";
		mMemoryFile = mWorkingDirectory + "/" + "memory.db4o";
		mIndexDir = mWorkingDirectory + "/" + "index";
		if (mDataStorage == KOIOS.STORAGE.mem)
		{
			mDataLocation = mWorkingDirectory + "/" + "data.rdf";
		}
		else
		{
			mDataLocation = mWorkingDirectory + "/" + "data";
		}
	}


	public void setOriginDataStorage(final KOIOS.STORAGE storage)
	{
		mDataStorage = storage;
	}


	/**
	 * Each of these property setters replaces the previous contents of its set rather than adding
	 * to it.
	 */
	public void setPrefLabelProperties(final String... prefLabels)
	{
		setProperties(mPrefLabelProperties, prefLabels);
	}


	public void setClassProperties(final String properties[])
	{
		setProperties(mClassProperties, properties);
	}


	public void setInstClassProperties(final String... properties)
	{
		setProperties(mInstClassProperties, properties);
	}


	public void setLiteralProperties(final String... properties)
	{
		setProperties(mLiteralProperties, properties);
	}


	public void setLabelProperties(final String... properties)
	{
		setProperties(mLabelProperties, properties);
	}


	public void setNumberProperties(final String... properties)
	{
		setProperties(mNumberProperties, properties);
	}


	public GraphBuilder getGraphBuilder()
	{
		return mGraphBuilder;
	}


	public IndexBuilder getIndexBuilder()
	{
		return mIndexBuilder;
	}


	public KoiosConfigImpl getKoiosConfig()
	{
		return mKoiosConfig;
	}


	/**
	 * putNotSet keeps any value already supplied through setConfigValue, so caller settings made
	 * before build() take precedence over these defaults.
	 */
	private final void setDefaultConfig()
	{
		mKoiosConfig.putNotSet("hit-number", String.valueOf(DEFAULT.INDEX_HIT_NUMBER));
		mKoiosConfig.putNotSet("max-index-hits", String.valueOf(DEFAULT.MAX_INDEX_HITS));
		mKoiosConfig.putNotSet("index_threshold", String.valueOf(DEFAULT.INDEX_THRESHOLD));
		mKoiosConfig.putNotSet("max-cursor-cost", String.valueOf(DEFAULT.MAX_CURSOR_COST));
		mKoiosConfig.putNotSet("remote_port", String.valueOf(8081));
		mKoiosConfig.putNotSet("remote_timeout", String.valueOf(REMFAULT.TIMEOUT));
		mKoiosConfig.putNotSet("min-trace-number", String.valueOf(DEFAULT.MIN_TRACE_NUMBER));
		mKoiosConfig.putNotSet("remote_validate", String.valueOf(true));
		mKoiosConfig.putNotSet("remote_query_number", String.valueOf(REMFAULT.QUERY_NUMBER));
		mKoiosConfig.putNotSet("remote_result_number", String.valueOf(REMFAULT.RESULT_NUMBER));
	}


	/**
	 * Runs inside build(), after any caller calls to setGraphElements, so it re-excludes RDF and
	 * RDFS terms that a caller allowed earlier. The second group of calls re-admits the class and
	 * property hierarchy terms. rdfs:label is always added to the label properties, even after
	 * setLabelProperties replaced the set.
	 */
	private final void setDefaultResources()
	{
		EULogger.info("set default resources...");
		setGraphElements(false, RDF_ELEMENTS);
		setGraphElements(false, RDFS_ELEMENTS);
		setGraphElements(true, RDF.PROPERTY);
		setGraphElements(true, RDFS.CLASS);
		setGraphElements(true, RDFS.SUBCLASSOF);
		setGraphElements(true, RDFS.SUBPROPERTYOF);
		mLabelProperties.add(RDFS.LABEL);
	}


	/**
	 * The order matters: setDirectory deletes the working directory, so every output is written
	 * after it. The graph and index read the source store before setData closes it. setConfig runs
	 * last so that config.xml holds every key added by the earlier steps.
	 */
	public final void build() throws Exception
	{
		EULogger.info("build data...");
		setDefaultConfig();
		if (mExtendData)
		{
			extendData();
		}
		setDefaultResources();
		setDirectory();
		setMemory();
		setSummaryGraph();
		setKeywordIndex();
		setData();
		setConfig();
		mKoiosMemory.close();
	}


	/**
	 * The memory stays open while the graph builder uses it during setSummaryGraph; build() closes
	 * it as its final step.
	 */
	private void setMemory()
	{
		mKoiosMemory = new KoiosMemoryImpl(mMemoryFile);
		mKoiosMemory.open();
		mKoiosMemory.create("Koios++", "<password>");
		mKoiosMemory.commit();
		mGraphBuilder.setMemory(mKoiosMemory);
	}


	// free memory
	private final void cleanUp()
	{
		mGraphBuilder = null;
		mNonGraphElements = null;
		System.gc();
	}


	/**
	 * The synonyms, interrogatives and label and literal properties must be handed over between
	 * create and build, or the index is built without them.
	 */
	private final void buildKeywordIndex() throws Exception
	{
		mIndexBuilder.create();
		mIndexBuilder.setSynonyms(mSynonyms);
		mIndexBuilder.setInterrogatives(mInterrogatives);
		mIndexBuilder.setLabelProperties(mLabelProperties);
		mIndexBuilder.setLiteralProperties(mLiteralProperties);
		mIndexBuilder.build();
		mIndexBuilder.close();
	}


	private final void setKeywordIndex() throws Exception
	{
		EULogger.info("set keyword index...");
		buildKeywordIndex();
		setKeywordIndexConfig();
	}


	/**
	 * Property lists are only written when non-empty; build always adds rdfs:label, so
	 * "label-properties" is always present after a build.
	 */
	public final void setKeywordIndexConfig()
	{
		mKoiosConfig.put("index-location", mIndexDir);
		if (mPrefLabelProperties.size() > 0)
		{
			mKoiosConfig.put("pref-label-properties", asSeparatedString(mPrefLabelProperties));
		}
		if (mLabelProperties.size() > 0)
		{
			mKoiosConfig.put("label-properties", asSeparatedString(mLabelProperties));
		}
	}


	private final void setConfig() throws Exception
	{
		EULogger.info("set config...");
		if (mInstClassProperties.size() > 0)
		{
			mKoiosConfig.put("inst-class-properties", asSeparatedString(mInstClassProperties));
		}
		mKoiosConfig.putQNames(mQNames.getNamespaceMap());
		mKoiosConfig.put("graph-location", mGraphFile);
		mKoiosConfig.put("data-location", mDataLocation);
		mKoiosConfig.put("memory-location", mMemoryFile);
		mKoiosConfig.put("koios-factory-class", KoiosSpecialFactory.class.getName());
		// The output stream is opened here and passed straight to storeToXML.
		mKoiosConfig.storeToXML(new FileOutputStream(new File(mWorkingDirectory + "/" + "config.xml")), "Koios Properties");
	}


	/**
	 * Any existing working directory is removed together with its contents, so a source file
	 * stored inside it would be lost before saveBaseData runs.
	 */
	private final void setDirectory() throws Exception
	{
		EULogger.info("set directory...");
		mKoiosConfig.put("working-directory", mWorkingDirectory);
		File file = new File(mWorkingDirectory);
		if (file.exists())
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


	/**
	 * A native store is closed before its location is copied, so the copy is taken from closed
	 * files; an in-memory store must be written out before closing, since closing loses its
	 * contents.
	 */
	private final void saveBaseData() throws Exception
	{
		if (mDataStorage == KOIOS.STORAGE.nat)
		{
			mOriginData.close();
			EUFile.copy(new File(mOriginDataLocation), new File(mDataLocation));
		}
		else
		{
			EUTripleStoreWriter.writeRDFXML(mDataLocation, mOriginData);
			mOriginData.close();
		}
	}


	private final void loadOriginData() throws Exception
	{
		if (mDataStorage == KOIOS.STORAGE.mem)
		{
			mOriginData = EUTripleStoreFactory.getMemoryStore();
			mOriginData.addFile(mOriginDataLocation, mSyntax);
		}
		else
		{
			mOriginData = EUTripleStoreFactory.getNativeStore(mOriginDataLocation);
		}
	}


	public void setExtendOriginData(final boolean extend)
	{
		mExtendData = extend;
	}


	/**
	 * Example: a triple (A subClassOf B) adds (A type Class) and (B type Class); subPropertyOf
	 * triples likewise type both ends as rdf:Property. A RepositoryException only logs a warning,
	 * and the fixed labels and operator statements below are still added.
	 */
	private final void extendData()
	{
		try
		{
			RepositoryResult<Statement> rr = mOriginData.getStatements(null, RDFS.SUBCLASSOF, null);
			while (rr.hasNext())
			{
				Statement stmt = rr.next();
				mOriginData.addStatement(stmt.getSubject(), RDF.TYPE, RDFS.CLASS);
				mOriginData.addStatement((Resource)stmt.getObject(), RDF.TYPE, RDFS.CLASS);
			}
			rr = mOriginData.getStatements(null, RDFS.SUBPROPERTYOF, null);
			while (rr.hasNext())
			{
				Statement stmt = rr.next();
				mOriginData.addStatement(stmt.getSubject(), RDF.TYPE, RDF.PROPERTY);
				mOriginData.addStatement((Resource)stmt.getObject(), RDF.TYPE, RDF.PROPERTY);
			}
		}
		catch (RepositoryException e)
		{
			EULogger.warn(getClass(), e);
		}

		// These labels and operator resources give the keyword index text to match, such as
		// "equals" or "greater".
		mOriginData.addStatement(RDF.TYPE, RDFS.LABEL, "is type of");
		mOriginData.addStatement(RDFS.SUBCLASSOF, RDFS.LABEL, "is subclass of");
		mOriginData.addStatement(SPECIAL.EQUAL_OPERATOR, RDF.TYPE, SPECIAL.SPARQL_OPERATOR);
		mOriginData.addStatement(SPECIAL.GREATER_OPERATOR, RDF.TYPE, SPECIAL.SPARQL_OPERATOR);
		mOriginData.addStatement(SPECIAL.SMALLER_OPERATOR, RDF.TYPE, SPECIAL.SPARQL_OPERATOR);
		mOriginData.addStatement(SPECIAL.NUMBER, RDF.TYPE, SPECIAL.NUMBER);
		mOriginData.addStatement(SPECIAL.EQUAL_OPERATOR, RDFS.LABEL, "equals");
		mOriginData.addStatement(SPECIAL.GREATER_OPERATOR, RDFS.LABEL, "greater");
		mOriginData.addStatement(SPECIAL.SMALLER_OPERATOR, RDFS.LABEL, "smaller");
		mOriginData.addStatement(SPECIAL.NUMBER, RDFS.LABEL, mQNames.getLocalName("http://ontology.example/km/fweb#Number"));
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


	/**
	 * Label and pref-label properties are excluded here, at build time, so literal-valued label
	 * triples never become graph edges. This holds even when the caller allowed them earlier.
	 */
	private final void buildSummaryGraph() throws Exception
	{
		mGraphBuilder.addClassProperties(mClassProperties);
		mGraphBuilder.setNumberProperties(mNumberProperties);
		mGraphBuilder.setInstClassProperties(mInstClassProperties);
		setGraphElements(false, mLabelProperties);
		setGraphElements(false, mPrefLabelProperties);
		mGraphBuilder.analyse(mNonGraphElements, mOriginData);
		mGraphBuilder.build();

		// The cast assumes the graph builder produced an EUBiGraphImpl, since that is the only
		// type serializeBiGraph accepts here.
		EUGraphImplIO.serializeBiGraph(mGraphFile, (EUBiGraphImpl)mGraphBuilder.getBiGraph());
	}


	/**
	 * Each string is wrapped as a URIImpl and handled exactly like the URI overload.
	 */
	public final void setGraphElements(final boolean allow, final String... elements)
	{
		for (String element : elements)
		{
			setGraphElements(allow, new URIImpl(element));
		}
	}


	public final void setGraphNamespace(final boolean allow, final String namespace)
	{
		Set<URI> predicates = mOriginData.getAllPredicates();
		for (URI predicate : predicates)
		{
			if (predicate.toString().startsWith(namespace))
			{
				setGraphElements(allow, predicate);
			}
		}
	}


	/**
	 * Only German and English add synonyms; any other language leaves the synonym map unchanged.
	 */
	public final void indexOperators(final NLP.LANGUAGE language)
	{
		if (language == NLP.LANGUAGE.de)
		{
			addSynonyme(SPECIAL.GREATER_OPERATOR.toString(), new String[] {"älter", "größer"});
			addSynonyme(SPECIAL.SMALLER_OPERATOR.toString(), new String[] {"jünger", "kleiner"});
		}
		else if (language == NLP.LANGUAGE.en)
		{
			addSynonyme(SPECIAL.GREATER_OPERATOR.toString(), new String[] {"older", "greater"});
			addSynonyme(SPECIAL.SMALLER_OPERATOR.toString(), new String[] {"junger", "smaller"});
		}
	}


	public final void setGraphElements(final boolean allow, final URI... elements)
	{
		for (URI element : elements)
		{
			if (allow)
			{
				mNonGraphElements.remove(element);
			}
			else
			{
				mNonGraphElements.add(element);
			}
		}
	}


	public final void setGraphElements(final boolean allow, final Set<URI> elements)
	{
		for (URI element : elements)
		{
			if (allow)
			{
				mNonGraphElements.remove(element);
			}
			else
			{
				mNonGraphElements.add(element);
			}
		}
	}


	public final void setConfigValue(final String key, final String value)
	{
		mKoiosConfig.put(key, value);
	}


	/**
	 * Stored in mInverseProperties.
	 */
	public final void setInverseProperties(final String key, final String value)
	{
		mInverseProperties.put(key, value);
	}


	public final void addSynonyme(final String resource, final String[] synonyme)
	{
		mSynonyms.put(resource, synonyme);
	}


	public final void addInterrogative(final String resource, final String[] interrogative)
	{
		mInterrogatives.put(resource, interrogative);
	}


	public void setSchema(String file)
	{
		setSchema(file, RDFFormat.RDFXML);
	}


	/**
	 * A file that fails to load only logs a warning and leaves the graph builder without this
	 * schema.
	 */
	public void setSchema(String file, final RDFFormat rdfFormat)
	{
		EUTripleStore schema = EUTripleStoreFactory.getMemoryRDFSStore();
		try
		{
			schema.addFile(file, rdfFormat);
			mGraphBuilder.setSchema(schema);
		}
		catch (Exception e)
		{
			EULogger.warn(getClass(), e);
		}
	}


	public EUTripleStore getOriginData()
	{
		return mOriginData;
	}
	
	/**
	 * The arguments are namespace then prefix, while QNames.put takes prefix first.
	 */
	public void putQName(final String namespace, final String prefix)
	{
		mQNames.put(prefix, namespace);
	}


	/**
	 * The URIs are joined with ";" in HashSet iteration order, so two URIs a and b may give "a;b"
	 * or "b;a".
	 */
	private static final String asSeparatedString(final Set<URI> properties)
	{
		int i = 0;
		String array[] = new String[properties.size()];
		for (URI property : properties)
		{
			array[i] = property.toString();
			i++;
		}

		return EUString.append(array, ";");
	}


	/**
	 * Clearing first makes each call replace the set; duplicate strings collapse to one URI, and
	 * an empty array leaves the set empty.
	 */
	private static final void setProperties(final Set<URI> propertySet, final String properties[])
	{
		propertySet.clear();
		for (String property : properties)
		{
			propertySet.add(new URIImpl(property));
		}
	}
	
	
	public static void main(String args[]) throws Exception
	{
		// Exactly six arguments are needed, or nothing is done. The arguments are: working
		// directory, data file, and RDFFormat name. The fourth argument is the ";"-separated list of
		// label properties.
		if (args.length == 6)
		{
			try
			{
				// args[2] must match an RDFFormat constant name for valueOf to find it, so this
				// path always uses in-memory storage.
				KoiosBuilder builder = new KoiosBuilder(args[0], args[1], RDFFormat.valueOf(args[2]));
				
				// The array is sized from countTokens before reading, so an empty args[3] gives
				// zero label properties, and build then adds only rdfs:label.
				StringTokenizer st = new StringTokenizer(args[3], ";");
				String props[] = new String[st.countTokens()];

				for (int i=0; st.hasMoreTokens(); i++)
				{
					props[i] = st.nextToken();
				}
				builder.setLabelProperties(props);
				
				builder.build();
			}
			catch (Exception e)
			{
				// If the build fails, the working directory is deleted.
				EULogger.warn(KoiosBuilder.class, e);
				// The exception is rethrown after the partial output is removed, so the caller
				// still sees the failure.
				EUFile.delete(new File(args[0]));
				throw e;
			}
		}
	}
}
