package de.dfki.km.aloe.aloeutilities.containertypeutilities;

import de.dfki.km.aloe.aloeutilities.BaseUtils;

public class ContainerTypeUtility {

	
	/**
	 * Returns <code>true</code> if and only if the group access right restriction should only be offered for closed groups.
	 * @param containerType
	 * @return
	 */
	public static boolean offersGroupAccessRightRestrictionOnlyForClosedGroups(String containerType) {
		
		boolean toReturn = false;
		
		// A null or empty container type always yields false.
		if (BaseUtils.isNotEmpty(containerType) == true) {
			
			for (int i=0; i<ContainerTypeConstants.CONTAINER_TYPES_THAT_ONLY_OFFER_GROUP_ACCESS_RIGHT_RESTRICTION_FOR_CLOSED_GROUPS.length; i++) {
				
				// The comparison is case-sensitive.
				toReturn = containerType.equals(ContainerTypeConstants.CONTAINER_TYPES_THAT_ONLY_OFFER_GROUP_ACCESS_RIGHT_RESTRICTION_FOR_CLOSED_GROUPS[i]);
				
				if (toReturn == true) {
					break;
				}
			}
		}

		return toReturn;
	}
}
