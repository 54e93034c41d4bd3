/*
 * XStream binding of the infEvento element inside an MDF-e event return, read by
 * RetornoEventoMDFeProcessor to pick the event type and its outcome.
 */
package com.belrifen.antara.fiscal.nota.mdfe.schedule.job;

import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Result (infEvento) of an MDF-e event return.
 */
@XStreamAlias("infEvento")
public class InfEventoMDFe {

	/**
	 * Each field name equals its XML child element name, since XStream maps fields by name under
	 * the class alias; every value is kept as raw text, so numeric codes such as cStat are
	 * compared as strings.
	 */
	private String tpAmb;
	private String verAplic;
	private String cOrgao;
	/**
	 * Status code of the event; for example, the closing branch of RetornoEventoMDFeProcessor
	 * compares it with "132".
	 */
	private String cStat;
	private String xMotivo;
	private String chMDFe;
	private String tpEvento;
	private String xEvento;
	private String nSeqEvento;
	private String dhRegEvento;
	private String nProt;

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

	/**
	 * Getter names keep the field's lower-case first letter after get, so the getter is getcOrgao
	 * and not getCOrgao.
	 */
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

	public String getxMotivo() {
		return xMotivo;
	}

	public void setxMotivo(String xMotivo) {
		this.xMotivo = xMotivo;
	}

	public String getChMDFe() {
		return chMDFe;
	}

	public void setChMDFe(String chMDFe) {
		this.chMDFe = chMDFe;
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
