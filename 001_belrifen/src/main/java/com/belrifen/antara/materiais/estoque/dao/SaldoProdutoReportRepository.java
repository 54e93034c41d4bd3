/*
 * Declares a single report query that takes a MovimentoProdutoFilter and returns a list of
 * balances per stock location.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoProdutoFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoLocalDTO;

import java.util.List;

public interface SaldoProdutoReportRepository {

	List<SaldoProdutoLocalDTO> getPesquisaSaldoProdutoLocal(MovimentoProdutoFilter filtro);	

}
