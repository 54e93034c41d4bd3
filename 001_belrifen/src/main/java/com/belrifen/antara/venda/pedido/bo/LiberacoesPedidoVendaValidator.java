/*
 * Validates that a sales order can be released, using the injected PedidoBO for both checks. The
 * order-level check runs first and rejects the order if any of its items already has an industrial
 * release. Each item is then checked, and the first item already in use stops validation with an
 * exception carrying a main and a detail i18n message.
 */
package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedDetailException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;

import java.util.Iterator;
import java.util.List;

/**
 * Permite validar a liberação do Pedido de Venda
 * 
 *
 */
public class LiberacoesPedidoVendaValidator {

	/**
	 * Stays null until inject is called, so create() must be followed by inject() before
	 * validarPedido.
	 */
	private PedidoBO pedidoBO;
	
	public static LiberacoesPedidoVendaValidator create() {
		return new LiberacoesPedidoVendaValidator();
	}
	
	/**
	 * Injeta dependências necessária para a classe validar
	 * 
	 * @param pedidoBO
	 * @return
	 */
	public LiberacoesPedidoVendaValidator inject(PedidoBO pedidoBO) {
		this.pedidoBO = pedidoBO;
		return this;
	}

	/**
	 * Returns normally only when both checks pass; an order with no items skips the per-item loop.
	 */
	public void validarPedido(Pedido pedido) {
		verificaSePedidoPossuiLiberacao(pedido);
		for(ItemPedido itemPedido: pedido.getItensPedidos()) {
			verificaSeItemEstaEmSessao(itemPedido);
		}
	}
	
	private void verificaSePedidoPossuiLiberacao(Pedido pedido) {
		// Every item returned here is listed in the error detail, not just the first one.
		List<ItemPedido> itensComLiberacao = pedidoBO.getItensPedidosComLiberacaoIndustrialByPedido(pedido);
		if (CollectionsUtil.isNotEmpty(itensComLiberacao)) {
			String strItensPedido = getItensPedidosFormatted(itensComLiberacao);
			
			I18nMessage mainMsg = I18nMessage.create().concatI18n("ERRO_AO_REALIZAR_LIBERACAO_PEDIDO_X").with(pedido.toFormattedString()).end();
			I18nMessage detailMsg = I18nMessage.create().concatI18n("OS_SEGUINTES_ITENS_PEDIDOS_POSSUEM_LIBERACAO_INDUSTRIAL").with(strItensPedido).end();
			throw new BusinessRuntimeInternationalizedDetailException(mainMsg, detailMsg);
		}
	}
	
	/**
	 * Joins the formatted items with ", ", so items A, B and C give "A, B, C" and a single item
	 * gives no separator.
	 */
	private String getItensPedidosFormatted(List<ItemPedido> itensComLiberacao) {
		StringBuffer hql = new StringBuffer();
		Iterator<ItemPedido> it = itensComLiberacao.iterator();
		while(it.hasNext()) {
			ItemPedido itemPedido = it.next();
			hql.append(itemPedido.toFormattedString());
			// The separator is added only when another item follows, which keeps a trailing comma
			// off the end.
			if (it.hasNext()) {
				hql.append(", ");
			}
		}
		return hql.toString();
	}
	
	private void verificaSeItemEstaEmSessao(ItemPedido itemPedido) {
		// The lookup uses only the item id. A true result aborts the whole validation, so later
		// items are not checked.
		boolean isUsedItemPedido = pedidoBO.isUsedItemPedido(itemPedido.getIdItemPedido());
		if (isUsedItemPedido) {
			// This path uses the second formatting methods of both the order and the item, unlike
			// the order-level check.
			I18nMessage mainMsg = I18nMessage.create().concatI18n("ERRO_AO_REALIZAR_LIBERACAO_PEDIDO_X").with(itemPedido.getPedido().toFormattedString2()).end();
			I18nMessage detailMsg = I18nMessage.create().concatI18n("PEDIDO_X_JA_ESTA_SENDO_PROGRAMADO").with(itemPedido.toFormattedString2()).end();
			throw new BusinessRuntimeInternationalizedDetailException(mainMsg, detailMsg);
		}
	}
}
