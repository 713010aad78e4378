/*
 * Declares sharing calls: making one or several resources public or not, adopting a resource, and
 * querying foreign use through counts and paged lists of linked foreign subjects or objects.
 */
package de.dfki.km.pimo.api;

public interface PimoGroupApi extends PimoApi
{

    public boolean setPublic(String userUri, String uri, boolean making_public) throws Exception;

    public boolean setAllPublic(String userUri, String[] uris, boolean making_public) throws Exception;

    public void adoptResource(final String userUri, final String resourceUri) throws Exception;

    public boolean isUsedByOthers(String userUri, String itemUri) throws Exception;

    public int getNumberOfOtherUsersForResource(String resourceUri, String authKey) throws Exception;

    public int getNumberOfForeignUsages(String resourceUri, String authKey) throws Exception;

    /**
     * Paged by limit and offset, and the object-side call below has the same shape.
     */
    public PimoResource[] getLinkedForeignSubjects(String userUri, String authKey, int limit, final int offset) throws Exception;

    public PimoResource[] getLinkedForeignObjects(String userUri, String authKey, int limit, final int offset) throws Exception;

    public boolean isPublic(String userUri, String authKey) throws Exception;
}
