/*
 * Holds the URL, proxy host and port, and user and password for a download, set through chainable
 * setters, and converts them into the java.net objects that the connection code needs.
 */
package com.belrifen.antara.geral.schedule.job.http;

import java.net.Authenticator;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;

import org.apache.commons.lang.StringUtils;

public class HttpRequestWrapper {


	private String url;
	private String host;
	private Integer port;
	private String user;
	private String pass;

	public HttpRequestWrapper url(String url) {
		this.url = url;
		return this;
	}

	public HttpRequestWrapper host(String host) {
		this.host = host;
		return this;
	}

	public HttpRequestWrapper port(Integer port) {
		this.port = port;
		return this;
	}

	public HttpRequestWrapper user(String user) {
		this.user = user;
		return this;
	}

	public HttpRequestWrapper pass(String pass) {
		this.pass = pass;
		return this;
	}

	public URL toURL() throws MalformedURLException {
		return new URL(url);
	}

	public boolean hasCredentials() {
		// Presence of credentials is decided by the user alone; the password may still be null.
		return StringUtils.isNotBlank(user);
	}

	public Authenticator toAuthenticatorValue() {
		Authenticator result = new ProxyAuthenticator(user, pass);
		return result;
	}

	public boolean hasProxySettings() {
		// A proxy is used whenever the host is non-blank, regardless of the port.
		return StringUtils.isNotBlank(host);
	}

	public Proxy toProxyValue() {
		// The port must be set whenever the host is set; a null port throws NullPointerException
		// on unboxing.
		return new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port.intValue()));
	}

}
