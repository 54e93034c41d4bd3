/*
 * Serializable carrier that pairs one order item with the name of the user who authorized a change
 * and the new date, a Joda LocalDate without a time part; it only holds these three values through
 * plain getters and setters.
 */
package com.belrifen.antara.venda.pedido.app.desktop;

import com.belrifen.antara.venda.pedido.domain.ItemPedido;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class AutorizaAtualizacaoDataEntregaPCPDTO implements Serializable {

    private ItemPedido itemPedido;

    private String usuarioAutorizador;

    private LocalDate dataAtualizada;

    public ItemPedido getItemPedido() {
        return itemPedido;
    }

    public void setItemPedido(ItemPedido itemPedido) {
        this.itemPedido = itemPedido;
    }

    public String getUsuarioAutorizador() {
        return usuarioAutorizador;
    }

    public void setUsuarioAutorizador(String usuarioAutorizador) {
        this.usuarioAutorizador = usuarioAutorizador;
    }

    public LocalDate getDataAtualizada() {
        return dataAtualizada;
    }

    public void setDataAtualizada(LocalDate dataAtualizada) {
        this.dataAtualizada = dataAtualizada;
    }

}
