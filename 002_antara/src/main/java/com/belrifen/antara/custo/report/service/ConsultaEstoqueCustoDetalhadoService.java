/*
 * Produces the detailed stock-cost report. Balance rows come from the DAO first, and their batch
 * ids are stored in the filter, which every later DAO call receives. Costs are then attached to
 * each row by batch. Unless grouping is by product, shipping lots and production orders are
 * attached as well. Finally the rows are merged by the key from
 * AgrupadorConsultaEstoqueCustoDetalhadoKeyBuilderFactory and sorted, and CronoAnaliseLogger times
 * each phase.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKeyBuilder;
import com.belrifen.antara.custo.report.dao.ConsultaEstoqueCustoDetalhadoDAO;
import com.belrifen.antara.custo.report.domain.ConsultaEstoqueCustoDetalhadoDTO;
import com.belrifen.antara.custo.report.domain.ConsultaEstoqueCustoDetalhadoFilter;
import com.belrifen.antara.custo.report.domain.ConsultaEstoqueCustoDetalhadoView;
import com.belrifen.antara.custo.report.domain.ConsultaEstoqueCustoOPLoteExpediente;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.CronoAnaliseLogger;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraService
public class ConsultaEstoqueCustoDetalhadoService {

	@Resource
	private ConsultaEstoqueCustoDetalhadoDAO consultaEstoqueCustoDetalhadoDAO;
	
	public List<ConsultaEstoqueCustoDetalhadoView> pesquisaEstoqueCustoDetalhado(ConsultaEstoqueCustoDetalhadoFilter filter) {
		
		CronoAnaliseLogger logger = new CronoAnaliseLogger(getClass());
		logger.inicio("RELATORIO CUSTO");
		
		logger.inicio("RELATORIO CUSTO - CONSULTA ESTOQUE");
		List<ConsultaEstoqueCustoDetalhadoView> saldosEstoques = consultaEstoqueCustoDetalhadoDAO.pesquisaSaldoEstoque(filter);
		logger.fim("RELATORIO CUSTO - CONSULTA ESTOQUE");
		
		// When the balance query finds nothing, the list is returned as it came and no cost or
		// traceability lookup runs.
		if(CollectionsUtil.isEmpty(saldosEstoques)){
			return saldosEstoques;
		}
		
		// The ids are collected into a set, so a batch shared by several rows appears only once.
		Set<Long> idsBatches = saldosEstoques.stream()
				.map(ConsultaEstoqueCustoDetalhadoView::getIdBatch)
				.distinct()
				.collect(Collectors.toSet());
		filter.setIdsBatches(idsBatches);
		
		logger.inicio("RELATORIO CUSTO - APLICAR CUSTOS");
		aplicarCustos(filter, saldosEstoques);
		logger.fim("RELATORIO CUSTO - APLICAR CUSTOS");
		
		// Lots and production orders are attached only in per-batch mode; grouping by product
		// never reads them.
		if (!filter.agruparPorProduto()) {
			logger.inicio("RELATORIO CUSTO - INSERIR LOTES EXPEDIENTES");
			insereLotesExpedientesPorBatch(filter, saldosEstoques);
			logger.fim("RELATORIO CUSTO - INSERIR LOTES EXPEDIENTES");
			
			logger.inicio("RELATORIO CUSTO - INSERIR ORDENS DE PRODUCAO");
			insereOrdensProducoesPorBatch(filter, saldosEstoques);
			logger.fim("RELATORIO CUSTO - INSERIR ORDENS DE PRODUCAO");
		}
		
		// Grouping builds a new list in unspecified hash order, so the sort has to run after it.
		saldosEstoques = agrupaResultado(filter, saldosEstoques);
		Collections.sort(saldosEstoques);
		logger.fim("RELATORIO CUSTO");
		
		return saldosEstoques;
	}
	
	/**
	 * A single DAO call returns costs keyed by batch id. Each row receives every cost DTO of its
	 * batch, so rows that share a batch each get the full batch cost before grouping. Rows whose
	 * batch has no costs are left unchanged.
	 */
	private void aplicarCustos(ConsultaEstoqueCustoDetalhadoFilter filter, List<ConsultaEstoqueCustoDetalhadoView> saldosEstoques) {
		Map<Long, List<ConsultaEstoqueCustoDetalhadoDTO>> custosPorIdBatch = consultaEstoqueCustoDetalhadoDAO.consultaCustosBatches(filter);
		for (ConsultaEstoqueCustoDetalhadoView saldoEstoque : saldosEstoques) {
			List<ConsultaEstoqueCustoDetalhadoDTO> custosBatch = custosPorIdBatch.get(saldoEstoque.getIdBatch());
			if(CollectionsUtil.isEmpty(custosBatch)){
				continue;
			}
			 custosBatch.stream().forEach(dto -> {
				saldoEstoque.addValorCusto(dto);
			});
		}
	}
	
	/**
	 * This follows the same lookup-then-attach pattern for shipping lots, with one DAO call per
	 * report. A row may receive several lots.
	 */
	private void insereLotesExpedientesPorBatch(ConsultaEstoqueCustoDetalhadoFilter filter, List<ConsultaEstoqueCustoDetalhadoView> saldosEstoques) {
		Map<Long, List<ConsultaEstoqueCustoOPLoteExpediente>> lotesExpedientesPorIdBatch = consultaEstoqueCustoDetalhadoDAO.pesquisaBatchRastreabilidade(filter);
		for (ConsultaEstoqueCustoDetalhadoView saldoEstoque : saldosEstoques) {
			List<ConsultaEstoqueCustoOPLoteExpediente> lotesExpedientes = lotesExpedientesPorIdBatch.get(saldoEstoque.getIdBatch());
			if (CollectionsUtil.isEmpty(lotesExpedientes)) {
				continue;
			}
			lotesExpedientes.stream().forEach(loteExpediente -> {
				saldoEstoque.addLoteExpediente(loteExpediente);				
			});
		}
	}
	
	/**
	 * The map holds at most one production order per batch id, so each row gains at most one.
	 */
	private void insereOrdensProducoesPorBatch(ConsultaEstoqueCustoDetalhadoFilter filter, List<ConsultaEstoqueCustoDetalhadoView> saldosEstoques) {
		Map<Long, ConsultaEstoqueCustoOPLoteExpediente> ordensProducoesPorIdBatch = consultaEstoqueCustoDetalhadoDAO.buscaOrdensProducoesPorBatch(filter);
		for (ConsultaEstoqueCustoDetalhadoView saldoEstoque : saldosEstoques) {
			ConsultaEstoqueCustoOPLoteExpediente ordemProducao = ordensProducoesPorIdBatch.get(saldoEstoque.getIdBatch());
			if(ordemProducao != null) {
				 saldoEstoque.addOrdemProducao(ordemProducao);				
			}
		}
	}
	
	/**
	 * The first row seen for a key becomes that group's representative and is mutated in place.
	 * Later rows are folded into it through agrupa, and in per-batch mode their production orders
	 * and lots are appended as well. The output therefore depends on which input row comes first
	 * for each key. When grouping by product, the representative's nrVolume is cleared.
	 */
	public List<ConsultaEstoqueCustoDetalhadoView> agrupaResultado(ConsultaEstoqueCustoDetalhadoFilter filter, List<ConsultaEstoqueCustoDetalhadoView> saldosEstoques) {
		Map<GenericKey, ConsultaEstoqueCustoDetalhadoView> agrupado = new HashMap<GenericKey, ConsultaEstoqueCustoDetalhadoView>();
		GenericKeyBuilder<ConsultaEstoqueCustoDetalhadoView> keyBuilder = new AgrupadorConsultaEstoqueCustoDetalhadoKeyBuilderFactory().createKeyBuilder(filter);
		
		for (ConsultaEstoqueCustoDetalhadoView view : saldosEstoques) {
			GenericKey key = keyBuilder.createKey(view);
			ConsultaEstoqueCustoDetalhadoView agrupadoView = agrupado.get(key);

			if (agrupadoView != null) {
				agrupadoView.agrupa(view);
				if(!filter.agruparPorProduto()) {
					agrupadoView.addAllOrdensProducoes(view.getOrdensProducoes());
					agrupadoView.addAllLotesExpedientes(view.getLotesExpedientes());						
				}
			}else {
				if(filter.agruparPorProduto()) {
					view.setNrVolume(null);
				}
				agrupado.put(key, view);
			}
		}
		return new ArrayList<ConsultaEstoqueCustoDetalhadoView>(agrupado.values());
	}
}
