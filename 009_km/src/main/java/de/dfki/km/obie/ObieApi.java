/*
 * Declares a service for finding references to known entities inside plain text, on top of the
 * base PimoApi name, ping and time calls. A single text yields an array of EntityReferenceInText,
 * while a list of resource URIs yields either per-resource results or collected results, and every
 * call may throw Exception.
 */
package de.dfki.km.obie;

import de.dfki.km.pimo.api.PimoApi;
import de.dfki.km.pimo.api.PimoResource2Uris;

public interface ObieApi extends PimoApi
{

    public EntityReferenceInText[] findEntityReferencesInText(final String text,
            final String userUri, final String authKey, boolean useExistingAnnotations) throws Exception;

    /**
     * Same inputs as the call above, plus typeUris passed as an extra filter argument.
     */
    public EntityReferenceInText[] findEntityReferencesInTextWithTypeFilter(final String text,
    String userUri, String authKey, boolean useExistingAnnotations, String[] typeUris) throws Exception;

    public ResourceUri2EntityReferenceInText[] findEntityReferencesInTexts(final String userUri,
            final String[] resourceUris, final String authKey) throws Exception;

    public PimoResource2Uris[] findAndCollectEntityReferencesInTexts(final String userUri,
            final String[] resourceUris, final String authKey) throws Exception;

    public EntityReferenceInText[] getEntityProposalsAtTextPosition(final String text, String uri,
            final int position) throws Exception;
}
