/*
 * Contract for one strategy of effectivating a single romaneio, given the empresa, the user stamp
 * and the already loaded romaneio parameters.
 */
package com.belrifen.antara.venda.romaneio.service;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.venda.romaneio.domain.ParametroRomaneio;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;

public interface EfetivadorRomaneio {
	
	public void efetivaRomaneio(Romaneio romaneio, Empresa empresa, String userStamp, ParametroRomaneio parametroRomaneio);

}
