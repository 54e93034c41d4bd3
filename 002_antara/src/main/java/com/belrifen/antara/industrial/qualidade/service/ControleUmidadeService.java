/*
 * Builds the moisture-control report. Rows loaded for the filter are enriched by production order,
 * grouped into one view per sector, given a chart each, and returned sorted by sector name. Both
 * update steps change the same row objects that createListSetores groups later, so they must run
 * before grouping for the sector charts to see the copied fields.
 */
package com.belrifen.antara.industrial.qualidade.service;

import com.belrifen.antara.industrial.qualidade.dao.ControleUmidadeDAO;
import com.belrifen.antara.industrial.qualidade.report.ControleUmidadeFilter;
import com.belrifen.antara.industrial.qualidade.report.ControleUmidadeOpView;
import com.belrifen.antara.industrial.qualidade.report.ControleUmidadeSetorView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class ControleUmidadeService {
	@Resource
	private ControleUmidadeDAO controleUmidadeDAO;
	
	@Resource
	private ControleUmidadeGraphicBuilder builder;

	/**
	 * Retorna ops e gráfico de controle de umidade agrupados por setor
	 */
	public List<ControleUmidadeSetorView> reportQuery(ControleUmidadeFilter filter) {
		List<ControleUmidadeOpView> list = controleUmidadeDAO.reportSetorQuery(filter);
		// The distinct production order ids gathered here feed both lookups, so each query covers
		// the whole report in one call.
		Set<Integer> idsOrdensProducao = CollectionsUtil.hashSet(list, "idOrdemProducao");
		updateRastreabilidades(list, idsOrdensProducao);
		updateFuloes(list, idsOrdensProducao);
		return ordenaLista(createListSetores(list, filter));
	}

	/**
	 * The sector code and name come from the first row seen for each sector; later rows are only
	 * appended to its op list. HashMap values have no defined order, which is why reportQuery
	 * sorts the result afterwards.
	 */
	private List<ControleUmidadeSetorView> createListSetores(List<ControleUmidadeOpView> list, ControleUmidadeFilter filter) {
		Map<Integer, ControleUmidadeSetorView> mapSetores = new HashMap<>();
		for (ControleUmidadeOpView loteView : list) {
			ControleUmidadeSetorView viewSetorAtual = mapSetores.get(loteView.getCdSetor()); 
			if (viewSetorAtual == null) {
				viewSetorAtual = new ControleUmidadeSetorView();
				mapSetores.put(loteView.getCdSetor(), viewSetorAtual);
				viewSetorAtual.setCdSetor(loteView.getCdSetor());
				viewSetorAtual.setNmSetor(loteView.getNmSetor());
				viewSetorAtual.setListOps(new ArrayList<ControleUmidadeOpView>());
			}
			viewSetorAtual.getListOps().add(loteView);
		}
		List<ControleUmidadeSetorView> listSetores = new ArrayList<ControleUmidadeSetorView>(mapSetores.values());
		for(ControleUmidadeSetorView view : listSetores) {
			// The chart is built only after every row has been grouped, so it receives the
			// sector's complete op list.
			view.setGrafico(builder.createGraficoSetor(view));
		}
		return listSetores;
	}

	/**
	 * For each returned row, brand, lot and origin supplier are copied onto the first report row
	 * with the same production order id. The break leaves any later report row for that order
	 * unchanged. An empty lookup changes nothing.
	 */
	private void updateRastreabilidades(List<ControleUmidadeOpView> list, Set<Integer> idsOrdensProducao) {
		List<ControleUmidadeOpView> rastreabilidades = controleUmidadeDAO.buscaRastreabilidadeOp(idsOrdensProducao);
		if (CollectionsUtil.isNotEmpty(rastreabilidades)) {
			for (ControleUmidadeOpView rastreabilidade : rastreabilidades) {
				for (ControleUmidadeOpView view : list) {
					if (rastreabilidade.getIdOrdemProducao().equals(view.getIdOrdemProducao())) {
						view.setTxMarca(rastreabilidade.getTxMarca());
						view.setNrLote(rastreabilidade.getNrLote());
						view.setNmFornecedorOrigem(rastreabilidade.getNmFornecedorOrigem());
						break;
					}
				}
			} 
		}
	}

	/**
	 * Calls the same DAO lookup as updateRastreabilidades but copies only txFulao, again onto the
	 * first matching report row per returned row.
	 */
	private void updateFuloes(List<ControleUmidadeOpView> list, Set<Integer> idsOrdensProducao) {
		List<ControleUmidadeOpView> fuloes = controleUmidadeDAO.buscaRastreabilidadeOp(idsOrdensProducao);
		if (CollectionsUtil.isNotEmpty(fuloes)) {
			for (ControleUmidadeOpView fulao : fuloes) {
				for (ControleUmidadeOpView view : list) {
					if (fulao.getIdOrdemProducao().equals(view.getIdOrdemProducao())) {
						view.setTxFulao(fulao.getTxFulao());
						break;
					}
				}
			} 
		}
	}

	/**
	 * Sorts in place by natural String order of nmSetor, so the order is case-sensitive and every
	 * sector needs a non-null name.
	 */
	private List<ControleUmidadeSetorView> ordenaLista(List<ControleUmidadeSetorView> list) {
		Collections.sort(list, new Comparator<ControleUmidadeSetorView>() {
			@Override
			public int compare(ControleUmidadeSetorView o1, ControleUmidadeSetorView o2) {
				return o1.getNmSetor().compareTo(o2.getNmSetor());
			}
		});
		return list;
	}
}
