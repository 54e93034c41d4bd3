package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.materiais.compras.domain.EntregaPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompra;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.Iterator;

/**
 * Spreads a received quantity over the order item's deliveries, in sequence order.
 */
public class MovimentoPedidoCompraRecebimentoItemNotaFornecedorService {

	/**
	 * Executa os movimento pendente do pedido de compras
	 */
	public void executeMovimento(ItemNotaFornecedor itemNotaFornecedor) {
		// Both the movement quantity and the managerial quantity are worked down delivery by
		// delivery.
		for(MovtoPedidoCompra movtoRecebimento : itemNotaFornecedor.getMovtosPedidosCompras()) {
			
			ItemPedidoCompra itemPedidoCompra = movtoRecebimento.getItemPedidoCompra();
			
			double qtSaldoMovimento 	 = movtoRecebimento.getQtMovimento();
			double qtSaldoGerMovimento   = movtoRecebimento.getQtMovimentoGer();
			
			// Itarando as entregas para poder atualizar a quantidades que serï¿½o atendidas do movimento
			Iterator<EntregaPedidoCompra> entregas = itemPedidoCompra.getEntregasPedidosComprasOrdenadasPorSq().iterator();
			
			// Stops once the balance reaches zero; whatever balance is still left after the last
			// delivery is not assigned anywhere.
			while (entregas.hasNext() && qtSaldoMovimento > 0) {
				EntregaPedidoCompra entregaPedidoCompra = (EntregaPedidoCompra) entregas.next();
				
				double qtAtendimento 	  = 0;
				double qtAtendimentoGer = 0;
				
				// A delivery smaller than the balance is fully covered, so its in-progress
				// quantity is set to its ordered quantity. Otherwise the remaining balance is
				// added on top of what is already in progress, rounded to 2 decimals.
				if (qtSaldoMovimento > entregaPedidoCompra.getQtPedido()) {
					qtAtendimento 	  = entregaPedidoCompra.getQtPedido();
					qtAtendimentoGer = entregaPedidoCompra.getQtPedidoGer();
					
					entregaPedidoCompra.setQtEmAtendimento(qtAtendimento);
					entregaPedidoCompra.setQtEmAtendimentoGer(qtAtendimentoGer);

				} else {
					qtAtendimento 	  = DecimalUtil.somar(entregaPedidoCompra.getQtEmAtendimento(), qtSaldoMovimento, 2);
					qtAtendimentoGer = DecimalUtil.somar(entregaPedidoCompra.getQtEmAtendimentoGer(), qtSaldoGerMovimento, 2);
					
               		entregaPedidoCompra.setQtEmAtendimento(qtAtendimento);
               		entregaPedidoCompra.setQtEmAtendimentoGer(qtAtendimentoGer);
				}

				// The full ordered quantity is subtracted even when only part was assigned.
				// Example: balance 3, deliveries of 5 and 2: the first gets 3 added and the
				// balance goes to -2, ending the loop.
				qtSaldoMovimento 	 = DecimalUtil.subtrair(qtSaldoMovimento, entregaPedidoCompra.getQtPedido(), 2);
				qtSaldoGerMovimento = DecimalUtil.subtrair(qtSaldoGerMovimento, entregaPedidoCompra.getQtPedidoGer(), 2);
			}
		}
	}

	public void cancelRecebimento(MovtoPedidoCompra movtoRecebimento) {
	}

}
