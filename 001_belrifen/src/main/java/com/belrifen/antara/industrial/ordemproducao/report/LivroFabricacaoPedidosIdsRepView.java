/*
 * Single-field holder for an order item id; the boxed id starts null.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

public class LivroFabricacaoPedidosIdsRepView {

    private Integer idItemPedido;

    public Integer getIdItemPedido() {
        return idItemPedido;
    }

    public void setIdItemPedido(Integer idItemPedido) {
        this.idItemPedido = idItemPedido;
    }
}
