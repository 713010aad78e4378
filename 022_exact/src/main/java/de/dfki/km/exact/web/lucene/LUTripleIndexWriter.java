/*
 * Builds Lucene documents from statements in a triple store and adds them through the inherited
 * writer. write() walks three lists of property URIs (label, literal, text), fetches every
 * statement with that predicate, turns each one whose object is a literal into a document of the
 * matching kind, and adds it. writeEntityContext separately builds one context document per typed
 * subject. All documents built here draw on one concept-to-integer map for their INDEX field, and
 * label and text documents also draw on a lazily filled cache of each subject's rdf:type values.
 * Label and literal documents also get tri- and tetragram fields built from a cleaned, lower-cased
 * copy of the value.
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
 * Indexes the triples from a triple store by iterating over the selected
 * properies. This class cannot be used to index the whole triple store.
 */
public class LUTripleIndexWriter
        extends LUWriter
        implements TRIPLE, FIELD
{
    /**
     * Chooses the extension flag for the "trigram" field of literal documents only; label
     * documents always pass false for that field. The String-directory constructor sets it to
     * DEFAULT_NGRAM_EXTENSION.
     */
    private boolean mExtend;
    protected QNames qNames;

    protected float mPropBoost = -1;
    protected float mClassBoost = -1;

    /**
     * Property URI lists read by write(); an empty array makes the matching loop run zero times.
     * mTextURIs starts empty in every constructor and is filled only through setTextURIs.
     */
    private String[] mTextURIs;
    private String[] mLabelURIs;
    private String[] mLiteralURIs;
    private EUTripleStore mTripleStore;
    /**
     * Maps a concept URI (the subject for label and text documents, the property for literal
     * documents) to a number handed out in first-seen order by getIndex.
     */
    private Map<String, Integer> mIndexMap;
    /**
     * Per-subject cache of rdf:type values filled by getTypes; entries are never removed, so each
     * subject is queried at most once per writer.
     */
    private Map<String, Set<String>> mTypeConceptMap;

    public LUTripleIndexWriter(final String aDirectory, EUTripleStore aTS)
            throws Exception
    {
        // The shorter constructors pass empty arrays instead of null so the loops in write() can
        // iterate without null checks.
        this(aDirectory, new String[0], new String[0], aTS);
    }

    public LUTripleIndexWriter(final String aDirectory, String[] aLabelURIs,
            EUTripleStore aTS)
            throws Exception
    {
        this(aDirectory, aLabelURIs, new String[0], aTS);
    }

    public LUTripleIndexWriter(final Directory aDirectory,
            String[] aLabelURIs, EUTripleStore aTS)
            throws Exception
    {
        this(aDirectory, aLabelURIs, new String[0], aTS);
    }

    public LUTripleIndexWriter(final String aDirectory, String[] aLabelURIs,
            String[] aLiteralURIs, EUTripleStore aTS)
            throws Exception
    {
        super(aDirectory);
        qNames = new QNames();
        mLabelURIs = aLabelURIs;
        mLiteralURIs = aLiteralURIs;
        mTextURIs = new String[0];
        mTripleStore = aTS;
        mExtend = DEFAULT_NGRAM_EXTENSION;
        mIndexMap = new HashMap<String, Integer>();
        mTypeConceptMap = new HashMap<String, Set<String>>();
    }

    public LUTripleIndexWriter(final Directory aDirectory, String[] aLabelURIs,
            String[] aLiteralURIs, EUTripleStore aTS)
            throws Exception
    {
        super(aDirectory);
        mLabelURIs = aLabelURIs;
        mLiteralURIs = aLiteralURIs;
        mTextURIs = new String[0];
        mTripleStore = aTS;
        mIndexMap = new HashMap<String, Integer>();
        mTypeConceptMap = new HashMap<String, Set<String>>();
    }

    /**
     * Replacing the map lets several writers share one numbering; getIndex continues from the
     * given map's size, so a map with entries for 0..4 gives the next new concept 5. Documents
     * written before the call keep the old numbers.
     */
    public void setConceptIndexMap(Map<String, Integer> aConceptIndexMap)
    {
        mIndexMap = aConceptIndexMap;
    }

    /**
     * Documents are added in a fixed order: all label properties first, then literal, then text
     * properties. Null subject and object act as wildcards, so every statement with the given
     * predicate is returned.
     */
    public void write()
    {
        // 1. create label fields
        // 2. create literal fields
        // 3. create text fields
        for (final String l : mLabelURIs)
        {
            URI property = mTripleStore.createUriByString(l);
            try
            {
                // A RepositoryException while reading one label property is logged and the loop
                // moves on to the next property; documents already added for it stay in the index.
                RepositoryResult<Statement> stmts = mTripleStore
                        .getStatements(null, property, null);
                while (stmts.hasNext())
                {
                    Document labelDoc = getLabelDocument(stmts.next());
                    // Null comes back when the object is not a literal (a URI or blank node), so
                    // such statements are skipped silently.
                    if (labelDoc != null)
                    {
                        add(labelDoc);
                    }
                }
            }
            catch (RepositoryException re)
            {
                EULogger.warn(re);
            }
        }

        for (final String l : mLiteralURIs)
        {
            // Unlike the label loop, the URI creation sits inside the try here and any Exception
            // is caught, so a bad URI string only skips that property.
            try
            {
                URI property = mTripleStore.createUriByString(l);
                RepositoryResult<Statement> stmts = mTripleStore
                        .getStatements(null, property, null);
                while (stmts.hasNext())
                {
                    Document literalDoc = getLiteralDocument(stmts.next());
                    if (literalDoc != null)
                    {
                        add(literalDoc);
                    }
                }
            }
            catch (Exception e)
            {
                EULogger.warn(e);
            }
        }

        // Text properties get no n-gram fields; see getTextDocument.
        for (final String t : mTextURIs)
        {
            try
            {
                URI property = mTripleStore.createUriByString(t);
                RepositoryResult<Statement> stmts = mTripleStore
                        .getStatements(null, property, null);
                while (stmts.hasNext())
                {
                    Document literalDoc = getTextDocument(stmts.next());
                    if (literalDoc != null)
                    {
                        add(literalDoc);
                    }
                }
            }
            catch (Exception e)
            {
                EULogger.warn(e);
            }
        }
    }

    /**
     * One document per subject of each entity type, holding the space-joined literal values of
     * the context properties (empty if it has none).
     */
    public void writeEntityContext(String[] entityTypes, String[] contextUris)
            throws Exception
    {
        for (String entityType : entityTypes)
        {
            // Every subject typed with the entity type is visited; a subject that carries two of
            // the listed types yields two separate documents.
            RepositoryResult<Statement> typeStmts = mTripleStore.getStatements(null,
                    RDF.TYPE, new URIImpl(entityType));
            while (typeStmts.hasNext())
            {
                // A fresh builder per subject keeps one subject's context text out of the next.
                StringBuilder sb = new StringBuilder();
                Statement typeStmt = typeStmts.next();
                for (String contextUri : contextUris)
                {
                    RepositoryResult<Statement> propStmts = mTripleStore.getStatements(
                            typeStmt.getSubject(), new URIImpl(contextUri), null);
                    while (propStmts.hasNext())
                    {
                        Value object = propStmts.next().getObject();
                        // Only literal objects contribute text; URI objects of the context
                        // properties are ignored.
                        if (object instanceof LiteralImpl)
                        {
                            sb.append(object.stringValue());
                            // Each value is followed by a space, so literals "Berlin" and "city"
                            // give "Berlin city ", and a subject with no matching literals gets an
                            // empty string.
                            sb.append(" ");
                        }
                    }
                }
                // There is no try here: a repository failure ends the whole method and propagates
                // to the caller, leaving earlier documents in the index.
                add(getContextDocument(typeStmt.getSubject().toString(), sb.toString()));
            }
        }
    }

    /**
     * Subject and predicate are stored not analyzed so they match only exactly; the fixed
     * predicate string marks the document as an entity context, and only the context text is
     * tokenized for search.
     */
    protected Document getContextDocument(String aSubj, String aContextValue)
    {
        Document toReturn = new Document();
        toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(SUBJECT, aSubj));
        toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(PREDICATE,
                "http://ontology.example/fweb#hasEntityContext"));
        toReturn.add(LUFieldFactory.getStoredAnalyzedField(CONTEXT_VALUE_ANALYZED,
                aContextValue));
        return toReturn;
    }

    /**
     * Returns a cached set; the set is put into the cache before the query, so if the query fails
     * the empty or partly filled set stays cached and is not fetched again. The caller gets the
     * cached instance itself, so anything it adds changes later results for the same concept.
     */
    public Set<String> getTypes(String aConcept)
    {
        Set<String> toReturn = mTypeConceptMap.get(aConcept);
        if (toReturn == null)
        {
            toReturn = new HashSet<String>();
            mTypeConceptMap.put(aConcept, toReturn);

            try
            {
                RepositoryResult<Statement> typeStmts = mTripleStore
                        .getStatements(new URIImpl(aConcept), RDF.TYPE, null);
                while (typeStmts.hasNext())
                {
                    String type = typeStmts.next().getObject().stringValue();
                    toReturn.add(type);
                }
            }
            catch (RepositoryException re)
            {
                EULogger.warn(re);
            }
        }
        return toReturn;
    }

    /**
     * Splits the statement into strings for the overload below; language and datatype may be null,
     * and the matching fields are then left out.
     */
    protected Document getLabelDocument(Statement aStatement)
    {
        Value literal = aStatement.getObject();
        String subject = aStatement.getSubject().toString();
        String property = aStatement.getPredicate().toString();
        String value = aStatement.getObject().stringValue();

        if (literal instanceof LiteralImpl)
        {
            LiteralImpl typedLiteral = (LiteralImpl) literal;
            String language = typedLiteral.getLanguage();
            String dataType = typedLiteral.getDatatype() == null ? null
                    : typedLiteral.getDatatype().toString();
            return getLabelDocument(subject, property, value, language,
                    dataType);
        }
        return null;
    }

    /**
     * Same extraction as getLabelDocument(Statement), but hands the parts to the text document
     * builder.
     */
    protected Document getTextDocument(Statement aStatement)
    {
        Value literal = aStatement.getObject();
        String subject = aStatement.getSubject().toString();
        String property = aStatement.getPredicate().toString();
        String value = aStatement.getObject().stringValue();

        if (literal instanceof LiteralImpl)
        {
            LiteralImpl typedLiteral = (LiteralImpl) literal;
            String language = typedLiteral.getLanguage();
            String dataType = typedLiteral.getDatatype() == null ? null
                    : typedLiteral.getDatatype().toString();
            return getTextDocument(subject, property, value, language,
                    dataType);
        }
        return null;
    }

    /**
     * Same extraction again, ending in the literal document builder, which stores the property
     * rather than the subject.
     */
    protected Document getLiteralDocument(Statement aStatement)
    {
        Value literal = aStatement.getObject();
        String subject = aStatement.getSubject().toString();
        String property = aStatement.getPredicate().toString();
        String value = aStatement.getObject().stringValue();

        if (literal instanceof LiteralImpl)
        {
            LiteralImpl typedLiteral = (LiteralImpl) literal;
            String language = typedLiteral.getLanguage();
            String dataType = typedLiteral.getDatatype() == null ? null
                    : typedLiteral.getDatatype().toString();
            return getLiteralDocument(subject, property, value, language,
                    dataType);
        }
        return null;
    }

    /**
     * Numbers come from the current map size, so with an empty map "a" gets "0", "b" gets "1" and
     * a second "a" gets "0" again. The result is a decimal string because it goes into a
     * not-analyzed field.
     */
    protected String getIndex(String aConcept)
    {
        Integer toReturn = mIndexMap.get(aConcept);
        if (toReturn == null)
        {
            toReturn = new Integer(mIndexMap.size());
            mIndexMap.put(aConcept, toReturn);
        }

        return toReturn.toString();
    }

    /**
     * Literal documents are keyed by the property: every statement of one property yields its own
     * document, all with the same INDEX, and aSubj itself is not stored. The rdf:type field is
     * fixed to rdfs:Literal rather than the subject's types.
     */
    protected Document getLiteralDocument(String aSubj, String aProp,
            String aValue, String aLang,
            String aDataType)
    {
        Document toReturn = new Document();

        toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(INDEX,
                getIndex(aProp)));
        toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(PROPERTY_TYPE,
                TRIPLE.LITERAL_PROPERTY));
        // the property is stored as the subject of a literal document
        toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(SUBJECT, aProp));
        // fixed label predicate instead of the actual property
        toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(PREDICATE,
                "http://ontology.example/km/fweb#label"));

        toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(
                VALUE_NOT_ANALYZED, aValue));
        toReturn.add(LUFieldFactory.getStoredAnalyzedField(
                LITERAL_VALUE_ANALYZED, aValue));

        // break alias into n-grams
        String toAnalyze = EUString.clean(aValue,
                " \u2026\u2022\u201a\u201d\u201c\u201e\u2018\u00ab\u00bb<>\u2019,|`.;:?!-_'/()[]{}@\u00a7$%&=^\u00b0*+~#\u00b4\"\\")
                .toLowerCase();

        // The value is cleaned of punctuation and lower-cased before splitting, so case and listed
        // symbols do not change the n-grams. When mExtend is true this field holds the same
        // trigrams as "trigramE".
        String[] ngrams = NGram.getNGrams(3, mExtend, toAnalyze, " ");
        // Each n-gram field is only added when the generator returns at least one n-gram, so short
        // or empty values can end up with fewer fields.
        if (ngrams.length > 0)
        {
            toReturn.add(getFieldForNGrams("trigram", ngrams));
        }

        ngrams = NGram.getNGrams(3, true, toAnalyze, " ");
        if (ngrams.length > 0)
        {
            toReturn.add(getFieldForNGrams("trigramE", ngrams));
        }

        ngrams = NGram.getNGrams(4, false, toAnalyze, " ");
        if (ngrams.length > 0)
        {
            toReturn.add(getFieldForNGrams("tetragram", ngrams));
        }

        ngrams = NGram.getNGrams(4, true, toAnalyze, " ");
        if (ngrams.length > 0)
        {
            toReturn.add(getFieldForNGrams("tetragramE", ngrams));
        }

        if (aLang != null)
        {
            toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(LANGUAGE,
                    aLang));
        }
        if (aDataType != null)
        {
            toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(DATA_TYPE,
                    aDataType));
        }

        // add type
        toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(
                RDF.TYPE.toString(), RDFS.LITERAL.toString()));

        return toReturn;
    }

    /**
     * Label documents are keyed by subject, so all labels and text values of one subject share one
     * INDEX number.
     */
    protected Document getLabelDocument(String aSubj, String aProp,
            String aValue, String aLang,
            String aDataType)
    {
        Document toReturn = new Document();

        toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(INDEX,
                getIndex(aSubj)));
        toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(SUBJECT, aSubj));
        toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(PREDICATE, aProp));
        toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(
                VALUE_NOT_ANALYZED, aValue));
        toReturn.add(LUFieldFactory.getStoredAnalyzedField(
                LABEL_VALUE_ANALYZED, aValue));

        // break alias into n-grams
        String toAnalyze = EUString.clean(aValue,
                " \u2026\u2022\u201a\u201d\u201c\u201e\u2018\u00ab\u00bb<>\u2019,|`.;:?!-_'/()[]{}@\u00a7$%&=^\u00b0*+~#\u00b4\"\\")
                .toLowerCase();

        toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(PROPERTY_TYPE,
                TRIPLE.LABEL_PROPERTY));

        // The plain trigram field here always uses false as the extension flag, whatever mExtend
        // holds.
        String[] ngrams = NGram.getNGrams(3, false, toAnalyze, " ");
        if (ngrams.length > 0)
        {
            toReturn.add(getFieldForNGrams("trigram", ngrams));
        }

        ngrams = NGram.getNGrams(3, true, toAnalyze, " ");
        if (ngrams.length > 0)
        {
            toReturn.add(getFieldForNGrams("trigramE", ngrams));
        }

        ngrams = NGram.getNGrams(4, false, toAnalyze, " ");
        if (ngrams.length > 0)
        {
            toReturn.add(getFieldForNGrams("tetragram", ngrams));
        }

        ngrams = NGram.getNGrams(4, true, toAnalyze, " ");
        if (ngrams.length > 0)
        {
            toReturn.add(getFieldForNGrams("tetragramE", ngrams));
        }

        if (aLang != null)
        {
            toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(LANGUAGE,
                    aLang));
        }
        if (aDataType != null)
        {
            toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(DATA_TYPE,
                    aDataType));
        }

        // add types of the subject (it must not be empty!)
        // write out the types with RDFS.RESOURCE anchor
        Set<String> types = getTypes(aSubj);
        // use rdfs:Resource as default if no type is specified
        if (types.size() == 0)
        {
            // Because getTypes returns the cached set, adding rdfs:Resource here stores it in the
            // cache too; later label or text documents for the same untyped subject find it
            // already present.
            types.add(RDFS.RESOURCE.toString());
        }

        // All types of the subject are combined with TYPE_DELIMiTER into one stored, not analyzed
        // value under the rdf:type URI as field name.
        toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(
                RDF.TYPE.toString(), EUString.append(types, TYPE_DELIMiTER)));

        return toReturn;
    }

    /**
     * Built like a label document but without n-gram fields, and the value goes into
     * TEXT_VALUE_ANALYZED instead of LABEL_VALUE_ANALYZED.
     */
    protected Document getTextDocument(String aSubj, String aProp, String aValue,
            String aLang, String aDataType)
    {
        Document toReturn = new Document();

        toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(INDEX,
                getIndex(aSubj)));
        toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(SUBJECT, aSubj));
        toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(PREDICATE, aProp));
        toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(
                VALUE_NOT_ANALYZED, aValue));
        toReturn.add(LUFieldFactory.getStoredAnalyzedField(
                TEXT_VALUE_ANALYZED, aValue));

        toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(PROPERTY_TYPE,
                TRIPLE.TEXT_PROPERTY));

        if (aLang != null)
        {
            toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(LANGUAGE,
                    aLang));
        }
        if (aDataType != null)
        {
            toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(DATA_TYPE,
                    aDataType));
        }

        // add types of the subject (it must not be empty!)
        // write out the types with RDFS.RESOURCE anchor
        Set<String> types = getTypes(aSubj);
        // use rdfs:Resource as default if no type is specified
        if (types.size() == 0)
        {
            types.add(RDFS.RESOURCE.toString());
        }

        toReturn.add(LUFieldFactory.getStoredNotAnalyzedField(
                RDF.TYPE.toString(), EUString.append(types, TYPE_DELIMiTER)));

        return toReturn;
    }

    /**
     * All n-grams of one kind go into a single stored, analyzed field named after that kind.
     */
    private final static Field getFieldForNGrams(String aName, String[] aNGrams)
    {
        return LUFieldFactory.getStoredAnalyzedField(aName,
                EUString.append(aNGrams));
    }

    /**
     * These setters only replace the lists; they affect the next call to write(), not documents
     * already added.
     */
    public void setLabelURIs(String[] aLabelURIs)
    {
        mLabelURIs = aLabelURIs;
    }

    /**
     * Despite the parameter name, the array is used as the list of literal property URIs.
     */
    public void setLiteralURIs(String[] aDatatypeURIs)
    {
        mLiteralURIs = aDatatypeURIs;
    }

    public void setTextURIs(String[] aTextURIs)
    {
        mTextURIs = aTextURIs;
    }

    public final void setPropertyBoost(float aPropBoost)
    {
        mPropBoost = aPropBoost;
    }

    public final void setClassBoost(float aClassBoost)
    {
        mClassBoost = aClassBoost;
    }
}
