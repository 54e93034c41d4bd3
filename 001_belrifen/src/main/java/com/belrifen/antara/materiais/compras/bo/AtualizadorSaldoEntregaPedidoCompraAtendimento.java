/*
 * For each order movement linked to a supplier invoice item, spreads the movement's quantity over
 * the ordered item's deliveries in sequence order and adds it to each delivery's in-service
 * quantity. A delivery takes at most its open balance. Any quantity still left after the last
 * delivery is also placed on that last delivery. The Ger quantity is split alongside the plain
 * one. The cancel operation does nothing.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.compras.domain.EntregaPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.MovtoPedidoCompra;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.Iterator;

public class AtualizadorSaldoEntregaPedidoCompraAtendimento implements AtualizadorSaldoEntregaPedidoCompra<ItemNotaFornecedor> {

	@Override
	public void atualizaEntregasPedidosCompras(ItemNotaFornecedor itemNotaFornecedor) throws BusinessRuleException {			
		for (MovtoPedidoCompra movtoPedidoCompra : itemNotaFornecedor.getMovtosPedidosCompras()) {
			
				ItemPedidoCompra itemPedidoCompra  =movtoPedidoCompra.getItemPedidoCompra();
				double qtMovimentarRestante =  movtoPedidoCompra.getQtMovimento();
				double qtMovimentarRestanteGer =  movtoPedidoCompra.getQtMovimentoGer();
				Iterator<EntregaPedidoCompra> entregas = itemPedidoCompra.getEntregasPedidosComprasOrdenadasPorSq().iterator();
				
				// Only the plain remaining quantity controls the loop, so any Ger quantity left
				// once the plain quantity reaches zero is not placed on any delivery.
				while (qtMovimentarRestante > 0  &&  entregas.hasNext()) {
					EntregaPedidoCompra  entregaPedidoCompra = entregas.next();
					
					double qtAtendimento = 0;
					double qtAtendimentoGer = 0;
					
					// If the remaining quantity covers the open balance, the delivery takes its
					// full balance and its own Ger balance. Otherwise it takes all of what
					// remains, including all of the remaining Ger quantity.
					if (qtMovimentarRestante >= entregaPedidoCompra.saldoEntregaAtendimentoEAtendido()) {
						qtAtendimento = entregaPedidoCompra.saldoEntregaAtendimentoEAtendido();
						qtAtendimentoGer = entregaPedidoCompra.saldoGerEntregaAtendimentoEAtendido();						
					} else {
						qtAtendimento =   qtMovimentarRestante;
						qtAtendimentoGer = qtMovimentarRestanteGer;
					}						
					
					
					// These additions and the subtractions below go through DecimalUtil with a
					// scale argument of 3.
					entregaPedidoCompra.setQtEmAtendimento(DecimalUtil.somar(entregaPedidoCompra.getQtEmAtendimento(),qtAtendimento,3));					
					entregaPedidoCompra.setQtEmAtendimentoGer(DecimalUtil.somar(entregaPedidoCompra.getQtEmAtendimentoGer(),qtAtendimentoGer,3));

					qtMovimentarRestante= 	DecimalUtil.subtrair(qtMovimentarRestante,qtAtendimento,3);
					qtMovimentarRestanteGer = DecimalUtil.subtrair(qtMovimentarRestanteGer,qtAtendimentoGer,3);
					
					//Pedido em excesso  
					if (!entregas.hasNext()) {
						// For example, remaining 10 against balances 4 and 3 puts 4 on the first
						// delivery and 3 on the second, then adds the last 3 to the second as
						// well. When nothing is left, this adds zero.
						entregaPedidoCompra.setQtEmAtendimento(DecimalUtil.somar(entregaPedidoCompra.getQtEmAtendimento(),qtMovimentarRestante,3));
						entregaPedidoCompra.setQtEmAtendimentoGer(DecimalUtil.somar(entregaPedidoCompra.getQtEmAtendimentoGer(),qtMovimentarRestanteGer,3));
						
					}
					
				}
		}
		
		
	}



	@Override
	public void cancelaEntregasPedidosCompras(ItemNotaFornecedor bean) throws BusinessRuleException {
		
	}

	

}
