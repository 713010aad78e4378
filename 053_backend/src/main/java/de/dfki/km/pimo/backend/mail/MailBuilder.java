/*
 * Builds outgoing mails. The constructor reads the service id, admin address and external base URL
 * from the properties, and derives the activation and login URLs from that base URL. `build()`
 * asks the `MailHelper` for a new message, lets the subclass fill it in `populateMessage()`, then
 * sets a UTF-8 plain-text Content-Type and saves the changes.
 */
package de.dfki.km.pimo.backend.mail;

import de.dfki.km.semdesk.user.api.UserProperties;

import javax.mail.internet.MimeMessage;

public abstract class MailBuilder
{
    private final MailHelper mailHelper;

    private final UserProperties properties;

    protected MimeMessage mail;

    protected String adminEmailAddress, serviceId, externalBaseUrl, activationJspUrl, loginUrl;

    protected MailBuilder(UserProperties props)
    {
        mailHelper = new MailHelper(props);
        properties = props;

        serviceId = getProperties().getServiceId();
        adminEmailAddress = getProperties().getAdminEmailAddress();
        externalBaseUrl = getProperties().getExternalBaseUrl();

        // No separator is inserted, so the external base URL must end with a slash for these paths
        // to land under it.
        activationJspUrl = externalBaseUrl + "admin/activate.jsp";
        loginUrl = getProperties().getExternalBaseUrl() + "admin";
    }

    public UserProperties getProperties()
    {
        return properties;
    }

    public MailHelper getMailHelper()
    {
        return mailHelper;
    }

    public MimeMessage getMail()
    {
        return mail;
    }

    public abstract void populateMessage() throws Exception;

    public MimeMessage build() throws Exception
    {
        mail = mailHelper.createMail();

        // `mail` is assigned before this call, so subclasses fill in the new message through the
        // `mail` field or `getMail()`.
        populateMessage();

        //send mails in utf-8
        mail.setHeader("Content-Type", MailHelper.TEXT_PLAIN);
        mail.saveChanges();

        return mail;
    }
}
