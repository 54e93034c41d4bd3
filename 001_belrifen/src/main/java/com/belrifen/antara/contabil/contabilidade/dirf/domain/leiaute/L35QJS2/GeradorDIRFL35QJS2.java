/*
 * Builds the whole DIRF text by running record generators in a fixed order over one shared
 * StringBuilder, each appending its own lines to it. The header records come first: DIRF, RESPO,
 * DECPJ. Then, for each revenue code, it writes an IDREC line, followed by every individual
 * beneficiary (BPFDEC plus RTRT/RTIRF) and then every legal-entity beneficiary (BPJDEC plus
 * RTRT/RTIRF). A FIMDirf| terminator closes the text.
 */
package com.belrifen.antara.contabil.contabilidade.dirf.domain.leiaute.L35QJS2;

import com.belrifen.antara.contabil.contabilidade.dirf.domain.BeneficiarioDoDeclarante;
import com.belrifen.antara.contabil.contabilidade.dirf.domain.ConfiguracaoGeracaoDIRF;
import com.belrifen.antara.contabil.contabilidade.dirf.domain.GeradorDIRF;
import com.belrifen.antara.contabil.contabilidade.dirf.domain.GeradorRegistroDIRF;
import com.belrifen.antara.contabil.contabilidade.dirf.domain.IdentificacaoCodigoReceita;

public class GeradorDIRFL35QJS2 implements GeradorDIRF {

    @Override
    public String gerarDIRF(ConfiguracaoGeracaoDIRF configuracao) {
        StringBuilder result = new StringBuilder();

        GeradorRegistroDIRF gerador = new GeradorIdentificadorDIRFL35QJS2();
        gerador.updateRegistro(configuracao, result);

        gerador = new GeradorResponsavelDIRFL35QJS2();
        gerador.updateRegistro(configuracao, result);

        gerador = new GeradorIdentificadorPessoaJuridicaDIRFL35QJS2();
        gerador.updateRegistro(configuracao, result);

        // With a null revenue-code list the method returns right after the three header records,
        // so that result has no FIMDirf| terminator. An empty list skips the loop and still gets
        // the terminator.
        if(configuracao.getIdentificacoesCodigosReceita() == null)
            return result.toString();

        for(IdentificacaoCodigoReceita identificacaoCodigoReceita : configuracao.getIdentificacoesCodigosReceita()) {
            gerador = new GeradorIdentificadorReceitaDIRFL35QJS2(identificacaoCodigoReceita);
            gerador.updateRegistro(configuracao, result);

            // Within each revenue code, individual beneficiaries are written before legal-entity
            // ones. Each beneficiary record is followed immediately by its own income and
            // withholding lines, which keeps them grouped under that beneficiary.
            for(BeneficiarioDoDeclarante beneficiario : identificacaoCodigoReceita.getBeneficiariosPessoasFisicasAsList()) {
                gerador = new GeradorBeneficiarioPessoaFisicaDoDeclaranteDIRFL35QJS2(beneficiario);
                gerador.updateRegistro(configuracao, result);

                gerador = new GeradorRendimentosTributaveisDIRFL35QJS2(beneficiario);
                gerador.updateRegistro(configuracao, result);
            }

            for(BeneficiarioDoDeclarante beneficiario : identificacaoCodigoReceita.getBeneficiariosPessoasJuridicasAsList()) {
                gerador = new GeradorBeneficiarioPessoaJuridicaDoDeclaranteDIRFL35QJS2(beneficiario);
                gerador.updateRegistro(configuracao, result);

                gerador = new GeradorRendimentosTributaveisDIRFL35QJS2(beneficiario);
                gerador.updateRegistro(configuracao, result);
            }
        }

        // The terminator has no trailing newline, so the returned string ends with the pipe.
        result.append("FIMDirf|");

        return result.toString();
    }
}
