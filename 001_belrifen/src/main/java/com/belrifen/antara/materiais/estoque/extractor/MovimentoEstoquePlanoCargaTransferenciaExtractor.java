/*
 * Extracts stock movements from a list of PlanoCargaTransferenciaParameters, taking the entrada
 * and then the saida movement of each element in turn.
 */
package com.belrifen.antara.materiais.estoque.extractor;

import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.transporte.portaria.dto.PlanoCargaTransferenciaParameters;

import java.util.ArrayList;
import java.util.List;

public class MovimentoEstoquePlanoCargaTransferenciaExtractor implements MovimentoEstoqueExtractor<List<PlanoCargaTransferenciaParameters>> {
	
	public boolean canExtract( Object object ) {
        // Only the first element's type is checked, so a null or empty list is rejected, while a
        // list whose later elements are of another type still passes.
        return object instanceof List && ((List<?>) object).size() > 0 && ((List<?>) object).get(0) instanceof PlanoCargaTransferenciaParameters;
    }

	@Override
	public List<MovimentoEstoque> extractMovimentosEstoque( List<PlanoCargaTransferenciaParameters> parametersList ) {
		List<MovimentoEstoque> result = new ArrayList<>();
		for( PlanoCargaTransferenciaParameters parameters : parametersList ) {
			result.add( parameters.getMovimentoEstoqueEntrada() );
			result.add( parameters.getMovimentoEstoqueSaida() );
		}
		return result;
	}

}
