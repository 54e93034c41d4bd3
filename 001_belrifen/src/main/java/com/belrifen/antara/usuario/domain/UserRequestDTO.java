/*
 * Carries a user name, a password and a program code as plain properties, with no checks, no
 * serialization marker and no logic, and all three start null.
 */
package com.belrifen.antara.usuario.domain;

public class UserRequestDTO {

	private String user;
	private String password;
	private String cdPrograma;

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCdPrograma() {
		return cdPrograma;
	}

	public void setCdPrograma(String cdPrograma) {
		this.cdPrograma = cdPrograma;
	}

}
