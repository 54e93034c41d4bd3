package com.belrifen.comunicadorSefaz.integration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the result of the SEFAZ communicator's NotaFiscalEletronicaPDFManager web service. */
@XmlAccessorType(XmlAccessType.FIELD)
public class NotaFiscalEletronicaPDFResult {

	private byte[] pdf;
	private String erro;

	public byte[] getPdf() {
		return pdf;
	}

	public void setPdf(byte[] pdf) {
		this.pdf = pdf;
	}

	public String getErro() {
		return erro;
	}

	public void setErro(String erro) {
		this.erro = erro;
	}
}
