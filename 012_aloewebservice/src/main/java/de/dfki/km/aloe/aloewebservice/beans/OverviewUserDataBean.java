package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

/**
 * The overview data of a user: id and nickname.
 */
public class OverviewUserDataBean implements Serializable {

	private static final long serialVersionUID = 7839101971505296641L;

	private String userId;
	private String nickname;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
}
