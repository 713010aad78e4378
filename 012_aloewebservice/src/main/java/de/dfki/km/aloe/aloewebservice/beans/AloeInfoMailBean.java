/*
 * Serializable holder for a mail's subject, body and receiver address, each a plain string;
 * nothing is validated, so any field stays null until its setter is called.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class AloeInfoMailBean implements Serializable {
	private static final long serialVersionUID = 966019642974003359L;

	private String m_mailSubject;
	private String m_mailBody;
	private String m_receiverEmail;

	public String getMailSubject() {
		return m_mailSubject;
	}

	public void setMailSubject(String mailSubject) {
		this.m_mailSubject = mailSubject;
	}

	public String getMailBody() {
		return m_mailBody;
	}

	public void setMailBody(String mailBody) {
		this.m_mailBody = mailBody;
	}

	public String getReceiverEmail() {
		return m_receiverEmail;
	}

	/**
	 * The parameter name differs from the field's, but this fills the same value that
	 * getReceiverEmail returns.
	 */
	public void setReceiverEmail(String mailReceiverEmail) {
		this.m_receiverEmail = mailReceiverEmail;
	}
}
