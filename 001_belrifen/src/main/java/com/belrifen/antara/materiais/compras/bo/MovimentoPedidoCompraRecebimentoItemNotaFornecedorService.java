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
				EntregaPedidoCompra entregaPedidoCompra = entregas.next();
				
				double qtAtendimento 	  = 0;
				double qtAtendimentoGer = 0;
				
				double qtPendente    = DecimalUtil.subtrair(entregaPedidoCompra.getQtPedido(), entregaPedidoCompra.getQtEmAtendimento(), 2);
				double qtPendenteGer = DecimalUtil.subtrair(entregaPedidoCompra.getQtPedidoGer(), entregaPedidoCompra.getQtEmAtendimentoGer(), 2);
				
				// A delivery whose pending quantity is smaller than the balance is filled up to its
				// ordered quantity. Otherwise the remaining balance is added on top of what is
				// already in progress, rounded to 2 decimals.
				if (qtSaldoMovimento > qtPendente) {
					qtAtendimento 	  = qtPendente;
					qtAtendimentoGer = qtPendenteGer;
				} else {
					qtAtendimento 	  = qtSaldoMovimento;
					qtAtendimentoGer = qtSaldoGerMovimento;
				}
				
				entregaPedidoCompra.setQtEmAtendimento(DecimalUtil.somar(entregaPedidoCompra.getQtEmAtendimento(), qtAtendimento, 2));
				entregaPedidoCompra.setQtEmAtendimentoGer(DecimalUtil.somar(entregaPedidoCompra.getQtEmAtendimentoGer(), qtAtendimentoGer, 2));

				// Only the quantity actually assigned to this delivery is subtracted from the balance.
				qtSaldoMovimento 	 = DecimalUtil.subtrair(qtSaldoMovimento, qtAtendimento, 2);
				qtSaldoGerMovimento = DecimalUtil.subtrair(qtSaldoGerMovimento, qtAtendimentoGer, 2);
			}
		}
	}

	public void cancelRecebimento(MovtoPedidoCompra movtoRecebimento) {
	}

}
