/*
 * Contract for producing one Registro from the state gathered in a PisCofinsController.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.bo;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.util.financeiro.Registro;

public interface PisCofinsBlocoBuilder {

  Registro generate(PisCofinsController controller);
}
