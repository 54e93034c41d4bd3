package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.enums.custo.TipoCustoSaida;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.business.annotation.AntaraService;

/**
 * A romaneio: the goods shipped leave their lots at cost (or go to the lots of their paired entries).
 */
@AntaraService("custoIntegradoRomaneioService")
public class CustoIntegradoRomaneioService extends AbstractCustoIntegradoGeracaoService<Romaneio> {

	/**
	 * The exit kind this service reports for its exits: romaneio effectuation.
	 */
	@Override
	protected TipoCustoSaida getTipoCustoSaida() {
		return TipoCustoSaida.EFETIVACAO_ROMANEIO;
	}

	/**
	 * Every movement of the run links to the romaneio itself, whichever stock exit or entry it
	 * comes from.
	 */
	@Override
	protected void vincular(Romaneio geradorDeCusto, MovimentoLoteCusto movimento, MovimentoEstoque saida, MovimentoEstoque entrada) {
		movimento.setRomaneio(geradorDeCusto);
	}
}
