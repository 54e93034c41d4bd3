/*
 * Carries the infEvento body of a cancellation event for XStream: an Id attribute, the identifying
 * fields of the event, and a list of DetEventoNfeXStrem written as detEvento children. All values
 * are text, and no field is checked or derived from another here.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.bean.envEvento.sefaz;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

/**
 * infEvento of a cancellation event in the SEFAZ layout.
 */
@XStreamAlias("infEvento")
public class InfEventoNfeXStrem {

	/**
	 * Aliased so the lowercase field id appears as the Id attribute of infEvento.
	 */
	@XStreamAlias("Id")
	@XStreamAsAttribute
	protected String id;

	protected String cOrgao;

	/**
	 * tpAmb appears here but not in the ObjInfEventoNfeXStrem variant.
	 */
	protected String tpAmb;

	/**
	 * The element is CNPJ, while the Java field is cnpj.
	 */
	@XStreamAlias("CNPJ")
	protected String cnpj;

	protected String chNFe;

	protected String dhEvento;

	protected String tpEvento;

	protected String nSeqEvento;

	protected String verEvento;

	/**
	 * Starts as an empty list. setDetEvento replaces it outright, so the list passed in becomes
	 * the one that is written.
	 */
	@XStreamImplicit(itemFieldName = "detEvento")
	protected List<DetEventoNfeXStrem> detEvento = new ArrayList<DetEventoNfeXStrem>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getcOrgao() {
		return cOrgao;
	}

	public void setcOrgao(String cOrgao) {
		this.cOrgao = cOrgao;
	}

	public String getTpAmb() {
		return tpAmb;
	}

	public void setTpAmb(String tpAmb) {
		this.tpAmb = tpAmb;
	}

	public String getCnpj() {
		return cnpj;
	}

	public void setCnpj(String cnpj) {
		this.cnpj = cnpj;
	}

	public String getChNFe() {
		return chNFe;
	}

	public void setChNFe(String chNFe) {
		this.chNFe = chNFe;
	}

	public String getDhEvento() {
		return dhEvento;
	}

	public void setDhEvento(String dhEvento) {
		this.dhEvento = dhEvento;
	}

	public String getTpEvento() {
		return tpEvento;
	}

	public void setTpEvento(String tpEvento) {
		this.tpEvento = tpEvento;
	}

	public String getnSeqEvento() {
		return nSeqEvento;
	}

	public void setnSeqEvento(String nSeqEvento) {
		this.nSeqEvento = nSeqEvento;
	}

	public String getVerEvento() {
		return verEvento;
	}

	public void setVerEvento(String verEvento) {
		this.verEvento = verEvento;
	}

	public List<DetEventoNfeXStrem> getDetEvento() {
		return detEvento;
	}

	public void setDetEvento(List<DetEventoNfeXStrem> detEvento) {
		this.detEvento = detEvento;
	}

}
