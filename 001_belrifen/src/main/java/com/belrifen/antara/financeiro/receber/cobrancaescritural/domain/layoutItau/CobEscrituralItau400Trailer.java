/*
 * Builds the closing line of the Itaú 400-position remittance: a 9, then 393 blanks, then the
 * caller's record count in six digits, 400 positions in all and ending in CRLF.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutItau;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.service.StringCobrancaEscrituralParameters;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobEscrituralItau400Trailer {

    private Integer qntRegistros;

    public CobEscrituralItau400Trailer(StringCobrancaEscrituralParameters parameters){
        this(parameters.getQntRegistros());
    }

    public CobEscrituralItau400Trailer(Integer qntRegistros){
        this.qntRegistros = qntRegistros;
    }

    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();
        builder.append(EscrituralHelper.formatNumeric(9, 1));
        builder.append(EscrituralHelper.formatText(" ", 393));
        // The count is written as given and is not computed here from the detail lines.
        builder.append(EscrituralHelper.formatNumeric(this.qntRegistros, 6));
        builder.append("\r\n");

        return builder.toString();
    }

}
