package com.belrifen.antara.industrial.classificacao.dao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.industrial.classificacao.domain.FinishInspectionFilter;
import com.belrifen.antara.industrial.classificacao.domain.FinishInspectionMaterialCostView;
import com.belrifen.antara.industrial.classificacao.domain.FinishInspectionView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class FinishInspectionService {

	@Resource
	private FinishInspectionDAO finishInspectionDAO;

	/**
	 * Monta o relatório gerencial de finish inspection com encerramentos e desclassificações das ordens de produção.
	 * 
	 * @param filter
	 */
	public List<FinishInspectionView> reportManager(FinishInspectionFilter filter) {
		
		List<FinishInspectionView> result = new ArrayList<FinishInspectionView>();
		
		// Parte 1 - Buscando encerramentos da ordem de produção
		List<FinishInspectionView> queryEncerramentos = queryEncerramentos(filter);
		// Closings come before disqualifications, but the final order is set by the sort at the
		// end, so this insertion order does not reach the caller.
		result.addAll(queryEncerramentos);
		
		// Parte 2 - Buscando desclassificações da ordem de produção
		List<FinishInspectionView> queryDesclassificacoes = queryDesclassificacoes(filter);
		result.addAll(queryDesclassificacoes);
		
		
		// Parte 3 - Buscando custos da ordem de produção
		if (CollectionsUtil.isNotEmpty(result)) {
			// Costs run once per row, not per order, so an order with several rows repeats the
			// same material-cost queries.
			updateValoresCusto(result, filter);
		}
		
		
		
		// Parte 4 - Selecionando a maior data entre encerramento e desclassificação
		updateMaiorData(result);
		
		
		// Parte 5 - buscando a data do primeiro informe e a data realizada da última op operacional
		updateValorLdTimeInDays(result);
		
		// Parte 6 - ordenando a lista por maior data, número da ordem de produção e produto
		ordenaLista(result);
		
		return result;
	}

	/**
	 * Keeps one date per production order, the latest of its rows, and copies it to every row of
	 * that order so sorting groups them. Each row offers its closing date, or its disqualification
	 * date only when the closing date is null; a row with both null adds nothing, and an order
	 * whose rows all lack dates gets a null maiorData.
	 */
	private void updateMaiorData(List<FinishInspectionView> result) {
		// Fazendo um mapa para facilitar a pesquisa de ordem de produção
		Map<Integer, LocalDate> maiorData = new HashMap<Integer, LocalDate>();
		
		for (FinishInspectionView view : result) {
			LocalDate localDate = maiorData.get(view.getIdOrdemProducao());
			
			if (localDate == null) {
				// Somente para evitar valores nulos
				if (view.getDtEncerramento() != null) {
					maiorData.put(view.getIdOrdemProducao(), view.getDtEncerramento());
				} else if (view.getDtDesclassificacao() != null) {
					maiorData.put(view.getIdOrdemProducao(), view.getDtDesclassificacao());
				}
			} else {
				if (view.getDtEncerramento() != null) {
					// Example: rows of order 7 closed on the 3rd and disqualified on the 10th
					// leave the 10th in the map for both rows.
					if (localDate.isBefore(view.getDtEncerramento())) {
						localDate = view.getDtEncerramento();
					}
				} else if (view.getDtDesclassificacao() != null) {
					if (localDate.isBefore(view.getDtDesclassificacao())) {
						localDate = view.getDtDesclassificacao();
					}
				} 
				maiorData.put(view.getIdOrdemProducao(), localDate);
			}
			
			
		}
		
		for (FinishInspectionView view : result) {
			LocalDate data = maiorData.get(view.getIdOrdemProducao());
			view.setMaiorData(data);
		}
		
		
	}

	private void updateValoresCusto(List<FinishInspectionView> result, FinishInspectionFilter filter) {
		
		for (FinishInspectionView view : result) {
			// Buscando os custos da ordem de produção e colocando na view
			List<FinishInspectionMaterialCostView> materialCost = buscaValoresMaterialCost(view.getIdOrdemProducao(), filter);
			view.setMaterialCost(materialCost);
			
			
			// Sums only the material costs that validaDesvalorizacoesParaCustoProducao accepts, at
			// scale 4; a cost with a null tipoCusto is listed but never summed.
			BigDecimal vlOutrosCustos = new BigDecimal("0");
			if (CollectionsUtil.isNotEmpty(materialCost)) {
				for (FinishInspectionMaterialCostView costView : materialCost) {
					if (costView.getTipoCusto() != null
							&& validaDesvalorizacoesParaCustoProducao(costView)) {
						// Example: 10.5 + 2.25 gives 12.75 kept at four decimals.
						vlOutrosCustos = new BigDecimal(DecimalUtil.somar(4,vlOutrosCustos, costView.getVlCusto()).toString());
					}
				}
			}
			
			// colocando o valor de outros custos na view
			view.setVlOutrosCustos(vlOutrosCustos);
			
			// somando os custos de encerramentos e de desclassificações do lote
			BigDecimal vlCusto = buscaValorCusto(view, filter);
			view.setVlCusto(vlCusto);
		
		}
		
	}

	/**
	 * Desvalorizações por rateio de custo de fase, por tarifa de compra e por desclassificação com origem de movimento herdada não entram em outros custos
	 */
	protected boolean validaDesvalorizacoesParaCustoProducao(FinishInspectionMaterialCostView view) {
		// Opposite of filtraDesvalorizacoesHerdadas for the three devaluation types: inherited
		// ones are listed as material cost but left out of vlOutrosCustos, non-inherited ones are
		// summed.
		if (TipoCusto.DESVALORIZACAO_DESCLASSIFICACAO.equals(view.getTipoCusto())
				|| TipoCusto.DESVALORIZACAO_POR_RATEIO_CUSTO_FASE.equals(view.getTipoCusto())
				|| TipoCusto.DESVALORIZACAO_TARIFA_COMPRA.equals(view.getTipoCusto())) {
			// validar se ela possui herança de movimento
			if (SimNao.SIM.equals(view.getOrigemMovimentoHeranca())) {
				return false;
			}
			return true;
		}
		return true;
	}

	private BigDecimal buscaValorCusto(FinishInspectionView view, FinishInspectionFilter filter) {
		// Buscando os custos de encerramentos do lote
		BigDecimal custoItem = buscaCustosEncerramentos(view, filter);
		
		// buscando os custos das desclassificações do lote e somando ao valor dos encerramentos
		BigDecimal custosDesclassificacoes = buscaCustosDesclassificacoes(view, filter);
		// Closing plus disqualification cost at scale 2; each side is zero when the row has no
		// matching item id.
		custoItem = DecimalUtil.somar(custoItem, custosDesclassificacoes, 2);
		
		return custoItem;
	}


	private BigDecimal buscaCustosDesclassificacoes(FinishInspectionView view, FinishInspectionFilter filter) {
		if (view.getIdItemDesclassificacaoOP() == null) {
			return new BigDecimal("0");
		}
		return finishInspectionDAO.queryCustosDesclassificacoes(view.getIdItemDesclassificacaoOP(), filter);
		
	}

	private BigDecimal buscaCustosEncerramentos(FinishInspectionView view, FinishInspectionFilter filter) {
		if (view.getIdItemEncerramentoOP() == null) {
			return new BigDecimal("0");
		}
		return finishInspectionDAO.queryCustosEncerramentos(view.getIdItemEncerramentoOP(), filter);
	}

	private List<FinishInspectionMaterialCostView> buscaValoresMaterialCost(Integer idOrdemProducao, FinishInspectionFilter filter) {
		List<FinishInspectionMaterialCostView> materialCost = new ArrayList<FinishInspectionMaterialCostView>();
		
		List<FinishInspectionMaterialCostView> aberturaOpCustos = buscalCustosAberturaOP(idOrdemProducao, filter);
		materialCost.addAll(aberturaOpCustos);
		
		List<FinishInspectionMaterialCostView> outrosCustos = buscalOutrosCustosOP(idOrdemProducao, filter);
		materialCost.addAll(outrosCustos);
		
		return materialCost;
	}
	

	/**
	 * Se a desvalorização não possui valor de origem herdada não listar em outros custos  
	 */
	protected boolean filtraDesvalorizacoesHerdadas(FinishInspectionMaterialCostView view) {
		// Keeps a devaluation of these three types only when its movement origin is inherited;
		// every other cost type passes.
		if (TipoCusto.DESVALORIZACAO_DESCLASSIFICACAO.equals(view.getTipoCusto())
				|| TipoCusto.DESVALORIZACAO_POR_RATEIO_CUSTO_FASE.equals(view.getTipoCusto())
				|| TipoCusto.DESVALORIZACAO_TARIFA_COMPRA.equals(view.getTipoCusto())) {
			// validar se ela possui herança de movimento
			if (SimNao.SIM.equals(view.getOrigemMovimentoHeranca())) {
				return true;
			}
			return false;
		}
		return true;
	}

	/**
	 * busca os outros custos da op
	 * 
	 * @param idOrdemProducao
	 * @param filter 
	 */
	private List<FinishInspectionMaterialCostView> buscalOutrosCustosOP(Integer idOrdemProducao, FinishInspectionFilter filter) {
		List<FinishInspectionMaterialCostView> queryOutrosCustosOP = finishInspectionDAO.queryOutrosCustosOP(idOrdemProducao, filter);
		
		// Mantendo das desvalorizações somente as que tiveram origem herdada
		Iterator<FinishInspectionMaterialCostView> iterator = queryOutrosCustosOP.iterator();
		while (iterator.hasNext()) {
			FinishInspectionMaterialCostView view = iterator.next();
			
			if (!filtraDesvalorizacoesHerdadas(view)) {
				iterator.remove();
			}
		}

		return queryOutrosCustosOP;
	}

	/**
	 * busca os custos de abertura da op
	 * 
	 * @param idOrdemProducao
	 * @param filter
	 */
	private List<FinishInspectionMaterialCostView> buscalCustosAberturaOP(Integer idOrdemProducao, FinishInspectionFilter filter) {
		return finishInspectionDAO.queryCustosAberturaOP(idOrdemProducao, filter);
	}

	private void ordenaLista(List<FinishInspectionView> result) {
		Collections.sort(result, new Comparator<FinishInspectionView>() {

			@Override
			public int compare(FinishInspectionView o1, FinishInspectionView o2) {
				// maiorData, nrOrdemProducao and nmProduto must be non-null here, or compareTo
				// throws NullPointerException; an order with no dates on any row breaks the sort.
				int result = o1.getMaiorData().compareTo(o2.getMaiorData());
				
				if (result == 0) {
					result = o1.getNrOrdemProducao().compareTo(o2.getNrOrdemProducao());
					
					if (result == 0) {
						result = o1.getNmProduto().compareTo(o2.getNmProduto());
					}
				}
				
				return result;
			}
			
		});
	}

	private void updateValorLdTimeInDays(List<FinishInspectionView> result) {
		for (FinishInspectionView view : result) {
			Integer idOrdemProducao = view.getIdOrdemProducao();
			
			
			Date dtPrimeiroInforme = buscaDataPrimeiroInforme(idOrdemProducao);
			
			Date dtUltimoOpOperacional = buscaDataOpOperacional(idOrdemProducao);
			
			if (dtPrimeiroInforme != null 
					&& dtUltimoOpOperacional != null) {
				// Lead time stays unset when the order has no report date or no performed
				// operational order.
				view.setLdTimeInDays(DateUtils.diferencaEmDias(dtPrimeiroInforme, dtUltimoOpOperacional));
			}
		}
	}

	private Date buscaDataPrimeiroInforme(Integer idOrdemProducao) {
		return finishInspectionDAO.queryMenorDataInforme(idOrdemProducao);
		
	}

	private Date buscaDataOpOperacional(Integer idOrdemProducao) {
		return finishInspectionDAO.queryDtRealizadaMaiorOpOperacional(idOrdemProducao);
	}

	private List<FinishInspectionView> queryDesclassificacoes(FinishInspectionFilter filter) {
		return finishInspectionDAO.queryDesclassificacoes(filter);
	}

	private List<FinishInspectionView> queryEncerramentos(FinishInspectionFilter filter) {
		return finishInspectionDAO.queryEncerramentos(filter);
	}

}
