/*
 * Emits the DECPJ line describing the declaring company, combining the Empresa and the
 * ParametroContabil taken from the configuration. It writes a 14-character registration number,
 * the corporate name with width 150, a constant 0, the director's CPF in 11 characters, eight
 * constant N flags and one empty field. Nothing here varies by beneficiary, so the line is written
 * once, after the responsible-person line.
 */
package com.belrifen.antara.contabil.contabilidade.dirf.domain.leiaute.L35QJS2;

import com.belrifen.antara.contabil.contabilidade.dirf.domain.ConfiguracaoGeracaoDIRF;
import com.belrifen.antara.contabil.contabilidade.dirf.domain.DIRFFormatter;
import com.belrifen.antara.contabil.contabilidade.dirf.domain.GeradorRegistroDIRF;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.geral.domain.Empresa;

public class GeradorIdentificadorPessoaJuridicaDIRFL35QJS2 implements GeradorRegistroDIRF {

    @Override
    public void updateRegistro(ConfiguracaoGeracaoDIRF configuracao, StringBuilder dirf) {
        Empresa empresa = configuracao.getEmpresa();
        ParametroContabil parametroContabil = configuracao.getParametroContabil();

        dirf.append("DECPJ|");

        // **** IDENTIDADE ****
        // Número Inscrição PJ
        dirf.append(DIRFFormatter.formatFixedSizeString(empresa.getNrCnpjCpf(), 14)).append("|");
        // Razão Social
        dirf.append(DIRFFormatter.formatString(empresa.getNmRazaoSocial(), 150)).append("|");
        // The value after the name is always the literal 0, whatever the configuration holds.
        dirf.append("0").append("|");

        // CPF do diretor
        dirf.append(DIRFFormatter.formatFixedSizeString(parametroContabil.getCpfDiretorNaoFormatado(), 11)).append("|");

        // Exactly eight N values follow, and changing that count shifts the position of every
        // later field in the line.
        dirf.append("N|");
        dirf.append("N|");
        dirf.append("N|");
        dirf.append("N|");
        dirf.append("N|");
        dirf.append("N|");
        dirf.append("N|");
        dirf.append("N|");

        // This lone pipe produces an empty final field after the flags.
        dirf.append("|");

        dirf.append("\n");
    }
}
