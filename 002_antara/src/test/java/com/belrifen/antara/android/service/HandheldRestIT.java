/*
 * Runs the handheld's calls against a live server as an integration test. callService packs a call
 * into the form that /androidController/ reads: service name, method, user, company, URL-encoded
 * JSON attributes and an optional session id. post and open send a POST, get sends a GET, and read
 * requires status 200 before it parses the body as one JSON object. Every request reloads the base
 * URL from the HESSIAN_URL entry of antara.properties on the test classpath. The first test
 * depends on its order: the id that createNewSession returns is what lets the second getEmpresas
 * call through.
 */
package com.belrifen.antara.android.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

/**
 * The handheld's calls over HTTP and JSON, from the client side: the session the app opens through
 * /androidController/, a service call with and without it, a data controller, and the refusals.
 */
public class HandheldRestIT {

	@Test
	public void handheldLogsInOpensASessionAndReadsData() throws IOException {
		// A login that succeeds has a JSON null errorMessage, and result holds the new session id.
		JsonObject session = callService("loginRequestService", "createNewSession", null,
				"{\"user\":\"admin\",\"password\":\"admin\"}");
		assertTrue(session.toString(), session.get("errorMessage").isJsonNull());
		String sessionId = session.get("result").getAsString();

		// The same call without a session id still comes back with status 200, because read
		// asserts it; only existsSession tells the refusal apart.
		JsonObject refused = callService("loginRequestService", "getEmpresas", null, "{\"user\":\"admin\"}");
		assertFalse(refused.get("existsSession").getAsBoolean());
		JsonObject empresas = callService("loginRequestService", "getEmpresas", sessionId, "{\"user\":\"admin\"}");
		assertEquals(1, empresas.getAsJsonArray("result").get(0).getAsJsonObject().get("cdEmpresa").getAsInt());

		// A data controller answers a GET directly, outside the androidController envelope; cost
		// centre 999999 must not validate.
		JsonObject centroCusto = get("/centroCusto/validate/999999");
		assertFalse(centroCusto.get("result").getAsBoolean());
	}

	@Test
	public void wrongPasswordIsRefusedAndOnlyJsonWebServicesAnswer() throws IOException {
		// checkLogin takes a raw JSON body rather than the form envelope, so it is sent with post
		// and not with callService.
		JsonObject login = post("/loginController/checkLogin", "application/json",
				"{\"user\":\"admin\",\"password\":\"wrong\",\"cdPrograma\":\"1\"}");
		assertFalse(login.getAsJsonObject("result").get("checkLogin").getAsBoolean());

		JsonObject session = callService("loginRequestService", "createNewSession", null,
				"{\"user\":\"admin\",\"password\":\"wrong\"}");
		assertTrue(session.get("result").isJsonNull());
		assertFalse(session.get("errorMessage").isJsonNull());

		// This uses open, not post, because read would fail on the expected 500; the error text is
		// then taken from getErrorStream, since getInputStream throws on an error status.
		HttpURLConnection connection = open("/androidController/", "application/x-www-form-urlencoded",
				"serviceName=UsuarioBO&methodName=getByNmUsuario&attributes=%22admin%22");
		assertEquals(500, connection.getResponseCode());
		assertTrue(IOUtils.toString(connection.getErrorStream(), StandardCharsets.UTF_8).contains("JsonWebServiceException"));
	}

	/**
	 * The user is always admin and the company always 1. The JSON attributes are URL-encoded, so
	 * {"user":"admin"} goes out as %7B%22user%22%3A%22admin%22%7D.
	 */
	private JsonObject callService(String service, String method, String sessionId, String attributes) throws IOException {
		StringBuilder form = new StringBuilder();
		form.append("serviceName=").append(service).append("&methodName=").append(method)
				.append("&userName=admin&cdEmpresaLogada=1&attributes=")
				.append(URLEncoder.encode(attributes, "UTF-8"));
		// A null sessionId leaves the parameter out altogether, which is how the calls without a
		// session are made.
		if (sessionId != null) {
			form.append("&sessionId=").append(URLEncoder.encode(sessionId, "UTF-8"));
		}
		return post("/androidController/", "application/x-www-form-urlencoded", form.toString());
	}

	private JsonObject post(String path, String contentType, String body) throws IOException {
		return read(open(path, contentType, body));
	}

	/**
	 * Returns the connection before any response is read, so the caller can pick the input or the
	 * error stream by status; setDoOutput(true) is needed for getOutputStream.
	 */
	private HttpURLConnection open(String path, String contentType, String body) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl() + path).openConnection();
		connection.setRequestMethod("POST");
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", contentType);
		connection.setRequestProperty("Accept", "application/json");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.getBytes(StandardCharsets.UTF_8));
		}
		return connection;
	}

	/**
	 * No request method is set, so HttpURLConnection sends a GET and no body.
	 */
	private JsonObject get(String path) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(serverUrl() + path).openConnection();
		connection.setRequestProperty("Accept", "application/json");
		return read(connection);
	}

	private JsonObject read(HttpURLConnection connection) throws IOException {
		// The URL is the assertion message, so a failure names the endpoint that answered wrongly.
		assertEquals(connection.getURL().toString(), 200, connection.getResponseCode());
		try (InputStream in = connection.getInputStream()) {
			// getAsJsonObject throws if the body is a JSON array or a primitive rather than an
			// object.
			return new JsonParser().parse(IOUtils.toString(in, StandardCharsets.UTF_8)).getAsJsonObject();
		}
	}

	private static String serverUrl() throws IOException {
		Properties properties = new Properties();
		try (InputStream in = HandheldRestIT.class.getResourceAsStream("/antara.properties")) {
			properties.load(in);
		}
		// Returns null when the properties file has no HESSIAN_URL entry.
		return properties.getProperty("HESSIAN_URL");
	}
}
