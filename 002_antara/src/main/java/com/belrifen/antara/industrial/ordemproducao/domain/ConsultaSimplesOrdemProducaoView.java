/*
 * Carries one row of a simple production-order lookup: the order number, its id, the final product
 * and the creation date. Setters only assign, fire no events, and the class defines no equals or
 * hashCode.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaSimplesOrdemProducaoView implements Serializable {

    private Integer nrOrdemProducao;

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }

    private Integer idOrdemProducao;

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    private Produto produtoFinalOP;

    public Produto getProdutoFinalOP() {
        return produtoFinalOP;
    }

    public void setProdutoFinalOP(Produto produtoFinalOP) {
        this.produtoFinalOP = produtoFinalOP;
    }

    /**
     * A Joda LocalDate, so the row holds the creation day without a time of day.
     */
    private LocalDate dtCriacaoOP;

    public LocalDate getDtCriacaoOP() {
        return dtCriacaoOP;
    }

    public void setDtCriacaoOP(LocalDate dtCriacaoOP) {
        this.dtCriacaoOP = dtCriacaoOP;
    }

}
