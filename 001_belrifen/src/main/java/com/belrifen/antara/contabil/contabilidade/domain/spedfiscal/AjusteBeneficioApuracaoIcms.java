/*
 * Writes one E111 line for an ICMS apuracao value: the linked adjustment's code and name, then its
 * formatted amount.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.domain.AjusteDocumentoFiscal;
import com.belrifen.antara.fiscal.escritafiscal.domain.ValorApuracao;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class AjusteBeneficioApuracaoIcms implements Registro {

    private AjusteDocumentoFiscal ajusteDocFiscal;

    private Double vlApuracao;

    /**
     * Copies the adjustment and amount at construction; the value must carry an adjustment,
     * because toString dereferences it without a null check.
     */
    public AjusteBeneficioApuracaoIcms(ValorApuracao valorApuracao) {
        this.ajusteDocFiscal = valorApuracao.getAjusteDocumentoFiscal();
        this.vlApuracao = valorApuracao.getVlApuracao();
    }

    public String toString() {
        LineWriter writer = SpedHelper.createWriter();
        // Code and name are appended as they are; only the amount passes through SpedHelper.
        writer.appendColumn(getIdentificador()).appendColumn(this.ajusteDocFiscal.getCdAjuste()).appendColumn(ajusteDocFiscal.getNmAjuste())
                .appendColumn(SpedHelper.formatDecimal(vlApuracao));
        return writer.toString();
    }

    @Override
    public String getIdentificador() {
        return "E111";
    }

}
