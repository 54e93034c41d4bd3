/*
 * Assembles the monthly analytical production cost report. Quantities per production order come
 * from the DAO together with two cost lists, and each list is fetched once for the whole filter.
 * Each view then picks its own entries from both lists by idOrdemProducao, has its quantities
 * converted to the units chosen in the filter and gets article-group data. The list is sorted
 * last.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.dao.CustoAnaliticoProducaoMensalDAO;
import com.belrifen.antara.custo.report.domain.CustoAnaliticoProducaoMensalFilter;
import com.belrifen.antara.custo.report.domain.CustoAnaliticoProducaoMensalView;
import com.belrifen.antara.custo.report.domain.CustoFiscalProducaoOPDTO;
import com.belrifen.antara.custo.report.domain.ValorCustoFiscalOrdemProducaoDTO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class CustoAnaliticoProducaoMensalReport {

	@Resource
	protected CustoAnaliticoProducaoMensalDAO custoAnaliticoProducaoMensalDAO;

	@Resource
	protected FatorConversaoBO fatorConversaoBO;

	/**
	 * Created on first use by getAtualizadorCaracteristicas and then kept, so one instance serves
	 * every view.
	 */
	protected AtualizadorCaracteristicasCustoFiscalProduto atualizadorCaracteristicas;
	
	public List<CustoAnaliticoProducaoMensalView> getCustoAnaliticoProducaoMensal(CustoAnaliticoProducaoMensalFilter filter) {
		List<CustoAnaliticoProducaoMensalView> result = custoAnaliticoProducaoMensalDAO.getQuantidades(filter);
		List<ValorCustoFiscalOrdemProducaoDTO> valoresCusto = custoAnaliticoProducaoMensalDAO.getValoresCusto(filter);
		List<CustoFiscalProducaoOPDTO> valoresFiscaisQuimicos = getValoresFiscaisQuimicos(filter);

		// Each view scans both full cost lists, so the work grows with the number of views times
		// the number of cost entries. Entries whose production order matches no view are simply
		// ignored.
		for (CustoAnaliticoProducaoMensalView view : result) {
			atualizaValoresCusto(valoresCusto, view);
			atualizaValoresQuimicos(valoresFiscaisQuimicos, view);
			converteQuantidadesParaUnidadeView(filter, view);
			getAtualizadorCaracteristicas().atualizaCaracteristicas(view);
		}
		
		ordenaLista(result);
		
		return result;
	}

	private void ordenaLista(List<CustoAnaliticoProducaoMensalView> result) {
		Collections.sort(result);
	}

	/**
	 * Every fiscal DTO whose idOrdemProducao equals the view's is added, so one order can
	 * accumulate several entries.
	 */
	private void atualizaValoresQuimicos(List<CustoFiscalProducaoOPDTO> valoresFiscaisQuimicos, CustoAnaliticoProducaoMensalView view) {
		for (CustoFiscalProducaoOPDTO custoFiscalProducaoOPDTO : valoresFiscaisQuimicos) {
			if (custoFiscalProducaoOPDTO.getIdOrdemProducao().equals(view.getIdOrdemProducao())) {
				view.addValorCustoFiscal(custoFiscalProducaoOPDTO);
			}
		}
	}

	/**
	 * Each value is added under its own TipoCustoIntegradoFiscal. Several matching entries for the
	 * same order all reach addValor.
	 */
	private void atualizaValoresCusto(List<ValorCustoFiscalOrdemProducaoDTO> valoresCusto, CustoAnaliticoProducaoMensalView view) {
		for (ValorCustoFiscalOrdemProducaoDTO valorCustoFiscal : valoresCusto) {
			if (valorCustoFiscal.getIdOrdemProducao().equals(view.getIdOrdemProducao())) {
				view.addValor(valorCustoFiscal.getTipoCustoIntegradoFiscal(), valorCustoFiscal.getValorCusto());
			}
		}
	}

	/**
	 * The principal and managerial quantities are converted separately. Each goes from the view's
	 * own unit to the matching unit in the filter, so both filter units must be set.
	 */
	private void converteQuantidadesParaUnidadeView(CustoAnaliticoProducaoMensalFilter filter, CustoAnaliticoProducaoMensalView view) {
		view.setQtPrincipal(fatorConversaoBO.converteValores(view.getIdUnidadeMedida(), filter.getUnidadeMedida().getIdUnidadeMedida(), view.getQtPrincipal()));
		view.setQtGerencial(fatorConversaoBO.converteValores(view.getIdUnidadeMedidaGerencial(), filter.getUnidadeMedidaGer().getIdUnidadeMedida(), view.getQtGerencial()));
	}

	/**
	 * Values from the acabamento/impregnação query and from the query without them are combined
	 * into one list through CollectionsUtil.union.
	 */
	private List<CustoFiscalProducaoOPDTO> getValoresFiscaisQuimicos(CustoAnaliticoProducaoMensalFilter filter) {
		List<CustoFiscalProducaoOPDTO> valoresFiscaisAcabamentoEImpregnacao = custoAnaliticoProducaoMensalDAO.pesquisaValoresFiscaisAcabamentoEImpregnacao(filter);
		List<CustoFiscalProducaoOPDTO> valoresFiscaisRecurtimento = custoAnaliticoProducaoMensalDAO.pesquisaValoresFiscaisSemAcabamentoEImpregnacao(filter);
		return CollectionsUtil.union(new Collection[]{valoresFiscaisAcabamentoEImpregnacao, valoresFiscaisRecurtimento});
	}

	public AtualizadorCaracteristicasCustoFiscalProduto getAtualizadorCaracteristicas() {
		if (atualizadorCaracteristicas == null)
			atualizadorCaracteristicas = new AtualizadorCaracteristicasCustoFiscalProduto();
		return atualizadorCaracteristicas;
	}
}
