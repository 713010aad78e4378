package de.dfki.km.aloe.aloeutilities.resourcetypeutilities;

/**
 * Lookups in the parallel resource type arrays of {@link ResourceTypeConstants}.
 */
public class ResourceTypeUtility {

    /**
     * Returns the detail view action name of the given resource type, e.g. "eventDetailed" for
     * "event"; an unknown or null type gets the generic "resourceDetailed".
     */
    public static String getResourceDetailedPrefixFromResourceType(String resourceType) {
        // RESOURCE_TYPES and RESOURCE_TYPE_DETAILED_ACTION_NAMES are parallel: index i of one
        // belongs to index i of the other.
        for (int i = 0; i < ResourceTypeConstants.RESOURCE_TYPES.length; i++) {
            // Calling equals on the array entry lets a null resourceType fall through to the
            // default; the first match wins.
            if (ResourceTypeConstants.RESOURCE_TYPES[i].equals(resourceType)) {
                return ResourceTypeConstants.RESOURCE_TYPE_DETAILED_ACTION_NAMES[i];
            }
        }
        return ResourceTypeConstants.RESOURCE_DETAILED_ACTION_NAME;
    }
}
