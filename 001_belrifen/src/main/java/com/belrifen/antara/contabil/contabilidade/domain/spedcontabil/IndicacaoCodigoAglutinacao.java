/*
 * Builds the I052 record line for the cdEstruturaConta given at construction: the identifier, the
 * REGISTRO_FACULTATIVO constant inherited through Registro, then the code.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class IndicacaoCodigoAglutinacao implements Registro {
    /*
     * Código de identificação da conta consolidadora para a qual a conta
     * analítica do plano de contas será aglutinada.
     */
    private String cdEstruturaConta;


    public IndicacaoCodigoAglutinacao(String cdEstruturaConta) {
        this.cdEstruturaConta = cdEstruturaConta;
    }


    @Override
    public String getIdentificador() {
        return "I052";
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();

        // The second column always holds the REGISTRO_FACULTATIVO placeholder, so the code falls
        // in the third column; a null code is handed to appendColumn as it is.
        writer.appendColumn(getIdentificador())
              .appendColumn(REGISTRO_FACULTATIVO)
              .appendColumn(cdEstruturaConta)
        ;
        return writer.toString();
    }
}
