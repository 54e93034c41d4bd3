/*
 * Maps the reply element infInut onto text fields under that XStream alias. It carries a start and
 * end number with their series, model, year and CNPJ, the status pair cStat and xMotivo, and the
 * receipt time and protocol. Every value is kept as a String, exactly as read.
 */
package com.belrifen.antara.fiscal.nota.nfe.XmlStructure;

import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("infInut")
public class InfInut {

	/**
	 * Id is written as an attribute of infInut. The other fields become child elements named after
	 * the fields.
	 */
	@XStreamAsAttribute
	private String Id;
	private String tpAmb;
	private String verAplic;
	private String cStat;
	private String xMotivo;
	private String cUF;
	private String ano;
	/**
	 * The field name is upper case, so the element is CNPJ exactly as written here.
	 */
	private String CNPJ;
	private String mod;
	private String serie;
	/**
	 * nNFIni and nNFFin are kept as text, so nothing here checks that the start is not after the
	 * end.
	 */
	private String nNFIni;
	private String nNFFin;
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

	public String getCStat() {
		return cStat;
	}

	public void setCStat(String cStat) {
		this.cStat = cStat;
	}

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

	public String getAno() {
		return ano;
	}

	public void setAno(String ano) {
		this.ano = ano;
	}

	public String getCNPJ() {
		return CNPJ;
	}

	public void setCNPJ(String CNPJ) {
		this.CNPJ = CNPJ;
	}

	public String getMod() {
		return mod;
	}

	public void setMod(String mod) {
		this.mod = mod;
	}

	public String getSerie() {
		return serie;
	}

	public void setSerie(String serie) {
		this.serie = serie;
	}

	/**
	 * Bean property names come from these accessors (NNFIni), not from the field names used in the
	 * XML.
	 */
	public String getNNFIni() {
		return nNFIni;
	}

	public void setNNFIni(String nNFIni) {
		this.nNFIni = nNFIni;
	}

	public String getNNFFin() {
		return nNFFin;
	}

	public void setNNFFin(String nNFFin) {
		this.nNFFin = nNFFin;
	}

	public String getDhRecbto() {
		return dhRecbto;
	}

	public void setDhRecbto(String dhRecbto) {
		this.dhRecbto = dhRecbto;
	}

	public String getNProt() {
		return nProt;
	}

	public void setNProt(String nProt) {
		this.nProt = nProt;
	}

}
