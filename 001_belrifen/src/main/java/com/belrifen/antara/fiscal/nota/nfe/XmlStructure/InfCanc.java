/*
 * Maps the infCanc element of a cancellation reply onto plain text fields under that XStream alias
 * and exposes them through InfCancInterface. Every value, status codes and dates included, stays a
 * String with no parsing or checks.
 */
package com.belrifen.antara.fiscal.nota.nfe.XmlStructure;

import com.belrifen.antara.fiscal.nota.nfe.InfCancInterface;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("infCanc")
public class InfCanc implements InfCancInterface {

	/**
	 * Id is written as an attribute of infCanc, named exactly as this capitalised field.
	 */
	@XStreamAsAttribute
	private String Id;
	private String tpAmb;
	private String verAplic;
	private String cStat;
	private String xMotivo;
	private String cUF;
	private String chNFe;
	private String dhRecbto;
	private String nProt;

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

	public String getcStat() {
		return cStat;
	}

	public void setcStat(String cStat) {
		this.cStat = cStat;
	}

	/**
	 * The accessors here mix getX and getx casing. Both read the same lowercase field, so the bean
	 * property names differ from the XML element names.
	 */
	public String getXMotivo() {
		return xMotivo;
	}

	public void setXMotivo(String xMotivo) {
		this.xMotivo = xMotivo;
	}

	public String getCUF() {
		return cUF;
	}

	public void setCUF(String cUF) {
		this.cUF = cUF;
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

}
