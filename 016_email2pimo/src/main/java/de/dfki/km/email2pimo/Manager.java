package de.dfki.km.email2pimo;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;

import de.dfki.km.email2pimo.accessor.Accessor;
import de.dfki.km.email2pimo.accessor.E2PDatabase;
import de.dfki.km.email2pimo.accessor.EnglishStemmer;
import de.dfki.km.email2pimo.accessor.FakeStemmer;
import de.dfki.km.email2pimo.accessor.GermanStemmer;
import de.dfki.km.email2pimo.accessor.NestedAccessor;
import de.dfki.km.email2pimo.accessor.Stemmer;
import de.dfki.km.email2pimo.dimension.PIMODimension;
import de.dfki.km.email2pimo.dimension.contacts.ContactManager;
import de.dfki.km.email2pimo.dimension.contacts.ContactSimilarity;
import de.dfki.km.email2pimo.dimension.contacts.ContactTypeClassifier;
import de.dfki.km.email2pimo.dimension.contacts.TrivialContactLabelSimilarity;
import de.dfki.km.email2pimo.dimension.contacts.Weka3ClassesC45Classifier;
import de.dfki.km.email2pimo.dimension.groups.GroupManager;
import de.dfki.km.email2pimo.dimension.topics.NGramProfile;
import de.dfki.km.email2pimo.evidence.EvidenceManager;
import de.dfki.km.email2pimo.gazetteer.FrequencyGazetteer;
import de.dfki.km.email2pimo.gazetteer.Gazetteer;
import de.dfki.km.email2pimo.pattern.E2PPattern;
import de.dfki.km.email2pimo.util.Payload;
import de.dfki.km.email2pimo.vocabularies.E2P;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.reflect.Constructor;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import opennlp.tools.chunker.Chunker;
import opennlp.tools.chunker.ChunkerME;
import opennlp.tools.chunker.ChunkerModel;
import opennlp.tools.dictionary.Dictionary;
import opennlp.tools.postag.POSDictionary;
import opennlp.tools.postag.POSModel;
import opennlp.tools.postag.POSTagger;
import opennlp.tools.postag.POSTaggerME;
import opennlp.tools.sentdetect.SentenceDetector;
import opennlp.tools.sentdetect.SentenceDetectorME;
import opennlp.tools.sentdetect.SentenceModel;
import opennlp.tools.tokenize.Tokenizer;
import opennlp.tools.tokenize.TokenizerME;
import opennlp.tools.tokenize.TokenizerModel;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.knallgrau.utils.textcat.TextCategorizer;

public class Manager extends Payload {
	private static final long serialVersionUID = -5204732485120702083L;
	private static Logger logger = Logger.getLogger(Manager.class.getName());

	// the standard output stream as it was when this class was loaded
	private static final PrintStream STANDARD_OUT = System.out;
	
	public static Level DEBUG_LEVEL = Level.INFO;
	public static boolean isDebug() {
		// True only when DEBUG_LEVEL is DEBUG or finer. With the default INFO it returns false.
		return (Level.DEBUG).isGreaterOrEqual(DEBUG_LEVEL);
	}
		
	private static final String DEFAULT_USER_CONFIG = "user.properties";
	private static final String DEFAULT_DB_CONFIG = "database.properties";

	/**
	 * The file loaded for configuration.
	 */
	private File userConfigFile;
	
	// manager as singleton 
	private static Manager instance = null;
	
	/**
	 * Retrieve the singleton manager instance. This method tries to load a  
	 * user configuration in the file <code>user.properties</code>. 
	 * 
	 * @return the instance.
	 */
	public static Manager getInstance() {
	   if (instance == null) {
	      instance = new Manager();
	      instance.init(new File(DEFAULT_USER_CONFIG));
	   }
	   return instance;
	}

	/**
	 * Same as {@link #getInstance()} but loads another user configuration.
	 * 
	 * @param userConfigFilename the filename of the config.
	 */
	public static Manager getInstance(String userConfigFilename) {
		// A new manager replaces the singleton whenever the requested filename differs from the
		// one used last. The comparison is against File.toString(), so "./user.properties" and
		// "user.properties" count as different and cause a full re-initialization.
		if (instance == null || !instance.getUsedUserConfigFilename().equals(userConfigFilename)) {		
			instance = new Manager();
	    	instance.init(new File(userConfigFilename));
		}
		return instance;
	}
	
	// prevent external initialization
	private Manager() {
	}

	public void init(File userConfigFile) {
		this.userConfigFile = userConfigFile;
		this.usedUserConfigFilename = userConfigFile.toString();
		
		Properties props = loadProperties(userConfigFile.toString());
		
		// debugging level
		if (props.containsKey("DEBUG")) {
			// Log4j turns an unrecognized level name into DEBUG.
			DEBUG_LEVEL = Level.toLevel(props.getProperty("DEBUG").trim());
		}
		logger.info("Initializing user using " + userConfigFile.getName() + "...");
		
		// user first name
		if (props.containsKey("FIRSTNAME")) {
			userFirstname = props.getProperty("FIRSTNAME").trim();
		}
		// user last name
		if (props.containsKey("LASTNAME")) {
			userLastname = props.getProperty("LASTNAME").trim();
		}			
		// user addresses
		if (props.containsKey("ADDRESSES")) {
			userAddresses = Sets.newHashSet();
			for (String address : props.getProperty("ADDRESSES").split(",")) {
				// Addresses are stored lowercased, and userHasAddress lowercases its argument to
				// match.
				userAddresses.add(address.trim().toLowerCase());
			}
		}
		
		// path to directory where to store results
		userResultDirectory = props.getProperty("RESULT_DIRECTORY").trim();

		// negligible folders (e.g. spam)
		List<String> negFolders = Lists.newArrayList();
		if (props.containsKey("IGNORABLE_FOLDERS")) {
			for (String folder : props.getProperty("IGNORABLE_FOLDERS").split(",")) {
				// Folder names are not trimmed, so spaces after the commas become part of the
				// prefix.
				negFolders.add(folder);
			}				
		}
		setIgnorableFolders(negFolders);
		
		// invalidate accessor = null
		if (accessor != null) {
			accessor.close();
			accessor = null;
		}
		
		// create the necessary directories 
		this.createOrCheck(resultDirectory());
		this.createOrCheck(debugDirectory());
		this.createOrCheck(evaluationDirectory());				
	}
	
	/**
	 * Checks whether the manager is ready to be, e.g., used by a pipeline.
	 * 
	 * @return whether this manager is properly configured.
	 */
	public boolean isConfigured() {
		// Calling getAccessor() here may create the accessor as a side effect, or end the process
		// if creation fails.
		return ((userFirstname == null || userLastname == null || userAddresses == null) ||
		    (getAccessor() == null)) ? false : true;
	}
	
	public ContactTypeClassifier getContactTypeClassifier() {
		return new Weka3ClassesC45Classifier();
	}
	
	public boolean acceptConcept(String concept) {
		// Both bounds are inclusive.
		return (concept.length() >= E2P.Parameters.minConceptLength && concept.length() <= E2P.Parameters.maxConceptLength);
	}
	
	/**
	 * Keys that are not listed make getValue return null. The typed getters cast directly, so
	 * asking getValueAsDouble for an Integer entry such as rfYears throws ClassCastException.
	 */
	private static final ImmutableMap<String, Object> configValues = new ImmutableMap.Builder<String, Object>()
			.put("urn:email2pimo:property:contact:cafAlpha", .9d)
			.put("urn:email2pimo:property:contact:cafBeta", .8d)
			.put("urn:email2pimo:property:contact:cbfPlateau", .1d)
			.put("urn:email2pimo:property:contact:rfYears", 4)
			// Which similarity measure to use for contact similarity
			.put("urn:email2pimo:property:contact:similarity",
					"de.dfki.km.email2pimo.dimension.contacts.TrivialContactLabelSimilarity")
			// Whether a names gazetteer is used for contact parsing.
			.put("urn:email2pimo:property:contact:useNameGazetteer", true)
			// How often the pattern ensemble is applied, recursively.
			.put("urn:email2pimo:property:contact:patternRounds", 1)
			.put("urn:email2pimo:property:contact:mergeThreshold", .95d)
			// Objects smaller mentioned in less emails than this min value
			// will be ignored.
			.put("urn:email2pimo:property:contact:occurrenceThreshold", 2)
			// An email with fewer recipients than this value will not
			// contribute group candidates.
			.put("urn:email2pimo:property:group:minEmailSize", 10)
			// An group candidate with fewer persons than this value will
			// be discarded.
			.put("urn:email2pimo:property:group:minMemberSize", 3)
			// POSTCODE: Threshold for accepting postcodes.
			.put("urn:email2pimo:property:location:pattern:postalCodesThresh", 0.3d).build();

	public Object getValue(String property) {
		if (configValues.containsKey(property)) {
			return configValues.get(property);
		} else {
			return null;
		}
	}
	
	public ContactSimilarity getContactSimilarity() {
		return new TrivialContactLabelSimilarity();
	}
	
	public Double getValueAsDouble(String property) {
		return (Double) getValue(property);
	}
	
	public Integer getValueAsInteger(String property) {
		return (Integer) getValue(property);
	}
	
	public String getValueAsString(String property) {
		return (String) getValue(property);
		
	}
	
	private Map<String, PIMODimension> dimensions = Maps.newHashMap();
	private List<String> dimensionOrder = Lists.newArrayList();
	private ArrayListMultimap<Integer, E2PPattern> dimensionPatterns = ArrayListMultimap.create();
	
	public void addDimension(String name, PIMODimension pd) {
		dimensions.put(name, pd);
		dimensionOrder.add(name);
		
		ArrayListMultimap<Integer, E2PPattern> pm = pd.patternMap();
		for (Integer key : pm.keySet()) {
			dimensionPatterns.putAll(key, pm.get(key));
		}
	}
	
	public PIMODimension getDimension(String name) {
		return dimensions.get(name);
	}
	
	/**
	 * The config file used, and the first and last name of the user.
	 */
	private String  usedUserConfigFilename, userFirstname, userLastname;
	
	/**
	 * The personal email addresses of the user this toolkit uses for mining.
	 */
	private Set<String> userAddresses;
	
	/**
	 * Directory where user intermediate and resulting data is to be stored.
	 */
	private String userResultDirectory;
	
	/**
	 * Folders that should not be regarded.
	 */
	private List<String> ignorableFolders;	
	
	public String getUsedUserConfigFilename() {
		return usedUserConfigFilename;
	}
	
	public String getUserFirstname() {
		return userFirstname;
	}

	public String getUserLastname() {
		return userLastname;
	}
	
	public Set<String> getUserAddresses() {
		return userAddresses;
	}
	
	public boolean userHasAddress(String emailAddress) {
		return userAddresses.contains(emailAddress.toLowerCase());
	}

	public List<String> getIgnorableFolders() {
		return ignorableFolders;
	}
	
	public void setIgnorableFolders(List<String> negligibleFolders) {
		this.ignorableFolders = negligibleFolders;
	}
	
	public boolean isIgnorableFolder(String folder) {
		// Matching is by prefix. "Spam" matches "Spam/old" and also "SpamArchive".
		for (String ign : ignorableFolders) {
			if (folder.startsWith(ign))
				return true;
		}
		return false;
	}
	
	/**
	 * @see #userResultDirectory
	 * @return Target directory for results.
	 */
	public File resultDirectory() {
		return new File(userResultDirectory);
	}

	/**
	 * Directory where user debug data is to be stored. User {@link #resultDirectory()}/debug
	 * 
	 * @return debug directory of user
	 */
	public File debugDirectory() {
		return new File(resultDirectory(), "debug");
	}
	
	public File evaluationDirectory() {
		return new File(resultDirectory(), "evaluation");
	}
	
	private void createOrCheck(File dir) {
		if (dir.exists()) {
			// An existing path that is not a writable directory ends the process.
			if (!(dir.isDirectory() && dir.canWrite())) {
	    		System.err.println("The directory '" + dir + "' is either not a directory or not writeable.");
	    		System.exit(-1);				
			}
		} else {
			// The mkdirs result is not checked, and missing parent directories are created too.
			dir.mkdirs();
		}		
	}
	
	private Accessor accessor = null;
	// TODO: Support accessors that can determine whether the data is randomized or not.
	private boolean randomized = true;
	
	/**
	 * Database access, created on first use.
	 */
	private E2PDatabase e2pDatabase = null;
	
	public E2PDatabase getE2PDatabase() {
	    if (e2pDatabase == null) {
	        // Created lazily from database.properties on first use.
	        e2pDatabase = new E2PDatabase(DEFAULT_DB_CONFIG);
	    }
	    return e2pDatabase;
	}
	
	/**
	 * @return Whether the data accessed is in randomized order or not.
	 */
	public boolean isRandomized() {
        return randomized;
    }
	
	/**
	 * Returns the specified accessor to mine from.
	 * 
	 * @return the accessor
	 */
	public Accessor getAccessor() {
		if (accessor == null) {
			// load properties file
			Properties props = loadProperties(userConfigFile.toString());

			// accessor
			if (props.containsKey("ACCESSOR") && props.containsKey("RANDOMIZED")) {
				randomized = Boolean.parseBoolean(props.getProperty("RANDOMIZED"));
			
    			String accessorClassName = props.getProperty("ACCESSOR");						
    			Accessor remoteAccessor = null;
    			try {
    				Class<?> clazz = Class.forName(accessorClassName);
    				// The accessor class must have a public constructor taking the config file
    				// path as a single String.
    				Constructor<?> constructor = clazz.getConstructor(String.class);
    				remoteAccessor = (Accessor) constructor.newInstance(userConfigFile.toString());										

    				// Touching the root folder forces a misconfigured accessor to fail here rather
    				// than later in the pipeline.
    				remoteAccessor.getRootFolder(); // <- just to make sure initialization was correct
    			} catch (ClassNotFoundException e) {
    				logger.error("The specified accessor '" + accessorClassName + "' was not found.");
    				System.exit(0);
    			} catch (Exception e) {
    				e.printStackTrace();
    			} finally {
    				// Runs after either catch. A null accessor at this point ends the process, so
    				// callers never see a half-built one.
    				if (remoteAccessor == null) {
    					logger.error("Could not initialize remote accessor!");
    					System.exit(0);						
    				}
    			}			
    			
    			// encapsulate remote accessor into nested accessor 
    			// to support nested "get/release" calls
    			this.accessor = new NestedAccessor(remoteAccessor);
    			this.accessor.getRootFolder();
			}
		}
		return this.accessor;
	}	
	
	// evidence manager
	private EvidenceManager em2 = new EvidenceManager();
	
	public ContactManager getContactManager() {
		return (ContactManager) getDimension("contacts");
	}
	
	public GroupManager getGroupManager() {
		return (GroupManager) getDimension("groups");
	}
	
	public void setEvidenceManager(EvidenceManager em) {
		this.em2 = em;
	}
	
	public EvidenceManager getEvidenceManager() {
		return this.em2;
	}

	////////////////////////////////////////////////////////	
	// natural language detection and processing in general
	////////////////////////////////////////////////////////	
	
	private TextCategorizer languageDetector = null;
	private Map<String, SentenceDetector> lang2sentenceDetector = null;
	private Map<String, Tokenizer> lang2tokenizer = null;
	private Map<String, POSTagger> lang2posTagger = null;
	private Map<String, Chunker> lang2chunker = null;
	private Map<String, Stemmer> lang2stemmer = null;
	
	public TextCategorizer getLanguageDetector() {
		if (languageDetector == null) {
			initializeLanguageDetector();
		}
		return languageDetector;
	}
	
	private void initializeLanguageDetector() {
		logger.info("Initializing language detector...");
		languageDetector = new TextCategorizer("data/models/textcat/textcat.conf");	
	}
	
	public SentenceDetector getSentenceDetector(String lang) {
		if (lang2sentenceDetector == null) {
			initializeSentenceDetectors();
		}
		// Unknown languages fall back to the "default" entry, which is the English detector. If
		// loading failed, the map may be empty and null is returned.
		SentenceDetector result = lang2sentenceDetector.get(lang);
		if (result == null) {
			result = lang2sentenceDetector.get("default");
		}
		return result;
	}
	
	private void initializeSentenceDetectors() {
		logger.info("Initializing sentence detectors...");
		lang2sentenceDetector = Maps.newHashMap();
		try {
			// OpenNLP 1.5 models from the classpath; there are no German models, so German uses the English ones
			lang2sentenceDetector.put("english", new SentenceDetectorME(new SentenceModel(Manager.class.getResourceAsStream("/en-sent.bin"))));
			lang2sentenceDetector.put("german", lang2sentenceDetector.get("english"));
			lang2sentenceDetector.put("default", lang2sentenceDetector.get("english"));	
		} catch (IOException e) {
			logger.error("Could not load sentence detectors!");
		}
		
	}
	
	public Tokenizer getTokenizer(String lang) {
		if (lang2tokenizer == null) {
			initializeTokenizers();
		}
		// Unknown languages fall back to the English tokenizer. If loading failed, the result is
		// null.
		Tokenizer result = lang2tokenizer.get(lang);
		if (result == null) {
			result = lang2tokenizer.get("default");
		}
		return result;
	}
	
	private void initializeTokenizers() {
		logger.info("Loading tokenizers...");
		lang2tokenizer = Maps.newHashMap();
		try { 
			lang2tokenizer.put("english", new TokenizerME(new TokenizerModel(Manager.class.getResourceAsStream("/en-token.bin"))));
			lang2tokenizer.put("german", lang2tokenizer.get("english"));
			lang2tokenizer.put("default", lang2tokenizer.get("english"));
		} catch (Exception e) {
			logger.error("Could not load tokenizers!");
		}
	}
	
	public POSTagger getPOSTagger(String lang) {
		if (lang2posTagger == null) {
			initializePOSTaggers();
		}
		// Unknown languages fall back to the English tagger. If loading failed, the result is
		// null.
		POSTagger result = lang2posTagger.get(lang);
		if (result == null) {
			result = lang2posTagger.get("default");
		}
		return result;
	}
	
	private void initializePOSTaggers() {
		logger.info("Loading POS taggers...");
		lang2posTagger = Maps.newHashMap();
		try {
			lang2posTagger.put("english", new POSTaggerME(new POSModel(Manager.class.getResourceAsStream("/en-pos-maxent.bin"))));
			lang2posTagger.put("german", lang2posTagger.get("english"));
			lang2posTagger.put("default", lang2posTagger.get("english"));
		} catch (Exception e) {
			logger.error("Could not load pos taggers!");
		}
	}
	
	public Chunker getChunker(String lang) {
		if (lang2chunker == null) {
			initializeChunkers();
		}
		// Unknown languages fall back to the English chunker. If loading failed, the result is
		// null.
		Chunker result = lang2chunker.get(lang);
		if (result == null) {
			result = lang2chunker.get("default");
		}
		return result;
	}
	
	private void initializeChunkers() {
		logger.info("Loading chunkers...");
		lang2chunker = Maps.newHashMap();
		try {
			lang2chunker.put("english", new ChunkerME(new ChunkerModel(Manager.class.getResourceAsStream("/en-chunker.bin"))));
			lang2chunker.put("german", lang2chunker.get("english"));
			lang2chunker.put("default", lang2chunker.get("english"));
		} catch (Exception e) {
			logger.error("Could not load chunkers!");
		}
	}
	
	public Stemmer getStemmer(String lang) {
		if (lang2stemmer == null) {
			initializeStemmers();
		}
		Stemmer result = lang2stemmer.get(lang);
		if (result == null) {
			result = lang2stemmer.get("default");
		}
		return result;
	}
	
	private void initializeStemmers() {
		logger.info("Loading stemmers...");
		lang2stemmer = Maps.newHashMap();
	    lang2stemmer.put("english", new EnglishStemmer());
	    lang2stemmer.put("german", new GermanStemmer());
		// Unlike the other tools, the default stemmer is not the English one. Unknown languages go
		// through FakeStemmer.
		lang2stemmer.put("default", new FakeStemmer());
	}

	////////////////////////////
	// gazetteers
	////////////////////////////
	
	private Map<String, Gazetteer> gazetteers = Maps.newHashMap();
	private Map<String, FrequencyGazetteer> frequencyGazetteers = Maps.newHashMap();

	/**
	 * Returns gazetteer for specified uri. Returns null if no gazetteer file
	 * for the uri is found.
	 * 
	 * @param uri
	 * @return gazetteer
	 */
	public Gazetteer getGazetteer(String uri) {
		// If no file matches, nothing is stored. Each call then rescans the whole directory and
		// returns null.
		if (!gazetteers.containsKey(uri)) {
			loadGazetteers("Gazetteer", uri);
		}
		return gazetteers.get(uri);
	}

	/**
	 * Returns frequency gazetteer for specified uri. Returns null if no gazetteer file
	 * for the uri is found.
	 * 
	 * @param uri
	 * @return frequency gazetteer
	 */
	public FrequencyGazetteer getFrequencyGazetteer(String uri) {
		if (!frequencyGazetteers.containsKey(uri)) {
			loadGazetteers("FrequencyGazetteer", uri);
		}
		return frequencyGazetteers.get(uri);
	}

	/**
	 * Method closes all gazetteers freeing memory.
	 */
	public void closeGazetteers() {
		// Swapping in fresh maps drops the loaded gazetteers, so the next lookup reloads them from
		// disk.
		gazetteers = Maps.newHashMap();
		frequencyGazetteers = Maps.newHashMap();
	}
	
	/**
	 * Loads all gazetteers matching specified uri from directory data/gazetteers
	 * into gazetteers or frequencyGazetteers.
	 * 
	 * @param type
	 *          type of gazetteers to load: Gazetteer or FrequencyGazetteer
	 * @param uri
	 *          uri of gazetteers to load
	 */
	private void loadGazetteers(String type, String uri) {
		File gazDir = new File("data/gazetteers/");
		Iterator<File> iter = FileUtils.iterateFiles(gazDir, new String[] { "txt" }, true);
		while (iter.hasNext()) {
			File file = iter.next();
			try {
				List<String> lines = FileUtils.readLines(file, "UTF8");

				// A gazetteer file is picked only if its first line equals "type;uri", ignoring
				// case, for example "Gazetteer;urn:x". Files with any other header are skipped.
				if (lines.size() > 0 && lines.get(0).equalsIgnoreCase(type + ";" + uri)) {
					if (type.equals("Gazetteer")) {
						Gazetteer g = new Gazetteer(uri);
						// Plain gazetteers take every line after the header as an instance.
						for (int i = 1; i < lines.size(); i++) {
							g.addInstance(lines.get(i));
						}

						// Several files may share a header, and their instances are merged into a
						// single gazetteer for that uri.
						if (!gazetteers.containsKey(uri)) {
							gazetteers.put(uri, g);
						} else {
							gazetteers.get(uri).addAll(g);
						}
					} else if (type.equals("FrequencyGazetteer")) {
						FrequencyGazetteer g = new FrequencyGazetteer(uri);
						// Each line after the header must be "instance;count", for example
						// "Berlin;42".
						for (int i = 1; i < lines.size(); i++) {
							String[] parts = lines.get(i).split(";");
							String instance = parts[0];
							int frequency = Integer.parseInt(parts[1]);
							g.addInstance(instance, frequency);
						}

						if (!frequencyGazetteers.containsKey(uri)) {
							frequencyGazetteers.put(uri, g);
						} else {
							frequencyGazetteers.get(uri).addAll(g);
						}
					} else {
						throw new Exception("Gazetteer type " + type + " unknown!");
					}
				}
			} catch (Exception e) {
				logger.error("Error loading " + type + " from file " + file + "!", e);
			}
		}
	}	
	
	private Multimap<String, NGramProfile>  topicProfiles;
	
	/**
	 * Returns a list of all topic profiles.
	 * 
	 * @return the topic profiles as Multimap<languageCode, TopicProfile>
	 */
	public Multimap<String, NGramProfile> getTopicProfiles() {
		if (topicProfiles == null) {
		    logger.info("Loading topic profiles...");
			topicProfiles = ArrayListMultimap.create();
			// Only the top level of data/models/topics is scanned, unlike gazetteers, which are
			// searched recursively.
			Iterator<File> iter = FileUtils.iterateFiles(new File("data/models/topics"), new String[] { "txt" }, false);
			while (iter.hasNext()) {
				File file = iter.next();
				NGramProfile p = NGramProfile.loadFromFile(file);
				// Profiles are grouped by language, and one language may hold several profiles.
				topicProfiles.put(p.getLanguage(), p);
			}			
		}
		return topicProfiles;
	}	
	
	/**
	 * Loads and returns the properties contained in the specified file.
	 *
	 * @param filename
	 *            the properties file to be loaded
	 * 
	 * @return the properties
	 */
	public static Properties loadProperties(String filename) {
		Properties result = new Properties();
		try {
			// A missing or unreadable file ends the process instead of returning empty properties.
			result.load(new BufferedReader(new FileReader(new File(filename))));
		} catch (Exception e) {
			System.err.println("Could not find or read properties file " + filename);
			System.exit(-1);
		}
		return result;
	}
	
	/**
	 * Sets the output of all executing {@link Thread}'s to the specified file.
	 * 
	 * @param filename
	 *            the file to pipe the output on
	 * @param append
	 *            whether the output is appended to the end of the file or whether the file should be overwritten
	 */
	public static void setOut(String filename, boolean append) {
		try {
			// Output is buffered, so it may not reach the file until resetOut flushes it.
			System.setOut(new PrintStream(new BufferedOutputStream(new FileOutputStream(new File(filename), append))));
		} catch (FileNotFoundException e) {
			System.err.println("File " + filename + " not found.");
			System.exit(-1);
		}
		
	}
	
	/**
	 * Resets the output of all executing {@link Thread}'s to the original <code>System.out</code>.
	 */
	public static void resetOut() {
		// Flushing first keeps buffered output from being lost when the stream is swapped back.
		System.out.flush();
		// This restores the stream captured when the class loaded, even after repeated setOut
		// calls.
		System.setOut(STANDARD_OUT);
	}

}
