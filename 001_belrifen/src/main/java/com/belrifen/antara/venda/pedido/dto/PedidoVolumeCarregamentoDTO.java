/*
 * Serializable holder of a volume id, a client name and a free-text order detail, each exposed
 * through a plain getter and setter with no checks or derived values.
 */
package com.belrifen.antara.venda.pedido.dto;

import java.io.Serializable;

public class PedidoVolumeCarregamentoDTO implements Serializable {

    private Integer idVolume;
    private String nmCliente;
    private String detalhePedido;

    /**
     * @return the nmCliente
     */
    public String getNmCliente() {

        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {

        this.nmCliente = nmCliente;
    }

    /**
     * @return detalhePedido
     */
    public String getDetalhePedido() {

        return detalhePedido;
    }

    /**
     * @param detalheNota setter de detalhe do pedido
     */
    public void setDetalhePedido(String detalheNota) {

        // The argument, named detalheNota, is stored as detalhePedido and returned unchanged by
        // getDetalhePedido.
        this.detalhePedido = detalheNota;
    }

    public void setIdVolume(Integer idVolume) {

        this.idVolume = idVolume;
    }

    /**
     * @return getter de idVolume
     */
    public Integer getIdVolume() {

        return idVolume;
    }
}
