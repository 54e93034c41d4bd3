/*
 * Receives the infEvento part of an event reply through XStream: status, note key, event type,
 * sequence, registration time and protocol, with Id as an attribute. Nothing is parsed or
 * validated, so callers compare status codes as text.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento.obj;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * infEvento of the event return of the outside authenticator; every value is kept as the text
 * received.
 */
@XStreamAlias("infEvento")
public class ObjRetInfEventoXStream {

	/**
	 * Maps the Id attribute of infEvento onto the lowercase field id.
	 */
	@XStreamAlias("Id")
	@XStreamAsAttribute
	protected String id;

	protected String tpAmb;
	protected String verAplic;
	protected String cOrgao;
	/**
	 * The status code is text, so comparing it with a number needs a string compare or an explicit
	 * parse.
	 */
	protected String cStat;
	protected String xMotivo;
	protected String chNFe;
	protected String tpEvento;
	protected String xEvento;
	protected String nSeqEvento;
	/**
	 * Registration time is kept as received, with no date parsing, so its format is whatever the
	 * reply carried.
	 */
	protected String dhRegEvento;
	protected String nProt;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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

	public String getcOrgao() {
		return cOrgao;
	}

	public void setcOrgao(String cOrgao) {
		this.cOrgao = cOrgao;
	}

	public String getcStat() {
		return cStat;
	}

	public void setcStat(String cStat) {
		this.cStat = cStat;
	}

	/**
	 * getXMotivo and setXMotivo use an upper-case X, unlike getxEvento below, so the bean property
	 * names differ in case.
	 */
	public String getXMotivo() {
		return xMotivo;
	}

	public void setXMotivo(String xMotivo) {
		this.xMotivo = xMotivo;
	}

	public String getChNFe() {
		return chNFe;
	}

	public void setChNFe(String chNFe) {
		this.chNFe = chNFe;
	}

	public String getTpEvento() {
		return tpEvento;
	}

	public void setTpEvento(String tpEvento) {
		this.tpEvento = tpEvento;
	}

	public String getxEvento() {
		return xEvento;
	}

	public void setxEvento(String xEvento) {
		this.xEvento = xEvento;
	}

	public String getnSeqEvento() {
		return nSeqEvento;
	}

	public void setnSeqEvento(String nSeqEvento) {
		this.nSeqEvento = nSeqEvento;
	}

	public String getDhRegEvento() {
		return dhRegEvento;
	}

	public void setDhRegEvento(String dhRegEvento) {
		this.dhRegEvento = dhRegEvento;
	}

	public String getnProt() {
		return nProt;
	}

	public void setnProt(String nProt) {
		this.nProt = nProt;
	}
}
