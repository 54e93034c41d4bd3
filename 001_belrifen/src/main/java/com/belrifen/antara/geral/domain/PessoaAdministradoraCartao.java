/*
 * Links a card administrator's code, as used in card sales, to its registered person. Equality and
 * hashing follow the database id and fall back to object identity while the id is null.
 */
package com.belrifen.antara.geral.domain;

import java.io.Serializable;

/**
 * Code under which a card administrator is known in card sales, linked to its person.
 */
public class PessoaAdministradoraCartao implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer idPessoaAdministradora;
	/**
	 * Kept as text, so leading zeros or letters in the code survive.
	 */
	private String cdAdministradoraCartao;
	private Pessoa pessoa;

	public Integer getIdPessoaAdministradora() {
		return idPessoaAdministradora;
	}

	public void setIdPessoaAdministradora(Integer idPessoaAdministradora) {
		this.idPessoaAdministradora = idPessoaAdministradora;
	}

	public String getCdAdministradoraCartao() {
		return cdAdministradoraCartao;
	}

	public void setCdAdministradoraCartao(String cdAdministradoraCartao) {
		this.cdAdministradoraCartao = cdAdministradoraCartao;
	}

	public Pessoa getPessoa() {
		return pessoa;
	}

	public void setPessoa(Pessoa pessoa) {
		this.pessoa = pessoa;
	}

	@Override
	public int hashCode() {
		// Unsaved instances hash by identity, and saved ones by their id.
		return idPessoaAdministradora == null ? System.identityHashCode(this) : idPessoaAdministradora.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		// With a null id only the same object matches; two unsaved records with the same code are
		// still unequal.
		if (!(obj instanceof PessoaAdministradoraCartao) || idPessoaAdministradora == null) {
			return false;
		}
		return idPessoaAdministradora.equals(((PessoaAdministradoraCartao) obj).getIdPessoaAdministradora());
	}
}
