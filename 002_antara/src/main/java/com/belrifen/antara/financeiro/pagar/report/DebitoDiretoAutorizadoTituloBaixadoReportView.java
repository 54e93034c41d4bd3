/*
 * Holds one row of the report of parcels settled by authorised direct debit. Every date is already
 * formatted as text, so the report layer only prints it. The service in this document fills one
 * instance per parcel and sets the liquidation date and index acronym to the same values on every
 * row.
 */
package com.belrifen.antara.financeiro.pagar.report;

import java.io.Serializable;

public class DebitoDiretoAutorizadoTituloBaixadoReportView implements Serializable {

    /**
     * Parcel number as produced by the parcel's own toFormattedString, not a raw id.
     */
    private String nrTituloParcela;
    private String dtEmissaoTitulo;
    private String dtVencimentoParcela;
    private String dtLiquidacao;
    private String indiceEconomico;
    /**
     * Parcel value in the economic index of the debit's current account; it stays null until the
     * service sets it.
     */
    private  Double vlParcela;

    public String getNrTituloParcela() {
        return nrTituloParcela;
    }

    public void setNrTituloParcela(String nrTituloParcela) {
        this.nrTituloParcela = nrTituloParcela;
    }

    public String getDtEmissaoTitulo() {
        return dtEmissaoTitulo;
    }

    public void setDtEmissaoTitulo(String dtEmissaoTitulo) {
        this.dtEmissaoTitulo = dtEmissaoTitulo;
    }

    public String getDtVencimentoParcela() {
        return dtVencimentoParcela;
    }

    public void setDtVencimentoParcela(String dtVencimentoParcela) {
        this.dtVencimentoParcela = dtVencimentoParcela;
    }

    public String getDtLiquidacao() {
        return dtLiquidacao;
    }

    public void setDtLiquidacao(String dtLiquidacao) {
        this.dtLiquidacao = dtLiquidacao;
    }

    public String getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(String indiceEconomico) {
        this.indiceEconomico = indiceEconomico;
    }

    public Double getVlParcela() {
        return vlParcela;
    }

    public void setVlParcela(Double vlParcela) {
        this.vlParcela = vlParcela;
    }
}
