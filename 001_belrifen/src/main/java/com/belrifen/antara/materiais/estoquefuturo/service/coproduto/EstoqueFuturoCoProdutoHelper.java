/*
 * Static helpers for the co-product stock projection: they collect the distinct articles of the
 * predicted co-products and turn a percentage into a fraction.
 */
package com.belrifen.antara.materiais.estoquefuturo.service.coproduto;

import com.belrifen.antara.industrial.ordemproducao.domain.CoProdutoPrevistoOP;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EstoqueFuturoCoProdutoHelper {
	
	public static Set<DetalheCaracteristica> getProdutoByListCoProdutos (List<CoProdutoPrevistoOP> coProdutosPrevistos){
		Set<DetalheCaracteristica> result = new HashSet<>();
		for (CoProdutoPrevistoOP coProdutoPrevistoOP : coProdutosPrevistos ) {
			// The Set drops repeats when several co-products share one article, so each article is
			// looked up only once.
			result.add(coProdutoPrevistoOP.getProduto().getArtigo());
		}
		return result;
	}
	
	public static Double calculaPercentual (Double value) {
		// Turns a percentage into a fraction, e.g. 12.5 gives 0.125.
		return DecimalUtil.dividir(value, 100, 3);
	}
}
