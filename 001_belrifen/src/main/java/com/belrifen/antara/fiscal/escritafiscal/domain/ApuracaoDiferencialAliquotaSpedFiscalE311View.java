/*
 * Turns one adjustment view into a four-column record line: the fixed identifier, the adjustment
 * code in its formatted form, the free-text description, and the amount formatted by
 * SpedHelper.formatDecimal. Values are copied once in the constructor, so later changes to the
 * adjustment view are not reflected.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class ApuracaoDiferencialAliquotaSpedFiscalE311View implements Registro {
    private String codigoAjusteApuracao;
    private String descricaoComplementarAjusteApuracao;
    private Double valorAjusteApuracao;

    public ApuracaoDiferencialAliquotaSpedFiscalE311View(
            ApuracaoDiferencialAliquotaAjusteSpedFiscalView apuracaoDiferencialAliquotaAjuste) {
        // Takes the formatted code, not a raw one, so the column holds whatever
        // getCodigoAjusteFormated produces.
        this.codigoAjusteApuracao = apuracaoDiferencialAliquotaAjuste.getCodigoAjusteFormated();
        this.descricaoComplementarAjusteApuracao = apuracaoDiferencialAliquotaAjuste.getTxAjuste();
        this.valorAjusteApuracao = apuracaoDiferencialAliquotaAjuste.getVlAjuste();
    }

    @Override
    public String toString() {
        LineWriter lw = SpedHelper.createWriter();
        lw
                .appendColumn(getIdentificador())

                .appendColumn(this.codigoAjusteApuracao)
                .appendColumn(this.descricaoComplementarAjusteApuracao)
                .appendColumn(SpedHelper.formatDecimal(this.valorAjusteApuracao));

        return lw.toString();
    }

    @Override
    public String getIdentificador() {
        return "E311";
    }
}
