/*
 * Contract for lending balances per product: reservaSaldo hands them out, and devolveSaldo gives
 * back what remains.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.util.List;

public interface SaldosBeneficiamentosParaDistribuir {
	public List<SaldoBeneficiamentoDistribuivel> reservaSaldo(Produto produto);
	public void devolveSaldo(Produto produto, List<SaldoBeneficiamentoDistribuivel> saldos);
}
