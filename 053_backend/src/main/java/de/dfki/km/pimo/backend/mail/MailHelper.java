package de.dfki.km.pimo.backend.mail;

import de.dfki.km.semdesk.user.api.UserProperties;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.GregorianCalendar;
import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.MimeMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A class to help with sending mails. You need to pass a {@link UserProperties} object to the {@link #MailHelper(UserProperties)} constructor. It will then automatically use the configuration parameters from {@link UserProperties#getEmailServer()}.
 */
public class MailHelper
{
    private static Logger logger = LoggerFactory.getLogger(MailHelper.class);
    public static final String TEXT_PLAIN = "text/plain; charset=utf-8";

	private UserProperties userProperties;
	
	private Session mailSession;
	
	/**
	 * The constructor to create a mail helper
	 * @param p the user properties to load email account information from
	 */
	public MailHelper(UserProperties p)
	{
		userProperties = p;
	}
	
	public UserProperties getUserProperties()
	{
		return userProperties;
	}
	
	/**
	 * Creates a set of properties, which can be used to create a new mail session.
	 * @return a set of properties that will be configured according to the properties from {@link UserProperties}
	 */
	public Properties createMailSessionProperties()
	{
		UserProperties userProps = getUserProperties();
		Properties props = new Properties();
		String host = userProps.getEmailServer();
		String proto = "imap";
		
		// A null or empty server falls back to a fixed host name. That name starts with
		// "mailhost", so it also turns certificate checks off below.
		if(host==null || host.isEmpty())
			host = "mailhost.example";
		
		boolean ssl = userProps.getEmailEnableSSL();
		boolean nocert = (!userProps.getEmailCheckCertificate());
		
		// Hosts starting with "mailhost" or "localhost" skip certificate checks whatever the
		// configured flag says.
		if(host.startsWith("mailhost") || host.startsWith("localhost"))
			nocert = true;

		if (ssl)
			proto = "imaps";
		if (nocert)
		{
			props.setProperty("mail.imaps.ssl.checkserveridentity", "false");
			props.setProperty("mail.imaps.ssl.trust", "*");
		}
		
		props.put("mail.smtp.host", host);
		props.put("mail.smtp.auth", "false");
		props.put("mail.smtp.port", "25");
		props.put("mail.smtp.starttls.enable", "false");
		
		// For local hosts the SMTP greeting uses this machine's name. If that name cannot be
		// resolved, the key is left unset.
		if(host.startsWith("localhost"))
		{
			try
			{
				props.put("mail.smtp.localhost", InetAddress.getLocalHost().getHostName());
			}
			catch (UnknownHostException e)
			{
				// do nothing
			}
		}
		
		return props;
	}
	
	/**
	 * Return the current mail session object. When it has not been created before, it will be created on the fly, using the properties from {@link #createMailSessionProperties()}.
	 * @return a mail session object
	 */
	public Session getMailSession()
	{
		// The session is created once and reused, so later changes to UserProperties do not reach
		// it. This is not synchronized: threads calling it together for the first time may each
		// create a session, and the last assignment wins.
		if (this.mailSession == null)
		{
			Properties props = createMailSessionProperties();
			logger.debug("creating mail session with properties: {}", props);
			this.mailSession = Session.getInstance(props);
		}
		return this.mailSession;
	}
	
	/**
	 * Creates a new mime mail message
	 * @return a mail object that is not null
	 */
	public MimeMessage createMail()
	{
		// A PrintableMimeMessage makes logging the message show its recipients, subject and body.
		return new PrintableMimeMessage( getMailSession() );
	}
	
	/**
	 * Send the mail.
	 * @param mail the mail to send out
	 * @throws MessagingException if a failure in the mail sending process occurs
	 */
	public void sendMail(Message mail) throws MessagingException
	{
		// The date is stamped here rather than at creation, so it reflects when the mail went out.
		mail.setSentDate(new GregorianCalendar().getTime());
		mail.saveChanges();
		Transport.send(mail);
	}
}
