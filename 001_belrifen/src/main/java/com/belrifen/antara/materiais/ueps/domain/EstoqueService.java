/*
 * Contract for listing a company's product stock balances for a month as SaldoProdutoDTO rows.
 */
package com.belrifen.antara.materiais.ueps.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;

import java.util.List;

import org.joda.time.LocalDate;

public interface EstoqueService {

  List<SaldoProdutoDTO> listaSaldoEstoqueProdutosUeps(Empresa empresa, LocalDate mes);
}
