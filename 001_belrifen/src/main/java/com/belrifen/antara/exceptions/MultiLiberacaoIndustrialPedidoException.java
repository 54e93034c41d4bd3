/*
 * Business-rule error listing order items. It is built fluently as create().with(items) and raised
 * with throwException. The message text is assembled only when getLocalizedMessage is called.
 */
package com.belrifen.antara.exceptions;

import com.belrifen.antara.venda.pedido.domain.ItemPedidoQuery;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.List;

public class MultiLiberacaoIndustrialPedidoException extends BusinessRuleException {

	public static MultiLiberacaoIndustrialPedidoException create(){
		return new MultiLiberacaoIndustrialPedidoException();
	}
	/**
	 * Starts empty, so without with() the message is just the heading. with() replaces this list
	 * reference.
	 */
	private List<ItemPedidoQuery> itensPedidosQuery = new ArrayList<>();


	public MultiLiberacaoIndustrialPedidoException with(List<ItemPedidoQuery> itensPedidosQuery){
		this.itensPedidosQuery = itensPedidosQuery;
		return this;
	}

	/**
	 * Writes the heading, then three CRLF-terminated lines per item: order number, sequence and
	 * customer. Two items therefore give seven lines.
	 */
	public String getLocalizedMessage(){
		StringBuffer msg = new StringBuffer();
		msg.append(DefaultMessages.get("PEDIDO_JA_ESTA_EM_PROCESSO_DE_LIBERACAO_INDUSTRIAL") ).append("\r\n");
		for (ItemPedidoQuery itemPedidoQuery : itensPedidosQuery){
			msg.append(DefaultMessages.get("PEDIDO") ).append(": ").append(itemPedidoQuery.getNrPedido()).append("\r\n")
			   .append(DefaultMessages.get("SEQUENCIA") ).append(": ").append(itemPedidoQuery.getSqItemPedido()).append("\r\n")
			   .append(DefaultMessages.get("CLIENTE") ).append(": ").append(itemPedidoQuery.getNmFantasia()).append("\r\n" );
		}
		return msg.toString();
	}

	/**
	 * Throwing this without a throws clause compiles only because the type is unchecked.
	 */
	public void throwException(){
		throw this;
	}
}
