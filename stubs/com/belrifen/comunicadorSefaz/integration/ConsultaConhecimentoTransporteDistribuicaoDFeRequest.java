package com.belrifen.comunicadorSefaz.integration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the request of the SEFAZ communicator's ConhecimentoTransporteDistribuicaoDFe web service that lists the CT-e in which a CNPJ takes part after the last NSU already read. */
@XmlAccessorType(XmlAccessType.FIELD)
public class ConsultaConhecimentoTransporteDistribuicaoDFeRequest {

	private String cnpj;
	private String cdUnidadeFederativa;
	private Long ultimoNsu;

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getCdUnidadeFederativa() {
		return cdUnidadeFederativa;
	}

	public void setCdUnidadeFederativa(String cdUnidadeFederativa) {
		this.cdUnidadeFederativa = cdUnidadeFederativa;
	}

	public Long getUltimoNsu() {
		return ultimoNsu;
	}

	public void setUltimoNsu(Long ultimoNsu) {
		this.ultimoNsu = ultimoNsu;
	}
}
