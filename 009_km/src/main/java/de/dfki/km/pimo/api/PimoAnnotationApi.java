/*
 * Declares the annotation service, which links resources to topic URIs, registers data resources
 * with optional metadata, and reads or removes those links. Metadata travels as org.json
 * JSONObject instances whose keys are the METADATA_ constants below. Some registering calls have a
 * deprecated form next to a newer WithType form that adds a topicUri argument. The batch form
 * takes an array of metadata objects plus an auth key.
 */
package de.dfki.km.pimo.api;

import org.json.JSONObject;

public interface PimoAnnotationApi extends PimoApi
{
    /**
     * Key names used inside metadata JSON objects. The mail-style keys are lowercase, while
     * CreationTimeUtc and Extension are capitalized, so lookups must match the case exactly.
     */
    public static final String METADATA_DATE = "date";

    public static final String METADATA_FROM = "from";

    public static final String METADATA_TO = "to";

    public static final String METADATA_CC = "cc";

    public static final String METADATA_BCC = "bcc";

    public static final String METADATA_SUBJECT = "subject";

    public static final String METADATA_CREATION_TIME = "CreationTimeUtc";

    public static final String METADATA_EXTENSION = "Extension";

    public static final String METADATA_TITLE = "title";

    public static final String METADATA_TEXT = "text";

    public boolean addAnnotation(String userUri, String resourceUri, String topicUri) throws Exception;

    /**
     * Deprecated next to addAnnotationForDataResourceWithType, which takes an extra topicUri
     * before typeUri.
     */
    @Deprecated
    public String addAnnotationForDataResource(String userUri, String dataUri, String dataSource, String typeUri) throws Exception;

    public String addAnnotationForDataResourceWithType(String userUri, String dataUri, String dataSource, String topicUri, String typeUri) throws Exception;

    /**
     * Deprecated next to the WithType variant below, which inserts a topicUri before typeUri and
     * keeps the metadata argument.
     */
    @Deprecated
    public String addAnnotationForDataResourceWithMetadata(String userUri, String dataUri, String dataSource, String typeUri, JSONObject metadata) throws Exception;

    public String addAnnotationForDataResourceWithMetadataWithType(String userUri, String dataUri, String dataSource, String topicUri, String typeUri, JSONObject metadata) throws Exception;

    /**
     * Batch variant taking one JSONObject per data resource, and the only method in this interface
     * that takes an authKey.
     */
    public boolean addAnnotationForDataResourcesWithMetadatas(final String userUri, JSONObject[] metadatas, String authKey) throws Exception;

    public boolean setSuggestedTopicsForDataResource(String userUri, String resourceUri, String[] topicUris) throws Exception;

    public PimoResource[] getAnnotations(String userUri, String resourceUri) throws Exception;

    public PimoResource[] getAnnotationsForDataResource(String userUri, String resourceUri) throws Exception;

    /**
     *
     * @param userUri <C>PIMO</C>'s user URI
     * @param resourceUris URIs of resources, of which the annotations are requested
     * @throws Exception
     */
    public PimoResource[] getAnnotationsForDataResources(String userUri, String[] resourceUris) throws Exception;

    /**
     *
     * @param userUri <C>PIMO</C>'s user URI
     * @param resourceUri URI of resource, whose annotation is to be removed
     * @param topicUri URI of resource, which is annotated
     * @return <C>true</C>, if annotation was successfully removed, <C>false</C> otherwise
     * @throws Exception
     */
    public boolean removeAnnotationForDataResource(String userUri, String resourceUri, String topicUri) throws Exception;

    /**
     * Array form of removeAnnotationForDataResource: one topicUri removed from several resources,
     * reported as a single boolean.
     */
    public boolean removeAnnotationForDataResources(String userUri, String[] resourceUris, String topicUri) throws Exception;

    public boolean removeAnnotation(String userUri, String resourceUri, String topicUri) throws Exception;

    public PimoResource[] getAnnotatedDataResourcesOfHostAndPath(String userUri, String host, String path) throws Exception;
}
