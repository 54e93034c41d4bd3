/*
 * Supplies the exit-side hooks of GrupoValorizacaoAjustaSaldoAbstract, forwarding each one to the
 * stock-movement DAO or to GrupoValorizacaoUpdateService. It differs from the entry-side service
 * in two ways: it queries exit movements (the largest exit by quantity and the total exit currency
 * value per economic index), and its reference value is month consumption plus sales-exit value
 * instead of an entry total.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.GrupoValorizacaoEstadoPele;
import com.belrifen.antara.custo.repository.GrupoValorizacaoMovimentoEstoqueDAO;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class GrupoValorizacaoAjustaSaldoSaidaService extends GrupoValorizacaoAjustaSaldoAbstract {
	
	
	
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
		return grupoValorizacaoMovimentoEstoqueDAO.buscaMovimentoSaidaComMaiorQuantidade(grupoValorizacaoEstadoPele);
	}

	@Override
	protected Double buscaValorTotalMovimentoEstoqueMoedaPorIndiceEconomico(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele,
			Integer idIndiceEconomico) {
		return grupoValorizacaoMovimentoEstoqueDAO.buscaTotalDeSaidaMovimentoEstoqueMoedaPorIndiceEconomico(grupoValorizacaoEstadoPele,
			idIndiceEconomico);


	}

	
	@Override
	protected Double converteValor(LocalDate dtFinal, Integer idIndiceEconomicoMovimentoMoeda, Integer idIndiceEconomicoConfiguracao, Double valorConsumoMes) {
		return grupoValorizacaoUpdateService.converteValor(dtFinal, idIndiceEconomicoMovimentoMoeda, 
				idIndiceEconomicoConfiguracao , valorConsumoMes); 
	}
	
	/**
	 * Adds the month's consumption to the sales-exit value, which
	 * GrupoValorizacaoBuilder.geraValoresSaidaVenda prices at the entry average cost. Here 16 is
	 * passed as DecimalUtil.somar's first argument, while the builder passes 8 last. For example,
	 * consumption 300.0 and sales exit 200.0 give 500.0.
	 */
	@Override
	protected Double getValorPorTipoDeMovimento(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		return DecimalUtil.somar(16, grupoValorizacaoEstadoPele.getValorConsumoMes(), grupoValorizacaoEstadoPele.getValorSaidaVenda());
	}
	
	

}
