/*
 * Wraps a note's access key in a new EnvMailNFe; a null NotaFiscal throws NullPointerException.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.factory;

import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.custom.EnvMailNFe;

public class EnvMailNFeFactory {

    public static EnvMailNFe create(NotaFiscal notaFiscal) {
        EnvMailNFe envMailNFe = new EnvMailNFe();
        envMailNFe.setNrChaveNF(notaFiscal.getChaveNFe());
        return envMailNFe;
    }

}
