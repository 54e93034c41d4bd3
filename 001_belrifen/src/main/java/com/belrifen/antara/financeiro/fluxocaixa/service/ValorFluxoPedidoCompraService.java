/*
 * Maintains the link rows that tie purchase-order items to cash-flow values. One transactional
 * method removes the links for every item of an order. Another inserts or updates the single link
 * for an item and value pair. Both work through the injected DaoManager.
 */
package com.belrifen.antara.financeiro.fluxocaixa.service;

import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxoItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.ItemPedidoCompra;
import com.belrifen.antara.materiais.compras.domain.PedidoCompra;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ValorFluxoPedidoCompraService {
    @Resource
    private DaoManager dao;

    @AntaraTransactional
    public void deleteValorFluxoDoPedidoCompra(PedidoCompra pedido) {
        final List<ItemPedidoCompra> itens = pedido.getItensPedidosCompras();
        for (ItemPedidoCompra row : itens) {
            dao.delete("delete ValorFluxoItemPedidoCompra vaflu where vaflu.itemPedidoCompra.idItemPedidoCompra = ?", new Object[]{row.getIdItemPedidoCompra()});
        }
    }

    public void saveRelacao(ItemPedidoCompra itemPedidoCompra, ValorFluxo valorFluxo) {
        ValorFluxoItemPedidoCompra example = new ValorFluxoItemPedidoCompra();
        example.setItemPedidoCompra(itemPedidoCompra);
        example.setValorFluxo(valorFluxo);
        // The example has both references set, so the query finds any existing link for this exact
        // pair. If several match, only the first is updated, and saving the same pair twice reuses
        // the row instead of adding one.
        List<ValorFluxoItemPedidoCompra> found = dao.queryByExample(ValorFluxoItemPedidoCompra.class, example);
        ValorFluxoItemPedidoCompra relacao = null;
        if (!found.isEmpty()) {
            relacao = found.get(0);
        } else {
            relacao = new ValorFluxoItemPedidoCompra();
        }
        relacao.setItemPedidoCompra(itemPedidoCompra);
        relacao.setValorFluxo(valorFluxo);
        relacao.setUsuarioStamp(valorFluxo.getUsuarioStamp());
        dao.save(relacao);
    }

}
