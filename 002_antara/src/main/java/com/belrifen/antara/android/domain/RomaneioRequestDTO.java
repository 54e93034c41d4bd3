/*
 * Serializable request bean naming a romaneio by id or number, together with its company code and
 * an idSugestaoOperacaoEstoque. Every field is an Integer wrapper, so any value the caller omits
 * stays null, and the class has no logic beyond its getters and setters.
 */
package com.belrifen.antara.android.domain;

import java.io.Serializable;

public class RomaneioRequestDTO implements Serializable {

	private Integer idRomaneio;
	private Integer nrRomaneio;
	private Integer cdEmpresa;
	private Integer idSugestaoOperacaoEstoque;
	
	public Integer getIdRomaneio() {
		return idRomaneio;
	}
	public void setIdRomaneio(Integer idRomaneio) {
		this.idRomaneio = idRomaneio;
	}
	public Integer getNrRomaneio() {
		return nrRomaneio;
	}
	public void setNrRomaneio(Integer nrRomaneio) {
		this.nrRomaneio = nrRomaneio;
	}
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}

	
	
	public Integer getIdSugestaoOperacaoEstoque() {
		return idSugestaoOperacaoEstoque;
	}
	
	public void setIdSugestaoOperacaoEstoque(Integer idSugestaoOperacaoEstoque) {
		this.idSugestaoOperacaoEstoque = idSugestaoOperacaoEstoque;
	}
	
}
