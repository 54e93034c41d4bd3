/*
 * Builds the closing line of a batch: the portador code from the account, batch number 1, a fixed
 * record-type digit, the caller's record count and empty total columns. The widths add up to 240
 * (3+4+1+9+6+6+17+6+17+6+17+31+117). The constructor takes its arguments in the reverse order of
 * the file trailer's constructor, so callers must not mix them up.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCaixa.SIGCB;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobEscrituralCaixa240TrailerLote extends RegistroPagCobEscritural {

    private Integer             qntRegistros;
    private Integer             cdPortador;

    /**
     * Reads the portador code at once through agencia and portador, so a null anywhere on that
     * path throws here.
     */
    public CobEscrituralCaixa240TrailerLote(ContaCorrente contaCorrente,Integer qntRegistros) {
        this.qntRegistros = qntRegistros;
        this.cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();
    }

    @Override
    public String toString() {
        LineWriterPagCobEscritural lineWriter = new LineWriterPagCobEscritural(cdPortador);
        lineWriter.appendColumn(EscrituralHelper.formatNumeric(cdPortador, 3), "104");
        // The batch number is fixed at 1, which matches the "0001" batch written by the detail
        // segments P, Q and Y04.
        lineWriter.appendColumn(EscrituralHelper.formatNumeric( 1, 4), "");
        lineWriter.appendColumn(EscrituralHelper.formatNumeric("5", 1), "5");
        lineWriter.appendColumn(EscrituralHelper.formatText(" ", 9), "");
        // Written as passed; the caller counts the records in the batch.
        lineWriter.appendColumn(EscrituralHelper.formatNumeric(qntRegistros, 6), "");
        // The three count/value pairs stay empty, so this batch trailer sends no totals.
        lineWriter.appendColumn(EscrituralHelper.formatNumeric("", 6), "");
        lineWriter.appendColumn(EscrituralHelper.formatNumeric("", 17), "");
        lineWriter.appendColumn(EscrituralHelper.formatNumeric("", 6), "");
        lineWriter.appendColumn(EscrituralHelper.formatNumeric("", 17), "");
        lineWriter.appendColumn(EscrituralHelper.formatNumeric("", 6), "");
        lineWriter.appendColumn(EscrituralHelper.formatNumeric("", 17), "");
        lineWriter.appendColumn(EscrituralHelper.formatText("", 31), "");
        lineWriter.appendColumn(EscrituralHelper.formatText("", 117), "");
        return lineWriter.toString();
    }



    @Override
    public String getIdentificador() {
        return "TL";
    }

}
