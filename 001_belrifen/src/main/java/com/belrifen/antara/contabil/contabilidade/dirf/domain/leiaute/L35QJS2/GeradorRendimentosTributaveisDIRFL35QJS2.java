/*
 * Produces two lines for one beneficiary: RTRT with the taxable base amounts and RTIRF with the
 * withheld tax, one value per entry of getValorPorMes. Both lines are built in separate buffers
 * during a single pass over the entries, so their columns line up entry by entry. Only then are
 * they appended to the shared output, RTRT first.
 */
package com.belrifen.antara.contabil.contabilidade.dirf.domain.leiaute.L35QJS2;

import com.belrifen.antara.contabil.contabilidade.dirf.domain.BeneficiarioDoDeclarante;
import com.belrifen.antara.contabil.contabilidade.dirf.domain.ConfiguracaoGeracaoDIRF;
import com.belrifen.antara.contabil.contabilidade.dirf.domain.ConsultaImpostoRendaValorDTO;
import com.belrifen.antara.contabil.contabilidade.dirf.domain.DIRFFormatter;
import com.belrifen.antara.contabil.contabilidade.dirf.domain.GeradorRegistroDIRF;

public class GeradorRendimentosTributaveisDIRFL35QJS2 implements GeradorRegistroDIRF {
    private BeneficiarioDoDeclarante beneficiario;

    public GeradorRendimentosTributaveisDIRFL35QJS2(BeneficiarioDoDeclarante beneficiario) {
        this.beneficiario = beneficiario;
    }

    @Override
    public void updateRegistro(ConfiguracaoGeracaoDIRF configuracao, StringBuilder dirf) {
        StringBuilder rendimentoTributavel = new StringBuilder();
        StringBuilder retencao = new StringBuilder();

        rendimentoTributavel.append("RTRT|");
        retencao.append("RTIRF|");

        // Each entry adds one pipe-terminated value to each line. With three entries, RTRT gets
        // three base values and RTIRF three withholding values, in the list's order. An empty list
        // leaves only the two record tags.
        for(ConsultaImpostoRendaValorDTO valor : beneficiario.getValorPorMes()) {
            rendimentoTributavel.append(DIRFFormatter.formatDouble(valor.getVlBase())).append("|");
            retencao.append(DIRFFormatter.formatDouble(valor.getVlRetencao())).append("|");
        }

        rendimentoTributavel.append("\n");
        retencao.append("\n");

        // Appending only after the loop keeps the two records as separate, whole lines instead of
        // interleaving their values.
        dirf.append(rendimentoTributavel);
        dirf.append(retencao);
    }
}
