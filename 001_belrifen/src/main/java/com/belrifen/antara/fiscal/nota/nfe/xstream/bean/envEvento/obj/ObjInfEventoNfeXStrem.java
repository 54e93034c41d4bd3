/*
 * Carries the infEvento body for XStream: cOrgao, CNPJ, note key, event time, type, sequence and
 * version, plus a list of ObjDetEventoNfeXStrem. Compared with the SEFAZ-layout
 * InfEventoNfeXStrem, it has no Id attribute and no tpAmb.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.bean.envEvento.obj;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamImplicit;

import java.util.ArrayList;
import java.util.List;

/**
 * infEvento of a cancellation event in the layout of the outside authenticator.
 */
@XStreamAlias("infEvento")
public class ObjInfEventoNfeXStrem {

	protected String cOrgao;

	/**
	 * Aliased so the Java field cnpj is written and read as the element CNPJ.
	 */
	@XStreamAlias("CNPJ")
	protected String cnpj;

	protected String chNFe;

	protected String dhEvento;

	protected String tpEvento;

	protected String nSeqEvento;

	protected String verEvento;

	/**
	 * Implicit list: each item is a detEvento child with no wrapper. It starts as an empty list,
	 * and setDetEvento replaces it with whatever list is passed in.
	 */
	@XStreamImplicit(itemFieldName = "detEvento")
	protected List<ObjDetEventoNfeXStrem> detEvento = new ArrayList<ObjDetEventoNfeXStrem>();

	public String getcOrgao() {
		return cOrgao;
	}

	public void setcOrgao(String cOrgao) {
		this.cOrgao = cOrgao;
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

	public List<ObjDetEventoNfeXStrem> getDetEvento() {
		return detEvento;
	}

	public void setDetEvento(List<ObjDetEventoNfeXStrem> detEvento) {
		this.detEvento = detEvento;
	}

}
