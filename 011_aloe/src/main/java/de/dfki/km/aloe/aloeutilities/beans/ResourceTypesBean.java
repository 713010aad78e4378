/*
 * Records which resource types are enabled, keyed by ResourceTypeKey from ResourceTypeConstants,
 * and a type with no entry counts as disabled.
 */
package de.dfki.km.aloe.aloeutilities.beans;

import de.dfki.km.aloe.aloeutilities.resourcetypeutilities.ResourceTypeConstants.ResourceTypeKey;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ResourceTypesBean implements Serializable {	
	
	private static final long serialVersionUID = -1090663976150669496L;

	public Map<ResourceTypeKey, Boolean> m_activatedElements = new HashMap<ResourceTypeKey, Boolean>();


	public boolean getActivated(String resourceType) {
		
		// The string must equal a ResourceTypeKey constant name exactly, otherwise valueOf throws
		// instead of returning false.
		return this.isActivated(ResourceTypeKey.valueOf(resourceType));
	}
	
	
	public boolean isActivated(ResourceTypeKey resourceTypeKey) {
		
		// Storing false and never storing the key both give false here.
		return (this.m_activatedElements.get(resourceTypeKey) != null && this.m_activatedElements.get(resourceTypeKey).booleanValue());		
	}
	
	
	public void setActivationStatus(ResourceTypeKey resourceTypeKey, boolean isActivated) {
	
		this.m_activatedElements.put(resourceTypeKey, isActivated);	
	}
}
