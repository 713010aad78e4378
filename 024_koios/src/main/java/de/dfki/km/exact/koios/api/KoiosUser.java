/*
 * A user is identified by a nickname and a password.
 */
package de.dfki.km.exact.koios.api;

public
interface KoiosUser 
{

	public String getNickname();
	public String getPassword();
	
}
