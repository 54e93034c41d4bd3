package com.belrifen.comunicadorSefaz.integration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the request (DACTE of a CT-e) of the SEFAZ communicator's ConhecimentoTransporteEletronicoPDFManager web service. */
@XmlAccessorType(XmlAccessType.FIELD)
public class ConhecimentoTransporteEletronicoPDFRequest {

	private String chaveCTe;
	private String nrCnpj;
	private Boolean dmContingencia;
	private String cdUnidadeFederativa;

	public String getChaveCTe() {
		return chaveCTe;
	}

	public void setChaveCTe(String chaveCTe) {
		this.chaveCTe = chaveCTe;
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
}
