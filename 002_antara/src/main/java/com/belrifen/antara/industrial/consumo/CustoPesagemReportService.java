/*
 * Fills in the cost of each item of a weighing report, but only when the filter's print-cost flag
 * is "S". It collects the distinct pesagem ids from the items and builds a CustoProducaoFilter
 * from the report filter. It then asks PesagemBO for costs grouped by production order and
 * flattens the nested item costs into one map keyed by pesagem item id. Last, it writes each
 * report item's cost from that map.
 */
package com.belrifen.antara.industrial.consumo;

import com.belrifen.antara.industrial.consumo.bo.PesagemBO;
import com.belrifen.antara.industrial.consumo.domain.PesagemItemRepView;
import com.belrifen.antara.industrial.consumo.report.PesagemReportFilter;
import com.belrifen.antara.industrial.custo.domain.CustoPesagemOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class CustoPesagemReportService {

	@Resource
	protected PesagemBO pesagemBO;
	
	public void applyCustoPesagemItem(List<PesagemItemRepView> itensPesagemView, PesagemReportFilter filter) {
		// Calling equals on the literal keeps a null flag from throwing. An empty item list skips
		// the cost query entirely.
		if ("S".equals(filter.getDmImprimeCusto()) && CollectionsUtil.isNotEmpty(itensPesagemView)){
			// A set is used because several items can share one pesagem, and the query needs each
			// id only once.
			Set<Integer> idsPesagens = extractIdsPesagens(itensPesagemView);
			HashMap<Integer, Double> mapVlCustoItens = getCustoPesagemPorOp(idsPesagens, filter);
			applyVlPesagens(itensPesagemView, mapVlCustoItens);
		} 
	}
	
	private HashMap<Integer, Double> getCustoPesagemPorOp(Set<Integer> idsPesagens, PesagemReportFilter filter){
		CustoProducaoFilter custoFilter = new CustoProducaoFilter();
		custoFilter.setIdPesagens(idsPesagens);
		custoFilter.setCdEmpresaLogada(filter.getCdEmpresa());
		// The filter must carry an IndiceEconomico, or these calls throw. Both the empresa index
		// and the economic index take that same id.
		custoFilter.setIdIndiceEmpresa(filter.getIndiceEconomico().getIdIndiceEconomico());
		custoFilter.setIdIndiceEconomico(filter.getIndiceEconomico().getIdIndiceEconomico());
		custoFilter.setDmTipoValorCusto(filter.getDmTipoCusto());
		
		List<CustoPesagemOrdemProducao> custoPesagemPorOp = pesagemBO.custoPesagemPorOp(custoFilter);
		HashMap<Integer, Double> mapVlCustoItens = new HashMap<Integer, Double>();
		for (CustoPesagemOrdemProducao custoPesagemOrdemProducao : custoPesagemPorOp) {
			for (CustoPesagemOrdemProducao custoPesagemItem : custoPesagemOrdemProducao.getCustosPesagensItens()) {
				// If an item id appears under more than one order, the value read last replaces
				// the earlier one.
				mapVlCustoItens.put(custoPesagemItem.getIdPesagemItem(), custoPesagemItem.getVlTotal());
			}
		}
		return mapVlCustoItens;
	}
	private void applyVlPesagens(List<PesagemItemRepView> itensPesagemView, HashMap<Integer, Double> mapVlCustoItens){
		for (PesagemItemRepView pesagemItemRepView : itensPesagemView) {
			// Items with no cost entry get null here, which overwrites any value they already
			// held.
			pesagemItemRepView.setVlCustoItem(mapVlCustoItens.get(pesagemItemRepView.getIdPesagemItem()));
		}
	}
	
	private Set<Integer> extractIdsPesagens(List<PesagemItemRepView> itensPesagemView){
		Set<Integer> idsPesagens = new HashSet<Integer>();
		if(CollectionsUtil.isNotEmpty(itensPesagemView)){
			for (PesagemItemRepView pesagemItemRepView : itensPesagemView) {
				idsPesagens.add(pesagemItemRepView.getIdPesagem());
			}
		}
		return idsPesagens;
	}
}
