package com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.bo;

import com.belrifen.antara.contabil.contabilidade.domain.sped.Bloco;
import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.PisCofinsController;
import com.belrifen.antara.util.financeiro.Registro;

/**
 * <p>Essa classe é responsável por montar o bloco M do Piscofins
 */
public class SpedPisCofinsBlocoMBuilder implements PisCofinsBlocoBuilder {
	
	/**
	 * Only the M001/M990 frame is produced. No M records are added.
	 */
	@Override
	public Registro generate(PisCofinsController controller) {
		Bloco blocoM = new Bloco("M001", "M990");
	
		return blocoM;
	}
}
