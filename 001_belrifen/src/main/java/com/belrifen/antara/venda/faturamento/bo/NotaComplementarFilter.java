/*
 * Carries search criteria for customer notes: an example note, a start and an end date, and a
 * referenced note. Two checks tell a caller which of the optional criteria are filled in.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.venda.faturamento.domain.NotaCliente;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class NotaComplementarFilter implements Serializable {

    private NotaCliente notaClienteExample;
    private LocalDate dataInicial;
    private LocalDate dataFinal;
    private NotaCliente notaRefenciada;

    public NotaCliente getNotaClienteExample() {
        return notaClienteExample;
    }

    public void setNotaClienteExample(NotaCliente notaClienteExample) {
        this.notaClienteExample = notaClienteExample;
    }

    public LocalDate getDataInicial() {
        return dataInicial;
    }

    public void setDataInicial(LocalDate dataInicial) {
        this.dataInicial = dataInicial;
    }

    public LocalDate getDataFinal() {
        return dataFinal;
    }

    public void setDataFinal(LocalDate dataFinal) {
        this.dataFinal = dataFinal;
    }

    public NotaCliente getNotaRefenciada() {
        return notaRefenciada;
    }

    public void setNotaRefenciada(NotaCliente notaRefenciada) {
        this.notaRefenciada = notaRefenciada;
    }

    /**
     * The period filter applies only when both dates are non-null. With only one date set, this
     * returns false and the period is ignored.
     */
    public boolean filterByPeriod() {
        return dataFinal != null & dataInicial != null;
    }

    /**
     * Returns true whenever a referenced note is set, whatever the example note or the dates hold.
     */
    public boolean filterByReference() {
        return notaRefenciada != null;
    }

}
