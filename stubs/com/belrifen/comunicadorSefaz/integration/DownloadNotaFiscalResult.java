package com.belrifen.comunicadorSefaz.integration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the download result of the SEFAZ communicator's ManifestoDestinatario web service. */
@XmlAccessorType(XmlAccessType.FIELD)
public class DownloadNotaFiscalResult {

	private String cStat;
	private String motivo;
	private String xmlNotaFiscal;

	public String getcStat() {
		return cStat;
	}

	public void setcStat(String cStat) {
		this.cStat = cStat;
	}

	public String getMotivo() {
		return motivo;
	}

	public void setMotivo(String motivo) {
		this.motivo = motivo;
	}

	public String getXmlNotaFiscal() {
		return xmlNotaFiscal;
	}

	public void setXmlNotaFiscal(String xmlNotaFiscal) {
		this.xmlNotaFiscal = xmlNotaFiscal;
	}
}
