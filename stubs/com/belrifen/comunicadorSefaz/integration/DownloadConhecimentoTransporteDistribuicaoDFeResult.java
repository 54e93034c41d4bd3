package com.belrifen.comunicadorSefaz.integration;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/* Stand-in for the download result of the SEFAZ communicator's ConhecimentoTransporteDistribuicaoDFe web service. */
@XmlAccessorType(XmlAccessType.FIELD)
public class DownloadConhecimentoTransporteDistribuicaoDFeResult {

	private String cStat;
	private String motivo;
	private String xmlCTe;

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

	public String getXmlCTe() {
		return xmlCTe;
	}

	public void setXmlCTe(String xmlCTe) {
		this.xmlCTe = xmlCTe;
	}
}
