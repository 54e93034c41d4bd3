/*
 * Formats one trial-balance row as a "4.1.2" monthly balance line. The columns are: period start
 * date, account id, opening balance magnitude and its sign, total debits, total credits, and
 * closing balance magnitude and its sign. Amounts use 17-wide numeric columns. The two sign
 * columns are appended as returned by Balancete, with no width formatting.
 */
package com.belrifen.antara.fiscal.sincoContabil;

import com.belrifen.antara.contabil.contabilidade.util.Balancete;
import com.belrifen.antara.fiscal.sinco.register.LineWriterSinco;
import com.belrifen.antara.fiscal.sinco.register.RegistroSinco;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import org.joda.time.LocalDate;

public class SaldoMensalSincoContabil extends RegistroSinco {

    private Balancete saldo;
    /**
     * The service passes the period's start date, so every balance record of one run carries the
     * same date.
     */
    private LocalDate dtInicial; // data inicial do filtro

    public SaldoMensalSincoContabil(Balancete saldo, LocalDate dtInicial){
        this.saldo = saldo;
        this.dtInicial = dtInicial;
    }

    @Override
    public String toString() {
        LineWriterSinco writer = new LineWriterSinco();

        writer.
                appendColumn(EscrituralHelper.formatLocalDate(dtInicial,                        8)).  //LDAT
                appendColumn(EscrituralHelper.formatNumeric(saldo.getIdConta(),                 28)).  //NUM 28
                appendColumn(EscrituralHelper.formatNumeric(saldo.getVlSaldoInicialPositivo(),  17)).  //NUMDEC 17
                appendColumn(saldo.getSinalSaldoInicial()).                                                //Saldo Inicial Débito ou Crédito? X
                appendColumn(EscrituralHelper.formatNumeric(saldo.getVlDebitos(),               17)).  //NUMDEC 17  17
                appendColumn(EscrituralHelper.formatNumeric(saldo.getVlCreditos(),              17)).  //NUMDEC 17  17
                appendColumn(EscrituralHelper.formatNumeric(saldo.getVlSaldoFinalPositivo(),    17)).  //NUMDEC 17  17
                appendColumn(saldo.getSinalSaldoFinal());
        writer.quebraLinha();
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "4.1.2";
    }

}
