/*
 * Builds the 400-position trailer line of this bank's CNAB 400 remittance: record type 9, 393
 * blanks and the record count supplied by the caller in 6 digits.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutDaycoval;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.service.StringCobrancaEscrituralParameters;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

/**
 * Layout para cnab 400 do banco Daycoval
 */
public class CobEscrituralDaycoval400Trailer {

    private Integer qntRegistros;

    public CobEscrituralDaycoval400Trailer(final StringCobrancaEscrituralParameters parameters) {
        // Takes only the record count from the parameters object.
        this(parameters.getQntRegistros());
    }

    public CobEscrituralDaycoval400Trailer(final Integer qntRegistros) {
        this.qntRegistros = qntRegistros;
    }

    @Override
    public String toString() {
        // Unlike the header and detail lines, no CR LF is appended after this line.
        StringBuilder builder = new StringBuilder();
        builder.append(EscrituralHelper.formatNumeric(9, 1));
        builder.append(EscrituralHelper.formatText(" ", 393));
        builder.append(EscrituralHelper.formatNumeric(qntRegistros, 6));
        return builder.toString();
    }

}
