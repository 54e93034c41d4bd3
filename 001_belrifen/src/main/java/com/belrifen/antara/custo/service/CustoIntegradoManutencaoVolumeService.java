/*
 * Volume maintenance plugs three hooks into the base generation service: it is a transformation,
 * its exits are typed as product maintenance, and each cost movement points at the maintenance
 * batch document, so all movements of one maintenance share that link.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.enums.custo.TipoCustoSaida;
import com.belrifen.antara.industrial.expedicao.domain.ManutencaoVolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;

/**
 * Volume maintenance: the cost of the volume goes along with it to its new product or place.
 */
@AntaraService("custoIntegradoManutencaoVolumeService")
public class CustoIntegradoManutencaoVolumeService extends AbstractCustoIntegradoGeracaoService<ManutencaoVolumeBatch> {

	@Override
	protected boolean isTransformacao() {
		return true;
	}

	@Override
	protected TipoCustoSaida getTipoCustoSaida() {
		return TipoCustoSaida.MANUTENCAO_PRODUTO;
	}

	@Override
	protected void vincular(ManutencaoVolumeBatch geradorDeCusto, MovimentoLoteCusto movimento, MovimentoEstoque saida, MovimentoEstoque entrada) {
		// The exit and entry stock movements are not looked at here.
		movimento.setManutencaoVolumeBatch(geradorDeCusto);
	}
}
