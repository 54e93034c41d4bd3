/*
 * Builds the last line of a remittance file: the portador code read from the account, fixed filler
 * values and the record count the caller passes in. The widths passed to the helper add up to 240
 * (3+4+1+9+6+6+6+205), so changing one width means changing another to keep the line length.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutCaixa.SIGCB;

import com.belrifen.antara.financeiro.LineWriterPagCobEscritural;
import com.belrifen.antara.financeiro.RegistroPagCobEscritural;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobEscrituralCaixa240TrailerArquivo extends RegistroPagCobEscritural {

    private Integer            qntRegistros;
    private Integer            cdPortador;

    /**
     * Follows agencia and portador from the account at once, so an account without them fails here
     * with NullPointerException instead of later in toString.
     */
    public CobEscrituralCaixa240TrailerArquivo(Integer qntRegistros,ContaCorrente contaCorrente) {
        this.qntRegistros = qntRegistros;
        this.cdPortador = contaCorrente.getAgencia().getPortador().getCdPortador();
    }

    @Override
    public String toString() {
        LineWriterPagCobEscritural lineWriter = new LineWriterPagCobEscritural(cdPortador);
        lineWriter.appendColumn(EscrituralHelper.formatNumeric(cdPortador,3), "104");
        lineWriter.appendColumn(EscrituralHelper.formatNumeric("9999",4), "0000");
        lineWriter.appendColumn(EscrituralHelper.formatNumeric("9",1), "0");
        lineWriter.appendColumn(EscrituralHelper.formatText("",9), "");
        lineWriter.appendColumn(EscrituralHelper.formatNumeric(1,6), "");
        // Written exactly as given; nothing here counts records, so the caller must pass the final
        // total.
        lineWriter.appendColumn(EscrituralHelper.formatNumeric(qntRegistros,6), "");
        lineWriter.appendColumn(EscrituralHelper.formatText("",6), "");
        lineWriter.appendColumn(EscrituralHelper.formatText("",205), "");
        return lineWriter.toString();
    }

    @Override
    public String getIdentificador() {
        return "TA";
    }

}
