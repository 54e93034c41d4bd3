package com.belrifen.antara.geral.schedule.job.http;

import java.net.Authenticator;
import java.net.PasswordAuthentication;

/**
 * Answers the user and password of the HTTP proxy; a null password is sent as empty.
 */
public class ProxyAuthenticator extends Authenticator {

	private final String user;
	private final String pass;

	public ProxyAuthenticator(String user, String pass) {
		this.user = user;
		this.pass = pass;
	}

	@Override
	protected PasswordAuthentication getPasswordAuthentication() {
		// A null password becomes an empty array, because pass.toCharArray() would throw on null.
		return new PasswordAuthentication(user, pass == null ? new char[0] : pass.toCharArray());
	}
}
