package com.belrifen.antara.fiscal.nota.unixHelp;

import com.belrifen.antara.exceptions.BusinessRuntimeException;

import java.util.List;

/**
 * Payable titles, one pipe-delimited line each; the type field is always "AR". A null list yields
 * null.
 */
public class TituloPagarRegister implements RegistroUnixHelp {

    private List<TituloUnixHelp> titulos;

    public TituloPagarRegister(List<TituloUnixHelp> titulos) {
        this.titulos = titulos;
    }

    @Override
    public String toString() throws BusinessRuntimeException {
        StringBuilder string = new StringBuilder();
        if (titulos != null) {
            for (TituloUnixHelp titulo : titulos) {
                //TB - EMPRESA
                string.append(RegisterHelper.formatIntegerComEspaco(titulo.getCdEmpresa(), 3)).append("|");
                //TB - PESSOA
                string.append(RegisterHelper.formatIntegerComEspaco(titulo.getCdPessoa(),10)).append("|");

                //TB - DATA EMISSÃO
                string.append(RegisterHelper.formatLocalDate(titulo.getDtEmissao())).append("|");
                //TB - TIPO DE TITULO. SEMPRE AR
                string.append("AR").append("|");
                //TB - INDEXADOR
                string.append(RegisterHelper.formatNumeric4CasasDecimaisSemPonto(titulo.getVlIndexador(),14)).append("|");
                //TB - VALOR BRUTO	OU VALOR TOTAL DA NOTA
                string.append(RegisterHelper.formatNumericSemCasaDecimal(titulo.getVlTituloBruto(),14)).append("|");
                //TB - % IVA
                string.append(RegisterHelper.formatNumericSemCasaDecimal(titulo.getPeIva(),14)).append("|");
                //TB - PRAZO MEDIO
                string.append(RegisterHelper.formatIntegerComEspaco(titulo.getNrPrazoMedio(),3)).append("|");
                //TB - Vr IVA
                string.append(RegisterHelper.formatNumericSemCasaDecimal(titulo.getVlIva(),14)).append("|");
                //TB - Ret IVA - Retenção IVA
                string.append(RegisterHelper.formatNumericSemCasaDecimal(titulo.getVlIvaRetenido(), 14)).append("|");
                //TB - NrNota Fornecedor - NUMERO NOTA DO FORNECEDOR
                string.append(RegisterHelper.formatTextComEspacos(titulo.getNrNotaFornecedor(),15)).append("|");

                // The newline follows a trailing "|", so each line ends in "|\n".
                string.append("\n");
            }
            return string.toString();
        }
        return null;
    }
}
