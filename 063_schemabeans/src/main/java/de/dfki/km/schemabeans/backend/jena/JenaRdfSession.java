/*
 * Session that loads RDF into the backend's writable named graph and offers statement helpers
 * bound to that graph. Vocabulary loading goes through a static cache shared by the whole VM. Each
 * URL is looked up there, read from its stream only on a miss, cached, and merged into one model;
 * plain loadRdf skips the cache. Both routes end in loadRdfFromModel, which runs a protected task
 * that makes the writable graph hold exactly the uploaded statements. URLs that carry
 * user:password credentials install a default Authenticator before the stream is opened, and
 * logged URLs have the credentials removed.
 */
package de.dfki.km.schemabeans.backend.jena;

import com.hp.hpl.jena.rdf.model.Model;
import com.hp.hpl.jena.rdf.model.ModelFactory;
import com.hp.hpl.jena.rdf.model.Property;
import com.hp.hpl.jena.rdf.model.RDFNode;
import com.hp.hpl.jena.rdf.model.Resource;
import com.hp.hpl.jena.rdf.model.Statement;
import com.hp.hpl.jena.rdf.model.StmtIterator;
import com.hp.hpl.jena.util.FileUtils;
import com.hp.hpl.jena.vocabulary.RDF;

import de.dfki.km.schemabeans.BeanResolver;
import de.dfki.km.schemabeans.NotWritableException;
import de.dfki.km.schemabeans.RdfProperty;
import de.dfki.km.schemabeans.backend.LocatableRdfType;
import de.dfki.km.schemabeans.backend.ProtectedRunnable;
import de.dfki.km.schemabeans.backend.RdfSession;
import de.dfki.km.schemabeans.jena.JenaSchemaExtractor;
import de.dfki.km.schemabeans.jena.LiteralValuedRdfProperty;

import java.io.IOException;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class JenaRdfSession extends RdfSession {

	private static final Logger LOG = LoggerFactory.getLogger(JenaRdfSession.class.getName());

	
	/**
	 * Static, so every session in the VM shares one cache, and setVocabularyCache affects all of
	 * them.
	 */
	private static JenaVocabularyCache mVocabularyCache = new InMemoryJenaVocabularyCache();
	
	JenaRdfSession(JenaRdfBackend backend, Object mutex) {
		this(backend, mutex, null);
	}
	
	JenaRdfSession(JenaRdfBackend rdfBackend, Object mutex, String writableNamedGraphName) {
		super(rdfBackend, mutex, writableNamedGraphName);
		setSchemaExtractor(new JenaSchemaExtractor(this));
		// The field starts non-null, so this only restores a default after the cache was set to
		// null.
		if(getVocabularyCache() == null) {
			setVocabularyCache(new InMemoryJenaVocabularyCache());
		}
	}
	
	/**
	 * Vocabulary cache is used to store any downloaded 
	 * rdf resources chached by URL source.
	 * 
	 * @param cache a cache implementation 
	 */
	public static void setVocabularyCache(JenaVocabularyCache cache) {
		mVocabularyCache = cache;
	}
	
	public static JenaVocabularyCache getVocabularyCache() {
		return mVocabularyCache;
	}
	
	@Override
	protected JenaRdfBackend getRdfBackend() {
		return (JenaRdfBackend) super.getRdfBackend();
	}
	
	@Override
	public JenaSchemaExtractor getSchemaExtractor() {
		return (JenaSchemaExtractor) super.getSchemaExtractor();
	}
	
	/**
	 * Besides the parent's preparation, session-level runnables receive this session's writable
	 * graph name, which the task in loadRdfFromModel reads.
	 */
	@Override
	public <T> void prepareRunnable(ProtectedRunnable<T> r) {
		super.prepareRunnable(r);
		if(r instanceof ProtectedJenaSessionRunnable) {
			ProtectedJenaSessionRunnable<T> pr = (ProtectedJenaSessionRunnable<T>) r;
			pr.setWritableNamedGraphName(getWritableNamedGraphName());
		}
	}
	
	@Override
	public RdfProperty<?> createLiteralValuedProperty(Class<?> cls,
			String resourceUri, String propertyUri, int cardinality) {
		return new LiteralValuedRdfProperty(this, cls, resourceUri, propertyUri, cardinality);
	}

	@Override
	public RdfProperty<?> createResourceValuedProperty(Class<?> cls, BeanResolver r, String resourceUri, 
			String propertyUri, boolean isInverse, int cardinality) {
		return new ResourceValuedRdfProperty(this, cls, r, resourceUri, propertyUri, isInverse, cardinality);
	}


	@Override
	public void loadVocabulary(URL[] rdfContentUrls, boolean isExternalVocabulary) throws Exception {
		// Because loadRdfFromModel makes the graph equal to the given model, each call replaces
		// the writable graph's contents with exactly these vocabularies.
		Model vocabularyData = loadVocabularyIntoModel(rdfContentUrls, isExternalVocabulary);
		loadRdfFromModel(vocabularyData);
	}
	
	@Override
	public void loadVocabulary(URL rdfContentUrl, boolean isExternalVocabulary) throws Exception {
		Model vocabularyData = loadVocabularyIntoModel(new URL[] {rdfContentUrl}, isExternalVocabulary);
		loadRdfFromModel(vocabularyData);
	}

	/**
	 * Checks if model already available in cache and creates union model.
	 * 
	 * @param rdfContentUrls the vocabulary source
	 * @return
	 * @throws Exception
	 */
	protected Model loadVocabularyIntoModel(URL[] rdfContentUrls, boolean isExternalVocabulary) throws Exception {
		// Collects the vocabulary of every URL; statements shared by several sources appear once,
		// since a Jena model is a set of statements.
		Model uploadData = ModelFactory.createDefaultModel();
		
		for(URL rdfContentUrl : rdfContentUrls) {
			// The isExternalVocabulary flag lets a cache choose where to store an entry; the
			// file-based cache persists only external ones.
			Model vocabularyData = getVocabularyCache().getVocabulary(rdfContentUrl, isExternalVocabulary);
			if(vocabularyData == null) {
				// A failed read throws here, so no empty or partly filled model is cached.
				vocabularyData = ModelFactory.createDefaultModel();
				try (InputStream is = openInputStream(rdfContentUrl)) {
					vocabularyData.read(is, null, FileUtils.guessLang(rdfContentUrl.toString()));
				}
				// Later calls with the same URL take the cached model and never reopen the stream.
				getVocabularyCache().cacheVocabulary(vocabularyData, rdfContentUrl, isExternalVocabulary);
			}
			uploadData.add(vocabularyData);
		}
		
		return uploadData;
	}

	@Override
	public void loadRdf(URL... rdfContentUrls) throws Exception {
		Model uploadModel = loadRdfIntoModel(rdfContentUrls);
		loadRdfFromModel(uploadModel);
	}

	/**
	 * Unlike loadVocabularyIntoModel, a source that fails to open or parse is logged and skipped,
	 * so the returned model may hold only the readable sources.
	 */
	protected Model loadRdfIntoModel(URL... resourceUrls) {
		Model uploadModel = ModelFactory.createDefaultModel();
		
		for(URL contentResourceUrl : resourceUrls) {
			String contentResource = contentResourceUrl.toString();
			// Jena's FileUtils guesses the syntax from the URL's file extension.
			String lang = FileUtils.guessLang(contentResource);
			
			InputStream is = null;
			try {
				is = openInputStream(contentResourceUrl);
				uploadModel.read(is, null, lang);
			}
			catch(Exception e) {
				// strip user credentials from the logged location
				String logUrl = contentResourceUrl.getUserInfo() == null ? contentResource
						: contentResource.replace(contentResourceUrl.getUserInfo() + "@", "");
				LOG.error("Failed to read from " + logUrl, e);
			}
			finally {
				if(is != null) {
					try { is.close(); } catch (Exception e) { }
				}
			}
		}
		
		return uploadModel;
	}
	
	private InputStream openInputStream(final URL contentResource) throws IOException {
		String authority = contentResource.getAuthority();
		// Setting the default Authenticator is JVM-wide: it stays installed after this call and
		// applies to later connections from any thread, limited only by the host and port check
		// below.
		if (authority != null && authority.contains("@")) {
			String[] split = authority.split("@");
			String usernamePasswordAsString = split[0];
			String[] usernamePassword = usernamePasswordAsString.split(":");
			final String username = usernamePassword[0];
			final String password = usernamePassword[1];

			// basic auth with the credentials given in the URL
			Authenticator.setDefault(new Authenticator() {
				@Override
				protected PasswordAuthentication getPasswordAuthentication() {
					// An absent port (-1) is replaced by the protocol default, e.g. 80 for http,
					// so that it can match the requesting port.
					int port = contentResource.getPort() == -1 ? contentResource.getDefaultPort() : contentResource.getPort();
					// Credentials go only to requests for the same host and port; every other
					// request gets null.
					if (!contentResource.getHost().equalsIgnoreCase(getRequestingHost())
							|| getRequestingPort() != port) {
						return null;
					}
					return new PasswordAuthentication(username, password.toCharArray());
				}
			});
		}

		// openStream lets the connection consult the default Authenticator when the server asks
		// for credentials.
		return contentResource.openStream();
	}

	public void loadRdfFromModel(final Model uploadModel) throws Exception {
		// Checked before the task is built, so a read-only session fails at once with
		// NotWritableException.
		if(!isWritable()) {
			throw new NotWritableException("Cannot load RDF content. Backend is not writable.");
		}
		
		// perform the actual copying
		ProtectedJenaSessionRunnable<Void> loadOp = new ProtectedJenaSessionRunnable<Void>() {
			@Override
			public void run() throws Exception {
				String namedGraphUri = getWritableNamedGraphName();
				Model backendModel = getDataset().getNamedModel(namedGraphUri);
				if(backendModel == null) {
					LOG.warn("Could not get named graph '" + namedGraphUri  + "'. " +
							"Make sure Dataset implementation returns "
							+ "non-null model on getNamedGraph.");
					return;
				}
				
				// collect all backend statements which are not in uploadModel
				Model removeModel = ModelFactory.createDefaultModel();
				
				// First pass: collect the statements the graph holds but the upload lacks;
				// removing them after the loop avoids changing the graph while iterating over it.
				StmtIterator backendStatements = backendModel.listStatements();
				while(backendStatements.hasNext()) {
					Statement stmt = backendStatements.next();
					if(!uploadModel.contains(stmt)) {
						removeModel.add(stmt);
					}
				}
				backendModel.remove(removeModel);
				
				// Second pass adds the missing uploaded statements. Example: graph {A,B} and
				// upload {B,C} leave {B,C}, with A removed, C added and B untouched.
				StmtIterator uploadStatements = uploadModel.listStatements();
				while(uploadStatements.hasNext()) {
					Statement stmt = uploadStatements.next();
					if(!backendModel.contains(stmt)) {
						backendModel.add(stmt);
					}
				}
			}
		};
		execute(loadOp);
	}

	public void writeRdfResourceType(final String resourceUri, final String rdfTypeUri) 
			throws Exception, NotWritableException {

		if(!isWritable()) {
			throw new NotWritableException("Cannot create RDFS resource. Backend is not writable.");
		}
		
		ProtectedJenaSessionRunnable<Void> r = new ProtectedJenaSessionRunnable<Void>() {
			@Override
			public void run() throws Exception {
				Model m = getWriteModel();
				Resource s = m.getResource(resourceUri);
				Resource o = m.getResource(rdfTypeUri);
				Statement statement = m.createStatement(s , RDF.type, o);
				m.add(statement);
				// Only models that support transactions get a commit call.
				if(m.supportsTransactions()) {
					m.commit();
				}
			}
		};
		execute(r);
	}

	public Set<String> getPropertyUrisOfResource(String resourceUri) throws Exception {
		Set<String> propertyUris = new HashSet<String>();
		// Property URIs are merged over every rdf:type the extractor finds for the resource, so
		// duplicates across types collapse in the set.
		Set<LocatableRdfType> types = getSchemaExtractor().getRdfTypeForResource(resourceUri);
		for(LocatableRdfType type : types) {
			Set<String> pUris = getSchemaExtractor().getPropertiesOfRdfClass(type.getRdfTypeUri());
			propertyUris.addAll(pUris);
		}
		return propertyUris;
	}

	// ---------------------------------------- //
	// PUBLIC DYNAMIC-BACKEND SUPPORT FUNCTIONS //
	// ---------------------------------------- //

	public Resource getResource(String resourceUri) {
		// Each helper below passes the session's writable graph name; with none set, the backend
		// falls back as it does for a null name.
		return getRdfBackend().getResource(getWritableNamedGraphName(), resourceUri);
	}
	
	public Property getProperty(String propertyUri) {
		return getRdfBackend().getProperty(getWritableNamedGraphName(), propertyUri);
	}

	public void removeStatement(Resource s, Property p, RDFNode o) throws Exception {
		// The write helpers call checkWritable first; reads and statement creation do not.
		checkWritable();
		getRdfBackend().removeStatement(getWritableNamedGraphName(), s, p, o);
	}

	public boolean contains(Statement stmt) {
		return getRdfBackend().contains(getWritableNamedGraphName(), stmt);
	}

	public void add(Statement stmt) {
		checkWritable();
		getRdfBackend().add(getWritableNamedGraphName(), stmt);
	}

	public Statement createStatement(Resource s, Property p, RDFNode o) {
		return getRdfBackend().createStatement(getWritableNamedGraphName(), s, p, o);
	}

	public Statement createLiteralStatement(Resource s, Property p, RDFNode o) {
		return getRdfBackend().createLiteralStatement(getWritableNamedGraphName(), s, p, o);
	}

	public RDFNode createResource(String resourceUri) {
		return getRdfBackend().createResource(getWritableNamedGraphName(), resourceUri);
	}

}
