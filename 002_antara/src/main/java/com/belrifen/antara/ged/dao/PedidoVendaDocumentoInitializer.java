/*
 * Forces loading of the order, document, file, GED document, its type and the confirming and OK
 * users on PedidoVendaDocumento links. Lists and an order's own link list go through
 * initializeList, which skips empty lists.
 */
package com.belrifen.antara.ged.dao;

import com.belrifen.antara.ged.domain.PedidoVendaDocumento;
import com.belrifen.antara.ged.domain.PedidoVendaDocumentoInterface;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.pedido.domain.Pedido;

import java.util.List;

import org.hibernate.Hibernate;

public class PedidoVendaDocumentoInitializer {

	public static void initialize(PedidoVendaDocumento bean) {
		
		Hibernate.initialize(bean.getPedidoVenda());
		Hibernate.initialize(bean.getDocumento());
		// The document is loaded first because the GED document, the file and the type are reached
		// through it.
		Hibernate.initialize(bean.getDocumento().getDocumentoGed());
		Hibernate.initialize(bean.getDocumento().getArquivo());
		Hibernate.initialize(bean.getDocumento().getDocumentoGed().getTipoDocumento());
		Hibernate.initialize(bean.getUsuarioConfirmacao());
		Hibernate.initialize(bean.getUsuarioOK());
	}
	
	public static void initializeList(List<? extends PedidoVendaDocumentoInterface> result) {
		if (CollectionsUtil.isNotEmpty(result)) {
			// Each element is cast to PedidoVendaDocumento, so a list holding another
			// implementation of the interface fails with ClassCastException.
			result.forEach(bean -> initialize((PedidoVendaDocumento)bean));
		}
	}
	
	public static void initialize(Pedido pedido) {
		
		initializeList(pedido.getPedidosVendasDocumentos());
	}
}
