/*
 * Extends the account operations with mail: a per-account check on whether mail is enabled, raw
 * MimeMessage sending, and notifications for awaiting activation, activation and deactivation.
 */
package de.dfki.km.semdesk.user.api.user_creation;

import javax.mail.MessagingException;
import javax.mail.internet.MimeMessage;

public interface EmailAwareAccountManipulationOps extends AccountManipulationOps{

  boolean isMailEnabledForUser(AccountData account);

  void sendMail(MimeMessage msg) throws MessagingException ;

  void sendAccountReadyForActivationEmail(AccountData account) throws Exception;

  void sendAccountActivatedEmail(AccountData account) throws Exception;

  void sendAccountDeactivatedEmail(AccountData account) throws Exception;
}
