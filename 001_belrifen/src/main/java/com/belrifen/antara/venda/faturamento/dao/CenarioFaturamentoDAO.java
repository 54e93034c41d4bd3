/*
 * Declares the persistence operations for billing scenarios and their product links. They save and
 * delete, load by id with an optional deeper load, search by example, and look up by product code.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.venda.faturamento.domain.CenarioFaturamento;
import com.belrifen.antara.venda.faturamento.domain.CenarioFaturamentoProduto;

import java.util.List;

public interface CenarioFaturamentoDAO {

	void salvarCenario(CenarioFaturamento bean);

	public List<CenarioFaturamento> getCenariosFromExample(
			CenarioFaturamento bean);

	CenarioFaturamento carregaCenarioFaturamento(Integer idCenarioFaturamento);
	
	/**
	 * When initializeProdutos is true, the implementation also walks each linked product and its
	 * scenario.
	 */
	CenarioFaturamento carregaCenarioFaturamento(Integer idCenarioFaturamento, boolean initializeProdutos);

	void excluirCenario(CenarioFaturamento bean);

	public List<CenarioFaturamentoProduto> verificaProdutoEmOutroCenario(String cdProduto, Integer idCenarioFaturamento);

	void salvarCenarioFaturamentoProduto(CenarioFaturamentoProduto bean);

	CenarioFaturamento pesquisaCenarioPeloCdProduto(String cdProduto);

}
