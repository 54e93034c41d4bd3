/*
 * Writes the RESPO line for the responsible person, taking the accountant's CPF, name and email
 * from ParametroContabil and the phone area code and number from Empresa. The fields are an
 * 11-character CPF, the name with width 60, a 2-character area code, the number with width 9, two
 * empty fields, and the email with width 50. It runs second, after the DIRF header.
 */
package com.belrifen.antara.contabil.contabilidade.dirf.domain.leiaute.L35QJS2;

import com.belrifen.antara.contabil.contabilidade.dirf.domain.ConfiguracaoGeracaoDIRF;
import com.belrifen.antara.contabil.contabilidade.dirf.domain.DIRFFormatter;
import com.belrifen.antara.contabil.contabilidade.dirf.domain.GeradorRegistroDIRF;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.geral.domain.Empresa;

public class GeradorResponsavelDIRFL35QJS2 implements GeradorRegistroDIRF {

    @Override
    public void updateRegistro(ConfiguracaoGeracaoDIRF configuracao, StringBuilder result) {
        ParametroContabil parametroContabil = configuracao.getParametroContabil();
        Empresa empresa = configuracao.getEmpresa();

        result.append("RESPO|");

        result.append(DIRFFormatter.formatFixedSizeString(parametroContabil.getCpfContadorNaoFormatado(), 11)).append("|");
        result.append(DIRFFormatter.formatString(parametroContabil.getNoContador(), 60)).append("|");

        result.append(DIRFFormatter.formatFixedSizeString(empresa.getNrDDDTelefone(), 2)).append("|");
        result.append(DIRFFormatter.formatString(empresa.getNrTelefoneSemDDD(), 9)).append("|");
        // These two pipes leave two consecutive empty fields between the phone number and the
        // email.
        result.append("|");
        result.append("|");

        // Only the email uses the three-argument formatString, passing false; the other calls use
        // the two-argument form without that flag.
        result.append(DIRFFormatter.formatString(parametroContabil.getEmailContador(), 50, false)).append("|");

        result.append("\n");
    }
}
