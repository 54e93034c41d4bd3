/*
 * Gathers a person's registry answer from the SEFAZ query into one flat transfer object. It has no
 * identity: it defines no equals or hashCode, so two objects with the same data are still
 * different. Every value is set by setters only, with no validation, so any field may be null when
 * the answer omitted it.
 */
package com.belrifen.antara.geral.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * Registration data of a person as answered by the SEFAZ registry query (or the error message
 * when the query failed).
 */
public class PessoaSefazInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Set as the query's result text; on failure the data fields below are typically left unset.
	 */
	private String respostaSefaz;
	/**
	 * CNPJ and CPF are held as strings, so numbers that start with zero keep those digits.
	 */
	private String nrCnpj;
	private String nrCpf;
	/**
	 * Three state registration numbers are kept apart: the one asked about, the single one and the
	 * current one. This class does not decide between them.
	 */
	private String nrInscricaoEstadual;
	private String nrInscricaoEstadualUnica;
	private String nrInscricaoEstadualAtual;
	private String razaoSocial;
	private String nomeFantasia;
	/**
	 * The ICMS tax regime as returned, kept as free text.
	 */
	private String regimeApuracaoICMS;
	private String nrCnae;
	/**
	 * java.util.Date objects are mutable, and the getters and setters pass the same reference
	 * without copying, so changing a returned date changes this object.
	 */
	private Date dtInicioAtividade;
	private Date dtBaixa;
	/**
	 * Situation code kept as the raw string from the answer.
	 */
	private String dmSituacao;
	private String logradouro;
	private String numero;
	private String complemento;
	private String bairro;
	/**
	 * The CEP is held as a string so that leading zeros survive.
	 */
	private String cep;
	/**
	 * The city is a domain Cidade object rather than text, so the answer's city must be matched to
	 * a registered city first.
	 */
	private Cidade cidade;

	public String getRespostaSefaz() {
		return respostaSefaz;
	}

	public void setRespostaSefaz(String respostaSefaz) {
		this.respostaSefaz = respostaSefaz;
	}

	public String getNrCnpj() {
		return nrCnpj;
	}

	public void setNrCnpj(String nrCnpj) {
		this.nrCnpj = nrCnpj;
	}

	public String getNrCpf() {
		return nrCpf;
	}

	public void setNrCpf(String nrCpf) {
		this.nrCpf = nrCpf;
	}

	public String getNrInscricaoEstadual() {
		return nrInscricaoEstadual;
	}

	public void setNrInscricaoEstadual(String nrInscricaoEstadual) {
		this.nrInscricaoEstadual = nrInscricaoEstadual;
	}

	public String getNrInscricaoEstadualUnica() {
		return nrInscricaoEstadualUnica;
	}

	public void setNrInscricaoEstadualUnica(String nrInscricaoEstadualUnica) {
		this.nrInscricaoEstadualUnica = nrInscricaoEstadualUnica;
	}

	public String getNrInscricaoEstadualAtual() {
		return nrInscricaoEstadualAtual;
	}

	public void setNrInscricaoEstadualAtual(String nrInscricaoEstadualAtual) {
		this.nrInscricaoEstadualAtual = nrInscricaoEstadualAtual;
	}

	public String getRazaoSocial() {
		return razaoSocial;
	}

	public void setRazaoSocial(String razaoSocial) {
		this.razaoSocial = razaoSocial;
	}

	public String getNomeFantasia() {
		return nomeFantasia;
	}

	public void setNomeFantasia(String nomeFantasia) {
		this.nomeFantasia = nomeFantasia;
	}

	public String getRegimeApuracaoICMS() {
		return regimeApuracaoICMS;
	}

	public void setRegimeApuracaoICMS(String regimeApuracaoICMS) {
		this.regimeApuracaoICMS = regimeApuracaoICMS;
	}

	public String getNrCnae() {
		return nrCnae;
	}

	public void setNrCnae(String nrCnae) {
		this.nrCnae = nrCnae;
	}

	public Date getDtInicioAtividade() {
		return dtInicioAtividade;
	}

	public void setDtInicioAtividade(Date dtInicioAtividade) {
		this.dtInicioAtividade = dtInicioAtividade;
	}

	public Date getDtBaixa() {
		return dtBaixa;
	}

	public void setDtBaixa(Date dtBaixa) {
		this.dtBaixa = dtBaixa;
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	public String getLogradouro() {
		return logradouro;
	}

	public void setLogradouro(String logradouro) {
		this.logradouro = logradouro;
	}

	public String getNumero() {
		return numero;
	}

	public void setNumero(String numero) {
		this.numero = numero;
	}

	public String getComplemento() {
		return complemento;
	}

	public void setComplemento(String complemento) {
		this.complemento = complemento;
	}

	public String getBairro() {
		return bairro;
	}

	public void setBairro(String bairro) {
		this.bairro = bairro;
	}

	public String getCep() {
		return cep;
	}

	public void setCep(String cep) {
		this.cep = cep;
	}

	public Cidade getCidade() {
		return cidade;
	}

	public void setCidade(Cidade cidade) {
		this.cidade = cidade;
	}
}
