/*
 * Plain serializable holder tying a user name to a program code, a program class name and an
 * observacao note; it fires no change events and, lacking equals and hashCode, compares by
 * identity.
 */
package com.belrifen.antara.geral.domain;

import java.io.Serializable;

public class UsuarioProgramaDTO implements Serializable {

	private String nmUsuario;

	private String programClassName;

	private String cdPrograma;

	private String observacao;

	public String getNmUsuario() {
		return nmUsuario;
	}

	public void setNmUsuario(String nmUsuario) {
		this.nmUsuario = nmUsuario;
	}

	public String getProgramClassName() {
		return programClassName;
	}

	public void setProgramClassName(String programClassName) {
		this.programClassName = programClassName;
	}

	public String getCdPrograma() {
		return cdPrograma;
	}

	public void setCdPrograma(String cdPrograma) {
		this.cdPrograma = cdPrograma;
	}

	public String getObservacao() {
		return observacao;
	}

	public void setObservacao(String observacao) {
		this.observacao = observacao;
	}

}
