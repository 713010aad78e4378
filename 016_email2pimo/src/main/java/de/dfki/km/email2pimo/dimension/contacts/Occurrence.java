package de.dfki.km.email2pimo.dimension.contacts;

import de.dfki.km.email2pimo.accessor.Emailperson;

import java.io.Serializable;

/**
 * Der einzige Zweck dieser Klasse ist zu speichern, an welches Contact (Label) wann eine Mail ging oder von wem wann eine Mail empfangen wurde und in welcher Rolle.
 */
public class Occurrence implements Serializable
{

	/**
	 * Stores the label a mail went to or came from, the role in that mail and the mail URI.
	 */
	private static final long serialVersionUID = -4937197688746718157L;
	
	private String label;
	private Emailperson.Role role;
	private String emailUri;

	public Occurrence(String label, Emailperson.Role role, String emailUri)
	{
		this.label = label;
		this.role = role;
		this.emailUri = emailUri;
	}
	
	public String getLabel()
	{
		return label;
	}
	
	public Emailperson.Role getRole()
	{
		return role;
	}
	
	public String getEmailUri()
	{
		return emailUri;
	}
	
}
