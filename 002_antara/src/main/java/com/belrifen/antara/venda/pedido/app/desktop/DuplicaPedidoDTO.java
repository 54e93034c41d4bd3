/*
 * Request for duplicating orders: the origin view selects the orders to copy, the destination view
 * supplies key fields for the copies, the company selects the order parameters, and the user stamp
 * is written on each copy and its children.
 */
package com.belrifen.antara.venda.pedido.app.desktop;

import com.belrifen.antara.geral.domain.Empresa;

import java.io.Serializable;

public class DuplicaPedidoDTO implements Serializable {

    private DuplicaPedidoView pedidoViewOrigem;

    /**
     * Only its non-null company, year and type override the source; its number is used only under
     * manual numbering.
     */
    private DuplicaPedidoView pedidoViewDestino;

    public DuplicaPedidoView getPedidoViewOrigem() {
        return pedidoViewOrigem;
    }

    public void setPedidoViewOrigem(DuplicaPedidoView pedidoViewOrigem) {
        this.pedidoViewOrigem = pedidoViewOrigem;
    }

    public DuplicaPedidoView getPedidoViewDestino() {
        return pedidoViewDestino;
    }

    public void setPedidoViewDestino(DuplicaPedidoView pedidoViewDestino) {
        this.pedidoViewDestino = pedidoViewDestino;
    }

    /**
     * No momento duplicação de pedido é por empresa
     */
    private Empresa empresa;

    private String usuarioStamp;

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }
}
