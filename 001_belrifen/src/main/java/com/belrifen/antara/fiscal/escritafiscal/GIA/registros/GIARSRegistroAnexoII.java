/*
 * Data holder that pairs a state registration number with a transfer description code and an ICMS
 * transfer value. It has no text rendering of its own, and each field stays null until its setter
 * runs.
 */
package com.belrifen.antara.fiscal.escritafiscal.GIA.registros;

public class GIARSRegistroAnexoII {

	private String nrInscricaoEstadual;
	private String cdDescricaoTransferencia;
	private Double vlTransferenciaIcms;
	
	
	public String getNrInscricaoEstadual() {
		return nrInscricaoEstadual;
	}
	public void setNrInscricaoEstadual(String nrInscricaoEstadual) {
		this.nrInscricaoEstadual = nrInscricaoEstadual;
	}
	public String getCdDescricaoTransferencia() {
		return cdDescricaoTransferencia;
	}
	public void setCdDescricaoTransferencia(String cdDescricaoTransferencia) {
		this.cdDescricaoTransferencia = cdDescricaoTransferencia;
	}
	public Double getVlTransferenciaIcms() {
		return vlTransferenciaIcms;
	}
	public void setVlTransferenciaIcms(Double vlTransferenciaIcms) {
		this.vlTransferenciaIcms = vlTransferenciaIcms;
	}
	
	
}
