/*
 * Single entry point for the leather valuation reports. Each public method takes the shared
 * ValorizacaoCourosFilter, hands it to one injected report service and returns that service's rows
 * unchanged. It holds no state besides the injected services and ParametroIndustrialBO.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.industrial.custo.domain.ValorVendaEstimadoRepView;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ValorizacaoCourosReportFacade {

	@Resource
	private ClassificacaoSemiAcabadoReportService serviceClassificacaoSemiAcabado;

	@Resource
	private PoolRateComputationReportService servicePoolRateComputation;

	@Resource
	private CustoClassificacaoSemiAcabadoReportService serviceCustoClassificacaoSemiAcabado;

	@Resource
	private BaseAvaliacaoCustoProdutoElaboracaoService serviceBaseAvaliacaoCustoProdutoElaboracao;

	@Resource
	private ParametroIndustrialBO parametroIndustrialBO;

	@Resource
	private ValorizacaoProdutoElaboracaoSemiAcabadoService valorizacaoProdutoElaboracaoSemiAcabadoService;
	@Resource
	private RentabilidadeOpAcabadoService rentabilidadeOpAcabadoService;
	@Resource
	private ValorVendaEstimadoService valorVendaEstimadoService;

	
	/**
	 * Uses the same service that ValorVendaEstimadoService calls for its quantities, so both
	 * reports read the same classification rows for a given filter.
	 */
	public List<ClassificacaoSemiAcabadoView> getReportClassificacaoSemiAcabadoList(ValorizacaoCourosFilter bean) {
		return serviceClassificacaoSemiAcabado.getReportList(bean);
	}

	/**
	 * The pool rate and classification cost reports also need the industrial parameters. These are
	 * loaded for the filter's company on every call, before delegating.
	 */
	public List<PoolRateComputationView> getPoolRateReportList(ValorizacaoCourosFilter bean) {		
		ParametroIndustrial parametro = parametroIndustrialBO.get(bean.getEmpresa());		
		return servicePoolRateComputation.getReportList(bean, parametro);
	}

	public List<PoolRateComputationView> getCustoClassificacaoSemiAcabado(ValorizacaoCourosFilter bean) {
		ParametroIndustrial parametro = parametroIndustrialBO.get(bean.getEmpresa());
		return serviceCustoClassificacaoSemiAcabado.getReportList(bean, parametro);
	}

	public List<BaseAvaliacaoCustoProdutoElaboracaoReportView> getBaseAvaliacaoCustoProdutoElaboracao(ValorizacaoCourosFilter bean) {
		return serviceBaseAvaliacaoCustoProdutoElaboracao.getReportList(bean);		
	}
	
	public List<ValorizacaoProdutoElaboracaoSemiAcabadoReportView> getValorizacaoProdutoElaboracaoSemiAcabado(ValorizacaoCourosFilter bean) {
		return valorizacaoProdutoElaboracaoSemiAcabadoService.getReportList(bean);
	}
	
	public List<RentabilidadeOpAcabadoReportView> getRentabilidadeOpAcabado(ValorizacaoCourosFilter bean) {
		return rentabilidadeOpAcabadoService.getReportList(bean);
	}

	/**
	 * Goes through ValorVendaEstimadoService.getReportList, so it returns the flattened labelled
	 * rows with class totals rather than the grouped views.
	 */
	public List<ValorVendaEstimadoRepView> getValorVendaEstimado(ValorizacaoCourosFilter bean) {
		return valorVendaEstimadoService.getReportList(bean);
	}

	
}
