/*
 * Builds a distribution request holding the environment code and the note's access key. Both
 * arguments must be non-null.
 */
package com.belrifen.antara.fiscal.nota.nfe.xstream.factory;

import com.belrifen.antara.enums.TipoAmbiente;
import com.belrifen.antara.fiscal.nota.NotaFiscal;
import com.belrifen.antara.fiscal.nota.nfe.xstream.bean.custom.XPedNFeDistribuicao;

public class XPedNFeDistribuicaoFactory {

    public static XPedNFeDistribuicao create(TipoAmbiente tipoAmbiente, NotaFiscal notaFiscal) {
        XPedNFeDistribuicao xPedNFeDistribuicao = new XPedNFeDistribuicao();
        xPedNFeDistribuicao.setTpAmb(tipoAmbiente.getTpAmb());
        xPedNFeDistribuicao.setNrChaveNF(notaFiscal.getChaveNFe());
        return xPedNFeDistribuicao;
    }

}
