package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.LoteCusto;
import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.custo.service.MovimentadorCustoIntegrado.Contexto;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.industrial.consumo.domain.ConsumoListaComponente;
import com.belrifen.antara.industrial.consumo.domain.ConsumoListaComponenteOP;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

/**
 * Consumption of a component list by production orders: each component taken from stock leaves
 * its lot at cost, split in equal parts among the orders of the consumption, and enters each
 * order's lot as component list consumption cost (value only, the order's quantity is unchanged).
 * Without orders the components just leave their lots.
 */
@AntaraService("custoIntegradoConsumoListaComponenteService")
public class CustoIntegradoConsumoListaComponenteService extends AbstractCustoIntegradoGeracaoService<ConsumoListaComponente> {

	@Override
	protected void gerar(ConsumoListaComponente consumo, Contexto contexto) {
		List<ConsumoListaComponenteOP> ordens = new ArrayList<ConsumoListaComponenteOP>();
		if (consumo.getOrdensProducoes() != null) {
			for (ConsumoListaComponenteOP ordem : consumo.getOrdensProducoes()) {
				// Orders without a cost lot are left out of the split.
				if (movimentador.getLoteCusto(ordem.getOrdemProducao()) != null) {
					ordens.add(ordem);
				}
			}
		}
		List<MovimentoEstoque> movimentos = movimentador.getMovimentosEstoque(contexto.documento);
		// With no order to receive them, the movements go through the default generation.
		if (ordens.isEmpty()) {
			movimentador.gerar(movimentos, false, contexto);
			return;
		}
		for (MovimentoEstoque movimento : movimentos) {
			// Only exits are split; entries are skipped.
			if (!movimento.isSaida()) {
				continue;
			}
			LoteCusto origem = movimentador.getLoteCusto(movimento);
			// Equal shares: 3 orders and an exit of 30 give 10 to each order.
			double parte = 1d / ordens.size();
			for (ConsumoListaComponenteOP ordem : ordens) {
				List<MovimentoLoteCusto> entradas = movimentador.transferir(origem, valor(movimento.getQtMovimento()) * parte,
						valor(movimento.getQtMovimentoGer()) * parte, movimentador.getLoteCusto(ordem.getOrdemProducao()), 0d, 0d,
						TipoCusto.CONSUMO_LISTA_COMPONENTE, contexto);
				for (MovimentoLoteCusto entrada : entradas) {
					entrada.addConsumoListaComponente(ordem);
				}
			}
		}
	}

	private static double valor(Double valor) {
		// A null quantity counts as 0.
		return valor == null ? 0d : valor;
	}

}
