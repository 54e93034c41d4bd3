/*
 * Reverses the served quantity recorded on a purchase-order item's deliveries by the amount of a
 * movement, doing this separately for the plain quantity and the "Ger" quantity. Deliveries are
 * visited in the iteration order of the item's delivery collection. Each remaining quantity is
 * taken from a delivery's served amount until both remaining quantities reach zero or the
 * deliveries run out. The cancel operation does nothing.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.compras.domain.EntregaPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompra;

import java.util.Iterator;

public class AtualizadorSaldoEntregaEstornoMovtoPedido implements AtualizadorSaldoEntregaPedidoCompra<MovtoPedidoCompra> {



	@Override
	public void atualizaEntregasPedidosCompras(MovtoPedidoCompra bean) throws BusinessRuleException {
		Double qtMovimentoRestante = bean.getQtMovimento();
		Double qtMovimentoRestanteGer = bean.getQtMovimentoGer();
		ItemPedidoCompra itemPedidoCompra = bean.getItemPedidoCompra();
		Iterator<EntregaPedidoCompra> entregas = itemPedidoCompra.getEntregasPedidosCompras().iterator();		
		
		// The loop goes on while either quantity is left, so a delivery can be visited when only
		// one of them is still above zero.
		while (entregas.hasNext() && (qtMovimentoRestante > 0 || qtMovimentoRestanteGer >0)) {
			EntregaPedidoCompra entregaPedidoCompra = entregas.next();
			
			double qtAtendido =0, qtAtendidoGer=0;  
			
			// When the remaining quantity covers this delivery's served amount, that amount is
			// used up and the delivery is zeroed. Otherwise the delivery's served amount is
			// reduced by the remaining quantity.
			if (qtMovimentoRestante >= entregaPedidoCompra.getQtAtendida()) {
				qtAtendido = entregaPedidoCompra.getQtAtendida();				
				entregaPedidoCompra.setQtAtendida(0.0);
			} else {
				entregaPedidoCompra.setQtAtendida(entregaPedidoCompra.getQtAtendida() - qtMovimentoRestante);
				qtAtendido=qtMovimentoRestante;
			}
			
			// The Ger amount is handled the same way, independently of the plain amount above.
			if (qtMovimentoRestanteGer >= entregaPedidoCompra.getQtAtendidaGer()) {
				qtAtendidoGer = entregaPedidoCompra.getQtAtendidaGer();				
				entregaPedidoCompra.setQtAtendidaGer(0.0);
			} else {
				entregaPedidoCompra.setQtAtendidaGer(entregaPedidoCompra.getQtAtendidaGer() - qtMovimentoRestanteGer);
				qtAtendidoGer= qtMovimentoRestanteGer;
			}			
			// For example, remaining 5 against served 3 zeroes the delivery and leaves 2, and on a
			// next delivery with served 4 that delivery drops to 2 and the remaining quantity
			// becomes 0.
			qtMovimentoRestante =subtraiValores(qtMovimentoRestante,qtAtendido);
			qtMovimentoRestanteGer = qtMovimentoRestanteGer -qtAtendidoGer;
		}
	}
	
	/**
	 * Returns the difference, floored at zero, so 2 minus 3 gives 0.
	 */
	private Double subtraiValores(Double minuendo, double subtraendo) {
		Double result =minuendo - subtraendo; 
		return result < 0  ? 0 : result;
		
	}


	@Override
	public void cancelaEntregasPedidosCompras(MovtoPedidoCompra bean) throws BusinessRuleException {
		
	}


	

}
