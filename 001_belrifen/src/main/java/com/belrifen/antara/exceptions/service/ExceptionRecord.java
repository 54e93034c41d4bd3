/*
 * A serializable holder of one exception's details: company, user, program, version, message text
 * and exception class name, all set through plain setters.
 */
package com.belrifen.antara.exceptions.service;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

/**
 * One exception raised by a program, kept for the exception overview.
 */
public class ExceptionRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Each new record gets a random UUID string as id, so records built separately differ unless
	 * setId overwrites it.
	 */
	private String id = UUID.randomUUID().toString();
	/**
	 * Set to the construction time, not to when the exception was thrown, unless setTimestamp
	 * replaces it.
	 */
	private Date timestamp = new Date();
	/**
	 * Java serialization of a record with company or user set succeeds only if those objects are
	 * serializable too.
	 */
	private Empresa company;
	private UsuarioAntara user;
	private String program;
	private String version;
	private String message;
	private String exceptionClass;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Date getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	public Empresa getCompany() {
		return company;
	}

	public void setCompany(Empresa company) {
		this.company = company;
	}

	public UsuarioAntara getUser() {
		return user;
	}

	public void setUser(UsuarioAntara user) {
		this.user = user;
	}

	public String getProgram() {
		return program;
	}

	public void setProgram(String program) {
		this.program = program;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getExceptionClass() {
		return exceptionClass;
	}

	public void setExceptionClass(String exceptionClass) {
		this.exceptionClass = exceptionClass;
	}
}
