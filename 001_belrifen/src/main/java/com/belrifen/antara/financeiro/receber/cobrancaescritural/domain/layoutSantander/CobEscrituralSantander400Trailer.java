/*
 * Builds the 400-column trailer line of the Santander remittance from the shared parameters: type
 * 9, the record count, the total title value in 13 digits, 374 filler columns, and the record
 * count again. Unlike the header and detail lines, no CRLF is appended.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutSantander;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.service.StringCobrancaEscrituralParameters;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobEscrituralSantander400Trailer {

    private StringCobrancaEscrituralParameters parameters;

    public CobEscrituralSantander400Trailer(StringCobrancaEscrituralParameters parameters) {
        this.parameters = parameters;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();

        builder.append(EscrituralHelper.formatNumeric(9, 1));
        builder.append(EscrituralHelper.formatNumeric(parameters.getQntRegistros(), 6));
        builder.append(EscrituralHelper.formatNumeric(parameters.getValorTotalTitulos(), 13));
        builder.append(EscrituralHelper.formatNumeric(" ", 374));
        // The record count is written a second time in the final six columns, where the header and
        // detail lines keep their sequence number.
        builder.append(EscrituralHelper.formatNumeric(parameters.getQntRegistros(), 6));
        return builder.toString();
    }
}
