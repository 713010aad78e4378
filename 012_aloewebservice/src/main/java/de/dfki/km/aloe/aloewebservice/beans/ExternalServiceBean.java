/*
 * Describes one external service as a serializable bean: its identifiers, an operation type,
 * whether it is activated, and the list of supported operation types as strings. Values are stored
 * exactly as passed in.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class ExternalServiceBean implements Serializable
{

	    private static final long serialVersionUID = -6265937049800427089L;
	    
	    private String serviceId;
	  	
	  	private String authenticationServiceId;
		
	    private String operationType;
	    
	    /**
	     * Defaults to false, so a new bean is deactivated until setActivated(true) is called.
	     */
	    private boolean activated;
	    
	    /**
	     * Starts as an empty array, so the getter returns a non-null value unless a caller has
	     * passed null to the setter.
	     */
	    private String[] supportedOperationTypesAsString = new String[] {};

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
	    
	    public String getOperationType()
	    {
	        return operationType;
	    }

	    public void setOperationType( String newOperationType )
	    {
	        operationType = newOperationType;
	    }

	    public boolean isActivated()
	    {
	        return activated;
	    }
	    
	    public void setActivated( boolean activated )
	    {
	        this.activated = activated;
	    }
	    
	    public String[] getSupportedOperationTypesAsStrings()
	    {
	        return supportedOperationTypesAsString;
	    }

	    public void setSupportedOperationTypesAsStrings( String[] supportedOperationTypes )
	    {
	        supportedOperationTypesAsString = supportedOperationTypes;
	    }
}
