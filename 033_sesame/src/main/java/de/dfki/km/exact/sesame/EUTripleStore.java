/*
 * Wraps one Sesame repository and a single long-lived connection, giving typed helpers to add,
 * remove, look up and count RDF statements, run SPARQL ASK and SELECT queries, load RDF files,
 * walk rdf:first/rdf:rest lists and mint random instance URIs. Writes that take no context
 * argument go into one default named graph fixed at construction, while lookups built on
 * getStatements search all graphs and include inferred statements. Most methods catch repository
 * errors, log them and return false, null or a partial result instead of throwing. Instances come
 * from the factory, and close must be the last call, since it commits and releases the connection
 * and repository.
 */
package de.dfki.km.exact.sesame;

import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.sesame.voc.STORE;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.model.ValueFactory;
import org.openrdf.model.impl.LiteralImpl;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.model.vocabulary.RDFS;
import org.openrdf.query.QueryLanguage;
import org.openrdf.query.TupleQueryResult;
import org.openrdf.repository.Repository;
import org.openrdf.repository.RepositoryConnection;
import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.RepositoryResult;
import org.openrdf.rio.RDFFormat;
import org.openrdf.rio.RDFParseException;

/**
 * Implements STORE, the only source of the unqualified DEFAULT_RFD_FORMAT constant used by
 * addFile.
 */
public class EUTripleStore implements STORE {

    /**
     * Graph that every write without an explicit context goes into, and the only graph
     * hasStatement checks.
     */
    private URI mDefaultContext;
    private Repository mRepository;
    private ValueFactory mValueFactory;
    /**
     * Opened once in the constructor and shared by every method; it stays open until close.
     */
    private RepositoryConnection mRepositoryConnection;

    /**
     * Uses the fweb default named graph URI as the default context.
     */
    protected EUTripleStore(Repository repository) throws RepositoryException {
        this("http://ontology.example/fweb#DefaultNamedGraph", repository);
    }

    protected EUTripleStore(String defaultContext, Repository repository) throws RepositoryException {
        mRepository = repository;
        // Initialization comes before the value factory and connection are taken from the
        // repository, so the connection works on a ready repository.
        mRepository.initialize();
        mValueFactory = repository.getValueFactory();
        mRepositoryConnection = repository.getConnection();
        mDefaultContext = mValueFactory.createURI(defaultContext);
    }

    /**
     * Copies every statement the other store returns, inferred ones included, through
     * addStatement(Statement), so each copy keeps the context it had in the source rather than
     * moving to this store's default graph. Add failures are logged per statement inside
     * addStatement; only an iteration error stops the copy part way.
     */
    public void addStore(final EUTripleStore store) {
        RepositoryResult<Statement> rr = store.getStatements(null, null, null);
        try {
            while (rr.hasNext()) {
                addStatement(rr.next());
            }
            rr.close();
        } catch (RepositoryException ex) {
            EULogger.warn(getClass(), ex);
        }
    }

    public final URI createUriByString(String uriStr) {
        return mValueFactory.createURI(uriStr);
    }

    public final URI createUriByLocalName(String name) {
        return mValueFactory.createURI("http://ontology.example/fweb#" + name);
    }

    /**
     * Any failure, including a malformed query, is logged at info level and reported as false, so
     * a false answer cannot be told apart from a failed query.
     */
    public final boolean searchSparqlAsk(String query) {
        try {
            return mRepositoryConnection.prepareBooleanQuery(QueryLanguage.SPARQL, query).evaluate();
        } catch (Exception e) {
            EULogger.info(getClass(), e.getMessage());
            return false;
        }
    }

    /**
     * Returns null when preparing or evaluating fails; otherwise the caller receives an open
     * result to iterate and close.
     */
    public final TupleQueryResult searchSparqlSelect(String query) {
        try {
            return mRepositoryConnection.prepareTupleQuery(QueryLanguage.SPARQL, query).evaluate();
        } catch (Exception e) {
            EULogger.info(getClass(), e.getMessage());
            return null;
        }
    }

    /**
     * Writes the triple into the default context; failures are logged and swallowed.
     */
    public final void addStatement(Resource s, URI p, Value o) {
        try {
            mRepositoryConnection.add(s, p, o, mDefaultContext);
        } catch (Exception e) {
            EULogger.warn(getClass(), e.getMessage());
        }
    }

    /**
     * Adds the statement without naming a context, so it keeps whatever context the statement
     * itself carries.
     */
    public final void addStatement(Statement stmt) {
        try {
            mRepositoryConnection.add(stmt);
        } catch (Exception e) {
            EULogger.warn(getClass(), e.getMessage());
        }
    }

    /**
     * Stores the string as a plain literal with no datatype or language tag.
     */
    public final void addStatement(Resource s, URI p, String o) {
        try {
            mRepositoryConnection.add(s, p, new LiteralImpl(o), mDefaultContext);
        } catch (Exception e) {
            EULogger.warn(getClass(), e.getMessage());
        }
    }

    public final void addStatement(Resource s, URI p, String o, String languageTag) {
        try {
            mRepositoryConnection.add(s, p, new LiteralImpl(o, languageTag), mDefaultContext);
        } catch (Exception e) {
            EULogger.warn(getClass(), e.getMessage());
        }
    }

    /**
     * The number becomes an untyped literal of its decimal text, so 42 is stored as the plain
     * literal "42", which is not equal to an xsd:int typed literal of the same value.
     */
    public final void addStatement(Resource s, URI p, int o) {
        try {
            mRepositoryConnection.add(s, p, new LiteralImpl(String.valueOf(o)), mDefaultContext);
        } catch (Exception e) {
            EULogger.warn(getClass(), e.getMessage());
        }
    }

    /**
     * Uses Double.toString, so 1.5 is stored as "1.5" and 2 as "2.0", again as an untyped literal.
     */
    public final void addStatement(Resource s, URI p, double o) {
        try {
            mRepositoryConnection.add(s, p, new LiteralImpl(String.valueOf(o)), mDefaultContext);
        } catch (Exception e) {
            EULogger.warn(getClass(), e.getMessage());
        }
    }

    /**
     * Treats all three strings as URIs, so the object is always a resource, never a literal.
     */
    public final void addURIStatement(String s, String p, String o) {
        addStatement(new URIImpl(s), new URIImpl(p), new URIImpl(o));
    }

    /**
     * Checks only the default context, with inferred statements counted; exists below searches
     * every context.
     */
    public final boolean hasStatement(Resource s, URI p, Value v) {
        try {
            return mRepositoryConnection.hasStatement(s, p, v, true, mDefaultContext);
        } catch (RepositoryException e) {
            EULogger.warn(getClass(), e.getMessage());
            return false;
        }
    }

    /**
     * Removes only the exact plain literal from the default context; a language-tagged or typed
     * literal with the same text stays.
     */
    public final void removeStatement(Resource s, URI p, String o) {
        try {
            mRepositoryConnection.remove(s, p, new LiteralImpl(o), mDefaultContext);
        } catch (Exception e) {
            EULogger.warn(getClass(), e.getMessage());
        }
    }

    public final void removeStatement(Resource s, URI p, Value o) {
        try {
            mRepositoryConnection.remove(s, p, o, mDefaultContext);
        } catch (Exception e) {
            EULogger.warn(getClass(), e.getMessage());
        }
    }

    /**
     * Unlike removeStatement, this removes matches from every context: each statement found is
     * removed using the context it was found in.
     */
    public final void removeAllStatements(Resource s, URI p, Value o) {
        RepositoryResult<Statement> rr = getStatements(s, p, o);
        try {
            while (rr.hasNext()) {
                Statement stmt = rr.next();
                mRepositoryConnection.remove(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), stmt.getContext());
            }
            rr.close();
        } catch (Exception e) {
            EULogger.warn(getClass(), e.getMessage());
        }
    }

    /**
     * Collects the rdfs:subClassOf objects of r, including inferred ones when an inferencer is in
     * place, converting each object's text to a URI; duplicates collapse in the set. Unlike most
     * methods here, repository errors propagate to the caller.
     */
    public final Set<URI> getSubClassOfNeighbors(final Resource r) throws Exception {
        Set<URI> toReturn = new HashSet<>();
        RepositoryResult<Statement> rr = getStatements(r, RDFS.SUBCLASSOF, null);
        while (rr.hasNext()) {
            toReturn.add(strToURI(rr.next().getObject().toString()));
        }
        rr.close();
        return toReturn;
    }

    /**
     * Removes from the given context rather than from the default one.
     */
    public final void removeStatement(Resource s, URI p, Value o, Resource context) {
        try {
            mRepositoryConnection.remove(s, p, o, context);
        } catch (Exception e) {
            EULogger.warn(getClass(), e.getMessage());
        }
    }

    /**
     * Parses the file and puts all its triples into the default context, resolving relative URIs
     * against baseURI; parse and I/O errors propagate to the caller.
     */
    public final void addFile(String file, String baseURI, RDFFormat rdfFormat) throws RDFParseException, RepositoryException, IOException {
        mRepositoryConnection.add(new File(file), baseURI, rdfFormat, mDefaultContext);
    }

    public final void addFile(String file, RDFFormat rdfFormat) throws RDFParseException, RepositoryException, IOException {
        // Uses the default graph URI as the base URI.
        addFile(file, "http://ontology.example/fweb#DefaultNamedGraph", rdfFormat);
    }

    public final void addFile(String file) throws RDFParseException, RepositoryException, IOException {
        addFile(file, "http://ontology.example/fweb#DefaultNamedGraph", DEFAULT_RFD_FORMAT);
    }

    /**
     * Passes no contexts, so all graphs are searched, and includeInferred is true; null arguments
     * act as wildcards. Returns null on failure; otherwise callers must close the returned result.
     */
    public final RepositoryResult<Statement> getStatements(Resource subject, URI predicate, Value object) {
        try {
            return mRepositoryConnection.getStatements(subject, predicate, object, true);
        } catch (Exception e) {
            EULogger.warn(getClass(), e.getMessage());
            return null;
        }
    }

    /**
     * Collects objects in the order the repository yields them, duplicates kept; no match gives an
     * empty list and any failure gives null.
     */
    public final List<Value> getObjects(Resource subject, URI predicate) {
        try {
            LinkedList<Value> toReturn = new LinkedList<Value>();
            RepositoryResult<Statement> result = this.getStatements(subject, predicate, null);
            while (result.hasNext()) {
                toReturn.add(result.next().getObject());
            }
            result.close();
            return toReturn;
        } catch (Exception e) {
            EULogger.warn(getClass(), e.getMessage());
            return null;
        }
    }

    /**
     * Converts every object's string value to a URI, literals included, so a literal "abc" yields
     * a URI whose text is abc.
     */
    public final List<URI> getObjectsAsURI(Resource subject, URI predicate) {
        try {
            LinkedList<URI> toReturn = new LinkedList<URI>();
            RepositoryResult<Statement> result = this.getStatements(subject, predicate, null);
            while (result.hasNext()) {
                toReturn.add(new URIImpl(result.next().getObject().stringValue()));
            }
            result.close();
            return toReturn;
        } catch (Exception e) {
            EULogger.warn(getClass(), e.getMessage());
            return null;
        }
    }

    /**
     * Looks the string up as a plain, untyped literal object.
     */
    public final Resource getFirstSubject(URI predicate, String v) {
        return getFirstSubject(predicate, new LiteralImpl(v));
    }

    /**
     * Returns the subject of whichever matching statement the repository yields first, or null
     * when none match; the result is closed on both paths so the cursor is not left open.
     */
    public final Resource getFirstSubject(URI predicate, Value v) {
        try {
            RepositoryResult<Statement> result = this.getStatements(null, predicate, v);
            if (!result.hasNext()) {
                result.close();
                return null;
            }
            Resource toReturn = result.next().getSubject();
            result.close();
            return toReturn;
        } catch (Exception e) {
            EULogger.warn(getClass(), e.getMessage());
            return null;
        }
    }

    /**
     * Returns every matching subject in repository order, duplicates kept, or null on failure.
     */
    public final List<Resource> getSubjects(URI predicate, Value object) {
        try {
            LinkedList<Resource> toReturn = new LinkedList<Resource>();
            RepositoryResult<Statement> result = this.getStatements(null, predicate, object);
            while (result.hasNext()) {
                toReturn.add(result.next().getSubject());
            }
            result.close();
            return toReturn;
        } catch (Exception e) {
            EULogger.warn(getClass(), e.getMessage());
            return null;
        }
    }

    public final List<Resource> getSubjects(URI predicate, String object) {
        return getSubjects(predicate, new LiteralImpl(object));
    }

    /**
     * Uses stringValue, so a literal gives its bare label without quotes or datatype and a URI
     * gives its full text.
     */
    public final String getFirstObjectValue(Resource subject, URI predicate) {
        try {
            RepositoryResult<Statement> result = this.getStatements(subject, predicate, null);
            if (!result.hasNext()) {
                result.close();
                return null;
            }
            String toReturn = result.next().getObject().stringValue();
            result.close();
            return toReturn;
        } catch (Exception e) {
            EULogger.warn(getClass(), e.getMessage());
            return null;
        }
    }

    public final Value getFirstObject(Resource subject, URI predicate) {
        try {
            RepositoryResult<Statement> result = this.getStatements(subject, predicate, null);
            if (!result.hasNext()) {
                result.close();
                return null;
            }
            Value toReturn = result.next().getObject();
            result.close();
            return toReturn;
        } catch (Exception e) {
            EULogger.warn(getClass(), e.getMessage());
            return null;
        }
    }

    public final URI getFirstRDFTypeAsURI(Resource subject) {
        return getFirstObjectAsURI(subject, RDF.TYPE);
    }

    /**
     * Builds a URI from the object's toString, which for a URI object is its full text.
     */
    public final URI getFirstObjectAsURI(Resource subject, URI predicate) {
        try {
            RepositoryResult<Statement> result = this.getStatements(subject, predicate, null);
            if (!result.hasNext()) {
                result.close();
                return null;
            }
            URI toReturn = mValueFactory.createURI(result.next().getObject().toString());
            result.close();
            return toReturn;
        } catch (Exception e) {
            EULogger.warn(getClass(), e.getMessage());
            return null;
        }
    }

    /**
     * Each value's toString must be a valid URI string; the input list itself is not changed.
     */
    public final List<URI> asUriList(List<Value> values) {
        LinkedList<URI> toReturn = new LinkedList<URI>();
        for (Value value : values) {
            toReturn.add(mValueFactory.createURI(value.toString()));
        }
        return toReturn;
    }

    public final URI newRandomUniqueURI() {
        return newRandomUniqueURI("http://ontology.example/fweb#");
    }

    public final URI newRandomUniqueURI(String namespace) {
        StringBuffer sb = new StringBuffer();
        sb.append(namespace);
        sb.append("Instance");
        sb.append(getRandomString());
        return mValueFactory.createURI(sb.toString());
    }

    /**
     * Searches all contexts with inference included, unlike hasStatement, which is limited to the
     * default context.
     */
    public final boolean exists(Resource subject, URI predicate, Value object) {
        try {
            if (!mRepositoryConnection.hasStatement(subject, predicate, object, true)) {
                return false;
            }
            return true;
        } catch (RepositoryException e) {
            EULogger.warn(getClass(), e.getMessage());
            return false;
        }
    }

    /**
     * Walks rdf:first and rdf:rest node by node until rdf:nil is reached.
     */
    public final List<URI> getRDFListElements(URI list) {
        // rest is fetched before first; for node L1 with first A and rest L2, where L2 has first B
        // and rest rdf:nil, the loop adds A, moves to B and nil, adds B, then stops, giving [A,
        // B].
        List<URI> toReturn = new LinkedList<URI>();
        URI rest = getRDFRest(list);
        URI first = getRDFFirst(list);
        // A node whose rdf:first is rdf:nil ends the walk without being added.
        while (first != null && !first.equals(RDF.NIL)) {
            toReturn.add(first);
            // Stopping here means rdf:first is never looked up on rdf:nil itself.
            if (rest.equals(RDF.NIL)) {
                break;
            }
            first = getRDFFirst(rest);
            rest = getRDFRest(rest);
        }
        return toReturn;
    }

    /**
     * Counts by iterating every match, inferred ones and all contexts included, so the cost grows
     * with the number of matches; a repository error returns the count reached so far.
     */
    public long countStatements(Resource s, URI p, Value v) {
        long toReturn = 0;
        RepositoryResult<Statement> rr = getStatements(s, p, v);
        try {
            while (rr.hasNext()) {
                rr.next();
                toReturn++;
            }
            rr.close();
        } catch (RepositoryException ex) {
            EULogger.warn(getClass(), ex);
        }
        return toReturn;
    }

    /**
     * Starts from the given node, so a one-element list returns its head.
     */
    public final URI getLastListOfRDFList(URI list) {
        // Follows rdf:rest until a node whose rest is rdf:nil in any context; for L1 to L2 to
        // rdf:nil it returns L2.
        URI rest = list;
        while (!exists(rest, RDF.REST, RDF.NIL)) {
            rest = getRDFRest(rest);
        }
        return rest;
    }

    /**
     * Mints a fresh fweb instance URI and types it with clazz in the default context.
     */
    public final URI createInstanceOfType(URI clazz) {
        URI instance = this.newRandomUniqueURI();
        this.addStatement(instance, RDF.TYPE, clazz);
        return instance;
    }

    public final URI createInstanceOfType(String namespace, URI clazz) {
        URI instance = this.newRandomUniqueURI(namespace);
        this.addStatement(instance, RDF.TYPE, clazz);
        return instance;
    }

    public final URI getRDFFirst(URI list) {
        // Turns the text of the first rdf:first object into a URI.
        return mValueFactory.createURI(getFirstObject(list, RDF.FIRST).toString());
    }

    public final URI getRDFRest(URI list) {
        // Turns the text of the first rdf:rest object into a URI.
        return mValueFactory.createURI(getFirstObject(list, RDF.REST).toString());
    }

    // Hex-encoded SHA-1 digest of a random integer
    public String getRandomString() {
        try {
            // A new generator and digest are created on each call; if either algorithm is
            // unavailable a warning is logged and null is returned.
            SecureRandom prng = SecureRandom.getInstance("SHA1PRNG");
            String randomNum = new Integer(prng.nextInt()).toString();
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            byte[] result = sha.digest(randomNum.getBytes());
            return hexEncode(result);
        } catch (NoSuchAlgorithmException ex) {
            EULogger.warn(EUTripleStore.class, ex.getMessage());
        }
        return null;
    }

    private String hexEncode(byte[] aInput) {
        StringBuilder result = new StringBuilder();
        char[] digits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        for (int idx = 0; idx < aInput.length; ++idx) {
            byte b = aInput[idx];
            // Masking before shifting drops the sign extension of the byte; for 0xA3 (-93) the
            // high nibble gives 'a' and the low nibble '3', so each byte becomes exactly two hex
            // characters.
            result.append(digits[(b & 0xf0) >> 4]);
            result.append(digits[b & 0x0f]);
        }
        return result.toString();
    }

    public final URI strToURI(String uriStr) {
        return mValueFactory.createURI(uriStr);
    }

    /**
     * Scans every statement, inferred ones included, keeping each distinct predicate once; the
     * cost grows with the store size.
     */
    public final Set<URI> getAllPredicates() {
        HashSet<URI> toReturn = new HashSet<>();
        RepositoryResult<Statement> rr = getStatements(null, null, null);
        try {
            while (rr.hasNext()) {
                toReturn.add(rr.next().getPredicate());
            }
            rr.close();
        } catch (RepositoryException ex) {
            EULogger.warn(getClass(), ex);
        }
        return toReturn;
    }

    public void close() {
        try {
            // Commits pending work, then closes the connection, then shuts down the repository;
            // the store cannot be used afterwards. An error at any step is logged and skips the
            // remaining steps.
            mRepositoryConnection.commit();
            mRepositoryConnection.close();
            mRepository.shutDown();
        } catch (RepositoryException ex) {
            EULogger.warn(getClass(), ex);
        }
    }

    /**
     * Gathers rdfs:subClassOf, rdfs:subPropertyOf, rdfs:domain and rdfs:range statements in that
     * order, from all contexts and including inferred ones; if a query fails, the statements
     * gathered before the failure are still returned.
     */
    public List<Statement> extractRDFSchema() {
        List<Statement> toReturn = new LinkedList<>();
        try {
            RepositoryResult<Statement> rr = getStatements(null, RDFS.SUBCLASSOF, null);

            while (rr.hasNext()) {
                toReturn.add(rr.next());
            }
            rr.close();

            rr = getStatements(null, RDFS.SUBPROPERTYOF, null);
            while (rr.hasNext()) {
                toReturn.add(rr.next());
            }
            rr.close();

            rr = getStatements(null, RDFS.DOMAIN, null);
            while (rr.hasNext()) {
                toReturn.add(rr.next());
            }
            rr.close();

            rr = getStatements(null, RDFS.RANGE, null);
            while (rr.hasNext()) {
                toReturn.add(rr.next());
            }
            rr.close();
        } catch (Exception ex) {
            EULogger.warn(getClass(), ex);
        }

        return toReturn;
    }

    /**
     * Exceptions are logged as warnings.
     */
    public void logStatements() {
        // Writes one info line per statement across all contexts, inferred ones included.
        try {
            RepositoryResult<Statement> rr = getStatements(null, null, null);
            while (rr.hasNext()) {
                Statement stmt = rr.next();
                EULogger.info(stmt.toString());
            }
            rr.close();
        } catch (Exception ex) {
            EULogger.warn(getClass(), ex);
        }

    }

    /**
     * Demo: loads a sample file into an in-memory store, adds a self-subclass triple on the
     * default graph URI, logs everything and prints whether that triple is in the default context.
     */
    public static void main(String[] args) throws Exception {
        EUTripleStore ts = EUTripleStoreFactory.getMemoryStore();
        ts.addFile("resource/example/data/news.rdf");
        ts.addStatement(new URIImpl("http://ontology.example/fweb#DefaultNamedGraph"), RDFS.SUBCLASSOF, new URIImpl(
                "http://ontology.example/fweb#DefaultNamedGraph"));
        ts.logStatements();
        System.out.println(ts.hasStatement(new URIImpl("http://ontology.example/fweb#DefaultNamedGraph"), RDFS.SUBCLASSOF,
                new URIImpl("http://ontology.example/fweb#DefaultNamedGraph")));
    }

}
