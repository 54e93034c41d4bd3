/*
 * Appends one pipe-delimited BPFDEC record for the single beneficiary held since construction: an
 * 11-character fixed-size document number, the name formatted with width 60, and one empty field,
 * then a newline. The configuration argument is not read. GeradorDIRFL35QJS2 writes this record
 * right before the same beneficiary's RTRT and RTIRF lines.
 */
package com.belrifen.antara.contabil.contabilidade.dirf.domain.leiaute.L35QJS2;

import com.belrifen.antara.contabil.contabilidade.dirf.domain.BeneficiarioDoDeclarante;
import com.belrifen.antara.contabil.contabilidade.dirf.domain.ConfiguracaoGeracaoDIRF;
import com.belrifen.antara.contabil.contabilidade.dirf.domain.DIRFFormatter;
import com.belrifen.antara.contabil.contabilidade.dirf.domain.GeradorRegistroDIRF;

public class GeradorBeneficiarioPessoaFisicaDoDeclaranteDIRFL35QJS2 implements GeradorRegistroDIRF {
    private BeneficiarioDoDeclarante beneficiario;

    public GeradorBeneficiarioPessoaFisicaDoDeclaranteDIRFL35QJS2(BeneficiarioDoDeclarante beneficiario) {
        this.beneficiario = beneficiario;
    }

    @Override
    public void updateRegistro(ConfiguracaoGeracaoDIRF configuracao, StringBuilder dirf) {
        dirf.append("BPFDEC|");

        // **** IDENTIDADE ****
        // Número Inscrição PF
        dirf.append(DIRFFormatter.formatFixedSizeString(beneficiario.getNrDocumentoFornecedor(), 11)).append("|");
        // Nome do Contribuinte
        dirf.append(DIRFFormatter.formatString(beneficiario.getNmFornecedor(), 60)).append("|");
        // Campo em branco
        dirf.append("|");

        // The newline closes the record, so the RTRT line appended next starts on its own line.
        dirf.append("\n");
    }
}
