/*
 * Writes the opening DIRF header line from the configuration: the reference year and calendar year
 * as 4-digit fixed-size integers, the rectification type value, the previous receipt number when
 * one exists, and the layout value, each ending in a pipe. The orchestrator calls this generator
 * first, so this is the first line of the output.
 */
package com.belrifen.antara.contabil.contabilidade.dirf.domain.leiaute.L35QJS2;

import com.belrifen.antara.contabil.contabilidade.dirf.domain.ConfiguracaoGeracaoDIRF;
import com.belrifen.antara.contabil.contabilidade.dirf.domain.DIRFFormatter;
import com.belrifen.antara.contabil.contabilidade.dirf.domain.GeradorRegistroDIRF;

public class GeradorIdentificadorDIRFL35QJS2 implements GeradorRegistroDIRF {
    @Override
    public void updateRegistro(ConfiguracaoGeracaoDIRF configuracao, StringBuilder dirf) {
        dirf.append("DIRF|");
        // Ano Base
        dirf.append(DIRFFormatter.formatFixedSizeInteger(configuracao.getAnoReferencia(), 4)).append("|");
        // Ano Calendario
        dirf.append(DIRFFormatter.formatFixedSizeInteger(configuracao.getAnoCalendario(), 4)).append("|");
        // Tipo de Declaração
        dirf.append(configuracao.getDmDeclaracaoRetificadora().getValue()).append("|");
        // Recibo Anterior
        if(configuracao.getNrReciboDeclaracaoOriginal() != null)
            dirf.append(DIRFFormatter.formatFixedSizeInteger(configuracao.getNrReciboDeclaracaoOriginal(), 12));
        // The pipe is appended outside the if, so the field count stays the same. A declaration
        // with no previous receipt yields an empty field, "||", between the type and the layout.
        dirf.append("|");
        // Layout do Arquivo
        dirf.append(configuracao.getDmLeiauteDIRF().getValue()).append("|");

        dirf.append("\n");
    }
}
