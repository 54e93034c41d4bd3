/*
 * One row of the weekly cash-flow summary: a forecast date with amounts to receive, to pay and a
 * balance. The amounts start at zero, so a new row reads 0 rather than null. The setters fire no
 * events, unlike those in the filter.
 */
package com.belrifen.antara.financeiro.fluxocaixa.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class ResumoFluxoCaixaSemanalView implements Serializable {

    private LocalDate dataFluxoPrevisto;
    /**
     * Starting at 0D lets callers add to the amount without a null check until someone sets null
     * explicitly.
     */
    private Double vlReceber = 0D;
    private Double vlPagar = 0D;
    /**
     * The balance is not computed here from vlReceber and vlPagar; it holds whatever value is set.
     */
    private Double vlSaldo = 0D;

    public LocalDate getDataFluxoPrevisto() {
        return dataFluxoPrevisto;
    }

    public void setDataFluxoPrevisto(LocalDate dataFluxoPrevisto) {
        this.dataFluxoPrevisto = dataFluxoPrevisto;
    }

    public Double getVlReceber() {
        return vlReceber;
    }

    public void setVlReceber(Double vlReceber) {
        this.vlReceber = vlReceber;
    }

    public Double getVlPagar() {
        return vlPagar;
    }

    public void setVlPagar(Double vlPagar) {
        this.vlPagar = vlPagar;
    }

    public Double getVlSaldo() {
        return vlSaldo;
    }

    public void setVlSaldo(Double vlSaldo) {
        this.vlSaldo = vlSaldo;
    }
}
