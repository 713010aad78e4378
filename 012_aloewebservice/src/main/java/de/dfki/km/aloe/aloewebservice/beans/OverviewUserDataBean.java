/*
 * Carries a single user nickname, null until set.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * The overview data of a user.
 */
public class OverviewUserDataBean implements Serializable {

	private static final long serialVersionUID = 7839101971505296641L;

	/**
	 * Stored as given; no length, format or uniqueness check applies here.
	 */
	private String nickname;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
