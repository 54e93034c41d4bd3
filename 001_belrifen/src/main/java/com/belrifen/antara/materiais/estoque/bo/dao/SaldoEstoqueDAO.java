/*
 * Declares one report query that turns a stock balance filter into SaldoEstoqueView rows.
 */
package com.belrifen.antara.materiais.estoque.bo.dao;

import com.belrifen.antara.materiais.compras.domain.SaldoEstoqueFilter;
import com.belrifen.antara.materiais.estoque.report.SaldoEstoqueView;

import java.util.List;

public interface SaldoEstoqueDAO {


	List<SaldoEstoqueView> reportManager(SaldoEstoqueFilter saldoReport);

}
