/*
 * Carries one row pairing a deposit's code and description with a stock location's code,
 * structured code and description, as a plain serializable bean whose getters return fields
 * exactly as set.
 */
package com.belrifen.antara.materiais.estoque.report.views;

import java.io.Serializable;

/**
 * No listeners and no defaults: a field left unset reads as null, so code formatting these values
 * must handle null itself.
 */
public class LocalizacaoEstoquePorDepositoView implements Serializable {
	private String cdDeposito;
	private String dsDeposito;
	private String cdLocalizacaoEstoque;
	private String cdEstruturadoLocalizacaoEstoque;
	private String dsLocalizacaoEstoque;

	public String getCdDeposito() {
		return cdDeposito;
	}

	public void setCdDeposito(String cdDeposito) {
		this.cdDeposito = cdDeposito;
	}

	public String getDsDeposito() {
		return dsDeposito;
	}

	public void setDsDeposito(String dsDeposito) {
		this.dsDeposito = dsDeposito;
	}

	public String getCdLocalizacaoEstoque() {
		return cdLocalizacaoEstoque;
	}

	public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
		this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
	}

	public String getCdEstruturadoLocalizacaoEstoque() {
		return cdEstruturadoLocalizacaoEstoque;
	}

	public void setCdEstruturadoLocalizacaoEstoque(String cdEstruturadoLocalizacaoEstoque) {
		this.cdEstruturadoLocalizacaoEstoque = cdEstruturadoLocalizacaoEstoque;
	}

	public String getDsLocalizacaoEstoque() {
		return dsLocalizacaoEstoque;
	}

	public void setDsLocalizacaoEstoque(String dsLocalizacaoEstoque) {
		this.dsLocalizacaoEstoque = dsLocalizacaoEstoque;
	}

}
