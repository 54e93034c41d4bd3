package com.belrifen.comunicadorSefaz.integration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the download request (NF-e XML by access key) of the SEFAZ communicator's ManifestoDestinatario web service. */
@XmlAccessorType(XmlAccessType.FIELD)
public class DownloadNotaFiscalRequest {

	private String chaveNFe;
	private String cnpj;
	private String cdUnidadeFederativa;

	public String getChaveNFe() {
		return chaveNFe;
	}

	public void setChaveNFe(String chaveNFe) {
		this.chaveNFe = chaveNFe;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public void setCdUnidadeFederativa(String cdUnidadeFederativa) {
		this.cdUnidadeFederativa = cdUnidadeFederativa;
	}
}
