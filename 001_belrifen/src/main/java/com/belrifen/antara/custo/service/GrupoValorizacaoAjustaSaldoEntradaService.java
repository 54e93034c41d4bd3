/*
 * Supplies the entry-side hooks of GrupoValorizacaoAjustaSaldoAbstract. Each override forwards to
 * the stock-movement DAO or to GrupoValorizacaoUpdateService, and the queries it picks are the
 * entry ones: the largest entry movement and the total entry currency value per economic index.
 * HQL generation and value conversion use the same delegations as the exit-side service, so the
 * two services differ only in which movements they query and which reference value they return.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.GrupoValorizacaoEstadoPele;
import com.belrifen.antara.custo.repository.GrupoValorizacaoMovimentoEstoqueDAO;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class GrupoValorizacaoAjustaSaldoEntradaService extends GrupoValorizacaoAjustaSaldoAbstract {
	
	@Resource
	protected GrupoValorizacaoMovimentoEstoqueDAO grupoValorizacaoMovimentoEstoqueDAO;
	
	@Resource
	protected GrupoValorizacaoUpdateService grupoValorizacaoUpdateService;
	
	
	@Override
	protected void executaUpdate(String hqlUpdate){
		grupoValorizacaoMovimentoEstoqueDAO.executaUpdate(hqlUpdate);
	}
	
	@Override
	protected String geraHqlUpdate(GrupoValorizacaoMovimentoEstoqueDTO grupoValorizacaoMovimentoEstoqueDTO, Double valorDiferenca) {
		return grupoValorizacaoUpdateService.geraHqlParaUpdateMovimentoEstoqueMoeda(grupoValorizacaoMovimentoEstoqueDTO, valorDiferenca);
	}
	
	@Override
	protected MovimentoEstoque buscaMovimentoEstoqueDeMaiorQuantidade(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		return grupoValorizacaoMovimentoEstoqueDAO.buscaMovimentoEntradaComMaiorQuantidade(grupoValorizacaoEstadoPele);
	}

	@Override
	protected Double buscaValorTotalMovimentoEstoqueMoedaPorIndiceEconomico(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele,
	                                                                        Integer idIndiceEconomico) {
		return grupoValorizacaoMovimentoEstoqueDAO.buscaTotalDeEntradaMovimentoEstoqueMoedaPorIndiceEconomico(grupoValorizacaoEstadoPele,
			idIndiceEconomico);
	}

	
	@Override
	protected Double converteValor(LocalDate dtFinal, Integer idIndiceEconomicoMovimentoMoeda, Integer idIndiceEconomicoConfiguracao, Double valorConsumoMes) {
		return grupoValorizacaoUpdateService.converteValor(dtFinal, idIndiceEconomicoMovimentoMoeda, 
				idIndiceEconomicoConfiguracao , valorConsumoMes); 
	}
	
	/**
	 * When the DAO reports an earlier valuation group, the reference value is the entry value
	 * minus opening stock. Otherwise it is the full entry sum, which
	 * GrupoValorizacaoBuilder.somarAsEntradas builds from the opening stock value plus the
	 * account-group values.
	 */
	@Override
	protected Double getValorPorTipoDeMovimento(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		if(grupoValorizacaoMovimentoEstoqueDAO.existeGrupoValorizacaoAnterior(grupoValorizacaoEstadoPele)){
			return grupoValorizacaoEstadoPele.getValorEntradaMenosEstoqueInicial();
		}
		return grupoValorizacaoEstadoPele.getValorSomaEntrada();
	}



}
