package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.CustoIntegradoTicket;
import com.belrifen.antara.custo.domain.LoteCusto;
import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.custo.service.MovimentadorCustoIntegrado.Contexto;
import com.belrifen.antara.documento.domain.Documento;
import com.belrifen.antara.enums.custo.TipoCustoSaida;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import java.util.Map;

import org.joda.time.LocalDate;

/**
 * Generates the cost of a document. The document's earlier cost movements are removed first, so
 * running it again (maintenance, reprocessing) gives the same result; afterwards the lots it
 * touched are re-valued from its date. By default the cost follows the document's stock movements.
 */
public abstract class AbstractCustoIntegradoGeracaoService<GERADOR_DE_CUSTO> extends AbstractCustoIntegradoService<GERADOR_DE_CUSTO> {

	@Override
	protected void executar(GERADOR_DE_CUSTO geradorDeCusto, Documento documento, CustoIntegradoTicket ticket) {
		// Must run before gerar, or the new movements would sit beside the old ones. The map holds
		// each lot that lost movements, with the date to re-value it from.
		Map<LoteCusto, LocalDate> lotes = movimentador.remover(documento);
		Contexto contexto = new Contexto(documento, getDtMovimento(geradorDeCusto)).comTipoCustoSaida(getTipoCustoSaida())
				.comVinculo((movimento, saida, entrada) -> vincular(geradorDeCusto, movimento, saida, entrada));
		gerar(geradorDeCusto, contexto);
		// Lots fed by the new movements are merged into the same map, so one reprocessing covers
		// both sets.
		for (Map.Entry<LoteCusto, LocalDate> lote : contexto.getLotesTocados().entrySet()) {
			MovimentadorCustoIntegrado.tocar(lotes, lote.getKey(), lote.getValue());
		}
		movimentador.reprocessar(lotes, ticket);
	}

	protected void gerar(GERADOR_DE_CUSTO geradorDeCusto, Contexto contexto) {
		movimentador.gerar(movimentador.getMovimentosEstoque(contexto.documento), isTransformacao(), contexto);
	}

	/** Whether the document turns its stock exits into its stock entries (so their cost goes along). */
	protected boolean isTransformacao() {
		return false;
	}

	/** Date of the movements; null takes the document's date. */
	protected LocalDate getDtMovimento(GERADOR_DE_CUSTO geradorDeCusto) {
		return null;
	}

	/**
	 * Subclasses that pin the exit cost type override this; null is handed to the Contexto as is.
	 */
	protected TipoCustoSaida getTipoCustoSaida() {
		return null;
	}

	/** Links each new movement to the generator's item it comes from. */
	protected void vincular(GERADOR_DE_CUSTO geradorDeCusto, MovimentoLoteCusto movimento, MovimentoEstoque saida, MovimentoEstoque entrada) {
	}

}
