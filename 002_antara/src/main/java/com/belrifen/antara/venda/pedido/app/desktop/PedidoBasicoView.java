/*
 * Serializable holder that pairs a Pedido with a map from Integer keys to
 * HistoricoDataEntregaPCPView entries; its setters are package-private, so only code in this
 * package fills it.
 */
package com.belrifen.antara.venda.pedido.app.desktop;

import com.belrifen.antara.venda.pedido.domain.Pedido;

import java.io.Serializable;
import java.util.Map;

public class PedidoBasicoView implements Serializable {
    
	private Pedido pedido;
	/**
	 * Stays null until setUltimasDatasEntregasPCPPorItemPedido is called.
	 */
	private Map<Integer,HistoricoDataEntregaPCPView> ultimasDatasEntregasPCPPorItemPedido;

	public Pedido getPedido() {
		return pedido;
	}
	public Map<Integer, HistoricoDataEntregaPCPView> getUltimasDatasEntregasPCPPorItemPedido() {
		return ultimasDatasEntregasPCPPorItemPedido;
	}
	void setPedido(Pedido pedido) {
		this.pedido = pedido;
	}
	void setUltimasDatasEntregasPCPPorItemPedido(Map<Integer, HistoricoDataEntregaPCPView> ultimasDatasEntregasPCPPorItemPedido) {
		this.ultimasDatasEntregasPCPPorItemPedido = ultimasDatasEntregasPCPPorItemPedido;
	}
}
