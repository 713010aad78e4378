/*
 * Defines the call contract for view-side lookups: the container entries holding a resource,
 * filtered by container type, administration metadata for a resource, and a check on initial
 * configuration.
 */
package de.dfki.km.aloe.aloewebservice.accessutilities;

import de.dfki.km.aloe.aloewebservice.beans.ContainerEntry;
import de.dfki.km.aloe.aloewebservice.beans.ResourceAdministrationMetadataBean;

import javax.inject.Named;

public interface AloeViewWebServiceInterface
{

    /**
     * The API name of this handler.
     */
    public static final String ALOE_VIEW_HANDLER_API_NAME = "aloeViewHandler";

    public ContainerEntry[] findContainingContainerEntries(@Named("sessionId") final String sessionId, @Named("resourceId") final String resourceId,
                                                           @Named("containerType") final String containerType)
                    throws Exception;

    public ResourceAdministrationMetadataBean getResourceAdministrationMetadata(@Named("sessionId") final String sessionId,
                                                                                @Named("resourceId") final String resourceId)
                    throws Exception;

    /**
     * This is the only method in these contracts with no parameters at all, not even a sessionId.
     */
    public boolean isInitialConfigurationMissing()
                    throws Exception;
}
