/*
 * Links a sales order to a GED document version. build creates a new PedidoVendaDocumento pointing
 * at both and copies the order's user stamp onto it, so pedido must be non-null.
 */
package com.belrifen.antara.ged.util;

import com.belrifen.antara.ged.domain.DocumentoGedVersao;
import com.belrifen.antara.ged.domain.PedidoVendaDocumento;
import com.belrifen.antara.venda.pedido.domain.Pedido;

public class PedidoVendaDocumentoBuilder {

	public PedidoVendaDocumento build(DocumentoGedVersao documentoVersao, Pedido pedido){
		PedidoVendaDocumento pedidoVendaDocumento = new PedidoVendaDocumento();
		pedidoVendaDocumento.setDocumento(documentoVersao);
		pedidoVendaDocumento.setPedidoVenda(pedido);
		pedidoVendaDocumento.setUsuarioStamp(pedido.getUsuarioStamp());
		return pedidoVendaDocumento;
	}
	
}
