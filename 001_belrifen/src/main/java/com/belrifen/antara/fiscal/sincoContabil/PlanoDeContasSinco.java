/*
 * Formats one account as a "4.9.2" chart-of-accounts line. The columns are: stamp date 8, account
 * id 28, A/S flag 1, parent account id 28, description 45. The service builds one of these per
 * account id collected from the entry and balance files.
 */
package com.belrifen.antara.fiscal.sincoContabil;

import com.belrifen.antara.fiscal.sinco.register.LineWriterSinco;
import com.belrifen.antara.fiscal.sinco.register.RegistroSinco;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import org.joda.time.LocalDate;

public class PlanoDeContasSinco extends RegistroSinco {

    private ContaContabilSincoView contaContabil;

    public PlanoDeContasSinco(ContaContabilSincoView contaContabil, LocalDate dtAtualizacao){
        this.contaContabil = contaContabil;
    }

    @Override
    public String toString() {
        LineWriterSinco writer = new LineWriterSinco();

        writer.
                appendColumn(EscrituralHelper.formatDate(contaContabil.getDataStamp(),        8)).  //D8
                appendColumn( EscrituralHelper.formatNumeric(contaContabil.getIdContaContabil(), 28)).  //Código de contas (NUM) 28
                appendColumn( EscrituralHelper.formatText(contaContabil.getTpAnaliticaSintetica(), 1)).  //A = Analítica; S= Sintética
                appendColumn( EscrituralHelper.formatNumeric(contaContabil.getIdContaOrigem(), 28)).  //Código de contas (NUM) 28
                appendColumn( EscrituralHelper.formatText(contaContabil.getDsConta(), 45));
        writer.quebraLinha();
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "4.9.2";
    }

}
