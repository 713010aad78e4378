/*
 * Builds a Koios working directory from an RDF data source: a summary graph file, a keyword index,
 * a memory database, a copy of the data and a config.xml. The constructor loads the origin data
 * into a triple store right away, and the setters then collect property sets, synonyms and graph
 * exclusions. build() runs everything in a fixed order. It extends the data, adds the default
 * RDF/RDFS exclusions, wipes and recreates the directory, then writes memory, graph, index, data
 * and config. Because the directory is wiped first, every output must be written after
 * setDirectory.
 */
package de.dfki.km.exact.koios.special.build;

import de.dfki.km.exact.file.EUFile;
import de.dfki.km.exact.graph.impl.EUBiGraphImpl;
import de.dfki.km.exact.graph.impl.EUGraphImplIO;
import de.dfki.km.exact.koios.api.KoiosMemory;
import de.dfki.km.exact.koios.api.graph.CursorValidator;
import de.dfki.km.exact.koios.api.graph.TraceValidator;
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
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import org.openrdf.model.Literal;
import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.model.vocabulary.RDFS;
import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.RepositoryResult;
import org.openrdf.rio.RDFFormat;

public class KoiosSpecialBuilder implements PREPROCESS {

	/**
	 * RDF vocabulary terms that setDefaultResources excludes from the summary graph; four of these
	 * and RDFS terms are allowed again right after.
	 */
	private static URI[] RDF_ELEMENTS = { 	RDF.ALT, RDF.BAG, RDF.FIRST, RDF.LIST, RDF.NIL, RDF.OBJECT, RDF.PREDICATE, RDF.PROPERTY,	RDF.REST, RDF.SEQ, RDF.STATEMENT, RDF.SUBJECT, RDF.TYPE, RDF.VALUE,	RDF.XMLLITERAL };

	private static URI[] RDFS_ELEMENTS = { RDFS.CLASS, RDFS.COMMENT, RDFS.CONTAINER, RDFS.CONTAINERMEMBERSHIPPROPERTY, RDFS.DATATYPE, RDFS.DOMAIN, RDFS.ISDEFINEDBY, RDFS.LABEL, RDFS.LITERAL, RDFS.MEMBER, RDFS.RANGE, RDFS.RESOURCE, RDFS.SEEALSO,
			RDFS.SUBCLASSOF, RDFS.SUBPROPERTYOF };

	/**
	 * RDF syntax used to parse the origin file into a memory store; it stays null for the
	 * native-store constructor, which never parses a file.
	 */
	private RDFFormat mSyntax;
	private boolean mExtendData;
	private KOIOS.STORAGE mDataStorage;
	private String mWorkingDirectory;
	private EUTripleStore mOriginData;
	private String mOriginDataLocation;
	private KoiosConfigImpl mKoiosConfig;
	private Set<URI> mClassProperties;
	private List<URI> mLabelProperties;
	private Set<URI> mTextProperties;
	private Set<URI> mNumberProperties;
	/**
	 * Exclusion set for the summary graph: setGraphElements with allow=false adds a URI and
	 * allow=true removes it, and GraphBuilder.analyse receives the final set.
	 */
	private Set<URI> mNonGraphElements;
	private Set<URI> mLiteralProperties;
	private Set<URI> mInstClassProperties;
	private Set<URI> mContextElements;
	private Set<Integer> mDisabledIndexTypes;
	private EUMap mSynonyms, mInterrogatives, mInverseProperties;

	private IndexBuilder mIndexBuilder;
	private GraphBuilder mGraphBuilder;
	private String mIndexDir;
	private String mGraphFile;
	private String mMemoryFile;
	private String mDataLocation;
	private QNames mQNames;

	private KoiosMemory mKoiosMemory;
	private String[] mEntityContextTypes;
	private String[] mEntityContextProperties;

	/**
	 * Treats data as the location of an existing native store; init sets the output paths and
	 * opens the store from this storage choice.
	 */
	public KoiosSpecialBuilder(String directory, String data) throws Exception {
		mSyntax = null;
		mOriginDataLocation = data;
		mWorkingDirectory = directory;
		mDataStorage = KOIOS.STORAGE.nat;

		init();
	}

	/**
	 * Parses the data file into an in-memory store with the given syntax, so the data is later
	 * written out as data.rdf.
	 */
	public KoiosSpecialBuilder(String directory, String data, RDFFormat format) throws Exception {
		mSyntax = format;
		mOriginDataLocation = data;
		mWorkingDirectory = directory;
		mDataStorage = KOIOS.STORAGE.mem;

		init();
	}

	/**
	 * setPaths must run before loadOriginData and before IndexBuilder is built, because both use
	 * the paths and storage chosen here.
	 */
	private void init() throws Exception {
		setPaths();

		mExtendData = true;

		mQNames = new QNames();
		mContextElements = new HashSet<URI>();
		mTextProperties = new HashSet<URI>();
		mClassProperties = new HashSet<URI>();
		mLabelProperties = new LinkedList<URI>();
		mNumberProperties = new HashSet<URI>();
		mLiteralProperties = new HashSet<URI>();
		mInstClassProperties = new HashSet<URI>();
		mDisabledIndexTypes = new HashSet<Integer>();

		mSynonyms = new EUMap();
		mInterrogatives = new EUMap();
		mInverseProperties = new EUMap();

		mGraphBuilder = new GraphBuilder();
		mNonGraphElements = new HashSet<URI>();
		mKoiosConfig = KoiosConfigImpl.create();

		loadOriginData();

		mIndexBuilder = new IndexBuilder(mIndexDir, mOriginData);
	}

	public void setLanguageTag(String tag) {
		setConfigValue("language-tag", tag);
	}

	/**
	 * The data target depends on storage: a memory store is saved as the single file data.rdf, and
	 * a native store is copied into the data directory.
	 */
	private void setPaths() {
		mGraphFile = mWorkingDirectory + "/" + "graph.kpp";
		mMemoryFile = mWorkingDirectory + "/" + "memory.db4o";
		mIndexDir = mWorkingDirectory + "/" + "index";

		if (mDataStorage == KOIOS.STORAGE.mem) {
			mDataLocation = mWorkingDirectory + "/" + "data.rdf";
		} else {
			mDataLocation = mWorkingDirectory + "/" + "data";
		}
	}

	/**
	 * Only changes the value read later by saveBaseData and setBaseDataConfig; the paths and the
	 * loaded store were already fixed in init from the constructor's storage.
	 */
	public void setOriginDataStorage(KOIOS.STORAGE storage) {
		mDataStorage = storage;
	}

	public void setEntityContext(String[] types, String[] properties) {
		mEntityContextTypes = types;
		mEntityContextProperties = properties;
	}

	public void setClassProperties(String[] properties) {
		setProperties(mClassProperties, properties);
	}

	public void setInstClassProperties(String[] properties) {
		setProperties(mInstClassProperties, properties);
	}

	public void setLiteralProperties(String... properties) {
		setProperties(mLiteralProperties, properties);
	}

	public void setLabelProperties(String... properties) {
		setProperties(mLabelProperties, properties);
	}

	public void setTextProperties(String... properties) {
		setProperties(mTextProperties, properties);
	}

	public void setContextElements(String... elements) {
		setProperties(mContextElements, elements);
	}

	public void setDisabledIndexTypes(int... types) {
		for (int i = 0; i < types.length; i++) {
			mDisabledIndexTypes.add(types[i]);
		}
	}

	public void setDiversifySparqlQueries(boolean diversify) {
		mKoiosConfig.put("diversify-sparql-query", String.valueOf(diversify));
	}

	/**
	 * setProperties replaces the set, and then each number property is sampled once. If the first
	 * object found for it is a literal, the triple (OPERABLE_LITERAL, property, "OpLitLabel") is
	 * added to the origin data, so the store must already be loaded.
	 */
	public void setNumberProperties(String... properties) {
		setProperties(mNumberProperties, properties);

		if (mNumberProperties != null) {
			for (URI property : mNumberProperties) {
				Value value = mOriginData.getFirstObject(null, property);
				if (value instanceof Literal) {
					mOriginData.addStatement(SPECIAL.OPERABLE_LITERAL, property, "OpLitLabel");
				}
			}
		}
	}

	public GraphBuilder getGraphBuilder() {
		return mGraphBuilder;
	}

	public IndexBuilder getIndexBuilder() {
		return mIndexBuilder;
	}

	public KoiosConfigImpl getKoiosConfig() {
		return mKoiosConfig;
	}

	/**
	 * putNotSet keeps any value the caller stored before build, so these are only fallbacks.
	 */
	private final void setDefaultConfig() {
		mKoiosConfig.putNotSet("hit-number", String.valueOf(DEFAULT.INDEX_HIT_NUMBER));
		mKoiosConfig.putNotSet("plain-separator", String.valueOf(";"));
		mKoiosConfig.putNotSet("max-index-hits", String.valueOf(DEFAULT.MAX_INDEX_HITS));
		mKoiosConfig.putNotSet("index_threshold", String.valueOf(DEFAULT.INDEX_THRESHOLD));
		mKoiosConfig.putNotSet("max-cursor-cost", String.valueOf(DEFAULT.MAX_CURSOR_COST));
		mKoiosConfig.putNotSet("remote_port", String.valueOf(8081));
		mKoiosConfig.putNotSet("remote_timeout", String.valueOf(REMFAULT.TIMEOUT));
		mKoiosConfig.putNotSet("min-trace-number", String.valueOf(DEFAULT.MIN_TRACE_NUMBER));
		mKoiosConfig.putNotSet("remote_validate", String.valueOf(true));
		mKoiosConfig.putNotSet("remote_query_number", String.valueOf(REMFAULT.QUERY_NUMBER));
		mKoiosConfig.putNotSet("remote_result_number", String.valueOf(REMFAULT.RESULT_NUMBER));
		mKoiosConfig.putNotSet("diversify-sparql-query", String.valueOf(true));
	}

	/**
	 * Exclusions come first and the re-allows second; swapping them would drop RDF.PROPERTY,
	 * RDFS.CLASS, RDFS.SUBCLASSOF and RDFS.SUBPROPERTYOF from the graph. This runs inside build,
	 * so a caller's earlier allow of any RDF/RDFS term here is overridden.
	 */
	private final void setDefaultResources() {
		EULogger.info("set default resources...");

		setGraphElements(false, RDF_ELEMENTS);
		setGraphElements(false, RDFS_ELEMENTS);

		setGraphElements(true, RDF.PROPERTY);
		setGraphElements(true, RDFS.CLASS);
		setGraphElements(true, RDFS.SUBCLASSOF);
		setGraphElements(true, RDFS.SUBPROPERTYOF);

		// mLabelProperties is a List, so rdfs:label is appended even if the caller already listed
		// it.
		mLabelProperties.add(RDFS.LABEL);
	}

	/**
	 * extendData runs before the graph and index are built so that its added types and labels
	 * reach both.
	 */
	public final void build() throws Exception {

		EULogger.info("build data...");

		setDefaultConfig();
		if (mExtendData == true) {
			extendData();
		}

		setDefaultResources();

		// setDirectory deletes any existing working directory, so outputs written before this
		// point would be lost.
		setDirectory();
		setMemory();
		setSummaryGraph();
		setKeywordIndex();
		setData();
		setConfig();

		// The memory opened in setMemory stays open through the graph, index and data steps and is
		// closed only here.
		mKoiosMemory.close();
	}

	/**
	 * Opens the memory file, creates its entry and commits before handing it to the graph builder,
	 * which uses it during setSummaryGraph.
	 */
	private void setMemory() {
		mKoiosMemory = new KoiosMemoryImpl(mMemoryFile);
		mKoiosMemory.open();
		mKoiosMemory.create("Koios++", "CHANGE_ME");
		mKoiosMemory.commit();
		mGraphBuilder.setMemory(mKoiosMemory);
	}

	/**
	 * Drops the graph builder and exclusion set after the graph is serialized; after build,
	 * getGraphBuilder returns null and setGraphElements would hit a null set.
	 */
	private final void cleanUp() {
		mGraphBuilder = null;
		mNonGraphElements = null;
		System.gc();
	}

	public void setCursorValidator(Class<? extends CursorValidator> cursorValidatorClass) {
		setConfigValue("cursor-validator", cursorValidatorClass.getName());
	}

	public void setTraceValidator(Class<? extends TraceValidator> traceValidatorClass) {
		setConfigValue("trace-validator", traceValidatorClass.getName());
	}

	/**
	 * All settings are passed to the index builder after create() and before build(), and close()
	 * follows.
	 */
	private final void buildKeywordIndex() throws Exception {
		mIndexBuilder.create();
		mIndexBuilder.setSynonyms(mSynonyms);
		mIndexBuilder.setInterrogatives(mInterrogatives);
		mIndexBuilder.setLabelProperties(mLabelProperties);
		mIndexBuilder.setLiteralProperties(mLiteralProperties);
		mIndexBuilder.setTextProperties(mTextProperties);
		mIndexBuilder.setEntityContext(mEntityContextTypes, mEntityContextProperties);

		mIndexBuilder.build();
		mIndexBuilder.close();
	}

	private final void setKeywordIndex() throws Exception {
		EULogger.info("set keyword index...");
		buildKeywordIndex();
		setKeywordIndexConfig();
	}

	/**
	 * Label properties are stored as one ";"-joined string, for example rdfs:label alone gives its
	 * full URI with no separator.
	 */
	public final void setKeywordIndexConfig() {
		mKoiosConfig.put("index-location", mIndexDir);
		if (mLabelProperties.size() > 0)
			mKoiosConfig.put("label-properties", asSeparatedString(mLabelProperties));
	}

	/**
	 * Written last so config.xml holds every key set by the earlier steps, including the storage
	 * and location values from setData.
	 */
	private final void setConfig() throws Exception {
		EULogger.info("set config...");
		if (mInstClassProperties.size() > 0) {
			mKoiosConfig.put("inst-class-properties", asSeparatedString(mInstClassProperties));
		}

		if (mContextElements.size() > 0) {
			mKoiosConfig.put("context-elements", asSeparatedString(mContextElements));
		}

		if (mDisabledIndexTypes.size() > 0) {
			mKoiosConfig.put("disabled-index-types", mDisabledIndexTypes);
		}

		mKoiosConfig.putQNames(mQNames.getNamespaceMap());
		mKoiosConfig.put("graph-location", mGraphFile);
		mKoiosConfig.put("data-location", mDataLocation);
		mKoiosConfig.put("memory-location", mMemoryFile);
		mKoiosConfig.put("koios-factory-class", KoiosSpecialFactory.class.getName());
		// The output stream opened here is passed straight to storeToXML.
		mKoiosConfig.storeToXML(new FileOutputStream(new File(mWorkingDirectory + "/" + "config.xml")), "Koios Properties");
	}

	private final void setDirectory() throws Exception {
		EULogger.info("set directory...");
		mKoiosConfig.put("working-directory", mWorkingDirectory);
		File file = new File(mWorkingDirectory);
		if (file.exists()) {
			EUFile.delete(file);
		}
		file = new File(mWorkingDirectory);
		file.mkdir();
	}

	private final void setData() throws Exception {
		EULogger.info("set data...");
		saveBaseData();
		setBaseDataConfig();
	}

	private final void setBaseDataConfig() {
		mKoiosConfig.put("data-storage", mDataStorage.toString());
		mKoiosConfig.put("data-location", mDataLocation);
	}

	/**
	 * A native store is closed before its files are copied from the origin location. A memory
	 * store is first written as RDF/XML and closed afterwards, because writing needs it open.
	 */
	private final void saveBaseData() throws Exception {
		if (mDataStorage == KOIOS.STORAGE.nat) {
			mOriginData.close();
			EUFile.copy(new File(mOriginDataLocation),  new File(mDataLocation));
		} else {
			EUTripleStoreWriter.writeRDFXML(mDataLocation, mOriginData);
			mOriginData.close();
		}
	}

	private final void loadOriginData() throws Exception {
		if (mDataStorage == KOIOS.STORAGE.mem) {
			mOriginData = EUTripleStoreFactory.getMemoryStore();
			mOriginData.addFile(mOriginDataLocation, mSyntax);
		} else {
			mOriginData = EUTripleStoreFactory.getNativeStore(mOriginDataLocation);
		}
	}

	public void setExtendOriginData(boolean extend) {
		mExtendData = extend;
	}

	/**
	 * Subclass and subproperty statements are read first, and both of their ends are typed. For
	 * example, A subClassOf B adds A type Class and B type Class, and the object is cast to
	 * Resource.
	 */
	private final void extendData() {
		// type both ends of subclass/subproperty statements as classes/properties
		try {
			RepositoryResult<Statement> rr = mOriginData.getStatements(null, RDFS.SUBCLASSOF, null);
			while (rr.hasNext()) {
				Statement stmt = rr.next();
				mOriginData.addStatement(stmt.getSubject(), RDF.TYPE, RDFS.CLASS);
				mOriginData.addStatement((Resource) stmt.getObject(), RDF.TYPE, RDFS.CLASS);
			}
			rr = mOriginData.getStatements(null, RDFS.SUBPROPERTYOF, null);
			while (rr.hasNext()) {
				Statement stmt = rr.next();
				mOriginData.addStatement(stmt.getSubject(), RDF.TYPE, RDF.PROPERTY);
				mOriginData.addStatement((Resource) stmt.getObject(), RDF.TYPE, RDF.PROPERTY);
			}
		} catch (RepositoryException e) {
			EULogger.warn(this.getClass(), e);
		}

		// Adds readable labels for rdf:type and rdfs:subClassOf and registers the three comparison
		// operators with their labels, so they can be found by keyword.
		mOriginData.addStatement(RDF.TYPE, RDFS.LABEL, "is type of");
		mOriginData.addStatement(RDFS.SUBCLASSOF, RDFS.LABEL, "is subclass of");
		mOriginData.addStatement(SPECIAL.EQUAL_OPERATOR, RDF.TYPE, SPECIAL.SPARQL_OPERATOR);
		mOriginData.addStatement(SPECIAL.GREATER_OPERATOR, RDF.TYPE, SPECIAL.SPARQL_OPERATOR);
		mOriginData.addStatement(SPECIAL.SMALLER_OPERATOR, RDF.TYPE, SPECIAL.SPARQL_OPERATOR);
		mOriginData.addStatement(SPECIAL.EQUAL_OPERATOR, RDFS.LABEL, "equals");
		mOriginData.addStatement(SPECIAL.GREATER_OPERATOR, RDFS.LABEL, "greater");
		mOriginData.addStatement(SPECIAL.SMALLER_OPERATOR, RDFS.LABEL, "smaller");
		mOriginData.addStatement(SPECIAL.OPERABLE_LITERAL, RDFS.LABEL, "OpLitLabel");
	}

	private final void setSummaryGraph() throws Exception {
		EULogger.info("set summary graph...");
		buildSummaryGraph();
		setSummaryGraphConfig();
		cleanUp();
	}

	private final void setSummaryGraphConfig() {
		mKoiosConfig.put("graph-location", mGraphFile);
	}

	/**
	 * Label properties are excluded from the graph here, inside build, after the caller's own
	 * setGraphElements calls.
	 */
	private final void buildSummaryGraph() throws Exception {
		mGraphBuilder.addClassProperties(mClassProperties);
		mGraphBuilder.setNumberProperties(mNumberProperties);
		mGraphBuilder.setInstClassProperties(mInstClassProperties);
		setGraphElements(false, mLabelProperties);

		mGraphBuilder.analyse(mNonGraphElements, mOriginData);
		mGraphBuilder.build();
		// The cast assumes getBiGraph returns an EUBiGraphImpl, which serializeBiGraph requires.
		EUGraphImplIO.serializeBiGraph(mGraphFile, (EUBiGraphImpl) mGraphBuilder.getBiGraph());
	}

	public final void setGraphElements(boolean allow, String... elements) {
		for (String element : elements) {
			setGraphElements(allow, new URIImpl(element));
		}
	}

	public final void setGraphElements(boolean allow, List<URI> elements) {
		for (URI element : elements) {
			setGraphElements(allow, element);
		}
	}

	/**
	 * Matching is a plain string prefix test on every predicate in the origin data, so the
	 * namespace should include its trailing separator to avoid matching longer namespaces.
	 */
	public final void setGraphNamespace(boolean allow, String namespace) {
		Set<URI> predicates = mOriginData.getAllPredicates();
		for (URI predicate : predicates) {
			if (predicate.toString().startsWith(namespace)) {
				setGraphElements(allow, predicate);
			}
		}
	}

	/**
	 * Registers comparison synonyms only for German and English; any other language adds nothing.
	 */
	public final void indexOperators(NLP.LANGUAGE language) {
		if(language==NLP.LANGUAGE.de){
			addSynonyme(SPECIAL.GREATER_OPERATOR.toString(), new String[] { "älter", "größer" });
			addSynonyme(SPECIAL.SMALLER_OPERATOR.toString(), new String[] { "jünger", "kleiner" });
		}else if(language==NLP.LANGUAGE.en){
			addSynonyme(SPECIAL.GREATER_OPERATOR.toString(), new String[] { "older", "greater" });
			addSynonyme(SPECIAL.SMALLER_OPERATOR.toString(), new String[] { "junger", "smaller" });
		}
	}

	public final void setGraphElements(boolean allow, URI... elements) {
		for (URI element : elements) {
			if (allow) {
				mNonGraphElements.remove(element);
			} else {
				mNonGraphElements.add(element);
			}
		}
	}

	public final void setGraphElements(boolean allow, Set<URI> elements) {
		for (URI element : elements) {
			if (allow) {
				mNonGraphElements.remove(element);
			} else {
				mNonGraphElements.add(element);
			}
		}
	}

	public final void setConfigValue(String key, String value) {
		mKoiosConfig.put(key, value);
	}

	public final void setInverseProperties(String key, String value) {
		mInverseProperties.put(key, value);
	}

	/**
	 * EUMap.put takes the whole array for a resource; indexOperators goes through here for the
	 * operator synonyms.
	 */
	public final void addSynonyme(String resource, String[] synonyme) {
		mSynonyms.put(resource, synonyme);
	}

	public final void addInterrogative(String resource, String[] interrogative) {
		mInterrogatives.put(resource, interrogative);
	}

	public void setSchema(String file) {
		setSchema(file, RDFFormat.RDFXML);
	}

	/**
	 * The schema goes into an RDFS memory store. If loading fails, the error is logged and the
	 * graph builder gets no schema from this call.
	 */
	public void setSchema(String file, RDFFormat rdfFormat) {
		EUTripleStore schema = EUTripleStoreFactory.getMemoryRDFSStore();
		try {
			schema.addFile(file, rdfFormat);
			mGraphBuilder.setSchema(schema);
		} catch (Exception e) {
			EULogger.warn(this.getClass(), e);
		}

	}

	public EUTripleStore getOriginData() {
		return (mOriginData);
	}

	/**
	 * Arguments are given as namespace then prefix, but QNames.put receives prefix first.
	 */
	public void putQName(String namespace, String prefix) {
		mQNames.put(prefix, namespace);
	}

	public void setAnalyseTriplePatterns(boolean analyse) {
		mGraphBuilder.storeTriplePatterns(analyse);
	}

	public void setPlainSeparator(String separator) {
		mKoiosConfig.put("plain-separator", separator);
	}

	/**
	 * The URIs are copied in iteration order into an array, which EUString.append joins with ";".
	 * For a HashSet that order is not fixed.
	 */
	private final static String asSeparatedString(Collection<URI> properties) {
		int i = 0;
		String[] array = new String[properties.size()];
		for (URI property : properties) {
			array[i] = property.toString();
			i++;
		}
		return EUString.append(array, ";");
	}

	/**
	 * Clears the target first, so each setter call replaces earlier values instead of adding to
	 * them.
	 */
	private final static void setProperties(Collection<URI> set, String[] properties) {
		set.clear();
		for (String property : properties) {
			set.add(new URIImpl(property));
		}
	}

	/**
	 * Runs only with exactly six arguments, of which the first four are used: working directory,
	 * data file, RDFFormat name and a ";"-separated label property list. Any other count does
	 * nothing.
	 */
	public static void main(String[] args) throws Exception {
		if (args.length == 6) {
			try {
				KoiosSpecialBuilder builder = new KoiosSpecialBuilder(args[0], args[1], RDFFormat.valueOf(args[2]));

				// A list such as "a;b" becomes props {"a","b"}, sized by countTokens before
				// reading.
				StringTokenizer st = new StringTokenizer(args[3], ";");
				String[] props = new String[st.countTokens()];
				for(int i = 0;st.hasMoreTokens();i++)props[i]=st.nextToken();
				builder.setLabelProperties(props);

				builder.build();
			} catch (Exception e) {
				// On any failure the partly written working directory is deleted and the exception
				// is rethrown.
				EUFile.delete(new File(args[0]));
				throw e;
			}
		}
	}

}
