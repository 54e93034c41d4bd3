/*
 * Generates a linked chain of valuation groups from a configuration. The filter's configuration is
 * loaded and a group is built from it. While the DAO reports a dependent configuration, that
 * configuration is loaded, its group is built and linked as the dependent of the previous group.
 * The same filter drives every build. Only the head of the chain is returned; later groups are
 * reached through getGrupoValorizacaoDependente.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.GrupoValorizacaoConfiguracao;
import com.belrifen.antara.custo.domain.GrupoValorizacaoEstadoPele;
import com.belrifen.antara.custo.repository.GrupoValorizacaoDAO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class GrupoValorizacaoService {

	@Resource
	protected GrupoValorizacaoDAO grupoValorizacaoDAO;

	@Resource
	protected GrupoValorizacaoBuilder grupoValorizacaoBuilder;

	@AntaraTransactional
	public GrupoValorizacaoEstadoPele geraGruposValorizacoesEstadoPele(GrupoValorizacaoServiceFilter filter) {
		GrupoValorizacaoConfiguracao grupoValorizacaoEstadoPeleConfiguracao = filter.getGrupoValorizacaoEstadoPeleConfiguracao();
		grupoValorizacaoEstadoPeleConfiguracao = grupoValorizacaoDAO.carregaGrupoValorizacaoConfiguracao(grupoValorizacaoEstadoPeleConfiguracao);
		// Null as the previous group, since the head has no group to link to.
		return geraGrupoValorizacao(grupoValorizacaoEstadoPeleConfiguracao, null, filter);
	}

	/**
	 * Returns the group built at this level. The recursive call's result is discarded because the
	 * link is already set inside buildGrupoValorizacao.
	 */
	private GrupoValorizacaoEstadoPele geraGrupoValorizacao(GrupoValorizacaoConfiguracao grupoValorizacaoEstadoPeleConfiguracao,
					GrupoValorizacaoEstadoPele grupoValorizacaoAnterior, GrupoValorizacaoServiceFilter filter) {
		GrupoValorizacaoEstadoPele grupoValorizacao = buildGrupoValorizacao(grupoValorizacaoEstadoPeleConfiguracao, filter, grupoValorizacaoAnterior);
		// Recursion stops at the first configuration the DAO reports as having no dependent.
		if(grupoValorizacaoDAO.existeGrupoValorizacaoDependente(grupoValorizacaoEstadoPeleConfiguracao)) {
			GrupoValorizacaoConfiguracao grupoValorizacaoConfiguracaoDependente = grupoValorizacaoDAO.buscaGrupoValorizacaoDependente(grupoValorizacaoEstadoPeleConfiguracao);
			// The dependent is loaded before building, matching how the head configuration is
			// loaded in geraGruposValorizacoesEstadoPele.
			grupoValorizacaoConfiguracaoDependente = grupoValorizacaoDAO.carregaGrupoValorizacaoConfiguracao(grupoValorizacaoConfiguracaoDependente);
			geraGrupoValorizacao(grupoValorizacaoConfiguracaoDependente, grupoValorizacao, filter);
		}
		return grupoValorizacao;
	}

	private GrupoValorizacaoEstadoPele buildGrupoValorizacao(GrupoValorizacaoConfiguracao grupoValorizacaoEstadoPeleConfiguracao, GrupoValorizacaoServiceFilter filter,
			GrupoValorizacaoEstadoPele grupoValorizacaoAnterior) {

		GrupoValorizacaoEstadoPele generated = grupoValorizacaoBuilder.build(grupoValorizacaoEstadoPeleConfiguracao, filter);
		// Links the new group to its predecessor before any deeper recursion, so the chain is
		// complete once the head call returns.
		if(grupoValorizacaoAnterior != null) {
			grupoValorizacaoAnterior.setGrupoValorizacaoDependente(generated);
		}
		return generated;
	}

}
