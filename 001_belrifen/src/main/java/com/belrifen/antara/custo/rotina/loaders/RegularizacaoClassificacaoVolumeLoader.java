/*
 * Loads a SessaoClassificacaoVolume by the origin's session id, attaches each listed
 * regularization stock movement to it, and returns that session as the cost generator.
 */
package com.belrifen.antara.custo.rotina.loaders;

import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.dao.DaoManager;
import com.belrifen.system.XMLBusinessFactory;

import java.util.List;

public class RegularizacaoClassificacaoVolumeLoader implements
		GeradorCustoIntegradoLoader<OrigemRegularizacaoClassificacaoVolumeLoader> {

	protected DaoManager dao;

	@Override
	public Object loadGeradorDeCusto(OrigemRegularizacaoClassificacaoVolumeLoader origem) {
		SessaoClassificacaoVolume sessao = getDao().get(SessaoClassificacaoVolume.class,
				origem.getIdSessaoClassificacaoVolume());
		List<Integer> idsMovimentosEstoqueRegularizacao = origem.getIdsMovimentosEstoqueRegularizacao();

		// When no movement ids were ever added the list is null, and the session is returned without
		// regularization movements.
		if (idsMovimentosEstoqueRegularizacao == null) {
			return sessao;
		}
		// Each id is fetched separately through the DAO and handed to the session in the list's
		// order.
		for (Integer idMovimentoEstoque : idsMovimentosEstoqueRegularizacao) {
			MovimentoEstoque movimentoEstoque = getDao().get(MovimentoEstoque.class, idMovimentoEstoque);
			sessao.addMovimentoRegularizacaoCustoIntegrado(movimentoEstoque);
		}

		return sessao;
	}

	/**
	 * Creates the DaoManager from XMLBusinessFactory on first use and reuses it afterwards; a dao
	 * already assigned to the protected field is kept.
	 */
	public DaoManager getDao() {
		if (dao == null) {
			dao = (DaoManager) XMLBusinessFactory.create("dao");
		}

		return dao;
	}
}
