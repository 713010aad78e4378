/*
 * Wraps a java.util.Properties table of deployment settings: database connection, base URLs,
 * directories, e-mail and registration switches, feature flags and tuning numbers. The table is
 * loaded once from a file or a stream in a constructor, changed through typed setters and written
 * back to the remembered file by save(). Getters either return the raw string, or null when a key
 * is missing, or parse it and fall back to a default. Service URLs are not stored; they are built
 * on each call by appending fixed paths to the internal or external base URL.
 * createDefaultProperties loads, overwrites a fixed set of keys with defaults and saves in one
 * step.
 */
package de.dfki.km.pimo.dbproperties;

import de.dfki.km.semdesk.user.api.UserProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Implements UserProperties. Every setter writes a string into the shared properties table, so
 * typed values go through toString and come back through the matching parse call in the getter.
 */
public class PimoDbProperties implements UserProperties {
    public static final String SQL_HOST_PROP = "pimo.sqlHost";
    public static final String SQL_PORT_PROP = "pimo.sqlPort";
    public static final String SQL_SCHEMA_PROP = "pimo.sqlSchema";
    public static final String SQL_USER_PROP = "pimo.sqlUser";
    public static final String SQL_PASSWD_PROP = "pimo.sqlPasswd";
    public static final String ROOT_USER_PROP = "pimo.rootUser";
    public static final String ROOT_PASSWD_PROP = "pimo.rootPasswd";
    public static final String ROOT_ROOT_INITIAL_AUTHKEY = "pimo.rootInitialAuthkey";
    public static final String PIMO_NAME_PROP = "pimo.name";
    public static final String COLOR0_PROP = "pimo.color0";
    public static final String COLOR1_PROP = "pimo.color1";
    public static final String COLOR2_PROP = "pimo.color2";
    public static final String SEEDNLP_JSONRPC_URL_PROP = "pimo.seednlpJsonRpcUrl";
    public static final String INTERNAL_BASE_URL_PROP = "pimo.internalBaseUrl";
    public static final String EXTERNAL_BASE_URL_PROP = "pimo.externalBaseUrl";
    public static final String SHAREDSPACE_DIRECTORY_PROP = "pimo.sharedSpaceDirectory";
    public static final String CLOUDSPACE_DIRECTORY_PROP = "pimo.cloudSpaceDirectory";

    // registration
    public static final String SELF_REGISTRATION_PROP = "pimo.selfRegistration";
    public static final String SELF_ACTIVATION_PROP = "pimo.selfActivation";
    public static final String ALLOWED_EMAIL_ADDRESSES_PROP = "pimo.allowedEmailAddresses";

    public static final String EMAIL_ENABLED_PROP = "pimo.emailEnabled";
    public static final String ADMIN_EMAIL_ADDRESS_PROP = "pimo.adminEmailAddress";
    public static final String ADMIN_EMAIL_SERVER_PROP = "pimo.mailServer";
    public static final String ADMIN_EMAIL_ENABLE_SSL = "pimo.mailEnableSsl";
    public static final String ADMIN_EMAIL_CHECK_CERTIFICATE = "pimo.mailCheckCertificate";


    // features
    public static final String ENABLE_CHAT = "pimo.enable.chat";
    public static final String ENABLE_TEXANA = "pimo.enable.texana";

    // Texana
    public static final String TEXANA_ADD_INCLUDE_PROPERTIES = "pimo.texana.obieAdditionalIncludeProperties";
    public static final String TEXANA_ADD_EXCLUDE_CLASSES = "pimo.texana.obieAdditionalExcludeClasses";

    public static final String ARCHIVE_IMPL = "pimo.archiveImpl";
    public static final String TEST_EMAIL_DOMAIN_PROP = "pimo.testEmailDomain";
    public static final String OBIE_CLASS_PROP = "pimo.obie.class";
    public static final String DEFAULT_WRITE_PERMISSION = "pimo.defaultWritePermission";
    public static final String PIMO2DYNAQ_AMOUNT_PROP = "pimo2dynaq.amount";
    public static final String PIMO2DYNAQ_THRESHOLD_PROP = "pimo2dynaq.threshold";
    public static final String HAS_CLOUD_PROP = "pimo.hasCloud";
    public static final String CLOUD_URL_PROP = "pimo.cloudUrl";
    public static final String ONTOLOGIES = "pimo.ontologies";
    public static final String USE_MYSQLDUMP_IN_TESTS = "pimo.useMysqldumpInTests";
    public static final String IMG_TEMP_DIR = "pimo.imgTempDir";
    public static final String IMG_TEMP_BASEURL = "pimo.imgTempBaseUrl";
    public static final String PRESERVATION = "pimo.preservation";
    public static final String THUMBNAILER_URL = "pimo.thumbnailer"; // URL for contacting the thumbnailer
    public static final String GOOGLE_API_KEY = "pimo.googleApiKey";

    public static final String ONTO_SERVER_URL = "pimo.ontoServerUrl";

    /**
     * Returned by getOntoServerUrl whenever the onto-server key is absent.
     */
    public static final String DEFAULT_ONTO_SERVER_URL =  "https://onto-server.example/pimontoserver/json-rpc";

    /**
     * Only createDefaultProperties writes the SQL, root, URL and directory defaults below; their
     * plain getters do not fall back to them, apart from the SQL port.
     */
    public static final String SQL_HOST_DEFAULT = "localhost";
    public static final String SQL_PORT_DEFAULT = "3306";
    public static final String SQL_SCHEMA_DEFAULT = "pimo";
    public static final String SQL_USER_DEFAULT = "pimo";
    public static final String SQL_PASSWD_DEFAULT = "pimo";
    public static final String ROOT_USER_DEFAULT = "root";
    public static final String ROOT_PASSWD_DEFAULT = "root";
    public static final String PIMO_NAME_DEFAULT = "local";
    public static final String INTERNAL_BASE_URL_DEFAULT = "http://localhost:8080/";
    public static final String EXTERNAL_BASE_URL_DEFAULT = "http://localhost:8080/";
    public static final String SHAREDSPACE_DIRECTORY_DEFAULT = "C:\\TEMP\\PIMO_SHAREDSPACE";
    public static final String CLOUDSPACE_DIRECTORY_DEFAULT = "C:\\TEMP\\PIMO_CLOUDSPACE";
    /**
     * The cloud, write-permission and registration defaults are used both by
     * createDefaultProperties and as getter fallbacks when the key is missing.
     */
    public static final boolean HAS_CLOUD_DEFAULT = true;
    public static final boolean SELF_REGISTRATION_DEFAULT = true;
    public static final boolean SELF_ACTIVATION_DEFAULT = true;
    public static final boolean EMAIL_ENABLED_DEFAULT = true;
    public static final String ALLOWED_EMAIL_ADDRESSES_DEFAULT = ".*";
    public static final String OBIE_CLASS_DEFAULT = "de.dfki.km.pimo.pimodb.sql.ObieImpl";
    public static final boolean DEFAULT_WRITE_PERMISSION_DEFAULT = true;
    public static final String GOOGLE_API_KEY_DEFAULT = "";

    // thresholds for filereg document analysis
    public static final String FILEREG_DOC_ANALYSIS_CPU_LOAD_THRESHOLD = "pimo.filereg.docAnalysisCpuLoadThreshold";

    /**
     * Returned by getFileRegDocAnalysisCpuLoadThreshold when its key is absent.
     */
    public static final double FILEREG_DOC_ANALYSIS_CPU_LOAD_THRESHOLD_DEFAULT = 0.25;

    public static final String FILEREG_DOC_ANALYSIS_WAIT_MILLIS = "pimo.filereg.docAnalysisWaitMillis";
    /**
     * Returned by getFileRegDocAnalysisWaitMillis when its key is absent.
     */
    public static final long FILEREG_DOC_ANALYSIS_WAIT_MILLIS_DEFAULT = 1000;

    /**
     * Fixed prefix of getServiceId; it is never read from the table.
     */
    private static final String SERVICE_NAME_DEFAULT = "PIMO";
    /**
     * Relative service paths; the URL getters append them to a base URL with no separator added,
     * so a base URL must end with a slash.
     */
    public static final String PIMODB = "pimodb/json-rpc";
    public static final String PIMO2DYNAQ = "pimo2dynaq/json-rpc";
    public static final String CONTASK2PIMO = "contask2pimo/json-rpc";
    public static final String FILEGATE = "filegate/sharedspace";
    public static final String FILEGATE_VERSION = "filegate/version";
    public static final String CLOUD = "cloud/";
    public static final String CLOUD_FILEGATE = "filegate";

    /**
     * The single backing table read and written by every getter and setter; it is replaced only in
     * the constructors.
     */
    private Properties properties;

    /**
     * Target of save(); null when the object was built from a stream.
     */
    private File propFile;

    /**
     * A missing file is not an error: the table starts empty and the file is created on the first
     * save(). The path is kept either way so that save() writes back to it.
     */
    public PimoDbProperties(File propFile) throws IOException {
        this.propFile = propFile;

        this.properties = new Properties();
        if (propFile.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(propFile);
                this.properties.load(in);
            } finally {
                if (in != null) {
                    in.close();
                }
            }
        }
    }

    /**
     * Reads the settings from a caller-owned stream and does not close it. No file is recorded, so
     * this instance has no save target.
     */
    public PimoDbProperties(InputStream in) throws IOException {
        this.properties = new Properties();
        this.properties.load(in);
    }

    /**
     * Copies another instance. The cloned table gets its own key set, so setters on the copy do
     * not change the original. Both still point at the same file, so save() on either one
     * overwrites it.
     */
    public PimoDbProperties(PimoDbProperties other) {
        this.propFile = other.propFile;

        this.properties = (Properties) other.properties.clone();
    }

    /**
     * Gives subclasses the live table itself, not a copy; changes made through it show up in every
     * getter and in save().
     */
    protected Properties getProperties() {
        return properties;
    }

    @Override
    public String getSqlHost() {
        return properties.getProperty(SQL_HOST_PROP);
    }

    public void setSqlHost(String sqlHost) {
        properties.setProperty(SQL_HOST_PROP, sqlHost);
    }

    @Override
    public String getSqlPort() {
        // The fallback is SQL_PORT_DEFAULT. The other SQL getters have no
        // fallback and return null when unset.
        return properties.getProperty(SQL_PORT_PROP, SQL_PORT_DEFAULT);
    }

    public void setSqlPort(String sqlPort) {
        properties.setProperty(SQL_PORT_PROP, sqlPort);
    }

    @Override
    public String getSqlSchema() {
        return properties.getProperty(SQL_SCHEMA_PROP);
    }

    public void setSqlSchema(String sqlSchema) {
        properties.setProperty(SQL_SCHEMA_PROP, sqlSchema);
    }

    @Override
    public String getSqlUser() {
        return properties.getProperty(SQL_USER_PROP);
    }

    public void setSqlUser(String sqlUser) {
        properties.setProperty(SQL_USER_PROP, sqlUser);
    }

    @Override
    public String getSqlPasswd() {
        return properties.getProperty(SQL_PASSWD_PROP);
    }

    public void setSqlPasswd(String sqlPasswd) {
        properties.setProperty(SQL_PASSWD_PROP, sqlPasswd);
    }

    /**
     * Like the SQL getters, the root credentials and the initial auth key return null when unset;
     * createDefaultProperties fills in the root credentials but not the key.
     */
    public String getRootUser() {
        return properties.getProperty(ROOT_USER_PROP);
    }

    public void setRootUser(String rootUser) {
        properties.setProperty(ROOT_USER_PROP, rootUser);
    }

    public String getRootPasswd() {
        return properties.getProperty(ROOT_PASSWD_PROP);
    }

    public void setRootPasswd(String rootPasswd) {
        properties.setProperty(ROOT_PASSWD_PROP, rootPasswd);
    }

    public String getInitialRootAuthKey() {
        return properties.getProperty(ROOT_ROOT_INITIAL_AUTHKEY);
    }

    // Color getter/setter methods

    public String getColor0() {
        return properties.getProperty(COLOR0_PROP);
    }

    public void setColor0(String color0) {
        properties.setProperty(COLOR0_PROP, color0);
    }

    public String getColor1() {
        return properties.getProperty(COLOR1_PROP);
    }

    public void setColor1(String color1) {
        properties.setProperty(COLOR1_PROP, color1);
    }

    public String getColor2() {
        return properties.getProperty(COLOR2_PROP);
    }

    public void setColor2(String color2) {
        properties.setProperty(COLOR2_PROP, color2);
    }

    // SeeDNLP getter/setter method
    public String getSeednlpJsonRpcUrl() {
        return properties.getProperty(SEEDNLP_JSONRPC_URL_PROP);
    }

    public void setSeednlpJsonRpcUrl(String seednlpJsonRpcUrl) {
        properties.setProperty(SEEDNLP_JSONRPC_URL_PROP, seednlpJsonRpcUrl);
    }

    // base URL getter/setter

    public String getInternalBaseUrl() {
        return properties.getProperty(INTERNAL_BASE_URL_PROP);
    }

    public void setInternalBaseUrl(String url) {
        properties.setProperty(INTERNAL_BASE_URL_PROP, url);
    }

    public String getExternalBaseUrl() {
        return properties.getProperty(EXTERNAL_BASE_URL_PROP);
    }

    public void setExternalBaseUrl(String url) {
        properties.setProperty(EXTERNAL_BASE_URL_PROP, url);
    }

    // service URL getter methods

    public String getPimodbUrl() {
        return getInternalBaseUrl() + PIMODB;
    }

    public String getPimo2DynaqUrl() {
        return getInternalBaseUrl() + PIMO2DYNAQ;
    }

    public String getContask2PimoUrl() {
        return getInternalBaseUrl() + CONTASK2PIMO;
    }

    /**
     * Unlike the other service URLs this one uses the external base URL, and it is a prefix to
     * which callers append further path parts.
     */
    public String getFilegateUrlPrefix() {
        return getExternalBaseUrl() + FILEGATE;
    }

    public String getFilegateVersionUrl() {
        return getInternalBaseUrl() + FILEGATE_VERSION;
    }

    public String getSharedSpaceDirectory() {
        return properties.getProperty(SHAREDSPACE_DIRECTORY_PROP);
    }

    public void setSharedSpaceDirectory(String directory) {
        properties.setProperty(SHAREDSPACE_DIRECTORY_PROP, directory);
    }

    public String getCloudSpaceDirectory() {
        return properties.getProperty(CLOUDSPACE_DIRECTORY_PROP);
    }

    public void setCloudSpaceDirectory(String directory) {
        properties.setProperty(CLOUDSPACE_DIRECTORY_PROP, directory);
    }

    /**
     * Boolean.parseBoolean returns true only for a case-insensitive "true", so a stored "yes"
     * disables self-registration. Only a missing key yields the default of true.
     */
    public boolean getSelfRegistration() {
        String selfRegistration = properties.getProperty(SELF_REGISTRATION_PROP);
        if (selfRegistration != null) {
            return Boolean.parseBoolean(selfRegistration);
        } else {
            return SELF_REGISTRATION_DEFAULT;
        }
    }

    public void setSelfRegistration(boolean selfRegistration) {
        properties.setProperty(SELF_REGISTRATION_PROP, Boolean.toString(selfRegistration));
    }

    /**
     * Same parsing rule as getSelfRegistration: unset gives true, and any value other than a
     * case-insensitive "true" gives false.
     */
    public boolean getSelfActivation() {
        String selfActivation = properties.getProperty(SELF_ACTIVATION_PROP);
        if (selfActivation != null) {
            return Boolean.parseBoolean(selfActivation);
        } else {
            return SELF_ACTIVATION_DEFAULT;
        }
    }

    public void setSelfActivation(boolean selfActivation) {
        properties.setProperty(SELF_ACTIVATION_PROP, Boolean.toString(selfActivation));
    }

    /**
     * Unset gives EMAIL_ENABLED_DEFAULT (true); a stored value is parsed with
     * Boolean.parseBoolean.
     */
    public boolean getEmailEnabled() {
        String emailEnabled = properties.getProperty(EMAIL_ENABLED_PROP);
        if (emailEnabled != null) {
            return Boolean.parseBoolean(emailEnabled);
        } else {
            return EMAIL_ENABLED_DEFAULT;
        }
    }

    public void setEmailEnabled(boolean emailEnabled) {
        properties.setProperty(EMAIL_ENABLED_PROP, Boolean.toString(emailEnabled));
    }

    /**
     * Stores a regular expression, as the setter's parameter name says. createDefaultProperties
     * writes ".*", which matches any address.
     */
    public String getAllowedEmailAddresses() {
        return properties.getProperty(ALLOWED_EMAIL_ADDRESSES_PROP);
    }

    public void setAllowedEmailAddresses(String regex) {
        properties.setProperty(ALLOWED_EMAIL_ADDRESSES_PROP, regex);
    }

    public String getAdminEmailAddress() {
        return properties.getProperty(ADMIN_EMAIL_ADDRESS_PROP);
    }

    public void setAdminEmailAddress(String address) {
        properties.setProperty(ADMIN_EMAIL_ADDRESS_PROP, address);
    }

    public String getEmailServer() {
        return properties.getProperty(ADMIN_EMAIL_SERVER_PROP);
    }

    /**
     * A missing key counts as "true", so SSL is on unless the value is something other than a
     * case-insensitive "true". A value of "false" or "no" turns it off.
     */
    public boolean getEmailEnableSSL() {
        String val = properties.getProperty(ADMIN_EMAIL_ENABLE_SSL, "true");
        return "true".equalsIgnoreCase(val);
    }

    /**
     * Same rule as getEmailEnableSSL: certificate checking stays on unless a value other than a
     * case-insensitive "true" is stored.
     */
    @Override
    public boolean getEmailCheckCertificate() {
        String val = properties.getProperty(ADMIN_EMAIL_CHECK_CERTIFICATE, "true");
        return "true".equalsIgnoreCase(val);
    }

    public String getTestEmailDomain() {
        return properties.getProperty(TEST_EMAIL_DOMAIN_PROP);
    }

    public void setTestEmailDomain(String domain) {
        properties.setProperty(TEST_EMAIL_DOMAIN_PROP, domain);
    }

    public String getArchiveImpl() {
        return properties.getProperty(ARCHIVE_IMPL);
    }

    public String getObieClass() {
        return properties.getProperty(OBIE_CLASS_PROP);
    }

    public void setObieClass(String obieClass) {
        properties.setProperty(OBIE_CLASS_PROP, obieClass);
    }

    /**
     * Falls back to 20 when unset. A stored value that is not an integer makes Integer.parseInt
     * throw NumberFormatException.
     */
    public int getPimo2DynaqAmount() {
        return Integer.parseInt(properties.getProperty(PIMO2DYNAQ_AMOUNT_PROP, "20"));
    }

    public void setPimo2DynaqAmount(int amount) {
        properties.setProperty(PIMO2DYNAQ_AMOUNT_PROP, Integer.toString(amount));
    }

    /**
     * The fallback string "0.0f" parses to 0.0 because Float.parseFloat accepts a trailing f
     * suffix. The setter stores Float.toString output, such as "0.5", which reads back unchanged.
     */
    public float getPimo2DynaqThreshold() {
        return Float.parseFloat(properties.getProperty(PIMO2DYNAQ_THRESHOLD_PROP, "0.0f"));
    }

    public void setPimo2DynaqThreshold(float threshold) {
        properties.setProperty(PIMO2DYNAQ_THRESHOLD_PROP, Float.toString(threshold));
    }

    /**
     * Unset falls back to true through the default's string form; a stored value other than a
     * case-insensitive "true" gives false.
     */
    public boolean getDefaultWritePermission() {
        return Boolean.parseBoolean(properties.getProperty(DEFAULT_WRITE_PERMISSION, Boolean.toString(DEFAULT_WRITE_PERMISSION_DEFAULT)));
    }

    public void setDefaultWritePermission(boolean permitted) {
        properties.setProperty(DEFAULT_WRITE_PERMISSION, Boolean.toString(permitted));
    }

    public String getServiceName() {
        return SERVICE_NAME_DEFAULT;
    }

    public String getPimoName() {
        return properties.getProperty(PIMO_NAME_PROP);
    }

    /**
     * Joins the fixed service name and the quoted instance name. For example, a pimo.name of local
     * gives PIMO 'local'. A null or empty name gives just PIMO.
     */
    public String getServiceId() {
        String serviceName = getServiceName();
        String pimoName = getPimoName();

        String serviceId = serviceName;
        if (pimoName != null && !pimoName.isEmpty()) {
            serviceId += " '" + pimoName + "'";
        }

        return serviceId;
    }

    /**
     * Unset falls back to HAS_CLOUD_DEFAULT (true); the stored string is parsed with
     * Boolean.parseBoolean.
     */
    public boolean hasCloud() {
        return Boolean.parseBoolean(properties.getProperty(HAS_CLOUD_PROP, Boolean.toString(HAS_CLOUD_DEFAULT)));
    }

    public void setHasCloud(boolean hasCloud) {
        properties.setProperty(HAS_CLOUD_PROP, Boolean.toString(hasCloud));
    }

    /**
     * The stored pimo.cloudUrl key is never read here. The URL is always built from the external
     * base, so an external base ending in a slash gives that base followed by cloud/.
     */
    public String getCloudUrl() {
        return getExternalBaseUrl() + CLOUD;
    }

    /**
     * Adds filegate to the cloud URL, which gives the external base followed by cloud/filegate.
     */
    public String getCloudFilegateUrl() {
        return getCloudUrl() + CLOUD_FILEGATE;
    }

    /**
     * Splits the stored list on commas and spaces, both treated as delimiters. Empty tokens are
     * dropped, so "a, b,,c" yields the three entries a, b and c.
     */
    public String[] getOntologies() {
        String ontologies = properties.getProperty(ONTOLOGIES);
        StringTokenizer tokenizer = new StringTokenizer(ontologies, ", ");
        ArrayList<String> ontologyList = new ArrayList<String>();
        while (tokenizer.hasMoreTokens()) {
            ontologyList.add(tokenizer.nextToken());
        }
        return ontologyList.toArray(new String[0]);
    }

    /**
     * Versions are stored under the ontology URI plus the suffix ".version", so ontology onto is
     * kept under onto.version. Returns -1 when no version is recorded. A non-numeric value makes
     * Long.parseLong throw.
     */
    public long getOntologyVersion(String ontologyUri) {
        String versionString = properties.getProperty(ontologyUri + ".version");
        if (versionString != null) {
            return Long.parseLong(versionString);
        }
        return -1;
    }

    /**
     * Writes the per-ontology key that getOntologyVersion reads; the setting is kept only once
     * save() is called.
     */
    public void setOntologyVersion(String ontologyUri, long version) {
        properties.setProperty(ontologyUri + ".version", Long.toString(version));
    }


    public void setUseMysqldumpInTests(boolean useMysqldump) {
        properties.setProperty(USE_MYSQLDUMP_IN_TESTS, Boolean.toString(useMysqldump));
    }

    /**
     * Off unless the stored value is a case-insensitive "true".
     */
    public boolean getUseMysqldumpInTests() {
        return Boolean.parseBoolean(properties.getProperty(USE_MYSQLDUMP_IN_TESTS, "false"));
    }

    public String getImgTempDir() {
        return properties.getProperty(IMG_TEMP_DIR);
    }

    public String getImgTempBaseUrl() {
        return properties.getProperty(IMG_TEMP_BASEURL);
    }

    public String getPreservation() {
        return properties.getProperty(PRESERVATION);
    }

    public void setPreservation(String preservation) {
        properties.setProperty(PRESERVATION, preservation);
    }

    public String getThumbnailerUrl() {
        return properties.getProperty(THUMBNAILER_URL);
    }

    public void setThumbnailerUrl(String thumbnailerUrl) {
        properties.setProperty(THUMBNAILER_URL, thumbnailerUrl);
    }

    public String getGoogleApiKey() { return properties.getProperty(GOOGLE_API_KEY); }

    public void setGoogleApiKey(String key) { properties.setProperty(GOOGLE_API_KEY, key); }

    /**
     * Texana is on by default. The helper's true-default mode disables it only for an explicit
     * "false", so a value such as "no" still leaves it enabled.
     */
    public boolean isTexanaEnabled() {
        return checkFunctionalityEnablingProperty(ENABLE_TEXANA, true);
    }

    /**
     * Chat is off by default and is enabled only by a case-insensitive "true"; "yes" leaves it
     * disabled.
     */
    public boolean isChatEnabled() {
        return checkFunctionalityEnablingProperty(ENABLE_CHAT, false);
    }

    // -------------------------------------------------------------
    // Filereg document analysis thresholds
    // -------------------------------------------------------------

    public double getFileRegDocAnalysisCpuLoadThreshold() {
        String propValue = properties.getProperty(FILEREG_DOC_ANALYSIS_CPU_LOAD_THRESHOLD);
        double threshold = FILEREG_DOC_ANALYSIS_CPU_LOAD_THRESHOLD_DEFAULT;
        if (propValue != null) {
            threshold = Double.parseDouble(propValue);
        }
        return threshold;
    }

    public void setFileRegDocAnalysisCpuLoadThreshold(double cpuLoadThreshold) {
        properties.setProperty(FILEREG_DOC_ANALYSIS_CPU_LOAD_THRESHOLD, Double.toString(cpuLoadThreshold));
    }

    /**
     * An unset key gives 1000 milliseconds. A non-numeric stored value makes Long.parseLong throw.
     */
    public long getFileRegDocAnalysisWaitMillis() {
        String propValue = properties.getProperty(FILEREG_DOC_ANALYSIS_WAIT_MILLIS);
        long waitMillis = FILEREG_DOC_ANALYSIS_WAIT_MILLIS_DEFAULT;
        if (propValue != null) {
            waitMillis = Long.parseLong(propValue);
        }
        return waitMillis;
    }

    public void setFileRegDocAnalysisWaitMillis(long waitMillis) {
        properties.setProperty(FILEREG_DOC_ANALYSIS_WAIT_MILLIS, Long.toString(waitMillis));
    }

    // ------------------------------------------------------------------------
    // Helper methods for property values
    // ------------------------------------------------------------------------

    private boolean checkFunctionalityEnablingProperty(String propName, boolean defaultValue) {
        String propValue = properties.getProperty(propName);
        if (propValue == null) {
            return defaultValue;
        }

        if (defaultValue) {
            return !propValue.equalsIgnoreCase("false");
        } else {
            return propValue.equalsIgnoreCase("true");
        }
    }

    /**
     * The fallback is passed straight to Properties.getProperty, so an absent key yields
     * DEFAULT_ONTO_SERVER_URL.
     */
    public String getOntoServerUrl() {
        return properties.getProperty(ONTO_SERVER_URL, DEFAULT_ONTO_SERVER_URL);
    }

    /**
     * Replaces the whole file at propFile with the current table, comment header included.
     * Properties.store writes keys in no guaranteed order, and keys loaded from the file but never
     * changed are written back too.
     */
    public void save() throws IOException {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(propFile);
            this.properties.store(out, "pimodb properties");
        } finally {
            // Every exception from flush and close is swallowed here, so only a failure to open or
            // store the file reaches the caller.
            try {
                out.flush();
                out.close();
            } catch (Exception e) {
                // Do nothing
            }
        }
    }

    public String getTexanaObieAdditionalIncludeProperties() {
        return properties.getProperty(TEXANA_ADD_INCLUDE_PROPERTIES);
    }

    public String getTexanaObieAdditionalExcludeClasses() {
        return properties.getProperty(TEXANA_ADD_EXCLUDE_CLASSES);
    }

    /**
     * Loads any existing file first, then overwrites only the listed keys with their defaults.
     * Other keys in the file are kept, and keys not listed, such as self-activation or e-mail
     * settings, fall back in their getters. The file is saved before the instance is returned.
     */
    public static PimoDbProperties createDefaultProperties(File propFile) throws IOException {
        PimoDbProperties properties = new PimoDbProperties(propFile);

        properties.setSqlHost(SQL_HOST_DEFAULT);
        properties.setSqlPort(SQL_PORT_DEFAULT);
        properties.setSqlSchema(SQL_SCHEMA_DEFAULT);
        properties.setSqlUser(SQL_USER_DEFAULT);
        properties.setSqlPasswd(SQL_PASSWD_DEFAULT);
        properties.setRootUser(ROOT_USER_DEFAULT);
        properties.setRootPasswd(ROOT_PASSWD_DEFAULT);
        properties.setInternalBaseUrl(INTERNAL_BASE_URL_DEFAULT);
        properties.setExternalBaseUrl(EXTERNAL_BASE_URL_DEFAULT);
        properties.setSharedSpaceDirectory(SHAREDSPACE_DIRECTORY_DEFAULT);
        properties.setCloudSpaceDirectory(CLOUDSPACE_DIRECTORY_DEFAULT);
        properties.setAllowedEmailAddresses(ALLOWED_EMAIL_ADDRESSES_DEFAULT);
        properties.setObieClass(OBIE_CLASS_DEFAULT);
        properties.setDefaultWritePermission(DEFAULT_WRITE_PERMISSION_DEFAULT);
        properties.setSelfRegistration(SELF_REGISTRATION_DEFAULT);
        properties.setHasCloud(HAS_CLOUD_DEFAULT);
        properties.setGoogleApiKey(GOOGLE_API_KEY_DEFAULT);

        // Persists at once, so the file holds the defaults even if the caller never calls save().
        properties.save();

        return properties;
    }
}
