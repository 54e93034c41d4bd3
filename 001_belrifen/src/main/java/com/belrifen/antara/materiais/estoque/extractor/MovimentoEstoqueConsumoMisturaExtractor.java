/*
 * Claims any ConsumoMistura in canExtract but always returns an empty list, so a matched
 * consumption yields no stock movements.
 */
package com.belrifen.antara.materiais.estoque.extractor;

import com.belrifen.antara.industrial.consumo.domain.ConsumoMistura;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import java.util.Collections;
import java.util.List;

/**
 * Classe para extrair movimentoEstoque de consumo mistura representada pela classe ConsumoMistura {@link ConsumoMistura}
 */
public class MovimentoEstoqueConsumoMisturaExtractor implements MovimentoEstoqueExtractor<ConsumoMistura> {
	
	@Override
	public boolean canExtract(Object object) {
		return object instanceof ConsumoMistura;
	}

	@Override
	public List<MovimentoEstoque> extractMovimentosEstoque(ConsumoMistura consumoMistura) {
		// The raw EMPTY_LIST is the same immutable shared instance, assigned here through an
		// unchecked conversion.
		return Collections.EMPTY_LIST;
	}
}
