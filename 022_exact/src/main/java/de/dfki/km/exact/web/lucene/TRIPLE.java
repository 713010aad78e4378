/*
 * Constants shared by the triple index: Lucene field names, the marker values stored in the
 * property-type field, the delimiter for joined type lists, and defaults for similarity and n-gram
 * extension.
 */
package de.dfki.km.exact.web.lucene;

public interface TRIPLE
{
    // properties indexed from graph
    String INDEX = "index";
    String OBJECT = "object";
    String SUBJECT = "subject";
    public static final String ANCHOR = "anchor";
    String RDF_TYPE = "rdf-type";
    String LANGUAGE = "language";
    String DATA_TYPE = "data-type";
    String PREDICATE = "predicate";
    String ANNOTATION = "annotation";

    String LITERAL_VALUE_ANALYZED = "literal-value-analyzed";
    String LABEL_VALUE_ANALYZED = "label-value-analyzed";
    String TEXT_VALUE_ANALYZED = "text-value-analyzed";
    String CONTEXT_VALUE_ANALYZED = "context-value-analyzed";
    String VALUE_NOT_ANALYZED = "value-not-analyzed";
    /**
     * Joins a subject's types into the one rdf:type field of label and text documents.
     */
    String TYPE_DELIMiTER = ";";
    double DEFAULT_SIMILARITY = 0.5d;

    // indicates if a property is a label, literal or text property
    String PROPERTY_TYPE = "property-type";
    /**
     * These marker values are written by the index writer and compared by LUTripleResult's
     * isTextProperty, isLiteralProperty and isLabelProperty.
     */
    String TEXT_PROPERTY = "text-property";
    String LITERAL_PROPERTY = "literal-property";
    String LABEL_PROPERTY = "label-property";

    /**
     * Read by the String-directory writer constructor as the initial n-gram extension flag.
     */
    public static final boolean DEFAULT_NGRAM_EXTENSION = false;
}
