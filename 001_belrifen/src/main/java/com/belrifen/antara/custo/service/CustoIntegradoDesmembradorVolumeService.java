/*
 * Volume splitting plugs three hooks into the base generation service: it is flagged as a
 * transformation, its exits are typed as volume splitting, and every cost movement is linked to
 * the splitter document itself.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.classificacao.domain.DesmembradorVolume;
import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.enums.custo.TipoCustoSaida;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;

/**
 * Splitting a volume: the cost of the original volume goes to the volumes split from it.
 */
@AntaraService("custoIntegradoDesmembradorVolumeService")
public class CustoIntegradoDesmembradorVolumeService extends AbstractCustoIntegradoGeracaoService<DesmembradorVolume> {

	@Override
	protected boolean isTransformacao() {
		return true;
	}

	@Override
	protected TipoCustoSaida getTipoCustoSaida() {
		return TipoCustoSaida.DESMEMBRADOR_DE_VOLUME;
	}

	@Override
	protected void vincular(DesmembradorVolume geradorDeCusto, MovimentoLoteCusto movimento, MovimentoEstoque saida, MovimentoEstoque entrada) {
		// Same link for every movement, whatever its exit or entry stock movement.
		movimento.setDesmembradorVolume(geradorDeCusto);
	}
}
