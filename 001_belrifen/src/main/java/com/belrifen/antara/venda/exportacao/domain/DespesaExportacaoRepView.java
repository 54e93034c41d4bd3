/*
 * Plain report row pairing a customer note id with an actual expense value; unlike the other beans
 * in this package it has no change support, so its setters notify no one.
 */
package com.belrifen.antara.venda.exportacao.domain;

import java.io.Serializable;

@SuppressWarnings("serial")
public class DespesaExportacaoRepView implements Serializable {
    private Integer idNotaCliente;
    private Double vlRealizado;
    
    public Integer getIdNotaCliente() {
        return this.idNotaCliente;
    }
    public void setIdNotaCliente(Integer idNotaCliente) {
        this.idNotaCliente = idNotaCliente;
    }

    public Double getVlRealizado() {
        return this.vlRealizado;
    }
    public void setVlRealizado(Double vlRealizado) {
        this.vlRealizado = vlRealizado;
    }
}
