package com.belrifen.antara.materiais.recebimento.domain;

import java.io.Serializable;

/**
 * Answer of the CT-e XML download from the distribution service: SEFAZ status code, reason and
 * the XML when found.
 */
public class DownloadConhecimentoTransporteAntara implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The status code is kept as text. Compare it as a string.
	 */
	private String cStat;
	private String motivo;
	/**
	 * Filled only when the download found the document, so check cStat before using it.
	 */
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
