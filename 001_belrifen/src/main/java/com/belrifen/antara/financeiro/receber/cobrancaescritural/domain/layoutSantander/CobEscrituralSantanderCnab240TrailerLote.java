/*
 * Renders the lot trailer line: bank code, fixed markers and the caller-supplied record count in a
 * 240-column line.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSantander;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobEscrituralSantanderCnab240TrailerLote extends RegistroPagCobEscritural {
    private Integer qntRegistros;
    private Integer cdPortador;

    /**
     * The count is written as given, so the caller must supply it. A null agência or portador on
     * the account throws NullPointerException here.
     */
    public CobEscrituralSantanderCnab240TrailerLote(ContaCorrente contaCorrente, Integer qntRegistros){
        this.qntRegistros = qntRegistros;
        this.cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();
    }

    @Override
    public String toString() {
        LineWriterPagCobEscritural lw = new LineWriterPagCobEscritural(cdPortador);
        lw.appendColumn(EscrituralHelper.formatNumeric(cdPortador, 3), "");
        lw.appendColumn(EscrituralHelper.formatNumeric(1, 4), "");
        lw.appendColumn(EscrituralHelper.formatNumeric("5", 1),  "5");
        lw.appendColumn(EscrituralHelper.formatText(" ", 9), "");
        // The count takes six columns, and the 217 blank columns after it bring the line to 240.
        lw.appendColumn(EscrituralHelper.formatNumeric(qntRegistros, 6), "");
        lw.appendColumn(EscrituralHelper.formatText("", 217), "");
        return  lw.toString();
    }

    @Override
    public String getIdentificador() {
        return "TL";
    }
}
