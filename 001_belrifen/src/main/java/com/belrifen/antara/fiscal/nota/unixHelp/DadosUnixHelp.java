/*
 * Serializable holder of eight text values, a Boolean flag and an IndiceEconomico, read and
 * written only through plain getter and setter pairs with no validation or derived state. Every
 * field stays null until its setter is called.
 */
package com.belrifen.antara.fiscal.nota.unixHelp;

import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.io.Serializable;

public class DadosUnixHelp implements Serializable {
	/**
	 * The text fields keep whatever String the caller passes, including null or empty, because no
	 * setter checks its argument.
	 */
	private String txtPVendasA;
	private String txtPVendasB;
	private String txtPNCredA;
	private String txtPNCredB;
	private String txtCxcA;
	private String txtCxcB;
	private String txtCxp;
	private String txtNotaEntrada;
	/**
	 * This is a Boolean wrapper, not a primitive, so code reading getHaLancamentosNaoEfetivados
	 * must handle null when the setter has not run.
	 */
	private Boolean haLancamentosNaoEfetivados;
	/**
	 * setIndice stores the given reference as is, and getIndice returns that same object, so
	 * changes made through it are seen by every holder.
	 */
	private IndiceEconomico indice;

	public String getTxtPVendasA() {
		return txtPVendasA;
	}
	public void setTxtPVendasA(String txtPVendasA) {
		this.txtPVendasA = txtPVendasA;
	}

	public String getTxtPVendasB() {
		return txtPVendasB;
	}

	public void setTxtPVendasB(String txtPVendasB) {
		this.txtPVendasB = txtPVendasB;
	}

	public String getTxtPNCredA() {
		return txtPNCredA;
	}

	public void setTxtPNCredA(String txtPNCredA) {
		this.txtPNCredA = txtPNCredA;
	}

	public String getTxtPNCredB() {
		return txtPNCredB;
	}

	public void setTxtPNCredB(String txtPNCredB) {
		this.txtPNCredB = txtPNCredB;
	}

	public String getTxtCxcA() {
		return txtCxcA;
	}

	public void setTxtCxcA(String txtCxcA) {
		this.txtCxcA = txtCxcA;
	}

	public String getTxtCxcB() {
		return txtCxcB;
	}

	public void setTxtCxcB(String txtCxcB) {
		this.txtCxcB = txtCxcB;
	}

	public void setIndice(IndiceEconomico indice) {
		this.indice = indice;
	}

	public IndiceEconomico getIndice() {
		return indice;
	}

	public void setTxtCxp(String txtCxp) {
		this.txtCxp = txtCxp;
	}

	public String getTxtCxp() {
		return txtCxp;
	}

	public void setTxtNotaEntrada(String txtNotaEntrada) {
		this.txtNotaEntrada = txtNotaEntrada;
	}

	public String getTxtNotaEntrada() {
		return txtNotaEntrada;
	}

	public void setHaLancamentosNaoEfetivados(Boolean haLancamentosNaoEfetivados) {
		this.haLancamentosNaoEfetivados = haLancamentosNaoEfetivados;
	}

	public Boolean getHaLancamentosNaoEfetivados() {
		return haLancamentosNaoEfetivados;
	}


}
