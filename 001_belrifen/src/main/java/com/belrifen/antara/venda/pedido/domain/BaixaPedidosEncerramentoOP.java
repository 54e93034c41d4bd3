/*
 * Distributes the quantities of a production-order closing over the linked orders in queue order.
 * addPedidoOp queues one view per order with its current balance, and each baixaItem then passes
 * the item's quantities to the head of the queue. A view whose share leaves a rest is moved to
 * movimentosCompletos, and the rest flows on to the next view. The last queued view takes whatever
 * remains, even beyond its balance.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadePrincipalGerencial;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

public class BaixaPedidosEncerramentoOP
{
	/**
	 * Views already taken off the queue, kept in the order they left it.
	 */
	private List<BaixaPedidoView> movimentosCompletos;
	private Queue<BaixaPedidoView> views;
	
	private MovimentoBaixaPedidoPorEncerramentoService movimentoBaixaPedidoPorEncerramentoService;
	private FatorConversaoBO fatorConversaoBO;
	
	public BaixaPedidosEncerramentoOP()
	{
		movimentosCompletos = new ArrayList<BaixaPedidoView>();
		views = new LinkedList<BaixaPedidoView>();
	}
	
	public void setMovimentoBaixaPedidoPorEncerramentoService(MovimentoBaixaPedidoPorEncerramentoService movimentoBaixaPedidoPorEncerramentoService)
	{
		this.movimentoBaixaPedidoPorEncerramentoService = movimentoBaixaPedidoPorEncerramentoService;
	}
	
	public void setFatorConversaoBO(FatorConversaoBO fatorConversaoBO)
	{
		this.fatorConversaoBO = fatorConversaoBO;
	}

	public void addPedidoOp(PedidoOp pedidoOp)
	{
		QuantidadePrincipalGerencial saldo = movimentoBaixaPedidoPorEncerramentoService.getSaldoPedidoOp(pedidoOp);
		
		BaixaPedidoView view = new BaixaPedidoView(pedidoOp, saldo, fatorConversaoBO);
		
		views.add(view);
	}
	
	public void baixaItem(ItemEncerramentoOP itemEncerramento)
	{
		if (!views.isEmpty())
		{
			// The movement's principal field carries the item's managerial quantity, and its
			// managerial field carries the item's principal quantity.
			QuantidadeMovimentada movimento = QuantidadeMovimentada.forItem(itemEncerramento).withQuantidade(itemEncerramento.getQuantidadeGerencial()).withQuantidadeGerencial(itemEncerramento.getQuantidade());
			
			baixaQuantidades(movimento);
		}
	}

	private void baixaQuantidades(QuantidadeMovimentada movimento)
	{
		// Ignoring conversion, balances of 10 and 20 and an item of 15 play out as follows: the
		// first view takes 10, returns 5 and is retired, and the one view left then records all 5.
		if (views.size() == 1)
		{
			views.peek().movimentaTodaQuantidade(movimento);
		}
		else
		{
			QuantidadeMovimentada saldo = views.peek().movimentaQuantidades(movimento);
			
			// The head is retired only when a rest remains; otherwise it stays at the head for the
			// next item.
			if (saldo.possuiQuantidades())
			{
				BaixaPedidoView view = views.poll();
				
				movimentosCompletos.add(view);
				
				baixaQuantidades(saldo);
			}
		}
	}
	
	public List<BaixaPedidoView> getBaixas()
	{
		// Retired views come first, then those still queued, in a new list.
		List<BaixaPedidoView> todosViews = new ArrayList<BaixaPedidoView>(movimentosCompletos);
		
		todosViews.addAll(views);
		
		return todosViews;
	}
}
