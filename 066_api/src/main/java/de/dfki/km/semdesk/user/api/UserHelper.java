package de.dfki.km.semdesk.user.api;

import java.sql.Connection;

/**
 *
 * Provides info about PIMO integration.
 *
 *
 */
public interface UserHelper {

  /**
   * Gives access to the configuration this helper was set up with.
   */
  UserProperties getProperties();

  /**
   * Receives the open JDBC connection so URI creation can take part in the caller's database work.
   */
  String createUserUri(Connection connection, int id, String username, String firstname, String lastname, String email, String internal) throws Exception;

  /**
   * Clean up info in PIMO service on user deletion.
   */
  void userDeleted(Connection connection, int userId, String uri) throws Exception;

  /**
   * @return
   * Service Id (e.g. nepumuk)
   */
  String getServiceId();
}
