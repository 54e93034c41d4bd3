/*
 * Builds the fixed-width CNAB 240 lot trailer line, carrying the bank code, lot 1 and the record
 * count supplied by the caller. The column widths add up to 240, and the record is tagged "TL".
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCnab240;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobEscrituralCnab240TrailerLote extends RegistroPagCobEscritural {

    private Integer qntRegistros;
    private Integer cdPortador;

    /**
     * Only the bank code is taken from the account, through its branch and bank. qntRegistros is
     * written as given, so the caller must count the lot's records, and a count above 999999 does
     * not fit the 6-digit field.
     */
    public CobEscrituralCnab240TrailerLote(final ContaCorrente contaCorrente, final Integer qntRegistros) {
        this.qntRegistros = qntRegistros;
        this.cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();
    }

    @Override
    public String toString() {
        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(cdPortador);
        writer.appendColumn(EscrituralHelper.formatNumeric(cdPortador, 3),"");
        writer.appendColumn(EscrituralHelper.formatNumeric(1, 4),"");
        writer.appendColumn(EscrituralHelper.formatNumeric("5", 1),"95");
        writer.appendColumn(EscrituralHelper.formatText(" ", 9),"");
        writer.appendColumn(EscrituralHelper.formatNumeric(qntRegistros, 6),"");
        // The remaining numeric fields (6, 17 and 69 positions) are written from empty values, and
        // the last 125 positions as blank text.
        writer.appendColumn(EscrituralHelper.formatNumeric("", 6),"");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 17),"");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 69),"");
        writer.appendColumn(EscrituralHelper.formatText("", 8),"");
        writer.appendColumn(EscrituralHelper.formatText("", 117),"");
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "TL";
    }
}
