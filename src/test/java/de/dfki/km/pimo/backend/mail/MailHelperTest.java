/*
 * Builds one mail from inline properties, sends it, and polls the server's maildir until a file
 * containing the mail's unique subject appears.
 */
package de.dfki.km.pimo.backend.mail;

import static org.junit.Assert.assertTrue;

import de.dfki.km.pimo.dbproperties.PimoDbProperties;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.mail.Message;
import javax.mail.internet.InternetAddress;

import org.junit.Test;

/**
 * MailBuilder and MailHelper send a mail to the SMTP server on 127.0.0.1:25 that .ci/run starts
 * (aiosmtpd from Debian, which stores what it receives in the maildir /tmp/pimo-maildir).
 */
public class MailHelperTest {

	@Test
	public void builtMailIsDeliveredToTheSmtpServer() throws Exception {
		// SSL is off for the local server. The admin address becomes the sender, and the base URL
		// is presumably where loginUrl comes from.
		String props = "pimo.mailServer=localhost\npimo.mailEnableSsl=false\npimo.adminEmailAddress=admin@pimo.test\n"
				+ "pimo.externalBaseUrl=http://127.0.0.1:8080/\n";
		PimoDbProperties properties = new PimoDbProperties(new ByteArrayInputStream(props.getBytes(StandardCharsets.UTF_8)));
		// nanoTime makes the subject unique, so mails left in the maildir by earlier runs do not
		// count.
		String subject = "PIMO account " + System.nanoTime();

		// The anonymous subclass fills the message through the inherited fields mail,
		// adminEmailAddress and loginUrl.
		MailBuilder builder = new MailBuilder(properties) {
			@Override
			public void populateMessage() throws Exception {
				mail.setFrom(new InternetAddress(adminEmailAddress));
				mail.setRecipient(Message.RecipientType.TO, new InternetAddress("alice@pimo.test"));
				mail.setSubject(subject);
				mail.setText("Log in at " + loginUrl, "utf-8");
			}
		};
		builder.getMailHelper().sendMail(builder.build());

		File newMails = new File("/tmp/pimo-maildir/new");
		boolean delivered = false;
		// At most 50 rounds with 100 ms pauses, so delivery has about five seconds.
		for (int i = 0; i < 50 && !delivered; i++) {
			File[] files = newMails.listFiles();
			// listFiles returns null while the directory does not exist yet.
			if (files != null)
				for (File f : files)
					delivered |= new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).contains(subject);
			if (!delivered)
				Thread.sleep(100);
		}
		assertTrue("mail not delivered", delivered);
	}
}
