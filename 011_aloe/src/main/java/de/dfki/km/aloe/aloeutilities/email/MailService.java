package de.dfki.km.aloe.aloeutilities.email;

import de.dfki.km.aloe.aloeutilities.BaseUtils;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

public class MailService {

    private static String SMTP_SERVER_KEY = "mail.smtp.host";

    // Who sends the email?
    private String m_emailSender = null;
    // The value of property mail.smtp.host
    private String m_smtpServerValue = null;

    public static void main(String[] args) {
        try {
            if (args.length != 5) {
                System.err.println("Usage: " + MailService.class.getPackage() + "." +
                        MailService.class.getName() +
                        " <smtpServer> <from> <to> <subject> <body>");
                System.exit(-1);
            }
            String smtpServer = args[0];
            String from = args[1];
            String to = args[2];
            String subject = args[3];
            String body = args[4];
            MailService mailService = new MailService(from, smtpServer);
            mailService.sendMail(to, subject, body, false);
        } catch (Exception e) {
            System.err.println("Sorry: sending the mail failed");
            e.printStackTrace();
        }
    }

    /**
     * Constructor for the mail service.
     * 
     * @param emailSender
     *            who sends the email
     * @param smtpServerValue
     *            the value that is used for the system property mail.smtp.host.
     */
    public MailService(String emailSender, String smtpServerValue) {
        m_emailSender = emailSender;
        m_smtpServerValue = smtpServerValue;
    }

    /**
     * Sends a mail.
     * 
     * @param receiver
     *            The recipient (email) address.
     * @param subject
     *            The email's subject.
     * @param body
     *            The email's body.
     * @param usePlainText
     *            Whether the body is sent as plain text instead of HTML.
     * @throws Exception
     */
    public void sendMail(String receiver, String subject, String body, boolean usePlainText)
            throws Exception {
        sendMailWithAttachment(receiver, subject, body, null, null, usePlainText);
    }

    /**
     * Sends a mail with a text file as attachment.
     * 
     * @param receiver
     *            The recipient (email) address.
     * @param subject
     *            The email's subject.
     * @param body
     *            The email's body.
     * @param fileName
     *            The file name of the text attachment.
     * @param attachment
     *            The text in the text attachment.
     * @throws Exception
     */
    public void sendMailWithAttachment(String receiver, String subject, String body,
            String fileName, String attachment) throws Exception {

        sendMailWithAttachment(receiver, subject, body, fileName, attachment, false);
    }

    /**
     * Sends a mail with a text file as attachment.
     * 
     * @param receiver
     *            The recipient (email) address.
     * @param subject
     *            The email's subject.
     * @param body
     *            The email's body.
     * @param fileName
     *            The file name of the text attachment.
     * @param attachment
     *            The text in the text attachment.
     * @param usePlainText
     *            Whether the body is sent as plain text instead of HTML.
     * @throws Exception
     */
    public void sendMailWithAttachment(String receiver, String subject, String body,
            String fileName, String attachment, boolean usePlainText) throws Exception {

        Properties props = new Properties();
        props.put(SMTP_SERVER_KEY, m_smtpServerValue);
        Session session = Session.getInstance(props);

        MimeMessage message = new MimeMessage(session);
        InternetAddress addressFrom = new InternetAddress(m_emailSender);
        message.setFrom(addressFrom);

        // add recipient(s)
        String recipientsArray[] = receiver.split(",");
        InternetAddress[] addressesTo = new InternetAddress[recipientsArray.length];
        for (int i = 0; i < addressesTo.length; i++) {
            addressesTo[i] = new InternetAddress(recipientsArray[i]);
        }

        message.setRecipients(Message.RecipientType.TO, addressesTo);
        message.setSubject(subject, "UTF-8");
        // add the body
        if (BaseUtils.isNotEmpty(fileName) && BaseUtils.isNotEmpty(attachment)) {
            // if we have both fileName and attachment then we create a message
            // from a body and an attachment
            MimeBodyPart mbp1 = new MimeBodyPart();
            if (usePlainText) {
                mbp1.setText(body, "UTF-8");
            } else {
                mbp1.setText(body, "UTF-8", "html");
            }

            Multipart mp = new MimeMultipart(); // Helper, to join body and attachment
            mp.addBodyPart(mbp1);
            // Add the attachment
            MimeBodyPart mbp2 = new MimeBodyPart();
            mbp2.setFileName(fileName);
            mbp2.setText(attachment);
            mp.addBodyPart(mbp2);
            message.setContent(mp); // Add parts to message
        } else {
            if (usePlainText) {
                message.setText(body, "UTF-8");
            } else {
                message.setText(body, "UTF-8", "html");
            }
        }
        Transport.send(message);
    }

}
