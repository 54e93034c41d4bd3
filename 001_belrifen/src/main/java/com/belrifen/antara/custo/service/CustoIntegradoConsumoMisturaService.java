package com.belrifen.antara.custo.service;

import com.belrifen.antara.custo.domain.LoteCusto;
import com.belrifen.antara.custo.domain.MovimentoLoteCusto;
import com.belrifen.antara.custo.service.MovimentadorCustoIntegrado.Contexto;
import com.belrifen.antara.enums.TipoValorCustoAcabamentoEnum;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.industrial.consumo.domain.ConsumoMistura;
import com.belrifen.antara.industrial.consumo.domain.ConsumoMisturaItem;
import com.belrifen.antara.industrial.custo.bo.ParametroCustoBO;
import com.belrifen.antara.industrial.custo.domain.ParametroCusto;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.business.annotation.AntaraService;

import java.util.Collections;
import java.util.List;

import javax.annotation.Resource;

/**
 * Consumption of finishing mixtures by production orders: what each item consumed goes into its
 * order's lot as finishing cost, value only (impregnation when the item's operation is the
 * company's impregnation operation). The cost comes from the mixture's lot when that lot holds
 * any; otherwise (mixtures are valued in stock, their entry value passed on to the consumption)
 * from the consumption's stock value. Items without an order just leave their lot.
 */
@AntaraService("custoIntegradoConsumoMisturaService")
public class CustoIntegradoConsumoMisturaService extends AbstractCustoIntegradoGeracaoService<ConsumoMistura> {

	/**
	 * Balances at or below this count as empty, so rounding residue in a lot is not transferred.
	 */
	private static final double TOLERANCIA = 0.0000001;

	@Resource
	private ParametroCustoBO parametroCustoBO;

	@Override
	protected void gerar(ConsumoMistura consumo, Contexto contexto) {
		// Nothing new is generated, though executar has already removed the earlier movements.
		if (consumo.getConsumosMisturasItens() == null) {
			return;
		}
		// Without a company, parameters or an impregnation operation, every item is ACABAMENTO.
		ParametroCusto parametroCusto = consumo.getEmpresa() != null ? parametroCustoBO.get(consumo.getEmpresa(), false) : null;
		Operacao impregnacao = parametroCusto != null ? parametroCusto.getOperacaoImpregnacao() : null;
		for (final ConsumoMisturaItem item : consumo.getConsumosMisturasItens()) {
			LoteCusto destino = movimentador.getLoteCusto(item.getOrdemProducao());
			Operacao operacao = item.getOpOperacional() != null ? item.getOpOperacional().getOperacao() : null;
			TipoValorCustoAcabamentoEnum tipo = impregnacao != null && impregnacao.equals(operacao) ? TipoValorCustoAcabamentoEnum.IMPREGNACAO
					: TipoValorCustoAcabamentoEnum.ACABAMENTO;
			// Replaced for each item, so the movements made next link to this item and its
			// operation.
			contexto.comVinculo((movimento, saida, entrada) -> vincular(item, operacao, movimento));
			for (MovimentoEstoque movimento : item.buscaMovimentosEstoques()) {
				// Only normal exits are costed.
				if (!movimento.isNormal() || !movimento.isSaida()) {
					continue;
				}
				if (destino == null) {
					// An item without an order lot just leaves its lot through the default
					// generation.
					movimentador.gerar(Collections.singletonList(movimento), false, contexto);
					continue;
				}
				// Set only for this movement's transfer or entry, and cleared right after so it
				// does not carry to the next movement.
				contexto.movimentoEstoque = movimento;
				LoteCusto origem = movimentador.getLoteCusto(movimento);
				// The mixture lot's balance on the document's movement date decides the source of
				// the cost.
				if (movimentador.getSaldo(origem, contexto.documento, contexto.getDtMovimento()).getQuantidade() > TOLERANCIA) {
					List<MovimentoLoteCusto> entradas = movimentador.transferir(origem, movimento.getQtMovimento(), movimento.getQtMovimentoGer(),
							destino, 0d, 0d, TipoCusto.ACABAMENTO, contexto);
					for (MovimentoLoteCusto entrada : entradas) {
						entrada.setTipoValorCustoAcabamento(tipo);
					}
				} else {
					// When the lot is empty, the value comes from the stock movement and no
					// quantity enters the order.
					movimentador.entrada(destino, TipoCusto.ACABAMENTO, null, 0d, 0d, movimentador.getValorEstoque(movimento), contexto)
							.setTipoValorCustoAcabamento(tipo);
				}
				contexto.movimentoEstoque = null;
			}
		}
	}

	private static void vincular(ConsumoMisturaItem item, Operacao operacao, MovimentoLoteCusto movimento) {
		movimento.setConsumoMisturaItem(item);
		movimento.setOpOperacional(item.getOpOperacional());
		movimento.setOperacao(operacao);
	}

}
