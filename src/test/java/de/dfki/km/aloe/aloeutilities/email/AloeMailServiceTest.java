/*
 * Sends mails through MailService to a local SMTP server and checks that they arrive by polling
 * its maildir for a unique subject.
 */
package de.dfki.km.aloe.aloeutilities.email;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.mail.MessagingException;

import org.junit.Test;

/**
 * Job 4: mails go to the SMTP server on 127.0.0.1:25, which .ci/run starts (Debian's aiosmtpd,
 * mails kept in the maildir /tmp/pimo-maildir).
 */
public class AloeMailServiceTest {

	/**
	 * Polls the new folder up to 50 times, 100 ms apart, so a mail has about five seconds to
	 * arrive. It returns an empty string instead of null, so callers just fail their contains
	 * check.
	 */
	private static String findMail(String subject) throws Exception {
		for (int i = 0; i < 50; i++) {
			File[] files = new File("/tmp/pimo-maildir/new").listFiles();
			for (File file : files == null ? new File[0] : files) {
				String mail = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
				if (mail.contains(subject))
					return mail;
			}
			Thread.sleep(100);
		}
		return "";
	}

	@Test
	public void mainAndAttachmentMailsReachTheSmtpServer() throws Exception {
		// nanoTime makes the subject unique, so mails left from earlier runs cannot match.
		String subject = "aloe-" + System.nanoTime();
		MailService.main(new String[] { "127.0.0.1", "aloe@example.org", "bob@example.org", subject, "<b>Hello</b>" });
		assertTrue(findMail(subject).contains("<b>Hello</b>"));

		new MailService("aloe@example.org", "127.0.0.1").sendMailWithAttachment("bob@example.org", subject + "-att", "See the file",
				"notes.txt", "line one");
		String mail = findMail(subject + "-att");
		assertTrue(mail, mail.contains("filename=notes.txt") && mail.contains("line one") && mail.contains("To: bob@example.org"));
	}

	@Test
	public void eachServiceSendsThroughItsOwnServer() throws Exception {
		new MailService("aloe@example.org", "127.0.0.1").sendMail("bob@example.org", "aloe-first", "Hello", true);
		try {
			// The .invalid host never resolves, so this send must fail; a success would mean the
			// second service used the first one's server.
			new MailService("aloe@example.org", "no-such-host.invalid").sendMail("bob@example.org", "aloe-second", "Hello", true);
			fail("the mail went to the server of the first service");
		} catch (MessagingException expected) {
		}
	}
}
