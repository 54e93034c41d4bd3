/*
 * Builds an unsaved copy of a purchase order: bean properties are copied, identity and status
 * fields are reset, and each child collection is rebuilt with fresh copies linked to the new
 * parents. Items with their index rows, deliveries and quotation links are copied, as are the
 * order texts, while item movements are dropped. Every copied child, but not the order itself,
 * gets the given user stamp.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.materiais.compras.domain.CotacaoItemPedido;
import com.belrifen.antara.materiais.compras.domain.EntregaPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompraIdx;
import com.belrifen.antara.materiais.compras.domain.PedidoCompra;
import com.belrifen.antara.materiais.compras.domain.PedidoCompraTexto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;

import org.joda.time.LocalDate;

public class PedidoCompraCopyService {
	
	public PedidoCompra copy(PedidoCompra source, String usuarioStamp) {
		PedidoCompra destination = new PedidoCompra();
		
		BeanUtils.copy(source, destination);
		
		// Id and number are cleared so the copy carries none of the source's identity; fresh lists
		// ensure that children added below go only into the copy.
		destination.setIdPedidoCompra(null);
		destination.setNrPedidoCompra(null);
		destination.setItensPedidosCompras(new ArrayList<ItemPedidoCompra>());
		destination.setItensPedidosComprasTextos(new ArrayList<PedidoCompraTexto>());
		// The copy starts as a new order issued today, with situation "0" and the printed and sent
		// flags reset to "N".
		destination.setDtEmissao(new LocalDate());
		destination.setDmSituacao("0");		
		destination.setDmImpresso("N");
		destination.setDmEnviado("N");
		
		for (ItemPedidoCompra item : source.getItensPedidosCompras()) {
			ItemPedidoCompra newItem = new ItemPedidoCompra();
			
			BeanUtils.copy(item, newItem);
			
			newItem.setIdItemPedidoCompra(null);
			// Movements are not carried over, and the index, delivery and quotation lists start
			// empty so only the copies made below fill them.
			newItem.setMovtosPedidosCompras(new ArrayList<>());
			newItem.setItensPedidosComprasIdx(new ArrayList<>());
			newItem.setEntregasPedidosCompras(new ArrayList<>());
			newItem.setCotacaoItemPedido(new ArrayList<CotacaoItemPedido>());
			newItem.setDmSituacao("0");
			newItem.setPedidoCompra(destination);
			newItem.setUsuarioStamp(usuarioStamp);
			
			for (ItemPedidoCompraIdx idx : item.getItensPedidosComprasIdx()) {
				ItemPedidoCompraIdx idxNew = new ItemPedidoCompraIdx();
				
				BeanUtils.copy(idx, idxNew);
				
				idxNew.setIdItemPedidoCompraIdx(null);
				idxNew.setItemPedidoCompra(newItem);
				idxNew.setUsuarioStamp(usuarioStamp);
				
				newItem.addItemPedidoCompraIdx(idxNew);
			}
			
			for (EntregaPedidoCompra entrega : item.getEntregasPedidosCompras()) {
				EntregaPedidoCompra entregaNew = new EntregaPedidoCompra();
				
				BeanUtils.copy(entrega, entregaNew);
				
				// Each delivery copy loses its id, cash-flow link and expected date, and all
				// attended and in-progress quantities are zeroed, so it starts with nothing
				// attended.
				entregaNew.setIdEntregaPedidoCompra(null);
				entregaNew.setPedidoValoresFluxo(null);
				entregaNew.setItemPedidoCompra(newItem);
				entregaNew.setDtEntregaPrevista(null);
				entregaNew.setQtAtendida(0.0);
				entregaNew.setQtAtendidaGer(0.0);
				entregaNew.setQtEmAtendimento(0.0);
				entregaNew.setQtEmAtendimentoGer(0.0);
				entregaNew.setUsuarioStamp(usuarioStamp);
				
				newItem.addEntregaPedidoCompra(entregaNew);
			}
			
			// Quotation links are copied only when the source item has any.
			if(CollectionsUtil.isNotEmpty(item.getCotacaoItemPedido())) {
				for(CotacaoItemPedido cotacao : item.getCotacaoItemPedido()) {
					CotacaoItemPedido cotacaoNew = new CotacaoItemPedido();
					
					BeanUtils.copy(cotacao, cotacaoNew);
					
					cotacaoNew.setIdCotacaoItemPedido(null);
					cotacaoNew.setItemPedidoCompra(newItem);
					cotacaoNew.setUsuarioStamp(usuarioStamp);
					
					newItem.addCotacaoItemPedido(cotacaoNew);
				}
			}
			
			// The item is attached to the order after all its children are built.
			destination.addItemPedido(newItem);
		}
		
		// Order texts are copied the same way, each linked to the new order.
		for(PedidoCompraTexto texto : source.getItensPedidosComprasTextos()) {
			PedidoCompraTexto newTexto = new PedidoCompraTexto();
			
			BeanUtils.copy(texto, newTexto);
			
			newTexto.setIdPedidoCompraTexto(null);
			newTexto.setPedidoCompra(destination);
			newTexto.setUsuarioStamp(usuarioStamp);
			
			destination.addPedidoTexto(newTexto);
		}
		
		return destination;
	}

}
