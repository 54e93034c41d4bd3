/*
 * Serializable flat holder for one report row. It joins a factor value item with its business
 * area, its correction factor and the year and month of its parent value record. It has only a
 * no-argument constructor and plain accessors and no logic, so every field stays null until its
 * setter is called.
 */
package com.belrifen.antara.contabil.rateio.report;

import java.io.Serializable;

public class ValorFatorCustoItemRepView implements Serializable {

    /**
     * Identifier and numeric amount of the value item itself.
     */
    private Integer idValorFatorCustoItem;
    private Double vlValorFatorCustoItem;

    /**
     * Identifier and name of the business area the item belongs to.
     */
    private Integer idAreaNegocio;
    private String nmAreaNegocio;

    /**
     * Identifier and name of the correction factor the amount applies to.
     */
    private Integer idFatorCorrecaoCusto;
    private String nmFatorCorrecaoCusto;

    /**
     * Identifier of the parent value record, with its year and month.
     */
    private Integer idValorFatorCusto;
    private Integer nrAno;
    private Integer nrMes;

    public ValorFatorCustoItemRepView() {
    }

    public Integer getIdValorFatorCustoItem() {
        return this.idValorFatorCustoItem;
    }

    public void setIdValorFatorCustoItem(Integer idValorFatorCustoItem) {
        this.idValorFatorCustoItem = idValorFatorCustoItem;
    }

    public Double getVlValorFatorCustoItem() {
        return this.vlValorFatorCustoItem;
    }

    public void setVlValorFatorCustoItem(Double vlValorFatorCustoItem) {
        this.vlValorFatorCustoItem = vlValorFatorCustoItem;
    }

    public Integer getIdAreaNegocio() {
        return this.idAreaNegocio;
    }

    public void setIdAreaNegocio(Integer idAreaNegocio) {
        this.idAreaNegocio = idAreaNegocio;
    }

    public String getNmAreaNegocio() {
        return this.nmAreaNegocio;
    }

    public void setNmAreaNegocio(String nmAreaNegocio) {
        this.nmAreaNegocio = nmAreaNegocio;
    }

    public Integer getIdFatorCorrecaoCusto() {
        return this.idFatorCorrecaoCusto;
    }

    public void setIdFatorCorrecaoCusto(Integer idFatorCorrecaoCusto) {
        this.idFatorCorrecaoCusto = idFatorCorrecaoCusto;
    }

    public String getNmFatorCorrecaoCusto() {
        return this.nmFatorCorrecaoCusto;
    }

    public void setNmFatorCorrecaoCusto(String nmFatorCorrecaoCusto) {
        this.nmFatorCorrecaoCusto = nmFatorCorrecaoCusto;
    }

    public Integer getIdValorFatorCusto() {
        return this.idValorFatorCusto;
    }

    public void setIdValorFatorCusto(Integer idValorFatorCusto) {
        this.idValorFatorCusto = idValorFatorCusto;
    }

    public Integer getNrAno() {
        return this.nrAno;
    }

    public void setNrAno(Integer nrAno) {
        this.nrAno = nrAno;
    }

    public Integer getNrMes() {
        return this.nrMes;
    }

    public void setNrMes(Integer nrMes) {
        this.nrMes = nrMes;
    }
}
