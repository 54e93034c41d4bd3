/*
 * Writes the IDREC line that opens one revenue-code group: the code from the
 * IdentificacaoCodigoReceita given at construction, as a 4-digit fixed-size integer, then a
 * newline. The configuration is ignored. The orchestrator emits one of these lines per revenue
 * code, and the beneficiary lines that follow it, up to the next IDREC, belong to that code.
 */
package com.belrifen.antara.contabil.contabilidade.dirf.domain.leiaute.L35QJS2;

import com.belrifen.antara.contabil.contabilidade.dirf.domain.ConfiguracaoGeracaoDIRF;
import com.belrifen.antara.contabil.contabilidade.dirf.domain.DIRFFormatter;
import com.belrifen.antara.contabil.contabilidade.dirf.domain.GeradorRegistroDIRF;
import com.belrifen.antara.contabil.contabilidade.dirf.domain.IdentificacaoCodigoReceita;

public class GeradorIdentificadorReceitaDIRFL35QJS2 implements GeradorRegistroDIRF {
    private IdentificacaoCodigoReceita identificacaoCodigoReceita;

    public GeradorIdentificadorReceitaDIRFL35QJS2(IdentificacaoCodigoReceita identificacaoCodigoReceita) {
        this.identificacaoCodigoReceita = identificacaoCodigoReceita;
    }

    @Override
    public void updateRegistro(ConfiguracaoGeracaoDIRF configuracao, StringBuilder dirf) {
        dirf.append("IDREC|");
        // The code comes from getCdImpostoRenda and is formatted to exactly four positions.
        dirf.append(DIRFFormatter.formatFixedSizeInteger(identificacaoCodigoReceita.getCdImpostoRenda(), 4)).append("|");

        dirf.append("\n");
    }
}
