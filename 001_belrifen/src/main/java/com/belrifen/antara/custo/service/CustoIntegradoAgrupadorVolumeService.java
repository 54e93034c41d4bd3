/*
 * Costs a volume grouping as a transformation, tags its exits with the grouping exit cost type,
 * and links every cost movement, exit or entry, to the grouping itself.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.enums.custo.TipoCustoSaida;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;

/**
 * Grouping volumes: the cost of the grouped volumes goes to the resulting volume.
 */
@AntaraService("custoIntegradoAgrupadorVolumeService")
public class CustoIntegradoAgrupadorVolumeService extends AbstractCustoIntegradoGeracaoService<AgrupadorVolume> {

	@Override
	protected boolean isTransformacao() {
		return true;
	}

	@Override
	protected TipoCustoSaida getTipoCustoSaida() {
		return TipoCustoSaida.AGRUPADOR_DE_VOLUME;
	}

	@Override
	protected void vincular(AgrupadorVolume geradorDeCusto, MovimentoLoteCusto movimento, MovimentoEstoque saida, MovimentoEstoque entrada) {
		// The stock movements are ignored: each movement gets the same grouping, so no per-item
		// matching is done.
		movimento.setAgrupadorVolume(geradorDeCusto);
	}
}
