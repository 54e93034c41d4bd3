/*
 * Serializable result bean describing one romaneio: its id and number, an issue date already
 * rendered as text, the client's code and trade name, and a status code. It holds no logic, and
 * fields not set stay null.
 */
package com.belrifen.antara.android.domain;

import java.io.Serializable;

public class RomaneioResultDTO implements Serializable {
	
	private Integer idRomaneio;
	private Integer nrRomaneio;
	/**
	 * Held as a String, so the date arrives already formatted and this class does no date
	 * handling.
	 */
	private String dtEmissaoFormatted;
	private Integer cdCliente;
	private String nmFantasiaCliente;
	/**
	 * Stored as a raw code; no allowed values are checked here.
	 */
	private String dmSituacao;
	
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
	
	public Integer getCdCliente() {
		return cdCliente;
	}
	
	public void setCdCliente(Integer cdCliente) {
		this.cdCliente = cdCliente;
	}

	
	public String getNmFantasiaCliente() {
		return nmFantasiaCliente;
	}
	
	public void setNmFantasiaCliente(String nmFantasiaCliente) {
		this.nmFantasiaCliente = nmFantasiaCliente;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}
	
	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}
	public String getDtEmissaoFormatted() {
		return dtEmissaoFormatted;
	}
	
	public void setDtEmissaoFormatted(String dtEmissaoFormatted) {
		this.dtEmissaoFormatted = dtEmissaoFormatted;
	}
	
	
}
