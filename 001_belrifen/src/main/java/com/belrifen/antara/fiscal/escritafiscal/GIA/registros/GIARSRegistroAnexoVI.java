/*
 * Data holder with the same three fields as GIARSRegistroAnexoII: a state registration number, a
 * transfer description code and an ICMS transfer value. Each field is null until its setter runs,
 * and nothing here renders it to text.
 */
package com.belrifen.antara.fiscal.escritafiscal.GIA.registros;

public class GIARSRegistroAnexoVI {
	
	private String nrInscricaoEstadual;
	private String cdDescricaoTransferencia;
	private Double vlTransferenciaIcms;
	
	
	public GIARSRegistroAnexoVI() {
		super();
	}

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
