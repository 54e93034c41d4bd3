package com.belrifen.comunicadorSefaz.integration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the request (DANFE of an NF-e) of the SEFAZ communicator's NotaFiscalEletronicaPDFManager web service. */
@XmlAccessorType(XmlAccessType.FIELD)
public class NotaFiscalEletronicaPDFRequest {

	private String chaveNFe;
	private String nrCnpj;
	private Boolean dmContingencia;
	private String cdUnidadeFederativa;
	private String dtEmissaoNFeAsString;

	public String getChaveNFe() {
		return chaveNFe;
	}

	public void setChaveNFe(String chaveNFe) {
		this.chaveNFe = chaveNFe;
	}

	public String getNrCnpj() {
		return nrCnpj;
	}

	public void setNrCnpj(String nrCnpj) {
		this.nrCnpj = nrCnpj;
	}

	public Boolean getDmContingencia() {
		return dmContingencia;
	}

	public void setDmContingencia(Boolean dmContingencia) {
		this.dmContingencia = dmContingencia;
	}

	public void setCdUnidadeFederativa(String cdUnidadeFederativa) {
		this.cdUnidadeFederativa = cdUnidadeFederativa;
	}

	public void setDtEmissaoNFeAsString(String dtEmissaoNFeAsString) {
		this.dtEmissaoNFeAsString = dtEmissaoNFeAsString;
	}
}
