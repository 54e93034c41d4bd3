/*
 * Keeps open sessions in a concurrent map keyed by a random UUID and ties each one to a license
 * taken from its LicenseControl. Creation and release are synchronized so the licenses taken match
 * the map. Lookups read the map without locking. User-based queries scan every session, matching
 * by user id and, optionally, by product.
 */
package com.belrifen.system.session;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.system.LicenseControl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sessoes abertas no servidor (bean "sessionPool"). Cada sessao ocupa uma licenca do LicenseControl;
 * quando nao ha licenca livre a criacao falha com LicenseExceededException.
 */
public class SessionPool {

	private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
	private final LicenseControl licenseControl = new LicenseControl();

	public synchronized String createSession(UsuarioAntara usuario, String hostName, String hostAddress,
			String product, String userName) {
		// The license is taken first, so if taking it fails, no session is stored and no id is
		// returned.
		licenseControl.takeLicense();
		String sessionId = UUID.randomUUID().toString();
		Integer idUsuario = usuario == null ? null : usuario.getIdUsuario();
		sessions.put(sessionId, new Session(sessionId, idUsuario, userName, hostName, hostAddress, product));
		return sessionId;
	}

	public boolean canStartNewSession() {
		return licenseControl.areThereAvailableLicenses();
	}

	public Session getSession(String sessionId) {
		return sessionId == null ? null : sessions.get(sessionId);
	}

	public boolean exists(String sessionId) {
		return getSession(sessionId) != null;
	}

	public Boolean exists(UsuarioAntara usuario, String product) {
		return !sessionsOf(usuario, product).isEmpty();
	}

	public List<Session> getSessionsOf(UsuarioAntara usuario) {
		return sessionsOf(usuario, null);
	}

	public void assignCompany(String sessionId, Empresa company) {
		Session session = getSession(sessionId);
		if (session == null) {
			// The exception carries no session id because no context is at hand.
			throw new NonExistentSessionException(null);
		}
		session.setCompany(company);
	}

	public synchronized void releaseSession(String sessionId) {
		// Only a removal that actually found a session releases a license, so releasing an unknown
		// or already released id frees nothing.
		if (sessionId != null && sessions.remove(sessionId) != null) {
			licenseControl.releaseLicense();
		}
	}

	public void releaseAllSessions(UsuarioAntara usuario) {
		releaseAllSessions(usuario, null);
	}

	public synchronized void releaseAllSessions(UsuarioAntara usuario, String product) {
		for (Session session : sessionsOf(usuario, product)) {
			releaseSession(session.getSessionId());
		}
	}

	/** product null: any product. */
	private List<Session> sessionsOf(UsuarioAntara usuario, String product) {
		List<Session> result = new ArrayList<Session>();
		// A user without an id matches nothing, which also stops sessions with a null user id from
		// ever matching.
		if (usuario == null || usuario.getIdUsuario() == null) {
			return result;
		}
		for (Session session : sessions.values()) {
			if (usuario.getIdUsuario().equals(session.getIdUsuario())
					&& (product == null || product.equals(session.getProduct()))) {
				result.add(session);
			}
		}
		return result;
	}
}
