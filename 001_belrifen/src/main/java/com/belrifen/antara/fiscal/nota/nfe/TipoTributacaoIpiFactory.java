/*
 * Chooses the IPI XML variant from the situation code. The four listed entry and exit situations
 * get IPITributado, and every other situation gets IPIIsento.
 */
package com.belrifen.antara.fiscal.nota.nfe;

import com.belrifen.antara.fiscal.nota.Ipi;

public class TipoTributacaoIpiFactory {

    public static TipoTributacaoIpi create(Ipi ipi){
        switch (ipi.getSituacaoTributariaIPI()){
            case ENTRADA_RECUPERACAO_CREDITO:
            case OUTRAS_ENTRADAS:
            case SAIDA_TRIBUTADA:
            case OUTRAS_SAIDAS:
                return new IPITributado(ipi);
            default:
                return new IPIIsento(ipi);
        }
    }
}
