/*
 * Records order write-offs when a production order is closed, and removes them again.
 * baixaPedidosOP reloads the closing and picks the linked orders flagged for write-off by
 * production order. It feeds those orders and the closing's items into a
 * BaixaPedidosEncerramentoOP, which splits the produced quantities across the orders. Each
 * resulting view is turned into movements by the transformer and saved through the movement
 * service. excluiBaixaPedido deletes every movement the service returns for a closing.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class BaixaPedidoPorEncerramentoOPService
{
	@Resource
	MovimentoBaixaPedidoPorEncerramentoService movimentoBaixaPedidoPorEncerramentoService;
	
	@Resource
	DaoManager dao;
	
	@Resource
	FatorConversaoBO fatorConversaoBO;
	
	@AntaraTransactional
	public void baixaPedidosOP(EncerramentoOP encerramentoOP)
	{
		// Reloaded by id, so the production order, its order links and the closing items come from
		// the DAO rather than from the object passed in.
		EncerramentoOP encerramentoCarregado = dao.load(EncerramentoOP.class, encerramentoOP.getIdEncerramentoOP());
		
		if (!encerramentoCarregado.getOrdemProducao().getPedidosOp().isEmpty())
		{
			baixaPedidos(encerramentoCarregado);
		}
	}

	private void baixaPedidos(EncerramentoOP encerramento)
	{
		BaixaPedidosEncerramentoOP baixa = new BaixaPedidosEncerramentoOP();
		// Both collaborators must be set before adicionaPedidosOp, since addPedidoOp queries the
		// balance through the service and hands the conversion BO to each view.
		baixa.setMovimentoBaixaPedidoPorEncerramentoService(movimentoBaixaPedidoPorEncerramentoService);
		baixa.setFatorConversaoBO(fatorConversaoBO);
		
		// Orders are queued before any item is distributed, and their list order is the order in
		// which their balances get consumed.
		adicionaPedidosOp(baixa, encerramento.getOrdemProducao().getPedidosOp());
		baixaItens(baixa, encerramento.getItensEncerramentosOps());
		
		for (BaixaPedidoView view : baixa.getBaixas())
		{
			BaixaPedidoViewToMovimentoBaixaTransformer transformer = new BaixaPedidoViewToMovimentoBaixaTransformer();
			List<MovimentoBaixaPedidoPorEncerramento> baixas = transformer.transform(view);
			
			for (MovimentoBaixaPedidoPorEncerramento movimentoBaixa : baixas)
			{
				movimentoBaixaPedidoPorEncerramentoService.save(movimentoBaixa);
			}
		}
	}

	private void adicionaPedidosOp(BaixaPedidosEncerramentoOP baixa, List<PedidoOp> pedidosOp)
	{
		for (PedidoOp pedidoOp : pedidosOp)
		{
			if (deveAdicionarPedidoOp(pedidoOp))
			{
				baixa.addPedidoOp(pedidoOp);
			}
		}
	}

	private void baixaItens(BaixaPedidosEncerramentoOP baixa, List<ItemEncerramentoOP> itens)
	{
		for (ItemEncerramentoOP item : itens)
		{
			baixa.baixaItem(item);
			
		}
	}
	
	private boolean deveAdicionarPedidoOp(PedidoOp pedidoOp)
	{
		// Only links whose route item has dmBaixaPedidoPorOP equal to SIM take part. If none
		// qualify, baixaItem ignores every item and nothing is saved.
		return pedidoOp.getRoteiroItemPedido().getDmBaixaPedidoPorOP() == SimNao.SIM;
	}

	@AntaraTransactional
	public void excluiBaixaPedido(EncerramentoOP encerramentoOP)
	{
		List<MovimentoBaixaPedidoPorEncerramento> movimentos = movimentoBaixaPedidoPorEncerramentoService.getMovimentosByEncerramento(encerramentoOP);

		for (MovimentoBaixaPedidoPorEncerramento movimento : movimentos)
		{
			 movimentoBaixaPedidoPorEncerramentoService.delete(movimento);
		}
	}

}
