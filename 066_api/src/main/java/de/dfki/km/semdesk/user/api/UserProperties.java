/*
 * Read-only configuration for the user service: root credentials, admin email, external base URL,
 * registration and activation switches, mail server settings, default write permission, SQL
 * connection parameters and service naming.
 */
package de.dfki.km.semdesk.user.api;

public interface UserProperties {

  /**
   * Interface fields are implicitly static and final, so every implementer shares this reserved
   * username.
   */
  public static final String SYSTEM_USERNAME = "__system__";

  public abstract String getRootUser();

  public abstract String getRootPasswd();

  public abstract String getAdminEmailAddress();

  public abstract String getInitialRootAuthKey();
  public abstract String getExternalBaseUrl();

  public abstract String getTestEmailDomain();
  public abstract boolean getSelfRegistration();
  public abstract boolean getSelfActivation();
  public abstract boolean getEmailEnabled();
  public abstract String getAllowedEmailAddresses();
  public abstract String getEmailServer();
  public abstract boolean getEmailEnableSSL();
  public abstract boolean getEmailCheckCertificate();

  public abstract boolean getDefaultWritePermission();

  public abstract String getSqlHost();
  /**
   * The port is a String, not a number, so callers parse it themselves.
   */
  public abstract String getSqlPort();
  public abstract String getSqlSchema();
  public abstract String getSqlUser();
  public abstract String getSqlPasswd();


  public abstract String getPimoName();
  public abstract String getServiceName();
  public abstract String getServiceId();

}
