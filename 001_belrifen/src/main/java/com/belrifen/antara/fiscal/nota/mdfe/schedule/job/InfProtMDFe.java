/*
 * XStream binding of the infProt element carried inside the protocol of a submission or situation
 * query return.
 */
package com.belrifen.antara.fiscal.nota.mdfe.schedule.job;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Protocol data (infProt) of an MDF-e submission or situation query return.
 */
@XStreamAlias("infProt")
public class InfProtMDFe {

	/**
	 * Field names mirror the XML element names, and every value stays text, including dates such
	 * as dhRecbto, which are not parsed here.
	 */
	private String tpAmb;
	private String verAplic;
	private String chMDFe;
	private String dhRecbto;
	private String nProt;
	private String digVal;
	/**
	 * cStat and xMotivo give the code and text of this protocol's outcome, separate from the same
	 * pair on the enclosing return.
	 */
	private String cStat;
	private String xMotivo;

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

	public String getChMDFe() {
		return chMDFe;
	}

	public void setChMDFe(String chMDFe) {
		this.chMDFe = chMDFe;
	}

	public String getDhRecbto() {
		return dhRecbto;
	}

	public void setDhRecbto(String dhRecbto) {
		this.dhRecbto = dhRecbto;
	}

	public String getnProt() {
		return nProt;
	}

	public void setnProt(String nProt) {
		this.nProt = nProt;
	}

	public String getDigVal() {
		return digVal;
	}

	public void setDigVal(String digVal) {
		this.digVal = digVal;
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

}
