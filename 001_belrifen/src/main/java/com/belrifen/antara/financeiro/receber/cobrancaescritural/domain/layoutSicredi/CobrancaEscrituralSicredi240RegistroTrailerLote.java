/*
 * Renders the batch trailer line: fixed leading columns, the record count passed to the
 * constructor, eight numeric columns fed empty strings, and blank text padding. The count is taken
 * as given and not computed here, so the caller must count the batch's lines itself. Output is
 * built in toString through a LineWriterPagCobEscritural for the account's portador, and
 * getIdentificador tags the line "TL".
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSicredi;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobrancaEscrituralSicredi240RegistroTrailerLote extends RegistroPagCobEscritural {

    private Integer qntRegistros;
    private Integer cdPortador;

    // construtor
    public CobrancaEscrituralSicredi240RegistroTrailerLote(ContaCorrente contaCorrente, Integer qntRegistros) {
        this.qntRegistros = qntRegistros;
        // The chain needs account, agency and portador to be non-null; the code is only used to
        // create the writer.
        this.cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();
    }

    @Override
    public String toString() {
        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(cdPortador);
        writer.appendColumn(EscrituralHelper.formatNumeric("748", 3),
                "");
        writer.appendColumn(EscrituralHelper.formatNumeric("0001", 4), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("5", 1), "1");
        writer.appendColumn(
                EscrituralHelper.formatText("", 9),
                "");
        writer.appendColumn(EscrituralHelper.formatNumeric(qntRegistros, 6), "");
        // These eight numeric columns receive empty strings, so their content depends on how
        // EscrituralHelper.formatNumeric formats empty input.
        writer.appendColumn(EscrituralHelper.formatNumeric("", 6), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 17), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 6), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 17), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 6), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 17), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 6), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("", 17), "");
        writer.appendColumn(EscrituralHelper.formatText("", 8), "");
        // Final blank text padding of 117 positions after the 8-position blank column.
        writer.appendColumn(EscrituralHelper.formatText("", 117), "");
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "TL";
    }

}
