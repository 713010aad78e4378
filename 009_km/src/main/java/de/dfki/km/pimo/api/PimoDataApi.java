/*
 * Declares the data-resource service: uploading files and recording uploads, mapping between file
 * paths and URIs, linking grounding occurrences to things, file-system change notices, cloud file
 * listings and image operations. Calls are keyed by a user URI, and several also take a host to
 * qualify paths. Batch variants take arrays and return arrays. Most deprecated methods sit next to
 * a WithType variant that adds a type argument.
 */
package de.dfki.km.pimo.api;

import org.json.JSONObject;

public interface PimoDataApi extends PimoApi
{
    public String uploadFile(String userUri, String sourcePath, String destinationPath, String destinationFileName) throws Exception;

    public String fileUploaded(String userUri, String host, String destinationPath, String destinationFileName) throws Exception;

    @Deprecated
    public String rebirthDataResource(String userUri, String dataSource, String resourceUri) throws Exception;

    /**
     * Unlike the deprecated form, this takes topicUri and typeUri in place of resourceUri.
     */
    public String rebirthDataResourceWithType(String userUri, String dataSource, String topicUri, String typeUri) throws Exception;

    public boolean rebirthDataResourcesWithMetadatas(final String userUri, JSONObject[] metadatas) throws Exception;

    public String createUriForFileResource(String userUri, String path, String name) throws Exception;

    /**
     * Batch form of createUriForFileResource that also takes a host, and takes full paths instead
     * of a path plus a name.
     */
    public String[] createUrisForFileResources(String userUri, String host, String[] paths) throws Exception;

    public String getPathNameFromFileUri(String userUri, String host, String uri) throws Exception;

    /**
     * Counterpart of getPathNameFromFileUri for an array of URIs on one host.
     */
    public String[] getPathNamesFromFileUris(String userUri, String host, String[] uris) throws Exception;

    @Deprecated
    public boolean addGroundingOccurrence(String userUri, String groundingOccurrenceUri, String thingUri) throws Exception;

    public boolean addGroundingOccurrenceWithType(String userUri, String groundingOccurrenceUri, String thingUri, String typeUri) throws Exception;

    /**
     * Adds an explicit propertyUri to the WithType form above.
     */
    public boolean addGroundingOccurrenceWithPropertyAndType(String userUri, String groundingOccurrenceUri,
    String thingUri, String propertyUri, String typeUri) throws Exception;

    public PimoResource[] getGroundingOccurrences(String userUri, String resourceUri) throws Exception;

    @Deprecated
    public PimoResource getDocumentOfGroundingOccurrence(String userUri, String groundingOccurrenceUri) throws Exception;

    public PimoResource[] getThingsForGroundingOccurrence(String userUri, String groundingOccurrenceUri) throws Exception;

    /**
     * The two batch lookups take the same arguments and differ only in result type:
     * String2PimoResource here, PimoResource2Uris in the next method.
     */
    public String2PimoResource[] getThingsForGroundingOccurrences(String userUri, String[] groundingOccurrenceUris) throws Exception;

    public PimoResource2Uris[] getAndCollectThingsForGroundingOccurrences(String userUri, String[] groundingOccurrenceUris) throws Exception;

    public void removeGroundingOccurrence(String userUri, String groundingOccurrenceUri, String thingUri) throws Exception;

    public void notifyFileDeleted(String userUri, String fileName) throws Exception;

    @Deprecated
    public void notifyFileCreated(String userUri, String path, String name) throws Exception;

    public void notifyFileCreatedWithType(String userUri, String path, String name, String typeUri) throws Exception;

    public void notifyFileMoved(String userUri, String oldPath, String newPath, String name) throws Exception;

    public void notifyFileModified(String userUri, String path, String name) throws Exception;

    public void setOccurrenceHash(String userUri, String occurrenceUri, String hash) throws Exception;

    public String getCloudUrl(String userUri) throws Exception;

    public String[] getForgottenFiles(String userUri, String host) throws Exception;

    public PimoResource[] getAllLatestCloudFileVersionsOnMainBranch(String userUri, int offset, int limit) throws Exception;

    public void rotateImageClockwise(String userUri, String occurrenceUri, int position) throws Exception;

    public void analyzeImage(String userUri, String occurrenceUri) throws Exception;

    /**
     * 
     * @return an image with the min size while keeping its aspect ratio
     * @throws Exception
     */
    public String getImageAsBase64ScaledToMinSize(String userUri, String imageUri, int width, int height) throws Exception;
        
    /**
     * Returns rows of plain strings instead of PimoResource objects.
     */
    public String[][] getThingsWithGroundingOccurrencesOfType(String userUri, String topicTypeUri) throws Exception;
}
