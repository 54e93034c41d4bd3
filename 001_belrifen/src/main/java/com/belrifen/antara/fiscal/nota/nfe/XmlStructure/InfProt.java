/*
 * Maps the infProt element onto text fields under the XStream alias infProt. It holds the note
 * access key, receipt time, protocol number, digest value, status and an optional cMsg/xMsg pair.
 * Values stay as the Strings received, with no parsing.
 */
package com.belrifen.antara.fiscal.nota.nfe.XmlStructure;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("infProt")
public class InfProt {

	/**
	 * Id travels as an attribute of infProt rather than as a child element.
	 */
	@XStreamAsAttribute
	private String Id;
	private String tpAmb;
	private String verAplic;
	private String chNFe;
	private String dhRecbto;
	private String nProt;
	/**
	 * Kept as the text received; this class does not compare it with anything.
	 */
	private String digVal;
	private String cStat;
	private String xMotivo;
	/**
	 * cMsg and xMsg form a code and text pair. Either may be absent, and it then stays null.
	 */
	private String cMsg;
	private String xMsg;

	public String getId() {
		return Id;
	}

	public void setId(String Id) {
		this.Id = Id;
	}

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

	public String getChNFe() {
		return chNFe;
	}

	public void setChNFe(String chNFe) {
		this.chNFe = chNFe;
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

	public String getcMsg() {
		return cMsg;
	}

	public void setcMsg(String cMsg) {
		this.cMsg = cMsg;
	}

	public String getxMsg() {
		return xMsg;
	}

	public void setxMsg(String xMsg) {
		this.xMsg = xMsg;
	}

}
