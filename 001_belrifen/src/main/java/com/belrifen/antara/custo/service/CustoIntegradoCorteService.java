package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.LoteCusto;
import com.belrifen.antara.custo.service.MovimentadorCustoIntegrado.Contexto;
import com.belrifen.antara.industrial.ordemproducao.domain.Corte;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemCorte;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;

/**
 * Cutting an order's leather into pieces: only the order's managerial quantity (area) is cut, so
 * each piece takes from the order's lot the share of its cost that its managerial quantity is of
 * the lot's managerial balance before the cut (of the order's managerial quantity when the lot
 * holds none), with every cost type, into the piece's lot.
 */
@AntaraService("custoIntegradoCorteService")
public class CustoIntegradoCorteService extends AbstractCustoIntegradoGeracaoService<Corte> {

	/**
	 * Below this a quantity counts as zero, so a near-zero double is never used as a divisor.
	 */
	private static final double TOLERANCIA = 0.0000001;

	@Override
	protected void gerar(Corte corte, Contexto contexto) {
		LoteCusto origem = movimentador.getLoteCusto(corte.getOrdemProducaoBatch());
		// Without the order's lot or any cut items, the cut moves no cost.
		if (origem == null || corte.getItensCortes() == null) {
			return;
		}
		// The base is read once, before any piece is moved, so every piece's share is measured
		// against the same quantity.
		double qtGerOrigem = movimentador.getSaldo(origem, contexto.documento, contexto.getDtMovimento()).getQuantidadeGer();
		// The lot holds no managerial quantity, so the order's managerial quantity becomes the
		// base.
		if (qtGerOrigem <= TOLERANCIA) {
			qtGerOrigem = valor(corte.getQtGerencialOP());
		}
		for (final ItemCorte item : corte.getItensCortes()) {
			// A movement that is not normal counts as absent, and the item's own quantities are
			// used in its place.
			MovimentoEstoque saida = normal(item.getMovimentoEstoque());
			MovimentoEstoque entrada = normal(item.getMovimentoEstoqueEntrada());
			// The piece's lot comes from its entry movement, else from the item's batch; a piece
			// with neither is skipped.
			LoteCusto destino = entrada != null ? movimentador.getLoteCusto(entrada) : movimentador.getLoteCusto(item.getBatch());
			if (destino == null) {
				continue;
			}
			// The share is capped at 1 and is 0 on a zero base. For example, a 30 piece of a 120
			// base gives 0.25, and a 150 piece gives 1.
			double parte = qtGerOrigem > TOLERANCIA ? Math.min(1d, valor(item.getQtGerencial()) / qtGerOrigem) : 0d;
			contexto.movimentoEstoque = saida;
			contexto.movimentoEstoqueEntrada = entrada;
			contexto.comVinculo((movimento, s, e) -> movimento.setItemCorte(item));
			movimentador.transferirParte(origem, parte, saida != null ? saida.getQtMovimento() : 0d,
					saida != null ? saida.getQtMovimentoGer() : item.getQtGerencial(), destino,
					entrada != null ? entrada.getQtMovimento() : item.getQtPrincipal(),
					entrada != null ? entrada.getQtMovimentoGer() : item.getQtGerencialCorte(), contexto);
		}
		// Cleared so that later use of the context does not carry the last piece's movements.
		contexto.movimentoEstoque = null;
		contexto.movimentoEstoqueEntrada = null;
	}

	private static MovimentoEstoque normal(MovimentoEstoque movimento) {
		return movimento != null && movimento.isNormal() ? movimento : null;
	}

	private static double valor(Double valor) {
		return valor == null ? 0d : valor;
	}

}
