/*
 * Serializable bean that links a volume id to a customer, by code and nmFantasiaCliente, and to an
 * order number with its item sequence. Every field is an Integer or String that starts null. Each
 * getter and setter touches only its own field, so partly filled instances are possible.
 */
package com.belrifen.antara.materiais.estoque.dto;

import java.io.Serializable;

public class ClientePedidoVolumeDTO implements Serializable{
    private Integer idVolume;
    private Integer cdCliente;
    private String nmFantasiaCliente;
    private Integer nrPedido;
    private Integer sqItemPedido;

    public ClientePedidoVolumeDTO() {
    }

    public Integer getIdVolume() {
        return idVolume;
    }

    public void setIdVolume(Integer idVolume) {
        this.idVolume = idVolume;
    }

    public Integer getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(Integer cdCliente) {
        this.cdCliente = cdCliente;
    }

    public String getNmFantasiaCliente() {
        return nmFantasiaCliente;
    }

    public void setNmFantasiaCliente(String nmFantasiaCliente) {
        this.nmFantasiaCliente = nmFantasiaCliente;
    }

    public Integer getNrPedido() {
        return nrPedido;
    }

    public void setNrPedido(Integer nrPedido) {
        this.nrPedido = nrPedido;
    }

    public Integer getSqItemPedido() {
        return sqItemPedido;
    }

    public void setSqItemPedido(Integer sqItemPedido) {
        this.sqItemPedido = sqItemPedido;
    }

}
