/*
 * Writes the BPJDEC record for one legal-entity beneficiary: a 14-character fixed-size document
 * number and a name formatted with width 150, each followed by a pipe, then a newline. Unlike the
 * individual-person record it has no blank trailing field. The configuration argument is unused,
 * and the orchestrator follows this record with the beneficiary's income lines.
 */
package com.belrifen.antara.contabil.contabilidade.dirf.domain.leiaute.L35QJS2;

import com.belrifen.antara.contabil.contabilidade.dirf.domain.BeneficiarioDoDeclarante;
import com.belrifen.antara.contabil.contabilidade.dirf.domain.ConfiguracaoGeracaoDIRF;
import com.belrifen.antara.contabil.contabilidade.dirf.domain.DIRFFormatter;
import com.belrifen.antara.contabil.contabilidade.dirf.domain.GeradorRegistroDIRF;

public class GeradorBeneficiarioPessoaJuridicaDoDeclaranteDIRFL35QJS2 implements GeradorRegistroDIRF {
    private BeneficiarioDoDeclarante beneficiario;

    public GeradorBeneficiarioPessoaJuridicaDoDeclaranteDIRFL35QJS2(BeneficiarioDoDeclarante beneficiario) {
        this.beneficiario = beneficiario;
    }

    @Override
    public void updateRegistro(ConfiguracaoGeracaoDIRF configuracao, StringBuilder dirf) {
        dirf.append("BPJDEC|");

        // **** IDENTIDADE ****
        // Número Inscrição PJ
        dirf.append(DIRFFormatter.formatFixedSizeString(beneficiario.getNrDocumentoFornecedor(), 14)).append("|");
        // Nome Empresarial
        dirf.append(DIRFFormatter.formatString(beneficiario.getNmFornecedor(), 150)).append("|");

        // Ends the record so that the RTRT line appended next for the same beneficiary starts on a
        // fresh line.
        dirf.append("\n");
    }
}
