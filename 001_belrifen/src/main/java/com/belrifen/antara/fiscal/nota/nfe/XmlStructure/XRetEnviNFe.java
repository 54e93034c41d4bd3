/*
 * Holds the reply to a batch submission as XStream reads it: status, state code and receipt time,
 * plus a receipt element (infRec) and a single protocol (protNFe), each null when absent.
 */
package com.belrifen.antara.fiscal.nota.nfe.XmlStructure;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * XStream maps the retEnviNFe element (return of the batch submission) onto this class.
 */
@XStreamAlias("retEnviNFe")
public class XRetEnviNFe {

	/**
	 * tpAmb, cStat and cUF are Integers here, so XStream parses their text as numbers. The other
	 * reply classes, such as RetConsReciNFe, keep cStat as a String.
	 */
	private Integer tpAmb;
	private String verAplic;
	private Integer cStat;
	private String xMotivo;
	private Integer cUF;
	private String dhRecbto;
	private XInfRec infRec;
	/**
	 * Holds one protNFe, not a list as in RetConsReciNFe.
	 */
	private ProtNFe protNFe;

	public Integer getTpAmb() {
		return tpAmb;
	}

	public void setTpAmb(Integer tpAmb) {
		this.tpAmb = tpAmb;
	}

	public String getVerAplic() {
		return verAplic;
	}

	public void setVerAplic(String verAplic) {
		this.verAplic = verAplic;
	}

	public Integer getcStat() {
		return cStat;
	}

	public void setcStat(Integer cStat) {
		this.cStat = cStat;
	}

	public String getxMotivo() {
		return xMotivo;
	}

	public void setxMotivo(String xMotivo) {
		this.xMotivo = xMotivo;
	}

	public Integer getcUF() {
		return cUF;
	}

	public void setcUF(Integer cUF) {
		this.cUF = cUF;
	}

	public String getDhRecbto() {
		return dhRecbto;
	}

	public void setDhRecbto(String dhRecbto) {
		this.dhRecbto = dhRecbto;
	}

	public XInfRec getInfRec() {
		return infRec;
	}

	public void setInfRec(XInfRec infRec) {
		this.infRec = infRec;
	}

	public ProtNFe getProtNFe() {
		return protNFe;
	}

	public void setProtNFe(ProtNFe protNFe) {
		this.protNFe = protNFe;
	}
}
