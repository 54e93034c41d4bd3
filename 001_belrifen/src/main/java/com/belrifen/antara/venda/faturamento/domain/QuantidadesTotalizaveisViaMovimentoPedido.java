/*
 * Adapts one MovimentoPedido to QuantidadesTotalizaveis. The quantities come from the movement
 * itself and the units from its ItemPedido, and fromList wraps a whole list. Nothing is copied, so
 * every call reads the current movement and item.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.QuantidadesTotalizaveis;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;

import java.util.ArrayList;
import java.util.List;

public class QuantidadesTotalizaveisViaMovimentoPedido implements QuantidadesTotalizaveis {
	
	private MovimentoPedido movimentoPedido;
	
	public QuantidadesTotalizaveisViaMovimentoPedido(MovimentoPedido movimentoPedido) {
		this.movimentoPedido = movimentoPedido;
	}
	
	/**
	 * Keeps the input order, and an empty list yields an empty list. A null element is still
	 * wrapped and fails only when one of its getters is called.
	 */
	public static List<QuantidadesTotalizaveis> fromList(List<MovimentoPedido> movimentosPedidos) {
		List<QuantidadesTotalizaveis> interfaceDoRomulos = new ArrayList<>();
		for(MovimentoPedido movimentoPedido : movimentosPedidos) {
			interfaceDoRomulos.add(new QuantidadesTotalizaveisViaMovimentoPedido(movimentoPedido));
		}
		return interfaceDoRomulos;
	}

	@Override
	public Number getQuantidade() {
		return movimentoPedido.getQtMovimento();
	}

	@Override
	public Number getQuantidadeGer() {
		return movimentoPedido.getQtMovimentoGer();
	}
	
	@Override
	public UnidadeMedida getUnidadeMedida() {
		return movimentoPedido.getItemPedido().getUnidadeMedida();
	}
	
	/**
	 * A null gerencial unit falls back to the principal unit, so this returns null only when both
	 * are null. getItemPedido must be non-null for either branch.
	 */
	@Override
	public UnidadeMedida getUnidadeMedidaGer() {
		if(movimentoPedido.getItemPedido().getUnidadeMedidaGer() != null) {
			return movimentoPedido.getItemPedido().getUnidadeMedidaGer();
		}
		return movimentoPedido.getItemPedido().getUnidadeMedida();
	}
	
}
