/*
 * Serializable pairing of an authentication service id with an authentication type; both are free
 * strings that the setters store with no checks, and both are null until set.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class ExternalAuthenticationServiceBean implements Serializable {
  private static final long serialVersionUID = 3346710967544640204L;
  private String            authenticationServiceId;
  private String            authenticationType;

  public String getAuthenticationServiceId() {
    return authenticationServiceId;
  }

  public void setAuthenticationServiceId(String authenticationServiceId) {
    this.authenticationServiceId = authenticationServiceId;
  }

  public String getAuthenticationType() {
    return authenticationType;
  }

  public void setAuthenticationType(String authenticationType) {
    this.authenticationType = authenticationType;
  }

}
