/*
 * Builds the fixed-width closing line of the file, tagged "TA", carrying the batch and record
 * counts passed in by the caller, with the bank holder code read from the account's agency.
 */
package com.belrifen.antara.financeiro;

import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class PagCobEscrituralRegisterTrailer  extends RegistroPagCobEscritural {
    private ContaCorrente contaCorrente;

    private Integer qntRegistros;
    private Integer qntLotes;


    public PagCobEscrituralRegisterTrailer(Integer qntLotes, Integer qntRegistros, ContaCorrente contaCorrente) {
        this.qntLotes = qntLotes;
        this.qntRegistros = qntRegistros;
        this.contaCorrente = contaCorrente;
    }


    @Override
    public String toString() {

        // The account must have an agency with a holder, since it is read both for the writer key
        // and for the first column.
        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(contaCorrente.getAgencia().getPortador().getCdPortador());

        writer.appendColumn(EscrituralHelper.formatNumeric(contaCorrente.getAgencia().getPortador().getCdPortador(), 3), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("9999", 4), "0000");
        writer.appendColumn(EscrituralHelper.formatNumeric("9", 1), "0");
        writer.appendColumn(EscrituralHelper.formatText("", 9), "");
        // Counts are written as 6-digit numbers, followed by a zero count and 205 blanks, so this
        // line also totals 240 characters.
        writer.appendColumn(EscrituralHelper.formatNumeric(qntLotes,6), "");
        writer.appendColumn(EscrituralHelper.formatNumeric(qntRegistros, 6), "");
        writer.appendColumn(EscrituralHelper.formatNumeric(0, 6), "");
        writer.appendColumn(EscrituralHelper.formatText("", 205), "");

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "TA";
    }
}
