/*
 * Declassification cost is generated by the base generation service, flagged as a transformation
 * with declassification as its exit cost type; the only added work is tying each cost movement to
 * the declassification item whose stock movement is the movement's entry.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.enums.custo.TipoCustoSaida;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;

/**
 * Declassifying a production order: the cost of what leaves the order goes to the lots of the
 * declassified items.
 */
@AntaraService("custoIntegradoDesclassificacaoOPService")
public class CustoIntegradoDesclassificacaoOPService extends AbstractCustoIntegradoGeracaoService<DesclassificacaoOP> {

	@Override
	protected boolean isTransformacao() {
		return true;
	}

	@Override
	protected TipoCustoSaida getTipoCustoSaida() {
		return TipoCustoSaida.DESCLASSIFICACAO;
	}

	@Override
	protected void vincular(DesclassificacaoOP geradorDeCusto, MovimentoLoteCusto movimento, MovimentoEstoque saida, MovimentoEstoque entrada) {
		// With no items the movement is left without an item link.
		if (geradorDeCusto.getItensDesclassificacoesOP() != null) {
			for (ItemDesclassificacaoOP item : geradorDeCusto.getItensDesclassificacoesOP()) {
				// The loop never breaks, so if several items match the same entry, the last one in
				// the list is the link kept.
				if (MovimentadorCustoIntegrado.mesmo(item.getMovimentoEstoque(), entrada)) {
					movimento.setItemDesclassificacaoOP(item);
				}
			}
		}
	}
}
