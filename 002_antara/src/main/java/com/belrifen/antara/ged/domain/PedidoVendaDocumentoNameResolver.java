/*
 * Works out the relative upload path of a PedidoVendaDocumento file: the order number, the
 * platform file separator, then the document id, so order 1234 with id 7 gives "1234/7" on Unix.
 */
package com.belrifen.antara.ged.domain;

import com.belrifen.antara.util.UploadFileResolver;

import java.io.File;

public class PedidoVendaDocumentoNameResolver implements UploadFileResolver<PedidoVendaDocumento>{

	@Override
	public String resolveName(PedidoVendaDocumento pedidoVendaDocumento) {
		StringBuilder fileName = new StringBuilder();
		
		// Needs pedidoVenda to be set, because the order number is read from it.
		fileName.append(pedidoVendaDocumento.getPedidoVenda().getNrPedido());
		fileName.append(File.separator);
		fileName.append(pedidoVendaDocumento.getIdPedidoVendaDocumento());		
		
		return fileName.toString();		
	}

}
