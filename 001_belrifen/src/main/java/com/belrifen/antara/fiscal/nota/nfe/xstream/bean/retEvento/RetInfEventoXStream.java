/*
 * Maps the infEvento block of one event return: environment, issuing body, status, reason, access
 * key, event type and description, sequence number, recipient CNPJ, CPF and e-mail, registration
 * time and protocol number. XStream fills the fields by name, with aliases for the Id attribute
 * and emailDest, and several numeric fields pass through XStreamLongConverter. The getters serve
 * both NFeInfEventoInterface and InfCancInterface, so one instance can be handed to code that
 * expects either.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.bean.retEvento;

import com.belrifen.antara.fiscal.nota.nfe.InfCancInterface;
import com.belrifen.antara.fiscal.nota.nfe.xstream.converter.XStreamLongConverter;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;
import com.thoughtworks.xstream.annotations.XStreamConverter;

@XStreamAlias("infEvento")
public class RetInfEventoXStream implements NFeInfEventoInterface, InfCancInterface {

	/**
	 * Id is an attribute of infEvento, stored under a different field name.
	 */
	@XStreamAlias("Id")
	@XStreamAsAttribute
	protected String infEventoId;

	@XStreamConverter(XStreamLongConverter.class)
	protected Long tpAmb;
	protected String verAplic;

	@XStreamConverter(XStreamLongConverter.class)
	protected Long cOrgao;
	protected String cStat;
	protected String xMotivo;
	protected String chNFe;

	@XStreamConverter(XStreamLongConverter.class)
	protected Long tpEvento;
	protected String xEvento;

	@XStreamConverter(XStreamLongConverter.class)
	protected Long nSeqEvento;

	/**
	 * CNPJDest and CPFDest keep the element's capitals because XStream matches elements by field
	 * name.
	 */
	protected String CNPJDest;
	protected String CPFDest;

	/**
	 * The alias reads the emailDest element into this field, whose name differs in case.
	 */
	@XStreamAlias("emailDest")
	protected String eMailDest;
	/**
	 * Kept as the raw text of the element; no date parsing happens here.
	 */
	protected String dhRegEvento;
	protected String nProt;

	public String getInfEventoId() {
		return infEventoId;
	}
	public void setInfEventoId(String infEventoId) {
		this.infEventoId = infEventoId;
	}

	@Override
	public Long getTpAmb() {
		return tpAmb;
	}
	public void setTpAmb(Long tpAmb) {
		this.tpAmb = tpAmb;
	}

	@Override
	public String getVerAplic() {
		return verAplic;
	}
	public void setVerAplic(String verAplic) {
		this.verAplic = verAplic;
	}

	@Override
	public Long getcOrgao() {
		return cOrgao;
	}
	public void setcOrgao(Long cOrgao) {
		this.cOrgao = cOrgao;
	}

	@Override
	public String getcStat() {
		return cStat;
	}
	public void setcStat(String cStat) {
		this.cStat = cStat;
	}

	/**
	 * The getter and setter spell xMotivo differently; this does not affect parsing, which goes
	 * through the field.
	 */
	@Override
	public String getXMotivo() {
		return xMotivo;
	}
	public void setxMotivo(String xMotivo) {
		this.xMotivo = xMotivo;
	}

	@Override
	public String getChNFe() {
		return chNFe;
	}
	public void setChNFe(String chNFe) {
		this.chNFe = chNFe;
	}

	@Override
	public Long getTpEvento() {
		return tpEvento;
	}
	public void setTpEvento(Long tpEvento) {
		this.tpEvento = tpEvento;
	}

	@Override
	public String getXEvento() {
		return xEvento;
	}
	public void setxEvento(String xEvento) {
		this.xEvento = xEvento;
	}

	@Override
	public Long getnSeqEvento() {
		return nSeqEvento;
	}
	public void setnSeqEvento(Long nSeqEvento) {
		this.nSeqEvento = nSeqEvento;
	}

	@Override
	public String getCNPJDest() {
		return CNPJDest;
	}
	public void setCNPJDest(String cNPJDest) {
		CNPJDest = cNPJDest;
	}

	public String getCPFDest() {
		return CPFDest;
	}
	public void setCPFDest(String cPFDest) {
		CPFDest = cPFDest;
	}

	public String geteMailDest() {
		return eMailDest;
	}
	public void seteMailDest(String eMailDest) {
		this.eMailDest = eMailDest;
	}

	@Override
	public String getDhRegEvento() {
		return dhRegEvento;
	}
	public void setDhRegEvento(String dhRegEvento) {
		this.dhRegEvento = dhRegEvento;
	}

	@Override
	public String getnProt() {
		return nProt;
	}
	public void setnProt(String nProt) {
		this.nProt = nProt;
	}

}
