package com.belrifen.system.session;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.system.AntaraContext;

/**
 * A requisicao veio com uma sessao que nao existe (nunca criada, encerrada ou o servidor reiniciou).
 */
public class NonExistentSessionException extends BusinessRuntimeException {
	private static final long serialVersionUID = -6329150386329823405L;

	private final String sessionId;

	public NonExistentSessionException(AntaraContext context) {
		super("SESSAO_INEXISTENTE_FAVOR_EFETUAR_LOGIN_NOVAMENTE", true);
		// A null context is allowed, and the session id is then null.
		this.sessionId = context == null ? null : context.getSessionId();
	}

	public String getSessionId() {
		return sessionId;
	}
}
