/*
 * Produces block 1 as an empty Bloco framed by the 1001 and 1990 codes; generate reads nothing
 * from the controller and adds no registers.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.bo;

import com.belrifen.antara.contabil.contabilidade.domain.sped.Bloco;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.util.financeiro.Registro;

public class SpedPisCofinsBloco1Builder implements PisCofinsBlocoBuilder {

    @Override
    public Registro generate(PisCofinsController controller) {

        Bloco bloco1 = new Bloco("1001", "1990");

        return bloco1;
    }
}
