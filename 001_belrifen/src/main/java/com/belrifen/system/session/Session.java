/*
 * Records who opened a server session, from which host, for which product and when. The identity
 * fields are fixed at creation, while last access time and the chosen company can change later.
 */
package com.belrifen.system.session;

import com.belrifen.antara.geral.domain.Empresa;

import java.io.Serializable;

import org.joda.time.DateTime;

/**
 * Sessao aberta por um usuario em um cliente (desktop, coletor ou web); ocupa uma licenca enquanto existir.
 */
public class Session implements Serializable {
	private static final long serialVersionUID = 3205869745062517193L;

	private final String sessionId;
	private final Integer idUsuario;
	private final String userName;
	private final String hostName;
	private final String hostAddress;
	private final String product;
	private final DateTime creationTime;
	private DateTime lastAccessTime;
	private Empresa company;

	public Session(String sessionId, Integer idUsuario, String userName, String hostName, String hostAddress,
			String product) {
		this.sessionId = sessionId;
		this.idUsuario = idUsuario;
		this.userName = userName;
		this.hostName = hostName;
		this.hostAddress = hostAddress;
		this.product = product;
		// Creation time comes from the server clock in its default time zone. Last access starts
		// equal to it, so a new session never has a null access time.
		this.creationTime = new DateTime();
		this.lastAccessTime = this.creationTime;
	}

	public String getSessionId() {
		return sessionId;
	}

	public Integer getIdUsuario() {
		return idUsuario;
	}

	public String getUserName() {
		return userName;
	}

	public String getHostName() {
		return hostName;
	}

	public String getHostAddress() {
		return hostAddress;
	}

	public String getProduct() {
		return product;
	}

	public DateTime getCreationTime() {
		return creationTime;
	}

	public DateTime getLastAccessTime() {
		return lastAccessTime;
	}

	/**
	 * Within this class the value is set only here and in the constructor; callers set it to
	 * record activity.
	 */
	public void setLastAccessTime(DateTime lastAccessTime) {
		this.lastAccessTime = lastAccessTime;
	}

	public Empresa getCompany() {
		return company;
	}

	public void setCompany(Empresa company) {
		this.company = company;
	}
}
