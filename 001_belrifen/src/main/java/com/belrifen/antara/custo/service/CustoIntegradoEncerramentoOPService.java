/*
 * Order closing cost is generated by the base generation service as a transformation with the
 * order-closing exit type; the override ties each cost movement to the closing item whose stock
 * movement matches the movement's entry.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.enums.custo.TipoCustoSaida;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;

/**
 * Closing a production order: the order's cost goes to the lots of what it produced.
 */
@AntaraService("custoIntegradoEncerramentoOPService")
public class CustoIntegradoEncerramentoOPService extends AbstractCustoIntegradoGeracaoService<EncerramentoOP> {

	@Override
	protected boolean isTransformacao() {
		return true;
	}

	@Override
	protected TipoCustoSaida getTipoCustoSaida() {
		return TipoCustoSaida.ENCERRAMENTO_OP;
	}

	@Override
	protected void vincular(EncerramentoOP geradorDeCusto, MovimentoLoteCusto movimento, MovimentoEstoque saida, MovimentoEstoque entrada) {
		// A closing without items leaves the movement unlinked.
		if (geradorDeCusto.getItensEncerramentosOps() != null) {
			for (ItemEncerramentoOP item : geradorDeCusto.getItensEncerramentosOps()) {
				// The loop does not stop at a match, so with duplicate matches the last item wins.
				if (MovimentadorCustoIntegrado.mesmo(item.getMovimentoEstoque(), entrada)) {
					movimento.setItemEncerramentoOP(item);
				}
			}
		}
	}
}
