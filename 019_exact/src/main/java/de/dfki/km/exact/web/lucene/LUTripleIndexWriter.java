/*
 * Builds a Lucene index from an RDF triple store, turning each statement whose predicate is in one
 * of three configured property lists into one document. write() queries the store per property,
 * passes each statement to the label, literal or text document builder, and adds the non-null
 * results through the inherited add(). All three builders share getIndex, so a subject keeps one
 * running number across document kinds. The label and text builders share the lazily filled
 * rdf:type cache of getTypes, while literal documents are deduplicated per property.
 * writeEntityContext separately adds one document per typed subject, collecting the literal values
 * of chosen context properties.
 */
package de.dfki.km.exact.web.lucene;

import de.dfki.km.exact.lucene.LUFieldFactory;
import de.dfki.km.exact.lucene.LUWriter;
import de.dfki.km.exact.lucene.voc.FIELD;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.misc.EUString;
import de.dfki.km.exact.nlp.NGram;
import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.web.QNames;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.lucene.document.Document;
import org.apache.lucene.document.Field;
import org.apache.lucene.store.Directory;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.model.impl.LiteralImpl;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.model.vocabulary.RDFS;
import org.openrdf.repository.RepositoryException;
import org.openrdf.repository.RepositoryResult;

/**
 * Caches for index numbers, types and seen literals live as long as the instance, so a second
 * write() on the same instance skips literal values already indexed and continues the index
 * numbering.
 */
public class LUTripleIndexWriter extends LUWriter implements TRIPLE, FIELD {

	/**
	 * Extension flag handed to NGram.getNGrams only for the "trigram" field of literal documents;
	 * it is false from DEFAULT_NGRAM_EXTENSION in the String-directory constructor and from the
	 * Java default in the Directory one, and no setter changes it.
	 */
	private boolean mExtend;

	protected QNames qNames;

	protected float mPropBoost;

	protected float mClassBoost;

	/**
	 * Predicate URIs whose statements become text documents; it is empty after construction, so
	 * text documents appear only after setTextURIs.
	 */
	private String[] mTextURIs;

	private String[] mLabelURIs;

	private String[] mLiteralURIs;

	private EUTripleStore mTripleStore;

	/**
	 * Maps a subject or property string to the running number written as the "index" field;
	 * numbers come from the map size, so they stay dense only while the map grows solely through
	 * getIndex.
	 */
	private Map<String, Integer> mIndexMap;

	/**
	 * Caches rdf:type values per concept URI, filled by getTypes; the cached sets are handed out
	 * and modified by the document builders.
	 */
	private Map<String, Set<String>> mTypeConceptMap;

	/**
	 * Holds, per predicate URI, the literal string values already turned into documents.
	 */
	private HashMap<String, Set<String>> mPropLiteralMap;

	/**
	 * Constructor without label or literal properties
	 * 
	 * @throws Exception
	 */
	public LUTripleIndexWriter(String aDirectory, EUTripleStore aTripleStore) throws Exception {
		// Delegating with empty arrays makes write() index nothing until label or literal URIs are
		// set.
		this(aDirectory, new String[0], new String[0], aTripleStore);
	}

	/**
	 * Constructor with list of label types (annotation properties)
	 * 
	 * @throws Exception
	 */
	public LUTripleIndexWriter(String aDirectory, String[] aLabelURIs, EUTripleStore aTripleStore) throws Exception {
		this(aDirectory, aLabelURIs, new String[0], aTripleStore);
	}

	/**
	 * Constructor with list of label types (annotation properties)
	 * 
	 * @throws Exception
	 */
	public LUTripleIndexWriter(Directory aDirectory, String[] aLabelURIs, EUTripleStore aTripleStore) throws Exception {
		this(aDirectory, aLabelURIs, new String[0], aTripleStore);
	}

	/**
	 * Constructor with list of literal datatypes (data properties) and list of label types (annotation properties)
	 * 
	 * @throws Exception
	 */
	public LUTripleIndexWriter(String aDirectory, String[] aLabelURIs, String[] aLiteralURIs, EUTripleStore aTripleStore) throws Exception {
		super(aDirectory);
		mPropBoost = -1.0f;
		mClassBoost = -1.0f;
		qNames = new QNames();
		mLabelURIs = aLabelURIs;
		mLiteralURIs = aLiteralURIs;
		mTextURIs = new String[0];
		mTripleStore = aTripleStore;
		mExtend = DEFAULT_NGRAM_EXTENSION;
		mIndexMap = new HashMap<String, Integer>();
		mTypeConceptMap = new HashMap<String, Set<String>>();
		mPropLiteralMap = new HashMap<String, Set<String>>();
	}

	/**
	 * Constructor with list of literal datatypes (data properties) and list of label types (annotation properties)
	 * 
	 * @throws Exception
	 */
	public LUTripleIndexWriter(Directory aDirectory, String[] aLabelURIs, String[] aLiteralURIs, EUTripleStore aTripleStore) throws Exception {
		// Sets the same fields as the String-directory constructor except qNames, which stays
		// null, and mExtend, which keeps Java's default false.
		super(aDirectory);
		mTextURIs = new String[0];
		mPropBoost = -1.0f;
		mClassBoost = -1.0f;
		mLabelURIs = aLabelURIs;
		mLiteralURIs = aLiteralURIs;
		mTripleStore = aTripleStore;
		mIndexMap = new HashMap<String, Integer>();
		mTypeConceptMap = new HashMap<String, Set<String>>();
		mPropLiteralMap = new HashMap<String, Set<String>>();
	}

	/**
	 * The given map is used directly, so getIndex writes new entries into the caller's map and
	 * numbers unseen subjects from its current size; e.g. a map with 10 entries gives the next new
	 * subject "10".
	 */
	public void setConceptIndexMap(Map<String, Integer> aIndexMap) {
		mIndexMap = aIndexMap;
	}

	/**
	 * Write all label, literal and text triples of the repository into the index
	 */
	public void write() {
		// Labels are processed first, then literals, then texts, so a subject first met in a label
		// statement gets its index number there.
		RepositoryResult<Statement> lStatements;

		for (String lLabelURI : mLabelURIs) {
			URI lProperty = mTripleStore.createUriByString(lLabelURI);
			try {
				lStatements = mTripleStore.getStatements(null, lProperty, null);
				Document lDocument;
				while (lStatements.hasNext()) {
					lDocument = getLabelDocument(lStatements.next());
					// Null means the object was not a LiteralImpl, so resources reached through a
					// label property produce no document.
					if (lDocument != null) {
						add(lDocument);
					}
				}
			}
			catch (RepositoryException e) {
				// The failing property is abandoned after logging, but documents already added for
				// it stay in the index.
				EULogger.warn(e);
			}
		}

		for (String lLiteralURI : mLiteralURIs) {
			try {
				URI lProperty = mTripleStore.createUriByString(lLiteralURI);
				lStatements = mTripleStore.getStatements(null, lProperty, null);
				Document lDocument;
				while (lStatements.hasNext()) {
					lDocument = getLiteralDocument(lStatements.next());
					// Null here also covers a value already indexed for this property.
					if (lDocument != null) {
						add(lDocument);
					}
				}
			}
			catch (Exception e) {
				// This block and the text block catch every Exception, whereas the label loop
				// catches only RepositoryException and calls createUriByString outside its try, so
				// other failures there end write().
				EULogger.warn(e);
			}
		}

		for (String lTextURI : mTextURIs) {
			try {
				URI lProperty = mTripleStore.createUriByString(lTextURI);
				lStatements = mTripleStore.getStatements(null, lProperty, null);
				Document lDocument;
				while (lStatements.hasNext()) {
					lDocument = getTextDocument(lStatements.next());
					if (lDocument != null) {
						add(lDocument);
					}
				}
			}
			catch (Exception e) {
				EULogger.warn(e);
			}
		}
	}

	/**
	 * add an entity context
	 * 
	 * @throws Exception
	 */
	public void writeEntityContext(String[] entityTypes, String[] contextUris) throws Exception {

		// Store exceptions are thrown to the caller. Each type statement yields its own document,
		// so a subject typed with two of the listed entity types is added twice.
		for (String entityType : entityTypes) {
			RepositoryResult<Statement> lTypeStmts = mTripleStore.getStatements(null, RDF.TYPE, new URIImpl(entityType));
			while (lTypeStmts.hasNext()) {

				StringBuilder sb = new StringBuilder();
				Statement lTypeStmt = lTypeStmts.next();

				for (String contextUri : contextUris) {
					RepositoryResult<Statement> lPropStmts = mTripleStore.getStatements(lTypeStmt.getSubject(), new URIImpl(contextUri), null);
					while (lPropStmts.hasNext()) {
						Statement lPropStmt = lPropStmts.next();
						Object lObject = lPropStmt.getObject();
						// Only LiteralImpl objects contribute, each followed by a space; e.g.
						// values "Ada" and "x" give "Ada x ". A subject with no literals still
						// gets a document with nothing appended.
						if (lObject instanceof LiteralImpl) {
							sb.append(((LiteralImpl) lObject).stringValue());
							sb.append(" ");
						}
					}
				}

				add(getContextDocument(lTypeStmt.getSubject().toString(), sb.toString()));
			}
		}
	}

	/**
	 * Context documents carry no index, property-type or rdf:type field, unlike the label, literal
	 * and text documents.
	 */
	protected Document getContextDocument(String subject, String contextValue) {
		Document lToReturn = new Document();
		lToReturn.add(LUFieldFactory.getStoredNotAnalyzedField(SUBJECT, subject));
		lToReturn.add(LUFieldFactory.getStoredNotAnalyzedField(PREDICATE, "http://ontology.example/fweb#hasEntityContext"));
		lToReturn.add(LUFieldFactory.getStoredAnalyzedField(CONTEXT_VALUE_ANALYZED, contextValue));
		return lToReturn;
	}

	public Set<String> getTypes(String aConcept) {
		Set<String> lTypes = mTypeConceptMap.get(aConcept);
		if (lTypes == null) {
			lTypes = new HashSet<String>();
			// The empty set is cached before the query, so a failed query is logged, leaves that
			// empty set in place, and the store is not asked again for this concept. Callers
			// receive the cached instance, so anything they add changes later results.
			mTypeConceptMap.put(aConcept, lTypes);
			try {
				RepositoryResult<Statement> lStatements = mTripleStore.getStatements(new URIImpl(aConcept), RDF.TYPE, null);
				while (lStatements.hasNext()) {
					String lType = lStatements.next().getObject().stringValue();
					lTypes.add(lType);
				}
			}
			catch (RepositoryException e) {
				EULogger.warn(e);
			}
		}
		return lTypes;
	}

	protected Document getLabelDocument(Statement aStatement) {
		Value lValue = aStatement.getObject();
		String lConcept = aStatement.getSubject().toString();
		String lLabelURI = aStatement.getPredicate().toString();
		String lStrValue = aStatement.getObject().stringValue();
		// Only LiteralImpl objects qualify; other values give null, which write() skips. Language
		// and datatype may each be null and are then left out of the document.
		if (lValue instanceof LiteralImpl) {
			LiteralImpl lLiteral = (LiteralImpl) lValue;
			String lLanguage = lLiteral.getLanguage();
			String lDataType = lLiteral.getDatatype() == null ? null : lLiteral.getDatatype().toString();
			return getLabelDocument(lConcept, lLabelURI, lStrValue, lLanguage, lDataType);
		}
		else {
			return null;
		}
	}

	protected Document getTextDocument(Statement aStatement) {
		Value lValue = aStatement.getObject();
		String lConcept = aStatement.getSubject().toString();
		String lLabelURI = aStatement.getPredicate().toString();
		String lStrValue = aStatement.getObject().stringValue();
		if (lValue instanceof LiteralImpl) {
			LiteralImpl lLiteral = (LiteralImpl) lValue;
			String lLanguage = lLiteral.getLanguage();
			String lDataType = lLiteral.getDatatype() == null ? null : lLiteral.getDatatype().toString();
			return getTextDocument(lConcept, lLabelURI, lStrValue, lLanguage, lDataType);
		}
		else {
			return null;
		}
	}

	protected Document getLiteralDocument(Statement aStatement) {
		Value lValue = aStatement.getObject();
		String lConcept = aStatement.getSubject().toString();
		String lLabelURI = aStatement.getPredicate().toString();
		String lStrValue = aStatement.getObject().stringValue();
		if (lValue instanceof LiteralImpl) {

			// each literal value is indexed only once per property
			Set<String> lSet = mPropLiteralMap.get(lLabelURI);
			if (lSet == null) {
				lSet = new HashSet<String>();
				mPropLiteralMap.put(lLabelURI, lSet);
			}

			// The key is the plain string only, so "Paris"@en and "Paris"@fr under one property
			// give a single document, carrying the language of whichever statement came first.
			if (!lSet.contains(lStrValue)) {
				LiteralImpl lLiteral = (LiteralImpl) lValue;
				String lLanguage = lLiteral.getLanguage();
				String lDataType = lLiteral.getDatatype() == null ? null : lLiteral.getDatatype().toString();
				lSet.add(lStrValue);
				return getLiteralDocument(lConcept, lLabelURI, lStrValue, lLanguage, lDataType);
			}
		}
		return null;
	}

	protected String getIndex(String aSubject) {
		// assigns a running index to every subject not seen before
		Integer lIndex = mIndexMap.get(aSubject);
		if (lIndex == null) {
			// The next number is the current size: with an empty map the first subject gets "0",
			// the second "1", and a repeated subject returns its stored number.
			lIndex = new Integer(mIndexMap.size());
			mIndexMap.put(aSubject, lIndex);
		}
		return lIndex.toString();
	}

	/**
	 * Creates the document for a literal value; the property itself is used as subject.
	 */
	protected Document getLiteralDocument(String aConcept, String aProperty, String aStrValue, String lLanguage, String lDataType) {

		Document lToReturn = new Document();

		// The index is taken for the property, not the concept, so all literal documents of one
		// property share one number, drawn from the same sequence as subjects. The subject field
		// holds the property and the predicate field a fixed label URI.
		lToReturn.add(LUFieldFactory.getStoredNotAnalyzedField("index", getIndex(aProperty)));

		lToReturn.add(LUFieldFactory.getStoredNotAnalyzedField(PROPERTY_TYPE, LITERAL_PROPERTY));
		lToReturn.add(LUFieldFactory.getStoredNotAnalyzedField(SUBJECT, aProperty));
		lToReturn.add(LUFieldFactory.getStoredNotAnalyzedField("predicate", "http://ontology.example/fweb#label"));
		lToReturn.add(LUFieldFactory.getStoredNotAnalyzedField("value-not-analyzed", aStrValue));
		lToReturn.add(LUFieldFactory.getStoredAnalyzedField("literal-value-analyzed", aStrValue));

		// The value goes through EUString.clean with the listed characters and is then
		// lower-cased; this one string feeds all four n-gram fields.
		String lStr4NGrams = EUString.clean(aStrValue, " …•‚”“„‘«»<>’,|`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\→„“").toLowerCase();
		// Only this call uses mExtend; the others fix the flag, giving plain and "E" fields for
		// sizes 3 and 4. Each field is added only when NGram returns at least one n-gram.
		String[] lNGrams = NGram.getNGrams(3, mExtend, lStr4NGrams, " ");
		if (lNGrams.length > 0) {
			lToReturn.add(getFieldForNGrams("trigram", lNGrams));
		}
		lNGrams = NGram.getNGrams(3, true, lStr4NGrams, " ");
		if (lNGrams.length > 0) {
			lToReturn.add(getFieldForNGrams("trigramE", lNGrams));
		}
		lNGrams = NGram.getNGrams(4, false, lStr4NGrams, " ");
		if (lNGrams.length > 0) {
			lToReturn.add(getFieldForNGrams("tetragram", lNGrams));
		}
		lNGrams = NGram.getNGrams(4, true, lStr4NGrams, " ");
		if (lNGrams.length > 0) {
			lToReturn.add(getFieldForNGrams("tetragramE", lNGrams));
		}
		if (lLanguage != null) {
			lToReturn.add(LUFieldFactory.getStoredNotAnalyzedField("language", lLanguage));
		}
		if (lDataType != null) {
			lToReturn.add(LUFieldFactory.getStoredNotAnalyzedField("data-type", lDataType));
		}

		// Every literal document gets rdfs:Literal as its type, in a field named by the full
		// rdf:type URI rather than the RDF_TYPE constant.
		lToReturn.add(LUFieldFactory.getStoredNotAnalyzedField(RDF.TYPE.toString(), RDFS.LITERAL.toString()));

		return lToReturn;
	}

	/**
	 * Creates the document for a label value of a concept.
	 */
	protected Document getLabelDocument(String aConcept, String aProperty, String aStrValue, String lLanguage, String lDataType) {

		Document lToReturn = new Document();

		lToReturn.add(LUFieldFactory.getStoredNotAnalyzedField("index", getIndex(aConcept)));
		lToReturn.add(LUFieldFactory.getStoredNotAnalyzedField("subject", aConcept));
		lToReturn.add(LUFieldFactory.getStoredNotAnalyzedField("predicate", aProperty));
		lToReturn.add(LUFieldFactory.getStoredNotAnalyzedField("value-not-analyzed", aStrValue));
		lToReturn.add(LUFieldFactory.getStoredAnalyzedField("label-value-analyzed", aStrValue));

		String lStr4NGrams = EUString.clean(aStrValue, " …•‚”“„‘«»<>’,|`.;:?!-_'/()[]{}@§$%&=^°*+~#´\"\\→„“").toLowerCase();
		lToReturn.add(LUFieldFactory.getStoredNotAnalyzedField(PROPERTY_TYPE, LABEL_PROPERTY));

		// Label documents pass false here regardless of mExtend.
		String[] lNGrams = NGram.getNGrams(3, false, lStr4NGrams, " ");
		if (lNGrams.length > 0) {
			lToReturn.add(getFieldForNGrams("trigram", lNGrams));
		}
		lNGrams = NGram.getNGrams(3, true, lStr4NGrams, " ");
		if (lNGrams.length > 0) {
			lToReturn.add(getFieldForNGrams("trigramE", lNGrams));
		}
		lNGrams = NGram.getNGrams(4, false, lStr4NGrams, " ");
		if (lNGrams.length > 0) {
			lToReturn.add(getFieldForNGrams("tetragram", lNGrams));
		}
		lNGrams = NGram.getNGrams(4, true, lStr4NGrams, " ");
		if (lNGrams.length > 0) {
			lToReturn.add(getFieldForNGrams("tetragramE", lNGrams));
		}
		if (lLanguage != null) {
			lToReturn.add(LUFieldFactory.getStoredNotAnalyzedField("language", lLanguage));
		}
		if (lDataType != null) {
			lToReturn.add(LUFieldFactory.getStoredNotAnalyzedField("data-type", lDataType));
		}

		Set<String> lAnchors = getTypes(aConcept);
		// A concept without rdf:type gets rdfs:Resource, which is also stored in the cached set
		// from getTypes, so later label or text documents of that concept see it as a real type.
		if (lAnchors.size() == 0) {
			lAnchors.add(RDFS.RESOURCE.toString());
		}
		// Types are joined with ";": types A and B give "A;B" or "B;A", as a HashSet has no fixed
		// order.
		String lRDFTypes = EUString.append(lAnchors, TYPE_DELIMiTER);
		lToReturn.add(LUFieldFactory.getStoredNotAnalyzedField(RDF.TYPE.toString(), lRDFTypes));

		return lToReturn;
	}

	/**
	 * Text documents get no n-gram fields, so they match only through the analyzed text field and
	 * the exact value.
	 */
	protected Document getTextDocument(String aConcept, String aProperty, String aStrValue, String lLanguage, String lDataType) {

		Document lToReturn = new Document();

		lToReturn.add(LUFieldFactory.getStoredNotAnalyzedField("index", getIndex(aConcept)));

		lToReturn.add(LUFieldFactory.getStoredNotAnalyzedField("subject", aConcept));
		lToReturn.add(LUFieldFactory.getStoredNotAnalyzedField("predicate", aProperty));
		lToReturn.add(LUFieldFactory.getStoredNotAnalyzedField("value-not-analyzed", aStrValue));
		lToReturn.add(LUFieldFactory.getStoredAnalyzedField("text-value-analyzed", aStrValue));
		lToReturn.add(LUFieldFactory.getStoredNotAnalyzedField(PROPERTY_TYPE, TEXT_PROPERTY));
		if (lLanguage != null) {
			lToReturn.add(LUFieldFactory.getStoredNotAnalyzedField("language", lLanguage));
		}
		if (lDataType != null) {
			lToReturn.add(LUFieldFactory.getStoredNotAnalyzedField("data-type", lDataType));
		}
		// Types follow the same rule as label documents, including adding rdfs:Resource into the
		// shared cache.
		Set<String> lAnchors = getTypes(aConcept);
		if (lAnchors.size() == 0) {
			lAnchors.add(RDFS.RESOURCE.toString());
		}
		String lRDFTypes = EUString.append(lAnchors, TYPE_DELIMiTER);
		lToReturn.add(LUFieldFactory.getStoredNotAnalyzedField(RDF.TYPE.toString(), lRDFTypes));

		return lToReturn;
	}

	private static final Field getFieldForNGrams(String aType, String[] aNGrams) {
		// All n-grams are joined by EUString.append into one stored analyzed field named by aType.
		return LUFieldFactory.getStoredAnalyzedField(aType, EUString.append(aNGrams));
	}

	/**
	 * The list setters keep the array reference and take effect on the next write().
	 */
	public void setLabelURIs(String[] aURIs) {
		mLabelURIs = aURIs;
	}

	public void setLiteralURIs(String[] aURIs) {
		mLiteralURIs = aURIs;
	}

	public void setTextURIs(String[] aURIs) {
		mTextURIs = aURIs;
	}

	public final void setPropertyBoost(float aBoost) {
		this.mPropBoost = aBoost;
	}

	public final void setClassBoost(float aBoost) {
		this.mClassBoost = aBoost;
	}
}
