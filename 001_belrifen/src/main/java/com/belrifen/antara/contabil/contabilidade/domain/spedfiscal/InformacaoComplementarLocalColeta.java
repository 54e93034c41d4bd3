/*
 * Supplies the C115 identifier through the Registro contract and keeps no state of its own.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedfiscal;

import com.belrifen.antara.fiscal.escritafiscal.domain.LocalColeta;
import com.belrifen.antara.util.financeiro.Registro;

public class InformacaoComplementarLocalColeta implements Registro {

    public InformacaoComplementarLocalColeta(LocalColeta localColeta) {

    }

    @Override
    public String getIdentificador() {
        return "C115";
    }
}
