/*
 * Computes the remaining quantities of a PedidoOp from the movements linked to it, and saves or
 * deletes those links together with their MovimentoPedido. getSaldoPedidoOp reads through the DAO
 * only. save and delete go through both MovimentoPedidoBO and the DAO, in opposite orders.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadePrincipalGerencial;
import com.belrifen.antara.venda.pedido.bo.MovimentoPedidoBO;
import com.belrifen.antara.venda.pedido.dao.MovimentoBaixaPedidoPorEncerramentoDAO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class MovimentoBaixaPedidoPorEncerramentoService {
	
	@Resource
	private MovimentoPedidoBO movimentoPedidoBO;
	
	@Resource
	private MovimentoBaixaPedidoPorEncerramentoDAO movimentoBaixaPedidoPorEncerramentoDAO;

	public QuantidadePrincipalGerencial getSaldoPedidoOp(PedidoOp pedidoOp) {

		MovimentoBaixaPedidoPorEncerramento example = new MovimentoBaixaPedidoPorEncerramento();
		example.setPedidoOp(pedidoOp);

		List<MovimentoBaixaPedidoPorEncerramento> movimentos = movimentoBaixaPedidoPorEncerramentoDAO.search(example);

		// Starts from both order quantities and subtracts each linked movement. For example,
		// qtPrincipal 100 with movements of 30 and 80 gives -10, which the clamp below turns into
		// 0.
		double saldo = pedidoOp.getQtPrincipal();
		double saldoGerencial = pedidoOp.getQtGerencial();

		for (MovimentoBaixaPedidoPorEncerramento movimento : movimentos) {
			saldo -= movimento.getMovimentoPedido().getQtMovimento();
			saldoGerencial -= movimento.getMovimentoPedido().getQtMovimentoGer();
		}

		saldo = Math.max(saldo, 0d);
		saldoGerencial = Math.max(saldoGerencial, 0d);

		QuantidadePrincipalGerencial result = new QuantidadePrincipalGerencial(saldo, saldoGerencial);

		// Units are read from the ItemPedido behind the RoteiroItemPedido, so that chain and both
		// unit objects must be non-null.
		result.setIdUnidadeMedida(pedidoOp.getRoteiroItemPedido().getItemPedido().getUnidadeMedida().getIdUnidadeMedida());
		result.setIdUnidadeMedidaGerencial(pedidoOp.getRoteiroItemPedido().getItemPedido().getUnidadeMedidaGer().getIdUnidadeMedida());

		return result;
	}

	@AntaraTransactional
	public void save(MovimentoBaixaPedidoPorEncerramento movimento) {
		
		// The MovimentoPedido is stored first, so it exists before the record pointing to it is
		// saved.
		movimentoPedidoBO.saveMvtoPedido(movimento.getMovimentoPedido(), false);
		
		movimentoBaixaPedidoPorEncerramentoDAO.save(movimento);
		
	}

	public List<MovimentoBaixaPedidoPorEncerramento> getMovimentosByEncerramento(EncerramentoOP encerramentoOP) {
		return movimentoBaixaPedidoPorEncerramentoDAO.searchByEncerramentoOP(encerramentoOP);
	}

	@AntaraTransactional
	public void delete(MovimentoBaixaPedidoPorEncerramento movimento) {
		// Removes the linking record before its MovimentoPedido, the reverse of save, so the
		// movement is never deleted while a record still points to it.
		movimentoBaixaPedidoPorEncerramentoDAO.delete(movimento);
		movimentoPedidoBO.delete(movimento.getMovimentoPedido());
	}

}
