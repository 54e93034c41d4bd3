/*
 * Costs a production order opening as a transformation, so the cost of the consumed items passes
 * into the entries, and links each cost movement to the opening item whose exit movement it came
 * from.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;

/**
 * Opening a production order: the cost of the items consumed goes into the order's lot.
 */
@AntaraService("custoIntegradoAberturaOPService")
public class CustoIntegradoAberturaOPService extends AbstractCustoIntegradoGeracaoService<AberturaOP> {

	@Override
	protected boolean isTransformacao() {
		return true;
	}

	@Override
	protected void vincular(AberturaOP geradorDeCusto, MovimentoLoteCusto movimento, MovimentoEstoque saida, MovimentoEstoque entrada) {
		// Every item is scanned; if several match, the last one wins, and if none match, the
		// movement keeps no item.
		for (ItemAberturaOP item : geradorDeCusto.getItensAbertura()) {
			if (MovimentadorCustoIntegrado.mesmo(item.getMovimentoSaida(), saida)) {
				movimento.setItemAberturaOP(item);
			}
		}
	}
}
