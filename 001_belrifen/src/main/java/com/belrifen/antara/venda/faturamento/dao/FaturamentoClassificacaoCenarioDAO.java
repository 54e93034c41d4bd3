package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.venda.faturamento.report.CenarioLoteExpedienteBatchDTO;
import com.belrifen.antara.venda.faturamento.report.ClassificacaoFaturamentoDTO;
import com.belrifen.antara.venda.faturamento.report.CustoFixoOperacionalDiarioPorDataDTO;
import com.belrifen.antara.venda.faturamento.report.CustoMateriaPrimaInsumoClassificacaoDTO;
import com.belrifen.antara.venda.faturamento.report.FaturamentoClassificacaoPorCenarioFilter;

import java.util.List;
import java.util.Set;

/**
 * Queries behind the billing-by-classification scenario report: classified production per batch,
 * lot and cost values per batch, and daily operating cost per date.
 */
public interface  FaturamentoClassificacaoCenarioDAO{

	/**
	 * Consulta as classificações pele a pele
	 */
	List <ClassificacaoFaturamentoDTO> consultaClassificacoesPeleAPele(FaturamentoClassificacaoPorCenarioFilter filter);

	/**
	 *	Consulta as classificações pelo encerramento de OP
	 */
	List <ClassificacaoFaturamentoDTO> consultaClassificacoesPeloEncerramentoOP(FaturamentoClassificacaoPorCenarioFilter filter);

	/**
	 * consulta o lote expediente relacionado com as rastreabilidades dos batches
	 */
	List<CenarioLoteExpedienteBatchDTO> consultaValoresLotesExpedientesFromBatches(Set<Long> idBatch);

	/**
	 *  Consulta o custo de materia prima e de insumos relacionados com o batch
	 */
	List<CustoMateriaPrimaInsumoClassificacaoDTO>consultaCustoMateriaPrimaEInsumosFromBatches(Set<Long> idBatch);

	/**
	 *  consulta a tabela de custo operacional diario para buscar as taxas de referencia dos indices e os valores totais
	 */
	List<CustoFixoOperacionalDiarioPorDataDTO> buscaCustoOperacionalPorData(FaturamentoClassificacaoPorCenarioFilter filter);
}
