/*
 * Carries the quantities and unit value of a leather purchase order item inside a batch. The batch
 * quantity and unit value are filled from the linked ItemPedidoCompraCouro the first time they are
 * read while unset. Because of that, the item must be set before those getters run on an unset
 * field.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.materiais.comprascouro.domain.ItemPedidoCompraCouro;

import java.io.Serializable;

public class ItemPedidoLoteExpediente implements Serializable {

    private ItemPedidoCompraCouro itemPedidoCompraCouro;
    private Double quantidade;
    private Double quantidadeGer;
    private Double quantidadeLoteExpediente;
   
   
    private Double vlUnitario;

    public ItemPedidoCompraCouro getItemPedidoCompraCouro() {
        return itemPedidoCompraCouro;
    }

    public void setItemPedidoCompraCouro(ItemPedidoCompraCouro itemPedidoCompraCouro) {
        this.itemPedidoCompraCouro = itemPedidoCompraCouro;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public Double getQuantidadeGer() {
        return quantidadeGer;
    }

    /**
     * A null or zero quantity is overwritten with the item's quantity and stored, so later calls
     * return that stored value.
     */
    public Double getQuantidadeLoteExpediente() {
        // Sem quantidade informada, assume a quantidade do item do pedido
        if (this.quantidadeLoteExpediente == null || this.quantidadeLoteExpediente == 0) {
            this.quantidadeLoteExpediente = getItemPedidoCompraCouro().getQtItemPedidoCompraCouro();
        }
        return quantidadeLoteExpediente;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }

    public void setQuantidadeGer(Double quantidadeGer) {
        this.quantidadeGer = quantidadeGer;
    }

    public void setQuantidadeLoteExpediente(Double quantidadeLoteExpediente) {
        this.quantidadeLoteExpediente = quantidadeLoteExpediente;
    }

   
    
    /**
     * With no index the stored value comes back unchanged, even if null. Otherwise a null or 0.0
     * value is filled once from the item, converted by the given index, and later calls keep it
     * even when another index is passed.
     */
    public Double getVlUnitario(IndiceEconomico indiceEconomico) {

        if (indiceEconomico == null) {
            return this.vlUnitario;
        }

        // Sem valor informado, usa o valor do item do pedido convertido pelo indexador
        if (this.vlUnitario == null || this.vlUnitario == 0.0) {
            this.vlUnitario = getItemPedidoCompraCouro().getVlUnitarioIndexador(indiceEconomico);
        }
        return this.vlUnitario;
    }

    public void setVlUnitario(Double vlUnitario) {
        this.vlUnitario = vlUnitario;
    }

}
