/*
 * Costs a grading session as a transformation, so the cost of the graded exits passes into the
 * volumes' entries. Exits carry the grading exit cost type, and every cost movement is linked to
 * the session.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.enums.custo.TipoCustoSaida;
import com.belrifen.antara.industrial.classificacao.domain.SessaoClassificacaoVolume;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;

/**
 * Grading into volumes: the cost of the graded leather goes to the volumes.
 */
@AntaraService("custoIntegradoClassificacaoVolumeService")
public class CustoIntegradoClassificacaoVolumeService extends AbstractCustoIntegradoGeracaoService<SessaoClassificacaoVolume> {

	@Override
	protected boolean isTransformacao() {
		return true;
	}

	@Override
	protected TipoCustoSaida getTipoCustoSaida() {
		return TipoCustoSaida.CLASSIFICACAO;
	}

	@Override
	protected void vincular(SessaoClassificacaoVolume geradorDeCusto, MovimentoLoteCusto movimento, MovimentoEstoque saida, MovimentoEstoque entrada) {
		// The same session is set on each movement, whatever its stock exit or entry.
		movimento.setSessaoClassificacaoVolume(geradorDeCusto);
	}
}
