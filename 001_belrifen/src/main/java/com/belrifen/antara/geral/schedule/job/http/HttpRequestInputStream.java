/*
 * Opens a connection for the URL held in an HttpRequestWrapper and returns its response stream.
 * Before connecting it registers the wrapper's credentials as the default authenticator and, when
 * a proxy host is set, routes the connection through that proxy.
 */
package com.belrifen.antara.geral.schedule.job.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.Authenticator;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

public class HttpRequestInputStream {


	private HttpRequestWrapper configurationWrapper;
	private Proxy proxy;

	public static HttpRequestInputStream create() {
		return new HttpRequestInputStream();
	}

	/**
	 * Must be called before getInputStream; otherwise prepare dereferences a null wrapper.
	 */
	public HttpRequestInputStream withConfiguration(HttpRequestWrapper configurationWrapper) {
		this.configurationWrapper = configurationWrapper;
		return this;
	}

	public InputStream getInputStream() throws MalformedURLException, IOException {
		prepare();
		URLConnection urlConnection = connect();
		InputStream body = urlConnection.getInputStream();

		return body;
	}

	private URLConnection connect() throws MalformedURLException, IOException {
		URL url = configurationWrapper.toURL();
		URLConnection urlConnection = urlOpenConnection(url);
		return urlConnection;
	}

	private URLConnection urlOpenConnection(URL url) throws IOException {
		if (proxy != null) {
			return url.openConnection(proxy);
		}
		return url.openConnection();
	}

	private void prepare() {
		if (configurationWrapper.hasCredentials()) {
			// Authenticator.setDefault is JVM-wide, so these credentials also apply to every later
			// connection in the process until something replaces them.
			Authenticator.setDefault(configurationWrapper.toAuthenticatorValue());
		}

		if (configurationWrapper.hasProxySettings()) {
			// Without a host the proxy stays null, and the connection uses the JVM's default proxy
			// selection.
			this.proxy = configurationWrapper.toProxyValue();
		}
	}
}
