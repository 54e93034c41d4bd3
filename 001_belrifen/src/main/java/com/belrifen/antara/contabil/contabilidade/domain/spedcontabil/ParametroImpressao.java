/*
 * Builds the I500 record line from the font size in ParametroSped; the line holds only the
 * identifier and that size as text.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSped;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class ParametroImpressao implements Registro {

    private ParametroSped parametroSped;

    public ParametroImpressao(ParametroSped parametroSped) {
        this.parametroSped = parametroSped;
    }


    @Override
    public String getIdentificador() {
        return "I500";
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        writer.appendColumn(getIdentificador())
                .appendColumn(parametroSped.getNrTamanhoFonte() == null ? null : String.valueOf(parametroSped.getNrTamanhoFonte()))

        ;
        return writer.toString();

    }
}
