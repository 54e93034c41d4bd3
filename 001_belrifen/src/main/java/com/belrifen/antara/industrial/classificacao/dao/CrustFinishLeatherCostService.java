/*
 * Builds the cost report rows. It loads the closure items, collects their order ids to load
 * disqualified quantities, and copies those quantities onto the matching items. It then fills each
 * item's costs and passes the list to the grouper twice, first by order id and then by article and
 * tone. All of these steps change the same view objects, so quantities and costs must be set
 * before grouping. An empty closure result is returned unchanged.
 */
package com.belrifen.antara.industrial.classificacao.dao;

import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.industrial.classificacao.domain.CrustFinishLeatherCostFilter;
import com.belrifen.antara.industrial.classificacao.domain.CrustFinishLeatherCostView;
import com.belrifen.antara.industrial.classificacao.service.CrustFinishLeatherCostAgrupador;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class CrustFinishLeatherCostService {

	@Resource
	private CrustFinishLeatherCostDAO crustFinishLeatherCostDAO;
	
	@Resource
	protected CrustFinishLeatherCostAgrupador agrupador;

	/**
	 * Gerenciador dos dados. 
	 * 
	 * Realiza consultas no banco para formar a estrutura necessária na view do relatório.
	 * 
	 * @param filter
	 */
	public List<CrustFinishLeatherCostView> reportManager(CrustFinishLeatherCostFilter filter) {
		
		//Consultas dos Encerramentos[Custo;Produção]
		List<CrustFinishLeatherCostView> queryEncerramentos = crustFinishLeatherCostDAO.queryEncerramentos(filter);
		
		// Without closure rows there are no order ids, so the later queries and the grouping are
		// skipped.
		if(CollectionsUtil.isNotEmpty(queryEncerramentos)){
			
			//recupera os identificadores das ordens de produção
			Set<Integer> idsOrdensProducoes = retornaIdsOrdensProducoes(queryEncerramentos);
			
			//Consultas das desclassificações
			List<CrustFinishLeatherCostView> queryDesclassificacoes = crustFinishLeatherCostDAO.queryDesclassificacoes(idsOrdensProducoes,filter.getIdsMotivosDesclassificacoes());
		  
			//Aplica as desclassificações
			if(CollectionsUtil.isNotEmpty(queryDesclassificacoes)){
			   atualizaValoresRejeicao(queryEncerramentos,queryDesclassificacoes);
			}
			
			//Atualiza os valores de Custo com base no tipo de valor requisitado
			atualizaValoresCusto(queryEncerramentos, filter);
			
			//Agrupar a lista por Id Ordem  producao
			queryEncerramentos = agrupador.agruparViewsPorIdOrdemProducao(queryEncerramentos);
			
			//Agrupar a lista por Artigo Tonalidade(Id)
			queryEncerramentos = agrupador.agruparViewsPorArtigoTonalidade(queryEncerramentos,filter);
		}
		return queryEncerramentos;
	}
	
	
	/**
	 * A set is used so that each order id is sent once, even when an order has several closure
	 * items.
	 */
	private Set<Integer> retornaIdsOrdensProducoes(List<CrustFinishLeatherCostView> queryEncerramentos) {
		
		Set<Integer> idsOrdensProducoes = new HashSet<Integer>();
		
		for (CrustFinishLeatherCostView view : queryEncerramentos) {
			idsOrdensProducoes.add(view.getIdOrdemProducao());
		}
		return idsOrdensProducoes;
	}

	/**
	 * Each closure row takes its quantity from the first disqualification row with the same order
	 * id. Because the query groups by order, there is at most one match, and rows without a match
	 * keep their current value.
	 */
	private void atualizaValoresRejeicao( List<CrustFinishLeatherCostView> queryEncerramentos, List<CrustFinishLeatherCostView> queryDesclassificacoes ){
 	
		for(CrustFinishLeatherCostView viewEnce :queryEncerramentos) {
		
			for (CrustFinishLeatherCostView viewDesc : queryDesclassificacoes ) {
				
				if(viewEnce.getIdOrdemProducao().equals(viewDesc.getIdOrdemProducao())){
					viewEnce.setQuantidadeDesclassificada(viewDesc.getQuantidadeDesclassificada());
					break;
				}
			}
		}
	}
	
	
	private void atualizaValoresCusto( List<CrustFinishLeatherCostView> queryEncerramentos, CrustFinishLeatherCostFilter filter ){
	
		for (CrustFinishLeatherCostView view : queryEncerramentos) {
			
			// One cost query is run for each closure row, so the number of queries grows with the
			// list.
			List<CrustFinishLeatherCostView> custos = crustFinishLeatherCostDAO.queryCusto(view.getIdItemEncerramentoOP(),filter);
			
			BigDecimal vlCustoMarteriaPrima = new BigDecimal("0");
			BigDecimal vlCusto = new BigDecimal("0");
			
			for (CrustFinishLeatherCostView viewCusto : custos) {
				
				if(TipoCusto.MATERIA_PRIMA.equals(viewCusto.getTipoCusto())){
					// Raw-material cost rows go into one total and every other cost type into a
					// second total, so the two can be reported separately.
					vlCustoMarteriaPrima = new BigDecimal(DecimalUtil.somar(8, vlCustoMarteriaPrima,viewCusto.getVlCusto()).toString());
				}else{
					vlCusto = new BigDecimal(DecimalUtil.somar(8, vlCusto,viewCusto.getVlCusto()).toString());
				}
			}
			
			// The overall cost is the sum of both totals. For example, 100.00 of raw material and
			// 25.50 of other costs give 125.50.
			view.setVlCusto(DecimalUtil.somar(vlCustoMarteriaPrima, vlCusto,2));
			view.setVlCustoMateriaPrima(vlCustoMarteriaPrima);
			view.setVlCustoSemMateriaPrima(vlCusto);
		}
	}
	
}
