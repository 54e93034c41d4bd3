/*
 * Builds the Bradesco remittance trailer from a stored record count. Each toString call rebuilds
 * one line: a "9", 393 blanks and the count in 6 numeric columns. No line terminator is appended.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutBradesco;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.service.StringCobrancaEscrituralParameters;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobEscrituralBradesco400Trailer {
    private Integer qntRegistros;

    public CobEscrituralBradesco400Trailer(StringCobrancaEscrituralParameters parameters){
        // Takes only the record count from the parameters; nothing else is used.
        this(parameters.getQntRegistros());
    }

    public CobEscrituralBradesco400Trailer(Integer qntRegistros){
        this.qntRegistros = qntRegistros;
    }

    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();

        // TRAILER
        builder.append(EscrituralHelper.formatNumeric(9, 1)); // Código do Registro
        builder.append(EscrituralHelper.formatText(" ", 393)); // Brancos
        // qntRegistros must be set by a constructor before this runs.
        builder.append(EscrituralHelper.formatNumeric(this.qntRegistros, 6)); // Quantidade de registros

        return builder.toString();
    }
}
