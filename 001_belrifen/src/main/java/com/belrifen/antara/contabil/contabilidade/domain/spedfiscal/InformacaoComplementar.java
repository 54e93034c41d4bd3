/*
 * Builds the C110 line for a complementary note on a fiscal document. The line holds the
 * identifier, the id of the linked general text and the complement text. The stored
 * InformacaoComplementarNotaFiscal is read only when toString runs.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoComplementarNotaFiscal;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class InformacaoComplementar implements Registro {

    private InformacaoComplementarNotaFiscal informacaoComplementar;

    public InformacaoComplementar(InformacaoComplementarNotaFiscal informacaoComplementar){
        this.informacaoComplementar = informacaoComplementar;
    }

    @Override
    public String toString() {

        LineWriter writer = SpedHelper.createWriter();
        // When no general text is linked, the second column gets the empty string instead of an
        // id. The complement text is passed through without formatting.
        writer
            .appendColumn(getIdentificador())
            .appendColumn(String.valueOf(
                    this.informacaoComplementar.getTextoGeral() != null ?
                            this.informacaoComplementar.getTextoGeral().getIdTextoGeral() :
                            ""
                ))
            .appendColumn(this.informacaoComplementar.getTextoComplemento());
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "C110";
    }
}
