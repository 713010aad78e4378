/*
 * Checks a name/password pair, or returns authentication details for it.
 */
package de.dfki.km.semdesk.user.api.auth;

public interface PimoAuthProvider {

  boolean checkCredentials(String name, String pwd) throws Exception;

  PimoAuthInformation getAuthInfo(String name, String pwd) throws Exception;
}
