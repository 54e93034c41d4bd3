/*
 * Produces the closing row of the remittance file: a fixed leading 9, blank filler, and the record
 * count in the last six positions. The count is used exactly as given by the parameters or the
 * constructor and is not computed here.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.layoutBancoNordeste;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.service.StringCobrancaEscrituralParameters;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

public class CobEscrituralBancoNordeste400Trailer {

    private Integer qntRegistros;

    public CobEscrituralBancoNordeste400Trailer(StringCobrancaEscrituralParameters parameters) {
        this(parameters.getQntRegistros());
    }

    public CobEscrituralBancoNordeste400Trailer(Integer qntRegistros) {
        this.qntRegistros = qntRegistros;
    }

    @Override
    public String toString() {

        StringBuilder builder = new StringBuilder();

        builder.append(EscrituralHelper.formatNumeric(9, 1)); //Fixo 9
        builder.append(EscrituralHelper.formatText(" ", 393)); //Posições sem utilizacao para este banco espacos em branco
        builder.append(EscrituralHelper.formatNumeric(qntRegistros, 6));

        return builder.toString();
    }
}
