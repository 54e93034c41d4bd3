/*
 * Detail row linking a título number and parcela to a cheque id and a value. The value is also
 * offered as text with thousands grouping and two decimals, and a null value stays null.
 */
package com.belrifen.antara.financeiro.tesouraria.report;

import java.io.Serializable;
import java.text.DecimalFormat;

public class ChequesEmitidosSubView implements Serializable{
    private String nrTitulo;
    private String nrParcelaTitulo;
    private Double vlTitulo;
    private Integer idCheque;
    /**
     * Each instance has its own formatter. Under an English locale, 1234.5 prints as 1,234.50, and
     * the symbols follow the default locale.
     */
    private DecimalFormat df = new DecimalFormat("#,###,##0.00");

    public ChequesEmitidosSubView() {
    }

    public String getNrTitulo() {
        return nrTitulo;
    }

    public void setNrTitulo(String nrTitulo) {
        this.nrTitulo = nrTitulo;
    }

    public String getNrParcelaTitulo() {
        return nrParcelaTitulo;
    }

    public void setNrParcelaTitulo(String nrParcelaTitulo) {
        this.nrParcelaTitulo = nrParcelaTitulo;
    }

    public Double getVlTitulo() {
        return vlTitulo;
    }

    public void setVlTitulo(Double vlTitulo) {
        this.vlTitulo = vlTitulo;
    }

    public Integer getIdCheque() {
        return idCheque;
    }

    public void setIdCheque(Integer idCheque) {
        this.idCheque = idCheque;
    }

    /**
     * Returns null rather than an empty string for a missing value.
     */
    public String getVlTituloFormatted() {
        return vlTitulo!=null ? df.format(vlTitulo) : null;
    }
}
