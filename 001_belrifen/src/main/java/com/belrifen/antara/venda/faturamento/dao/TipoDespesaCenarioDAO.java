/*
 * Declares the persistence operations for expense scenario types: numbering, save, delete, search
 * by example, a flattened report list, and loading a type or its expense items by id.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.venda.faturamento.domain.ItemDespesaCenario;
import com.belrifen.antara.venda.faturamento.domain.TipoDespesaCenario;
import com.belrifen.antara.venda.faturamento.report.TipoDespesaCenarioView;

import java.util.List;

public interface TipoDespesaCenarioDAO {

	Integer selecionaProximoNumeroTipoDespesa();

	void salvarTipoDespesa(TipoDespesaCenario bean);

	void deletarTipoDespesa(TipoDespesaCenario bean);

	List<TipoDespesaCenario> queryByExampleTipoDespesaCenario(TipoDespesaCenario bean);

	List<TipoDespesaCenarioView> getReportList(TipoDespesaCenario bean);

	TipoDespesaCenario carregaTipoDespesaCenario(Integer idTipoDespesa);

	List<ItemDespesaCenario> buscaItensDespesasPeloTipoDespesa(Integer idTipoDespesa);

}
