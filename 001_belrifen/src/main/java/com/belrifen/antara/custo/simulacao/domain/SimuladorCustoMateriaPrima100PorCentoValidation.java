/*
 * Checks that the raw-material percentages of a simulation add up to exactly 100 and adds one
 * error when they do not. The check is skipped when there are no raw materials. The sum is built
 * with scale 3 and compared with equals, so 60 and 40 pass, while three shares of 33.33 sum to
 * 99.99 and fail.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

public class SimuladorCustoMateriaPrima100PorCentoValidation implements AntaraValidator {
	private final SimuladorCusto simulador;

	public SimuladorCustoMateriaPrima100PorCentoValidation(SimuladorCusto simulador) {
		this.simulador = simulador;
	}

	@Override
	public void validate(AntaraValidationResult result) {
		if( ! simulador.hasMateriasPrimas() ) return;
		
		Double peMateriaPrima = 0D;
		for( SimuladorCustoMateriaPrima materiaPrima : simulador.getMateriasPrimas() ) {
			peMateriaPrima = DecimalUtil.somar(3, new Number[]{ peMateriaPrima, materiaPrima.getPercentual() });
		}
		
		// Exact comparison; any shortfall or excess, however small, is reported.
		if( ! peMateriaPrima.equals(100D) ) {
			I18nMessage message = I18nMessage.create().
					concatI18n("PERCENTUAL_DAS_MATERIAS_PRIMAS_DEVE_FECHAR_100_POR_CENTO").
				end();
				result.addError( message );
		}
		
	}

}
