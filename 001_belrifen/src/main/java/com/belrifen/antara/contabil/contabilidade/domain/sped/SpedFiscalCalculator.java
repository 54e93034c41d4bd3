package com.belrifen.antara.contabil.contabilidade.domain.sped;

import com.belrifen.antara.contabil.contabilidade.domain.spedfiscal.RegistroAnaliticoDocumentosNotaFiscalInterface;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class SpedFiscalCalculator {

    protected SpedFiscalCalculatorValidator spedFiscalCalculatorValidator = new SpedFiscalCalculatorValidator();

    /**
     * Soma o valor total do ICMS do registro ao total de creditos quando o CFOP e o registro sao validos para a soma.
     */
    public Double atualizaIcmsEntrada(Double vlTotCreditos, RegistroAnaliticoDocumentosNotaFiscalInterface registroAnaliticoDocumentosNotaFiscal) {

        // A null code fails the CFOP check, so the total is returned unchanged.
        Integer cdNaturezaOperacao = registroAnaliticoDocumentosNotaFiscal.getCdNaturezaOperacao();

        if (spedFiscalCalculatorValidator.isValidCFOPParaSomarValorICMS(cdNaturezaOperacao)) {

            if (spedFiscalCalculatorValidator.isRegistroValidoParaSomarValorICMS(registroAnaliticoDocumentosNotaFiscal)) {
                // Example: 100.00 plus an ICMS of 12.345 gives 112.35 if DecimalUtil rounds half
                // up.
                return DecimalUtil.somar(vlTotCreditos, registroAnaliticoDocumentosNotaFiscal.getVlTotalIcms(), 2);
            }
        }

        return vlTotCreditos;
    }

}
