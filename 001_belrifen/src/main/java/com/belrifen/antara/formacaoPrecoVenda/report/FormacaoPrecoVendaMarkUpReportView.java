/*
 * A serializable row for a mark-up report that carries one mark-up value, placed by a column name
 * and a row name, with all three fields set and read through plain accessors.
 */
package com.belrifen.antara.formacaoPrecoVenda.report;

import java.io.Serializable;

public class FormacaoPrecoVendaMarkUpReportView implements Serializable {
    // Colunas de MarkUp
    private String nmColuna;
    private String nmLinha;
    private Double vlMarkUp;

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

    public Double getVlMarkUp() {
        return vlMarkUp;
    }

    public void setVlMarkUp(Double vlMarkUp) {
        this.vlMarkUp = vlMarkUp;
    }
}
