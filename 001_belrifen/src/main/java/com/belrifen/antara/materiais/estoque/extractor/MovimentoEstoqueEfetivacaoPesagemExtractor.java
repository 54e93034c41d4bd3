/*
 * Accepts any Pesagem in canExtract but always returns the immutable empty list, so a matched
 * weighing yields no stock movements.
 */
package com.belrifen.antara.materiais.estoque.extractor;

import com.belrifen.antara.industrial.consumo.domain.Pesagem;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;

import java.util.Collections;
import java.util.List;

public class MovimentoEstoqueEfetivacaoPesagemExtractor implements MovimentoEstoqueExtractor<Pesagem> {

	@Override
	public boolean canExtract(Object object) {
		return object instanceof Pesagem;
	}

	@Override
	public List<MovimentoEstoque> extractMovimentosEstoque(Pesagem pesagem) {
		return Collections.emptyList();
	}
}
