package com.belrifen.comunicadorSefaz.integration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the request (registration look-up of a taxpayer) of the SEFAZ communicator's ConsultaCadastro web service. */
@XmlAccessorType(XmlAccessType.FIELD)
public class ConsultaCadastroRequest {

	private String nrCnpj;
	private String nrCnpjContribuinte;
	private String nrCpfContribuinte;
	private String cdUnidadeFederativaContribuinte;

	public void setNrCnpj(String nrCnpj) {
		this.nrCnpj = nrCnpj;
	}

	public String getNrCnpjContribuinte() {
		return nrCnpjContribuinte;
	}

	public void setNrCnpjContribuinte(String nrCnpjContribuinte) {
		this.nrCnpjContribuinte = nrCnpjContribuinte;
	}

	public String getNrCpfContribuinte() {
		return nrCpfContribuinte;
	}

	public void setNrCpfContribuinte(String nrCpfContribuinte) {
		this.nrCpfContribuinte = nrCpfContribuinte;
	}

	public String getCdUnidadeFederativaContribuinte() {
		return cdUnidadeFederativaContribuinte;
	}

	public void setCdUnidadeFederativaContribuinte(String cdUnidadeFederativaContribuinte) {
		this.cdUnidadeFederativaContribuinte = cdUnidadeFederativaContribuinte;
	}
}
