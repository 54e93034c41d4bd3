/*
 * Contract for a pluggable sink that receives a list of stock balances.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;

import java.util.List;

public interface ExportadorSaldoEstoque {


    void export(List<SaldoProdutoDTO> saldos);

}
