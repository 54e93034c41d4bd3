/*
 * Turns the movements recorded on one BaixaPedidoView into write-off records, one
 * MovimentoBaixaPedidoPorEncerramento per movement, each wrapping a new MovimentoPedido. Nothing
 * is saved here; the service persists the returned list.
 */
package com.belrifen.antara.venda.pedido.domain;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

class BaixaPedidoViewToMovimentoBaixaTransformer
{
	public List<MovimentoBaixaPedidoPorEncerramento> transform(BaixaPedidoView view)
	{
		List<MovimentoBaixaPedidoPorEncerramento> baixas = new ArrayList<MovimentoBaixaPedidoPorEncerramento>();
		
		for (QuantidadeMovimentada movimento : view.getMovimentos())
		{
			MovimentoPedido movimentoPedido = new MovimentoPedido();
			// The type and program codes are the same for every movement this class creates.
			movimentoPedido.setDmTipoMovimentoPedido("6");
			movimentoPedido.setCdPrograma("489");
			// Dated with the current date in the default time zone, not with the closing's date.
			movimentoPedido.setDtMovimento(new LocalDate());
			movimentoPedido.setEmpresa(view.getPedidoOp().getOrdemProducao().getEmpresa());
			movimentoPedido.setRoteiroItemPedido(view.getPedidoOp().getRoteiroItemPedido());
			movimentoPedido.setItemPedido(view.getPedidoOp().getRoteiroItemPedido().getItemPedido());
			movimentoPedido.setQtMovimento(movimento.getQuantidade());
			movimentoPedido.setQtMovimentoGer(movimento.getQuantidadeGerencial());
			// Both records take the user stamp of the closing item that produced the quantity.
			movimentoPedido.setUsuarioStamp(movimento.getItemEncerramentoOP().getUsuarioStamp());
			
			MovimentoBaixaPedidoPorEncerramento movimentoBaixa = new MovimentoBaixaPedidoPorEncerramento();
			movimentoBaixa.setItemEncerramentoOP(movimento.getItemEncerramentoOP());
			movimentoBaixa.setMovimentoPedido(movimentoPedido);
			movimentoBaixa.setPedidoOp(view.getPedidoOp());
			movimentoBaixa.setUsuarioStamp(movimento.getItemEncerramentoOP().getUsuarioStamp());
			
			baixas.add(movimentoBaixa);
		}
		
		return baixas;
	}
}
