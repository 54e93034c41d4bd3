/*
 * XStream binding of the retConsSitMDFe root written under the respConsSitMdfe- prefix, the return
 * of a situation query for one manifest.
 */
package com.belrifen.antara.fiscal.nota.mdfe.schedule.job;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Return of the situation query of one MDF-e.
 */
@XStreamAlias("retConsSitMDFe")
public class RetornoConsultaSituacaoMDFe {

	/**
	 * Same header fields as RetConsReciMDFe minus nRec; field names must match the element names
	 * for XStream to fill them.
	 */
	private String tpAmb;
	private String verAplic;
	private String cStat;
	private String xMotivo;
	private String cUF;
	/**
	 * Stays null when the return has no protMDFe element.
	 */
	private ProtMDFe protMDFe;

	public String getTpAmb() {
		return tpAmb;
	}

	public void setTpAmb(String tpAmb) {
		this.tpAmb = tpAmb;
	}

	public String getVerAplic() {
		return verAplic;
	}

	public void setVerAplic(String verAplic) {
		this.verAplic = verAplic;
	}

	public String getcStat() {
		return cStat;
	}

	public void setcStat(String cStat) {
		this.cStat = cStat;
	}

	public String getxMotivo() {
		return xMotivo;
	}

	public void setxMotivo(String xMotivo) {
		this.xMotivo = xMotivo;
	}

	public String getcUF() {
		return cUF;
	}

	public void setcUF(String cUF) {
		this.cUF = cUF;
	}

	public ProtMDFe getProtMDFe() {
		return protMDFe;
	}

	public void setProtMDFe(ProtMDFe protMDFe) {
		this.protMDFe = protMDFe;
	}

}
