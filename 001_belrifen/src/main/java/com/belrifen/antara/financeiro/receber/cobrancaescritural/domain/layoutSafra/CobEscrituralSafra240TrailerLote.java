/*
 * Builds the lot trailer line of the 240-column Safra layout, tagged "TL". The constructor keeps
 * only the holder code and the record count, so toString needs no other object. The column widths
 * 3+4+1+9+6+6+17+69+8+117 add up to 240.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSafra;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobEscrituralSafra240TrailerLote extends RegistroPagCobEscritural {
    private Integer qntRegistros;
    private Integer cdPortador;


    public CobEscrituralSafra240TrailerLote(ContaCorrente contaCorrente, Integer qntRegistros) {
        this.qntRegistros = qntRegistros;
        // The holder code is read once here, so a ContaCorrente missing its agency or portador
        // fails at construction rather than in toString.
        this.cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();
    }

    @Override
    public String toString() {
        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(cdPortador);

        writer.appendColumn(EscrituralHelper.formatNumeric(cdPortador, 3), "");
        // The lot number is always 1.
        writer.appendColumn(EscrituralHelper.formatNumeric(1, 4), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("5", 1), "95");
        writer.appendColumn(EscrituralHelper.formatText(" ", 9), "");
        // qntRegistros is the only variable column. Every column after it is formatted from empty
        // or blank input at its width.
        writer.appendColumn(EscrituralHelper.formatNumeric(qntRegistros, 6), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 6), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 17), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 69), "");
        writer.appendColumn(EscrituralHelper.formatText("", 8), "");
        writer.appendColumn(EscrituralHelper.formatText("", 117), "");

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "TL";
    }
}
