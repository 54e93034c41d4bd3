/*
 * Recalculates movement values for a valuation group and its chain of dependents. It recurses into
 * the dependent first, so the deepest group is processed before its parents. Then it reloads the
 * group, marks its movements for value update, and runs the entry update followed by the exit
 * update.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.GrupoValorizacaoEstadoPele;
import com.belrifen.antara.custo.repository.GrupoValorizacaoMovimentoEstoqueDAO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class GrupoValorizacaoMovimentoEstoqueService {

	@Resource
	protected GrupoValorizacaoMovimentoEstoqueDAO grupoValorizacaoMovimentoEstoqueDAO;

	@Resource
	protected GrupoValorizacaoUpdateEntradaService grupoValorizacaoUpdateEntradaService;

	@Resource
	protected GrupoValorizacaoUpdateSaidaService grupoValorizacaoUpdateSaidaService;

	@Resource
	protected GrupoValorizacaoUpdateService grupoValorizacaoUpdateService;

	/**
	 * Timeout given as 3600*12 = 43200.
	 */
	@AntaraTransactional(timeout=3600*12)
	public void execute(GrupoValorizacaoEstadoPele grupoValorizacaoEstadoPele) {
		// Recursion happens before this group is reloaded, so a chain of three groups is processed
		// from the last one back to the first.
		if(grupoValorizacaoEstadoPele.existeDependente()) {
			execute(grupoValorizacaoEstadoPele.getGrupoValorizacaoDependente());
		}
		// The reloaded instance replaces the parameter, and every later call works on it.
		grupoValorizacaoEstadoPele = grupoValorizacaoMovimentoEstoqueDAO.carregaGrupoValorizacao(grupoValorizacaoEstadoPele);
		System.out.println("Grupo: " + grupoValorizacaoEstadoPele.getGrupoValorizacaoEstadoPeleConfiguracao().getNmGrupoValorizacaoConfiguracao());
		grupoValorizacaoUpdateService.alteraMovimentosParaAtualizaValorSim(grupoValorizacaoEstadoPele);
		// Entry update always runs before exit update for the same group.
		grupoValorizacaoUpdateEntradaService.executaUpdate(grupoValorizacaoEstadoPele);
		grupoValorizacaoUpdateSaidaService.executaUpdate(grupoValorizacaoEstadoPele);
	}
}
