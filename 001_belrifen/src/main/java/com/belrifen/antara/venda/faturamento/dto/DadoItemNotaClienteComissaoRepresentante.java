/*
 * Holds one RoteiroItemPedido together with the running total of the quantities of the
 * MovimentoPedido entries grouped under it.
 */
package com.belrifen.antara.venda.faturamento.dto;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

import java.io.Serializable;

public class DadoItemNotaClienteComissaoRepresentante implements Serializable {

	private RoteiroItemPedido roteiroItemPedido;
	private Double qtMovimentosPedidosAgrupado;
	
	public DadoItemNotaClienteComissaoRepresentante() {
		super();
		// Starts the total at 0.0 so that the first addMovimento has a non-null value to add to.
		setQtMovimentosPedidosAgrupado(0.0);
	}
	
	public RoteiroItemPedido getRoteiroItemPedido() {
		return roteiroItemPedido;
	}

	public void setRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido) {
		this.roteiroItemPedido = roteiroItemPedido;
	}

	public Double getQtMovimentosPedidosAgrupado() {
		return qtMovimentosPedidosAgrupado;
	}

	public void setQtMovimentosPedidosAgrupado(Double qtMovimentosPedidosAgrupado) {
		this.qtMovimentosPedidosAgrupado = qtMovimentosPedidosAgrupado;
	}
	
	public void addMovimento(MovimentoPedido movimentoPedido) {
		// Passes the running total and the movement's getQtMovimento to DecimalUtil.somar and
		// stores what it returns as the new total; a null movimentoPedido fails here.
		setQtMovimentosPedidosAgrupado(DecimalUtil.somar(getQtMovimentosPedidosAgrupado(), movimentoPedido.getQtMovimento()));
	}

}
