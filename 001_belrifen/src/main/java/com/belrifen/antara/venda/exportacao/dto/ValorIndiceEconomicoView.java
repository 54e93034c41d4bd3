/*
 * Serializable pair of an index value and its date, exposed through plain accessors with no
 * derived values; unset fields simply stay null.
 */
package com.belrifen.antara.venda.exportacao.dto;

import java.io.Serializable;

import org.joda.time.LocalDate;

@SuppressWarnings("serial")
public class ValorIndiceEconomicoView implements Serializable {

    private Double vlIndice;

    private LocalDate dtIndice;

    public Double getVlIndice() {
        return vlIndice;
    }

    public void setVlIndice(Double vlIndice) {
        this.vlIndice = vlIndice;
    }

    public LocalDate getDtIndice() {
        return dtIndice;
    }

    public void setDtIndice(LocalDate dtIndice) {
        this.dtIndice = dtIndice;
    }

}
