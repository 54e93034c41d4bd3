package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.geral.domain.EnderecoExportacaoBase;

/**
 * Export address (bill, ship, applicant, notify...) of a sales order.
 */
public class InvoiceEnderecoPedido extends EnderecoExportacaoBase {

	private Pedido pedido;

	public Pedido getPedido() {
		return pedido;
	}

	public void setPedido(Pedido pedido) {
		final Pedido oldValue = this.pedido;
		this.pedido = pedido;
		// Fires through the changeSupport inherited from EnderecoExportacaoBase, so its listeners
		// hear pedido changes too.
		changeSupport.firePropertyChange("pedido", oldValue, this.pedido);
	}
}
