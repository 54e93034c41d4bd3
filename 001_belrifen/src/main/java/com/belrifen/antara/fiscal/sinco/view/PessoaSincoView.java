/*
 * Carries one person's registry data as a Serializable bean: identifiers, state and municipal
 * registrations, company name, address parts, country, city, state and registration date. It only
 * stores values; no field is formatted or checked here.
 */
package com.belrifen.antara.fiscal.sinco.view;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Person row of the SINCO registry file, filled by SincoDAO.loadPessoas; nmEstado is the IBGE state code or the federative unit code.
 */
public class PessoaSincoView implements Serializable {

	/**
	 * A fixed serial version, so serialized copies stay readable as long as the field layout
	 * remains compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Integer, so an unset code is null rather than 0.
	 */
	private Integer cdPessoa;
	/**
	 * One String holds either a CNPJ or a CPF, and nothing here tells which one it is or whether
	 * it is formatted.
	 */
	private String dmCnpjCpf;
	private String nrInscricaoEstadual;
	private String nrInscricaoMunicipal;
	private String nmRazaoSocial;
	private String nmEndereco;
	private String nmBairro;
	/**
	 * The CEP is held as text, which keeps any leading zeros.
	 */
	private String dmCep;
	private String nmPais;
	/**
	 * A Joda-Time LocalDate holds a date with no time or zone, and it is itself serializable, so
	 * the class stays serializable.
	 */
	private LocalDate dtCadastro;
	private String nmCidade;
	private String nmEstado;

	public Integer getCdPessoa() {
		return cdPessoa;
	}

	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}

	public String getDmCnpjCpf() {
		return dmCnpjCpf;
	}

	public void setDmCnpjCpf(String dmCnpjCpf) {
		this.dmCnpjCpf = dmCnpjCpf;
	}

	public String getNrInscricaoEstadual() {
		return nrInscricaoEstadual;
	}

	public void setNrInscricaoEstadual(String nrInscricaoEstadual) {
		this.nrInscricaoEstadual = nrInscricaoEstadual;
	}

	public String getNrInscricaoMunicipal() {
		return nrInscricaoMunicipal;
	}

	public void setNrInscricaoMunicipal(String nrInscricaoMunicipal) {
		this.nrInscricaoMunicipal = nrInscricaoMunicipal;
	}

	public String getNmRazaoSocial() {
		return nmRazaoSocial;
	}

	public void setNmRazaoSocial(String nmRazaoSocial) {
		this.nmRazaoSocial = nmRazaoSocial;
	}

	public String getNmEndereco() {
		return nmEndereco;
	}

	public void setNmEndereco(String nmEndereco) {
		this.nmEndereco = nmEndereco;
	}

	public String getNmBairro() {
		return nmBairro;
	}

	public void setNmBairro(String nmBairro) {
		this.nmBairro = nmBairro;
	}

	public String getDmCep() {
		return dmCep;
	}

	public void setDmCep(String dmCep) {
		this.dmCep = dmCep;
	}

	public String getNmPais() {
		return nmPais;
	}

	public void setNmPais(String nmPais) {
		this.nmPais = nmPais;
	}

	public LocalDate getDtCadastro() {
		return dtCadastro;
	}

	public void setDtCadastro(LocalDate dtCadastro) {
		this.dtCadastro = dtCadastro;
	}

	public String getNmCidade() {
		return nmCidade;
	}

	public void setNmCidade(String nmCidade) {
		this.nmCidade = nmCidade;
	}

	public String getNmEstado() {
		return nmEstado;
	}

	public void setNmEstado(String nmEstado) {
		this.nmEstado = nmEstado;
	}

}
