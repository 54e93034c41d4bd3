/*
 * A drum weighing's stock movements become cost movements: orders with a cost lot are gathered,
 * each chemical exit is spread over them by the shares from partes, and every non-exit movement
 * goes through the default generation afterwards. The context's current stock movement and link
 * callback are shared state, set per exit and per order before each transfer and cleared before
 * the remaining movements.
 */
package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.LoteCusto;
import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.custo.service.MovimentadorCustoIntegrado.Contexto;
import com.belrifen.antara.enums.TipoValorCustoPesagemEnum;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.industrial.consumo.domain.Pesagem;
import com.belrifen.antara.industrial.consumo.domain.PesagemOrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

/**
 * Effecting a drum weighing: each chemical taken from stock leaves its lot at cost and goes into
 * the lots of the weighing's production orders as chemical (weighing) cost, value only, split by
 * the weight of each order (by its quantity when no order has weight, else in equal parts). The
 * entries carry the phase of the drum (operation's phase, else the order's). Without orders the
 * chemicals just leave their lots.
 */
@AntaraService("custoIntegradoEfetivacaoPesagemService")
public class CustoIntegradoEfetivacaoPesagemService extends AbstractCustoIntegradoGeracaoService<Pesagem> {

	private static final double TOLERANCIA = 0.0000001;

	@Override
	protected void gerar(Pesagem pesagem, Contexto contexto) {
		// ordens and lotes stay in step, index i of one belonging to index i of the other, which
		// the transfer loop relies on; orders without a lot get no share.
		List<PesagemOrdemProducao> ordens = new ArrayList<PesagemOrdemProducao>();
		List<LoteCusto> lotes = new ArrayList<LoteCusto>();
		if (pesagem.getPesagensOrdensProducoes() != null) {
			for (PesagemOrdemProducao ordem : pesagem.getPesagensOrdensProducoes()) {
				LoteCusto lote = movimentador.getLoteCusto(ordem.getOrdemProducao());
				if (lote != null) {
					ordens.add(ordem);
					lotes.add(lote);
				}
			}
		}
		List<MovimentoEstoque> movimentos = movimentador.getMovimentosEstoque(contexto.documento);
		// No order has a lot, so every movement, exits included, is generated the default way.
		if (ordens.isEmpty()) {
			movimentador.gerar(movimentos, false, contexto);
			return;
		}
		double[] partes = partes(ordens);
		List<MovimentoEstoque> outros = new ArrayList<MovimentoEstoque>();
		for (MovimentoEstoque movimento : movimentos) {
			// Entries and other non-exit movements are deferred to the default generation after
			// the loop.
			if (!movimento.isSaida()) {
				outros.add(movimento);
				continue;
			}
			LoteCusto origem = movimentador.getLoteCusto(movimento);
			contexto.movimentoEstoque = movimento;
			for (int i = 0; i < ordens.size(); i++) {
				final PesagemOrdemProducao ordem = ordens.get(i);
				// Reset for each order so this transfer's cost movements point at this order and
				// its operation.
				contexto.comVinculo((movimentoLoteCusto, saida, entrada) -> vincular(ordem, movimentoLoteCusto));
				// For example a 20 kg exit with shares 0.75 and 0.25 sends 15 and 5 out of the
				// origin lot; the order lots receive zero quantity, value only.
				List<MovimentoLoteCusto> entradas = movimentador.transferir(origem, valor(movimento.getQtMovimento()) * partes[i],
						valor(movimento.getQtMovimentoGer()) * partes[i], lotes.get(i), 0d, 0d, TipoCusto.RECURTIMENTO, contexto);
				TipoValorCustoPesagemEnum tipo = getTipoValorCustoPesagem(ordem);
				for (MovimentoLoteCusto entrada : entradas) {
					entrada.setTipoValorCustoPesagem(tipo);
				}
			}
		}
		// Cleared so the default generation of the remaining movements does not see the last exit.
		contexto.movimentoEstoque = null;
		if (!outros.isEmpty()) {
			// Drops the order link left by the last transfer.
			contexto.comVinculo(null);
			movimentador.gerar(outros, false, contexto);
		}
	}

	/** Share of each order: by weight, else by principal quantity, else equal. */
	static double[] partes(List<PesagemOrdemProducao> ordens) {
		double totalPeso = 0;
		double totalQt = 0;
		for (PesagemOrdemProducao ordem : ordens) {
			totalPeso += valor(ordem.getQtPeso());
			totalQt += valor(ordem.getQtPrincipal());
		}
		double[] partes = new double[ordens.size()];
		for (int i = 0; i < partes.length; i++) {
			PesagemOrdemProducao ordem = ordens.get(i);
			// Weights 30 and 10 give 0.75 and 0.25; with no weight, quantities 4 and 6 give 0.4
			// and 0.6; with neither, two orders get 0.5 each. An empty list returns an empty array
			// without dividing.
			partes[i] = totalPeso > TOLERANCIA ? valor(ordem.getQtPeso()) / totalPeso
					: totalQt > TOLERANCIA ? valor(ordem.getQtPrincipal()) / totalQt : 1d / partes.length;
		}
		return partes;
	}

	/**
	 * The operation's drum cost type wins; otherwise it comes from the order, and is null without
	 * an order.
	 */
	private static TipoValorCustoPesagemEnum getTipoValorCustoPesagem(PesagemOrdemProducao ordem) {
		if (ordem.getOpOperacional() != null && ordem.getOpOperacional().getOperacao() != null
				&& ordem.getOpOperacional().getOperacao().getTipoValorCustoFulao() != null) {
			return ordem.getOpOperacional().getOperacao().getTipoValorCustoFulao();
		}
		return ordem.getOrdemProducao() != null ? TipoValorCustoPesagemEnum.getFromOrdemProducao(ordem.getOrdemProducao()) : null;
	}

	private static void vincular(PesagemOrdemProducao ordem, MovimentoLoteCusto movimento) {
		movimento.setPesagemOrdemProducao(ordem);
		movimento.setOpOperacional(ordem.getOpOperacional());
		// The operation is set only when there is an operational order to read it from.
		if (ordem.getOpOperacional() != null) {
			movimento.setOperacao(ordem.getOpOperacional().getOperacao());
		}
	}

	private static double valor(Double valor) {
		return valor == null ? 0d : valor;
	}

}
