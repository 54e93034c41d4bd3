/*
 * Checks how LicenseControlMechanism and SessionPool gate calls when the licence maximum is forced
 * to 1. Before each test the previous property value is saved, and the pool is created and placed
 * into the mechanism's private field by reflection. After each test the property is restored. The
 * test takes one session through creation, the refusal of a second session, and release.
 */
package com.belrifen.system.session;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.system.AntaraContext;
import com.belrifen.system.LicenseControlMechanism;
import com.belrifen.system.LicenseExceededException;
import com.belrifen.system.SystemProperties;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class SessionPoolTest {

	private SessionPool sessionPool;
	private LicenseControlMechanism licenseControlMechanism;
	private String licenseMaximum;

	@Before
	public void createPool() throws Exception {
		// Integer.MAX_VALUE is the value restored when the property was not set before the test.
		licenseMaximum = SystemProperties.getProperty("license.maximum", String.valueOf(Integer.MAX_VALUE));
		SystemProperties.setProperty("license.maximum", "1");
		sessionPool = new SessionPool();
		licenseControlMechanism = new LicenseControlMechanism();
		// The field is private, so it is set through reflection to make the mechanism check
		// sessions against this pool.
		Field field = LicenseControlMechanism.class.getDeclaredField("sessionPool");
		field.setAccessible(true);
		field.set(licenseControlMechanism, sessionPool);
	}

	@After
	public void restoreLicenseMaximum() {
		SystemProperties.setProperty("license.maximum", licenseMaximum);
	}

	private static UsuarioAntara usuario(int id) {
		UsuarioAntara usuario = new UsuarioAntara();
		usuario.setIdUsuario(id);
		return usuario;
	}

	private static AntaraContext context(String sessionId) {
		return new AntaraContext("user", 1, "pt_BR", false, sessionId, "program", "1", "test");
	}

	@Test
	public void callsNeedASessionAndSessionsNeedAFreeLicense() {
		// Without a session id an ordinary service call is refused, while
		// sessionPool.createSession passes so that a login can still start.
		assertFalse(licenseControlMechanism.checkLicense("UsuarioBO", "save", context(null)));
		assertTrue(licenseControlMechanism.checkLicense("sessionPool", "createSession", context(null)));

		String sessionId = sessionPool.createSession(usuario(7), "host", "10.0.0.1", "Antara", "user");
		assertNotNull(sessionPool.getSession(sessionId));
		assertTrue(licenseControlMechanism.checkLicense("UsuarioBO", "save", context(sessionId)));

		try {
			// A second user's session is refused because the one licence is already taken.
			sessionPool.createSession(usuario(8), "host2", "10.0.0.2", "Antara", "other");
			throw new AssertionError("second session must exceed the single licence");
		} catch (LicenseExceededException expected) {
			// licence maximum is 1
		}

		// Releasing the user's sessions makes the old session id fail the check and frees the
		// licence for a new session.
		sessionPool.releaseAllSessions(usuario(7));
		assertFalse(licenseControlMechanism.checkLicense("UsuarioBO", "save", context(sessionId)));
		assertTrue(sessionPool.canStartNewSession());
	}
}
