/*
 * Carries one supplier contact row for the purchase financial sheet as a flat bean, filled by
 * setters and read by getters. It defines no equals or hashCode, so rows compare by reference.
 */
package com.belrifen.antara.geral.report;

import java.io.Serializable;

/**
 * Contact of a supplier shown on the purchase financial sheet.
 */
public class FichaFinanceiraDeCompraContatos implements Serializable, FichaFinanceiraReport {

	private static final long serialVersionUID = 1L;

	/**
	 * The supplier's person code, which ties this row to the supplier.
	 */
	private Integer cdPessoa;
	/**
	 * Sequence of the contact within that person; cdPessoa and sqContatoPessoa together locate the
	 * contact.
	 */
	private Integer sqContatoPessoa;
	private String nmCargo;
	private String nmContato;
	/**
	 * Free text, so the phone format is whatever the source gave.
	 */
	private String nrTelefone;
	private String email;

	public Integer getCdPessoa() {
		return cdPessoa;
	}

	public void setCdPessoa(Integer cdPessoa) {
		this.cdPessoa = cdPessoa;
	}

	public Integer getSqContatoPessoa() {
		return sqContatoPessoa;
	}

	public void setSqContatoPessoa(Integer sqContatoPessoa) {
		this.sqContatoPessoa = sqContatoPessoa;
	}

	public String getNmCargo() {
		return nmCargo;
	}

	public void setNmCargo(String nmCargo) {
		this.nmCargo = nmCargo;
	}

	public String getNmContato() {
		return nmContato;
	}

	public void setNmContato(String nmContato) {
		this.nmContato = nmContato;
	}

	public String getNrTelefone() {
		return nrTelefone;
	}

	public void setNrTelefone(String nrTelefone) {
		this.nrTelefone = nrTelefone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
