/*
 * Plain data row with no behaviour: a numeric value placed by a row name and a column name, plus a
 * movement type and a movement date, each filled through its own setter. It fires no change events
 * and is only serialisable.
 */
package com.belrifen.antara.materiais.estoque.report;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class DiferencaEstoqueFisicoSistemaCross implements Serializable {

    private String tipoMovimento;
    private String nmColuna;
    private String nmLinha;
    /**
     * A boxed Double, so a missing value stays null rather than 0.0, and unboxing a null value
     * into a double throws NullPointerException.
     */
    private Double valor;
    private LocalDate dtMovimento;

    public DiferencaEstoqueFisicoSistemaCross() {
    }

    public String getTipoMovimento() {
        return tipoMovimento;
    }

    public void setTipoMovimento(String tipoMovimento) {
        this.tipoMovimento = tipoMovimento;
    }

    public String getNmColuna() {
        return nmColuna;
    }

    public void setNmColuna(String nmColuna) {
        this.nmColuna = nmColuna;
    }

    public String getNmLinha() {
        return nmLinha;
    }

    public void setNmLinha(String nmLinha) {
        this.nmLinha = nmLinha;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    public LocalDate getDtMovimento() {
        return dtMovimento;
    }

    public void setDtMovimento(LocalDate dtMovimento) {
        this.dtMovimento = dtMovimento;
    }
}
