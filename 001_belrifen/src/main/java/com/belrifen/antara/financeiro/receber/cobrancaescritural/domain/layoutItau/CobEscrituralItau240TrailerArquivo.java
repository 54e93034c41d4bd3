/*
 * Builds the file trailer line of the Itaú 240-position layout, storing the record count given by
 * the caller and the holder code read from the account's agency. Its column widths add up to 240
 * (3+4+1+9+6+6+6+205), and getIdentificador tags it as "TA".
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutItau;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobEscrituralItau240TrailerArquivo extends RegistroPagCobEscritural {

    private Integer qntRegistros;
    private Integer cdPortador;

    public CobEscrituralItau240TrailerArquivo(Integer qntRegistros, ContaCorrente contaCorrente){
        this.qntRegistros = qntRegistros;
        this.cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();
    }

    @Override
    public String toString() {
        LineWriterPagCobEscritural writer = new LineWriterPagCobEscritural(this.cdPortador);
        writer.appendColumn(EscrituralHelper.formatNumeric("341", 3), "104");
        writer.appendColumn(EscrituralHelper.formatNumeric("9999", 4), "0000");
        writer.appendColumn(EscrituralHelper.formatNumeric("9", 1), "0");
        writer.appendColumn(EscrituralHelper.formatText("", 9), "");
        // Fixed value 1 in this six-digit column, written whatever the data.
        writer.appendColumn(EscrituralHelper.formatNumeric(1, 6), "");
        // Record total passed to the constructor, written as six digits and not recomputed here.
        writer.appendColumn(EscrituralHelper.formatNumeric(this.qntRegistros, 6), "");
        writer.appendColumn(EscrituralHelper.formatNumeric("0", 6), "0");
        writer.appendColumn(EscrituralHelper.formatText("", 205), "");

        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "TA";
    }

}
