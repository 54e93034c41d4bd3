package com.belrifen.antara.materiais.recebimento.domain;

import java.io.Serializable;

/**
 * Answer of the NF-e XML download: SEFAZ status code, reason and the XML when found.
 */
public class DownloadNotaFiscalAntara implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The status code is kept as text. Compare it as a string.
	 */
	private String cStat;
	private String motivo;
	/**
	 * Filled only when the document was found. Check cStat first.
	 */
	private String xmlNfe;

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

	public String getXmlNfe() {
		return xmlNfe;
	}

	public void setXmlNfe(String xmlNfe) {
		this.xmlNfe = xmlNfe;
	}
}
