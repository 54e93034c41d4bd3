package com.belrifen.antara.venda.pedido.bo;

import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

import org.joda.time.LocalDate;

/**
 * Helper responsável pela classe MovimentoPedido
 * 
 *
 */
public class MovimentoPedidoHelper {

	/**
	 * Cria o movimento do pedido
	 * 
	 * @param roteiroItemPedido
	 * @param sqMovimentoPedido
	 * @param dmTipoMovimento
	 * @param qtMovimento
	 * @param qtMovimentoGer
	 * @return
	 */
	public static MovimentoPedido createMovimentoPedido(RoteiroItemPedido roteiroItemPedido, Integer sqMovimentoPedido, String dmTipoMovimento, Double qtMovimento, Double qtMovimentoGer) {
		// Returns null when both quantities are zero, so callers must skip null. A null quantity
		// throws NullPointerException on unboxing.
		if (qtMovimento == 0 && qtMovimentoGer == 0) {
			return null;
		}
		MovimentoPedido movimentoPedido = new MovimentoPedido();
		movimentoPedido.setDmTipoMovimentoPedido(dmTipoMovimento);
		// Client and company come from the order, reached through route, item and order, and each
		// link must be non-null.
		movimentoPedido.setCliente(roteiroItemPedido.getItemPedido().getPedido().getCliente());
		movimentoPedido.setEmpresa(roteiroItemPedido.getItemPedido().getPedido().getEmpresa());
		
		movimentoPedido.setItemPedido(roteiroItemPedido.getItemPedido());
		movimentoPedido.setQtMovimento(qtMovimento);
		movimentoPedido.setQtMovimentoGer(qtMovimentoGer);
		
		movimentoPedido.setRoteiroItemPedido(roteiroItemPedido);
		movimentoPedido.setSqMovimentoPedido(sqMovimentoPedido);
		// The movement date is the current local date, not the order date.
		movimentoPedido.setDtMovimento(new LocalDate());
		movimentoPedido.setCdPrograma("530");
		movimentoPedido.setUsuarioStamp(roteiroItemPedido.getItemPedido().getUsuarioStamp());
		
		return movimentoPedido;
	}
	
	/**
	 * Retorna a diferença da quantidade gerencial entre os itens
	 * 
	 * @param itemPedido
	 * @param itemPedidoLoad
	 * @return
	 */
	public static Double getQtMovimento(ItemPedido itemPedido, ItemPedido itemPedidoLoad) {
		// Managerial quantity of the edited item minus the loaded one. For example, 12 − 10 gives
		// 2, and a reduction gives a negative value.
		return itemPedido.getQtPedidoGer() - itemPedidoLoad.getQtPedidoGer();
	}
	
	/**
	 * Retorna a diferença da quantidade entre os itens
	 * 
	 * @param itemPedido
	 * @param itemPedidoLoad
	 * @return
	 */
	public static Double getQtMovimentoGer(ItemPedido itemPedido, ItemPedido itemPedidoLoad) {
		// Plain quantity of the edited item minus the loaded one, with the same sign rule.
		return itemPedido.getQtPedido() - itemPedidoLoad.getQtPedido();
	}  
	
}
