/*
 * Renders the file trailer line: fixed leading columns, a constant 1, the record count given to
 * the constructor, a zero column and 205 blank positions. Like the other records it is produced by
 * toString through a LineWriterPagCobEscritural built for the account's portador, and
 * getIdentificador tags it "TA".
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSicredi;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobrancaEscrituralSicredi240RegistroTrailerArquivo extends RegistroPagCobEscritural {

    private Integer qntRegistros;
    private Integer cdPortador;
    /*
     * Esse método é o construtor da classe
     */
    public CobrancaEscrituralSicredi240RegistroTrailerArquivo(Integer qntRegistros, ContaCorrente contaCorrente) {
        this.qntRegistros = qntRegistros;
        // Only used to create the writer; the account, its agency and the portador must be
        // non-null.
        this.cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();
    }

    @Override
    public String toString() {

        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(cdPortador);
        writer.appendColumn(EscrituralHelper.formatNumeric("748", 3), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("9999", 4), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("9", 1), "1");
        writer.appendColumn(EscrituralHelper.formatText("", 9), "");
        writer.appendColumn(EscrituralHelper.formatNumeric(1, 6), "");
        // The record count is taken as the caller gives it and is not computed here.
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
