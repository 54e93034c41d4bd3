package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.venda.faturamento.report.FaturamentoEmpresaFilter;
import com.belrifen.antara.venda.faturamento.report.FaturamentoEmpresaView;

import java.util.List;

/**
 * Data source for the company billing report.
 */
public interface FaturamentoEmpresaDAO {


	/**
	 * Busca a Lista com os dados para montagem dos itens.
	 */
	public List<FaturamentoEmpresaView> reportManager(FaturamentoEmpresaFilter filter);

}
