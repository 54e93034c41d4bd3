/*
 * Provides the two checks that SpedFiscalCalculator.atualizaIcmsEntrada requires before it adds a
 * record's ICMS to the credit total. One check is on the record identifier and the other is on the
 * CFOP code. Both return false for null input.
 */
package com.belrifen.antara.contabil.contabilidade.domain.sped;

import com.belrifen.antara.contabil.contabilidade.domain.spedfiscal.RegistroAnaliticoDocumentosNotaFiscalInterface;

public class SpedFiscalCalculatorValidator {

    public boolean isRegistroValidoParaSomarValorICMS(RegistroAnaliticoDocumentosNotaFiscalInterface registroAnaliticoDocumentosNotaFiscal) {
        String identificador = registroAnaliticoDocumentosNotaFiscal.getIdentificador();

        // The match is exact and case-sensitive against 15 fixed identifiers. "c190" or " C190"
        // would be rejected.
        if (identificador != null && (identificador.equals("C190")
                || identificador.equals("C320")
                || identificador.equals("C390")
                || identificador.equals("C490")
                || identificador.equals("C590")
                || identificador.equals("C690")
                || identificador.equals("C790")
                || identificador.equals("C890")
                || identificador.equals("D190")
                || identificador.equals("D300")
                || identificador.equals("D390")
                || identificador.equals("D410")
                || identificador.equals("D590")
                || identificador.equals("D690")
                || identificador.equals("D696"))) {

            return true;
        }

        return false;
    }

    public boolean isValidCFOPParaSomarValorICMS(Integer cdNaturezaOperacao) {
        // Only the first character of the decimal text is tested. For example, 5102 and 6108 pass,
        // 1102 fails and 1605 passes through the explicit equality check. A negative value such as
        // -5102 fails because its text starts with "-".
        if (cdNaturezaOperacao != null && (cdNaturezaOperacao.toString().startsWith("5") || cdNaturezaOperacao.toString().startsWith("6") || cdNaturezaOperacao.toString().startsWith("7") || cdNaturezaOperacao.equals(1605))) {
            return true;
        } else {
            return false;
        }
    }
}
