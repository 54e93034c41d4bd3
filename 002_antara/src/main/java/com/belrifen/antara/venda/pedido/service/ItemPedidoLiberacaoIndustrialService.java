/*
 * Passes the search view for items awaiting industrial release straight to the injected DAO and
 * returns its item rows unchanged.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.venda.pedido.app.desktop.ItemPedidoLiberacaoIndustrialPesquisaView;
import com.belrifen.antara.venda.pedido.dao.ItemPedidoLiberacaoIndustrialDAO;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoQuery;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

/**
 * Servi√ßos referenets a Item do Pedido 
 *
 */
@AntaraService
public class ItemPedidoLiberacaoIndustrialService {

	@Resource
	private ItemPedidoLiberacaoIndustrialDAO itemPedidoLiberacaoIndustrialDAO;
	
	/**
	 * The view is handed on as given; any filtering, empty-result or null handling is up to the
	 * DAO query.
	 */
	public List<ItemPedidoQuery> query( ItemPedidoLiberacaoIndustrialPesquisaView pesquisaView ) {
		return itemPedidoLiberacaoIndustrialDAO.query(pesquisaView);
	}
}
