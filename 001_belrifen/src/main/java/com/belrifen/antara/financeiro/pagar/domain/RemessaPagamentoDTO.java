package com.belrifen.antara.financeiro.pagar.domain;

import java.io.Serializable;

/**
 * Row of the remittance lookups of the return file: the remittance id with the id of the payable
 * installment or of the bank movement it pays (filled by alias).
 */
public class RemessaPagamentoDTO implements Serializable {

	/**
	 * Filled by alias, so each field name must match its query alias. Either installment or
	 * movement id may stay null in a row.
	 */
	private Integer idRemessaPagamento;
	private Integer idTituloParcelaPagar;
	private Integer idMovimentoBancario;

	public Integer getIdRemessaPagamento() {
		return idRemessaPagamento;
	}

	public void setIdRemessaPagamento(Integer idRemessaPagamento) {
		this.idRemessaPagamento = idRemessaPagamento;
	}

	public Integer getIdTituloParcelaPagar() {
		return idTituloParcelaPagar;
	}

	public void setIdTituloParcelaPagar(Integer idTituloParcelaPagar) {
		this.idTituloParcelaPagar = idTituloParcelaPagar;
	}

	public Integer getIdMovimentoBancario() {
		return idMovimentoBancario;
	}

	public void setIdMovimentoBancario(Integer idMovimentoBancario) {
		this.idMovimentoBancario = idMovimentoBancario;
	}
}
