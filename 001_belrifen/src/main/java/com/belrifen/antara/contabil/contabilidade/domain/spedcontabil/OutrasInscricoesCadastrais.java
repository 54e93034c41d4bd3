/*
 * Builds the 0007 record line: the identifier, then the value of the parameters'
 * getDmInstituicaoAdministracaoCadastro, then the REGISTRO_FACULTATIVO constant.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSped;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class OutrasInscricoesCadastrais implements Registro {

    private ParametroSped parametroSped;

    public OutrasInscricoesCadastrais(ParametroSped parametroSped) {
        this.parametroSped = parametroSped;
    }


    @Override
    public String getIdentificador() {
        return "0007";
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        writer.appendColumn(getIdentificador())
                .appendColumn(parametroSped.getDmInstituicaoAdministracaoCadastro() == null ? null : parametroSped.getDmInstituicaoAdministracaoCadastro().getValue())
                .appendColumn(REGISTRO_FACULTATIVO)

        ;
        return writer.toString();

    }
}
