/*
 * Holds one production order's formatted text for report output; ItemNotaClienteIdxRepView creates
 * one for each linked production order.
 */
package com.belrifen.antara.venda.faturamento.report.domain;

import java.io.Serializable;

public class OrdemProducaoVendaRepView implements Serializable {

    private String ordemProucaoFormatted;

    public OrdemProducaoVendaRepView(String formatedString) {
        this.ordemProucaoFormatted = formatedString;
    }

    public String getOrdemProucaoFormatted() {
        return ordemProucaoFormatted;
    }

    public void setOrdemProucaoFormatted(String ordemProucaoFormatted) {
        this.ordemProucaoFormatted = ordemProucaoFormatted;
    }
}
