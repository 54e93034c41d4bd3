/*
 * Appends up to three observation texts, from the route item, its order item and the order, in
 * that fixed order. Each is added only when its ParametroOrdemProducao flag is on and the text is
 * non-null. Each is joined with " - ", or replaces the current text when that text is blank.
 */
package com.belrifen.antara.industrial.ordemproducao.domain.observacoes;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

import org.apache.commons.lang.StringUtils;

public class RoteiroOrdemProducaoObservacoesConfigurator implements OrdemProducaoObservacoesConfigurator {

	private RoteiroItemPedido roteiroItemPedido;

	private ParametroOrdemProducao parametroOrdemProducao;

	public RoteiroOrdemProducaoObservacoesConfigurator(
			RoteiroItemPedido roteiroItemPedido,
			ParametroOrdemProducao parametroOrdemProducao) {
		this.roteiroItemPedido = roteiroItemPedido;
		this.parametroOrdemProducao = parametroOrdemProducao;
	}

	@Override
	public void configurar(OrdemProducao ordemProducao) {

		String txObservacao = ordemProducao.getTxObservacao();

		if (parametroOrdemProducao.isObservacaoRoteiroItemPedido()
				&& roteiroItemPedido.getTxObservacao() != null) {

			txObservacao = StringUtils.isNotBlank(txObservacao) ? txObservacao
					+ " - " + roteiroItemPedido.getTxObservacao()
					: roteiroItemPedido.getTxObservacao();
		}

		// The flag is tested first, so the item and the order are navigated only when this option
		// is on.
		if (parametroOrdemProducao.isObservacaoItemPedido()
				&& roteiroItemPedido.getItemPedido().getTxObservacao() != null) {

			txObservacao = StringUtils.isNotBlank(txObservacao) ? txObservacao
					+ " - "
					+ roteiroItemPedido.getItemPedido().getTxObservacao()
					: roteiroItemPedido.getItemPedido().getTxObservacao();
		}

		// Example: a null order text with route "R", item "I" and order "P", all enabled, gives "R
		// - I - P". An empty but non-null source still appends, e.g. "R - ".
		if (parametroOrdemProducao.isObservacaoPedido()
				&& roteiroItemPedido.getItemPedido().getPedido()
						.getTxObservacao() != null) {

			txObservacao = StringUtils.isNotBlank(txObservacao) ? txObservacao
					+ " - "
					+ roteiroItemPedido.getItemPedido().getPedido()
							.getTxObservacao()
					: roteiroItemPedido.getItemPedido().getPedido()
							.getTxObservacao();
		}

		ordemProducao.setTxObservacao(txObservacao);
	}
}
