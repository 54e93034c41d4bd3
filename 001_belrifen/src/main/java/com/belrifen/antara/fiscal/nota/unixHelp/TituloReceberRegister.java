/*
 * Renders receivable titles as pipe-delimited lines of eleven fields, with the title type fixed as
 * "CF". The empr flag drives three choices: the company code, whether the gross value includes
 * IVA, and how the customer note number is prefixed.
 */
package com.belrifen.antara.fiscal.nota.unixHelp;

import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;

public class TituloReceberRegister implements RegistroUnixHelp {

    private List<TituloUnixHelp> titulos;
    /**
     * "A" selects company code 1, the IVA-inclusive gross and the "F" note prefix. Any other
     * value, null included, selects code 2, the plain gross and the series-based prefix.
     */
    private String empr;

    public TituloReceberRegister(List<TituloUnixHelp> titulos, String empr) {
        this.titulos = titulos;
        this.empr = empr;
    }

    @Override
    public String toString() throws BusinessRuntimeException {
        StringBuilder string = new StringBuilder();
        if (titulos != null) {
            // The company code comes from empr, not from the title's getCdEmpresa.
            for (TituloUnixHelp titulo : titulos) {

                //TB - EMPRESA
                string.append(RegisterHelper.formatIntegerComEspaco("A".equals(empr)?1:2, 3)).append("|");
                //TB - PESSOA
                string.append(RegisterHelper.formatIntegerComEspaco(titulo.getCdPessoa(),10)).append("|");

                //TB - DATA EMISSÃO
                string.append(RegisterHelper.formatLocalDate(titulo.getDtEmissao())).append("|");
                //TB - TIPO DE TITULO. SERÁ SEMPRE CF
                string.append("CF").append("|");
                //TB - INDEXADOR
                string.append(RegisterHelper.formatNumeric4CasasDecimaisSemPonto(titulo.getVlIndexador(),14)).append("|");
                //TB - VALOR BRUTO	OU VALOR TOTAL DA NOTA
                if("A".equals(empr)){
                    // Adds gross and IVA through DecimalUtil.somar at scale 2, so 100.00 and 21.00
                    // give 121.00, written as "12100" padded to 14.
                    string.append(RegisterHelper.formatNumericSemCasaDecimal(DecimalUtil.somar(titulo.getVlTituloBruto(),titulo.getVlIva(),2),14)).append("|");
                }else{
                    string.append(RegisterHelper.formatNumericSemCasaDecimal(titulo.getVlTituloBruto(),14)).append("|");
                }
                //TB - % IVA
                string.append(RegisterHelper.formatNumericSemCasaDecimal(titulo.getPeIva(),14)).append("|");
                //TB - PRAZO MEDIO
                string.append(RegisterHelper.formatIntegerComEspaco(titulo.getNrPrazoMedio(),3)).append("|");
                //TB - Vr IVA
                string.append(RegisterHelper.formatNumericSemCasaDecimal(titulo.getVlIva(),14)).append("|");
                //TB - Ret IVA - Retenção IVA
                string.append(RegisterHelper.formatNumericSemCasaDecimal(titulo.getVlIvaRetenido(),14)).append("|");

                //TB - NrNota Cliente - NUMERO NOTA DO CLIENTE
                string.append("A".equals(empr)?RegisterHelper.formatNumeroNota(titulo.getNrNotaCliente(), 15):
                        RegisterHelper.formatNumeroNotaSerie(titulo.getNrNotaCliente(),titulo.getNrSerie(), 15)).append("|");

                // Every field, the last included, ends with "|" before this newline.
                string.append("\n");
            }
            return string.toString();
        }
        // A null list gives null; an empty list gives an empty string.
        return null;
    }
}
