/*
 * Builds the file trailer line of the 240-column Safra layout, tagged "TA" by getIdentificador.
 * toString writes each column through EscrituralHelper into a LineWriterPagCobEscritural keyed by
 * the holder code, using the record count given to the constructor.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSafra;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobEscrituralSafra240TrailerArquivo extends RegistroPagCobEscritural {

    private ContaCorrente contaCorrente;
    private Integer qntRegistros;

    public CobEscrituralSafra240TrailerArquivo(Integer qntRegistros, ContaCorrente contaCorrente) {
        this.qntRegistros = qntRegistros;
        this.contaCorrente = contaCorrente;
    }

    @Override
    public String toString() {
        // The holder code is reached through the account's agency and portador, so an account
        // without either makes toString throw NullPointerException.
        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(contaCorrente.getAgencia().getPortador().getCdPortador());

        writer.appendColumn(EscrituralHelper.formatNumeric(contaCorrente.getAgencia().getPortador().getCdPortador(), 3), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("9999", 4), "0000");
        writer.appendColumn(EscrituralHelper.formatNumeric("9", 1), "0");
        writer.appendColumn(EscrituralHelper.formatText("", 9), "");
        writer.appendColumn(EscrituralHelper.formatNumeric(1, 6), "");
        // The column widths 3+4+1+9+6+6+6+205 add up to 240. qntRegistros is the only value that
        // changes between files, and it follows the fixed count of 1 written just before it.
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
