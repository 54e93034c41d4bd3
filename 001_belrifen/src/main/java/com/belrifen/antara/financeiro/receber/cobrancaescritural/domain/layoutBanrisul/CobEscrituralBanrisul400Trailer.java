/*
 * Builds the single trailer record of the Banrisul remittance in the constructor: a "9", blanks,
 * the total title value in 13 columns, more blanks and the record count in 6 columns, ended by
 * CRLF. Both figures are taken as given from the parameters object; toString returns the stored
 * text.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutBanrisul;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.service.StringCobrancaEscrituralParameters;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobEscrituralBanrisul400Trailer {

    private String value;

    public CobEscrituralBanrisul400Trailer(StringCobrancaEscrituralParameters parameters) {
        StringBuilder builder = new StringBuilder();

        // TRAILER
        builder.append("9"); //Código de Registro
        builder.append(EscrituralHelper.formatText(" ", 26)); //Brancos
        // Total comes from the parameters and is not summed here.
        builder.append(EscrituralHelper.formatNumeric(parameters.getValorTotalTitulos(), 13)); //Valor total dos títulos
        builder.append(EscrituralHelper.formatText(" ", 354)); // Brancos
        // The count is also taken as supplied by the parameters.
        builder.append(EscrituralHelper.formatNumeric(parameters.getQntRegistros(), 6)); // Quantidade de registros
        builder.append("\r\n");

        this.value = builder.toString();
    }

    @Override
    public String toString() {
        return this.value;
    }
}
