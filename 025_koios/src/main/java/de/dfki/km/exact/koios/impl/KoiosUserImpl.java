/*
 * Keeps a nickname and a password exactly as passed to the constructor and returns them unchanged;
 * with no setters, both stay fixed for the object's lifetime.
 */
package de.dfki.km.exact.koios.impl;

import de.dfki.km.exact.koios.api.KoiosUser;

public class KoiosUserImpl implements KoiosUser
{
	private String mNickname;
	private String mPassword;

	public KoiosUserImpl(String nickname, String password)
	{
		mNickname = nickname;
		mPassword = password;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosUser#getNickname() */
	@Override
	public String getNickname()
	{
		return mNickname;
	}

	/** @see de.dfki.km.exact.koios.api.KoiosUser#getPassword() */
	@Override
	public String getPassword()
	{
		return mPassword;
	}
	
}
