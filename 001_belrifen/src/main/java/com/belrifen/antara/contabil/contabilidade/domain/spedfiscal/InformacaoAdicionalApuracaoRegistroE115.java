/*
 * Builds the E115 line from an InformacaoAdicionalApuracaoDTO. The line holds the identifier, the
 * formatted additional-information code, the tax value and the formatted complementary
 * description. The DTO reference is kept as given and read only in toString, so the line reflects
 * the DTO's state when it is written.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.domain.InformacaoAdicionalApuracaoDTO;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class InformacaoAdicionalApuracaoRegistroE115 implements Registro {

    private InformacaoAdicionalApuracaoDTO informacaoAdicionalApuracaoDTO;
    /**
     * This is the default pattern handed to SpedHelper.formatDecimal, together with ',' as the
     * separator, when the tax value is written.
     */
    private String decimalFormat = "#####0.00";

    public InformacaoAdicionalApuracaoRegistroE115(InformacaoAdicionalApuracaoDTO informacaoAdicionalApuracaoDTO){
        this.informacaoAdicionalApuracaoDTO = informacaoAdicionalApuracaoDTO;
    }

    /**
     * To take effect, the pattern must be changed before toString is called, because it is read
     * only while the line is built.
     */
    public void setDecimalFormat(String decimalFormat){
        this.decimalFormat = decimalFormat;
    }

    @Override
    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        // Both text fields go through SpedHelper.formatText, and the description is taken from its
        // already-formatted getter.
        writer.appendColumn(getIdentificador())
                .appendColumn(SpedHelper.formatText(this.informacaoAdicionalApuracaoDTO.getCodigoInformacaoAdicionalApuracao()))
                .appendColumn(SpedHelper.formatDecimal(this.informacaoAdicionalApuracaoDTO.getValorImposto(),',',this.decimalFormat))
                .appendColumn(SpedHelper.formatText(this.informacaoAdicionalApuracaoDTO.getDescricaoComplementarFormatted()));
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "E115";
    }
}
