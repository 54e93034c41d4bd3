package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.CustoIntegradoTicket;
import com.belrifen.antara.custo.service.MovimentadorCustoIntegrado.Contexto;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.custo.TipoCustoSaida;

/**
 * After a document emptied a lot (closing an order, grading its leather), the value still left in
 * that lot goes to the lots the document filled, in proportion to what each received.
 */
public abstract class AbstractCustoIntegradoRegularizacaoService<GERADOR_DE_CUSTO> extends AbstractCustoIntegradoService<GERADOR_DE_CUSTO> {

	@Override
	protected void executar(GERADOR_DE_CUSTO geradorDeCusto, Documento documento, CustoIntegradoTicket ticket) {
		// Nothing is removed first, unlike generation.
		Contexto contexto = new Contexto(documento, null).comTipoCustoSaida(getTipoCustoSaida());
		movimentador.regularizar(documento, getTipoCustoSaida(), contexto);
		// Only the lots regularizar touched are re-valued.
		movimentador.reprocessar(contexto.getLotesTocados(), ticket);
	}

	protected abstract TipoCustoSaida getTipoCustoSaida();

}
