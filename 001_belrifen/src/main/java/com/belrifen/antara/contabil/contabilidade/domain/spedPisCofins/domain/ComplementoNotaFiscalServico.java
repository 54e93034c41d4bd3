/*
 * Writes one A110 line from the InformacaoComplementarNotaFiscal given at construction. The line
 * holds the id of the linked general text and the complement text.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoComplementarNotaFiscal;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class ComplementoNotaFiscalServico implements Registro {

    private InformacaoComplementarNotaFiscal informacaoComplementar;

    public ComplementoNotaFiscalServico(InformacaoComplementarNotaFiscal informacaoComplementar){
        this.informacaoComplementar = informacaoComplementar;
    }

    @Override
    public String toString() {
        // getTextoGeral() must return an object, since its id is read without a check.
        LineWriter lineWriter = SpedHelper.createWriter()
                .appendColumn(getIdentificador())
                .appendColumn(String.valueOf(informacaoComplementar.getTextoGeral().getIdTextoGeral()))
                .appendColumn(informacaoComplementar.getTextoComplemento());
        return lineWriter.toString();
    }

    @Override
    public String getIdentificador() {
        return "A110";
    }
}
