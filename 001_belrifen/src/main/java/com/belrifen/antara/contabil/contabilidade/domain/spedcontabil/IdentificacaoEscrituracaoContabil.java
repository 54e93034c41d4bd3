/*
 * Builds the I010 record line: toString writes the identifier, then the value of the given
 * FormaEscrituracao, then the text of the parameters' getLeiauteContabil, in that order, as
 * columns of a writer from SpedHelper.createWriter.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSped;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.enums.FormaEscrituracao;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class IdentificacaoEscrituracaoContabil implements Registro {
    private FormaEscrituracao formaEscrituracao;
    private ParametroSped parametroSped;

    public IdentificacaoEscrituracaoContabil(ParametroSped parametroSped, FormaEscrituracao formaEscrituracao) {
        this.parametroSped = parametroSped;
        this.formaEscrituracao = formaEscrituracao;
    }

    @Override
    public String getIdentificador() {
        return "I010";
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();

        // Neither field is checked, so a null form or a null leiaute makes toString throw a
        // NullPointerException.
        writer.appendColumn(getIdentificador())
                .appendColumn(this.formaEscrituracao.getValue())
                .appendColumn(parametroSped.getLeiauteContabil().toString())
        ;

        return writer.toString();
    }
}
