/*
 * Calls services from the client side through ServerFacade.getBo against a running server. The
 * first test clears GlobalSession.sessionId around one call and restores it in finally, then
 * repeats the call with the session back. The second checks that a BusinessRuleException message
 * reaches the client unchanged. The third saves a country record, reads it back and deletes it.
 */
package com.belrifen.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.PaisBO;
import com.belrifen.antara.geral.domain.Pais;
import com.belrifen.antara.usuario.bo.UsuarioAntaraBO;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.cglib.GlobalSession;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.session.NonExistentSessionException;

import org.junit.Test;

/**
 * A service call as the desktop client makes it (ServerFacade proxy, Hessian to /hessianInvoker,
 * LauncherBean, DefaultLauncher), run on the client side against the started server.
 * A save the client calls outside a transaction is written when the call returns.
 */
public class LauncherIT {

	@Test
	public void serviceCallIsRefusedWithoutSessionAndAnsweredAfterLogin() throws Exception {
		UsuarioAntaraBO usuarioBO = ServerFacade.getBo("UsuarioBO", UsuarioAntaraBO.class);
		// The static session id is kept and restored in finally, so the call after the try block
		// and the later tests still run logged in.
		String sessionId = GlobalSession.sessionId;
		GlobalSession.sessionId = null;
		try {
			usuarioBO.getByNmUsuarioIgnoreCase("ADMIN");
			fail("a call without a session must be refused");
		} catch (NonExistentSessionException expected) {
		} finally {
			GlobalSession.sessionId = sessionId;
		}

		UsuarioAntara admin = usuarioBO.getByNmUsuarioIgnoreCase("ADMIN");
		assertEquals("admin", admin.getNmUsuario());
	}

	@Test
	public void businessErrorOfTheServiceReachesTheClient() {
		try {
			// The name admin is already in use, as the first test shows by reading that user back.
			ServerFacade.getBo("UsuarioBO", UsuarioAntaraBO.class).validaNmUsuario("admin");
			fail("a user name in use must be refused");
		} catch (BusinessRuleException expected) {
			assertEquals(DefaultMessages.get("NOME_DE_USUARIO_JA_CADASTRADO"), expected.getMessage());
		}
	}

	@Test
	public void saveCalledOutsideTransactionIsWritten() {
		PaisBO paisBO = ServerFacade.getBo("PaisBO", PaisBO.class);
		Pais pais = new Pais();
		// The nanosecond clock modulo 100000000 adds at most eight digits after IT, so repeated
		// runs rarely pick a code that already exists.
		pais.setCdPais("IT" + System.nanoTime() % 100000000);
		pais.setNmPais("PAIS " + pais.getCdPais());
		pais = (Pais) paisBO.save(pais);

		Pais lido = paisBO.getPaisByCd(pais.getCdPais());
		assertEquals(pais.getNmPais(), lido.getNmPais());
		paisBO.delete(lido);
	}
}
