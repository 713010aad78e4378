/*
 * A `MimeMessage` whose `toString()` gives the recipients, sender, subject and body as text.
 * `MailHelper.createMail()` returns this type, so mails print readably.
 */
package de.dfki.km.pimo.backend.mail;

import java.util.Arrays;

import javax.mail.Session;
import javax.mail.internet.MimeMessage;

public class PrintableMimeMessage extends MimeMessage
{
    public PrintableMimeMessage(Session mailSession)
    {
        super(mailSession);
    }

    @Override
    public String toString()
    {
        String text = null;
        try
        {
            text = "To: "+ Arrays.toString(this.getAllRecipients())+"\n";
            text += "From: "+ Arrays.toString(this.getFrom())+"\n";
            text += "Subject: "+ this.getSubject()+"\n";
            text += "Body: \n"+ this.getContent();
        }
        catch (Exception e)
        {
            // If reading any field fails, the partly built text is dropped and only "n.a." is
            // returned.
            text = "n.a.";
        }
        return text;
    }
}
