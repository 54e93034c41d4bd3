package com.belrifen.antara.system.test;

import com.belrifen.antara.usuario.bo.LoginServiceImpl;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.cglib.GlobalSession;
import com.belrifen.system.ServerFacade;
import com.belrifen.system.session.SessionPool;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Logs in to the running server, as the desktop client does, before the integration tests run
 * there (failsafe's listener): the calls after it carry that session.
 */
public class LoginRunListener extends RunListener {

	@Override
	public void testRunStarted(Description description) {
		LoginServiceImpl login = ServerFacade.getBo("loginServiceImpl", LoginServiceImpl.class);
		// A refused login stops the whole run, so no test runs without a session.
		if (!login.checkLogin("admin", "admin")) {
			throw new IllegalStateException("login refused");
		}
		UsuarioAntara usuario = login.get("admin");
		// These static fields are set after a successful login. The calls after it carry this
		// user, company code 1 and the new session id.
		GlobalSession.username = "admin";
		GlobalSession.companyCode = 1;
		// The session is opened for the admin user loaded just above.
		GlobalSession.sessionId = ServerFacade.getBo("sessionPool", SessionPool.class)
				.createSession(usuario, "localhost", "127.0.0.1", "integration-tests", "admin");
	}
}
