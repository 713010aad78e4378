/*
 * Holds the settings of one external contribution service as a serializable bean. These are
 * identifiers, authentication and contribution types, the service URL, and the names of the
 * attributes from which a contribution's tags, title, description and URL are read. Every property
 * is a String with a plain getter and setter. Nothing is validated, trimmed or derived, and no
 * call order is required.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class ExternalContributionServiceBean implements Serializable
{
    /**
     * Fixed version number for Java serialization; changing it makes earlier serialized instances
     * fail to deserialize.
     */
    private static final long serialVersionUID = -3116480568593006055L;

    /**
     * All fields read as null until their setter is called; the explicit null on urlAttributeName
     * below has the same effect as the implicit default of the others.
     */
    private String            serviceId;

    private String            authenticationServiceId;

    private String            authenticationType;

    private String            contributionType;

    /**
     * Kept exactly as given; no URL syntax check is made here.
     */
    private String            serviceUrl;
    
    /** The attribute whose value contains the tags of a contribution */
    private String            tagsAttributeName;
    
    /** The attribute whose value contains the title of a contribution */
    private String            titleAttributeName;
    
    /** The attribute whose value contains the description of a contribution */
    private String            descriptionAttributeName;
    
    /** The attribute whose value contains the URL of a contribution, null if not set */
    private String            urlAttributeName = null;

    public String getServiceId()
    {
        return serviceId;
    }

    public void setServiceId( String serviceId )
    {
        this.serviceId = serviceId;
    }

    public String getAuthenticationServiceId()
    {
        return authenticationServiceId;
    }

    public void setAuthenticationServiceId( String authenticationServiceId )
    {
        this.authenticationServiceId = authenticationServiceId;
    }

    public String getAuthenticationType()
    {
        return authenticationType;
    }

    public void setAuthenticationType( String authenticationType )
    {
        this.authenticationType = authenticationType;
    }

    public String getContributionType()
    {
        return contributionType;
    }

    public void setContributionType( String contributionType )
    {
        this.contributionType = contributionType;
    }

    public String getServiceUrl()
    {
        return serviceUrl;
    }

    public void setServiceUrl( String serviceUrl )
    {
        this.serviceUrl = serviceUrl;
    }

	public String getTagsAttributeName() {
		return tagsAttributeName;
	}

	public void setTagsAttributeName(String tagsAttributeName) {
		this.tagsAttributeName = tagsAttributeName;
	}

	public String getTitleAttributeName() {
		return titleAttributeName;
	}

	public void setTitleAttributeName(String titleAttributeName) {
		this.titleAttributeName = titleAttributeName;
	}

	public String getDescriptionAttributeName() {
		return descriptionAttributeName;
	}

	public void setDescriptionAttributeName(String descriptionAttributeName) {
		this.descriptionAttributeName = descriptionAttributeName;
	}
	
	public String getUrlAttributeName() {
			return urlAttributeName;
	}
	
	/**
	 * Passing null puts the property back into its initial, unset state.
	 */
	public void setUrlAttributeName(String urlAttributeName) {
		this.urlAttributeName = urlAttributeName;
	}
	
	

}
