/*
 * Serializable holder of values read and written only through its getters and setters, with no
 * logic of its own. It carries an order id, a class-item id with its name nmClasse, the name nmOp,
 * and three Double figures. None of the getters set defaults, so any field left unset comes back
 * as null.
 */
package com.belrifen.antara.industrial.custo.domain;

import java.io.Serializable;

public class ValorVendaEstimadoView implements Serializable {

    private Integer idOrdemProducao;
    private Integer idClasseItemEncerramento;
    private String nmClasse;
    private String nmOp;
    /**
     * vlTarifaVendas, quantidade and total share one declaration but are independent. Nothing here
     * computes total from the other two or checks them against it, so total holds only what a
     * caller set.
     */
    private Double vlTarifaVendas, quantidade, total;

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public Integer getIdClasseItemEncerramento() {
        return idClasseItemEncerramento;
    }

    public void setIdClasseItemEncerramento(Integer idClasseItemEncerramento) {
        this.idClasseItemEncerramento = idClasseItemEncerramento;
    }

    public Double getVlTarifaVendas() {
        return vlTarifaVendas;
    }

    public void setVlTarifaVendas(Double vlTarifaVendas) {
        this.vlTarifaVendas = vlTarifaVendas;
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public void setNmClasse(String nmClasse) {
        this.nmClasse = nmClasse;
    }

    public String getNmOp() {
        return nmOp;
    }

    public void setNmOp(String nmOp) {
        this.nmOp = nmOp;
    }

    public Double getQuantidade() {
        return quantidade;
    }

    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

}
