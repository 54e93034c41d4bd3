/*
 * Gathers what is needed to build one client-invoice item during loading: the routing item, the
 * product, the order volumes involved and, later, the generated item. Volumes live in a HashMap
 * keyed by PedidoVolume, each with a flag telling whether it should be closed. add registers a
 * volume with false and addBoolean with a chosen flag, and the last call for a given volume
 * decides its flag. Key matching follows PedidoVolume's equals and hashCode.
 */
package com.belrifen.antara.venda.romaneio.dto;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.pedido.domain.PedidoVolume;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DadosParaItemNotaClienteCarregamentoDTO {

    private RoteiroItemPedido roteiroItemPedido;
    private Produto produto;

    //valor boolean define se o volume deve ser encerrado
    private Map<PedidoVolume, Boolean> pedidosVolumes;

    private ItemNotaCliente itemNotaGerado;

    /**
     * The map is created up front so add, addBoolean, deveEncerrar and getPedidosVolumes never
     * meet a null map.
     */
    public DadosParaItemNotaClienteCarregamentoDTO() {
        this.pedidosVolumes = new HashMap<>();
    }

    public RoteiroItemPedido getRoteiroItemPedido() {
        return roteiroItemPedido;
    }

    public void setRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido) {
        this.roteiroItemPedido = roteiroItemPedido;
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        this.produto = produto;
    }

    /**
     * Returns a new list copied from the map's keys, in HashMap iteration order, so the order is
     * not guaranteed. Changing the returned list does not change the map.
     */
    public List<PedidoVolume> getPedidosVolumes() {

        return new ArrayList<>(pedidosVolumes.keySet());
    }

    /**
     * Re-adding a volume that was flagged true through addBoolean resets its flag to false.
     */
    public void add(PedidoVolume pedidoVolume){
        pedidosVolumes.put(pedidoVolume, false);
    }

    public void addBoolean(PedidoVolume pedidoVolume, boolean deveEncerrar){
        pedidosVolumes.put(pedidoVolume, deveEncerrar);
    }

    /**
     * Returns false for a volume that was never added. The containsKey check comes first so a
     * missing key never unboxes a null value.
     */
    public boolean deveEncerrar(PedidoVolume pedidoVolume){
        return pedidosVolumes.containsKey(pedidoVolume)
                && pedidosVolumes.get(pedidoVolume);
    }

    /**
     * Not set by the constructor; it stays null until the generated item is stored here.
     */
    public void setItemNotaGerado(ItemNotaCliente itemNotaGerado) {
        this.itemNotaGerado = itemNotaGerado;
    }

    public ItemNotaCliente getItemNotaGerado() {
        return itemNotaGerado;
    }
}
