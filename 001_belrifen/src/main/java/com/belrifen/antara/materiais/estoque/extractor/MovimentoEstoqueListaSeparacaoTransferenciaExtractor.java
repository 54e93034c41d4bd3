/*
 * Turns a ListaSeparacaoTransferencia into the stock movements of its items, giving each item's
 * entrada movement followed by its saida movement.
 */
package com.belrifen.antara.materiais.estoque.extractor;

import com.belrifen.antara.materiais.comprascouro.domain.ListaSeparacaoTransferencia;
import com.belrifen.antara.materiais.comprascouro.domain.ListaSeparacaoTransferenciaItem;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;

public class MovimentoEstoqueListaSeparacaoTransferenciaExtractor 
	implements MovimentoEstoqueExtractor<ListaSeparacaoTransferencia> {

	@Override
	public boolean canExtract(Object object) {
		return object != null && object instanceof ListaSeparacaoTransferencia;
	}

	@Override
	public List<MovimentoEstoque> extractMovimentosEstoque(ListaSeparacaoTransferencia listaSeparacao) {
		List<MovimentoEstoque> result = new ArrayList<>();
		// No items gives an empty list; otherwise the result holds exactly two entries per item,
		// so 3 items give 6 entries ordered entrada, saida, entrada, saida, entrada, saida.
		if( CollectionsUtil.isEmpty( listaSeparacao.getListaSeparacaoItens())) {
			return result;
		}
		for( ListaSeparacaoTransferenciaItem i : listaSeparacao.getListaSeparacaoItens() ) {
			result.add( i.getMovimentoEstoqueEntrada() );
			result.add( i.getMovimentoEstoqueSaida() );
		}
		return result;
	}
	
	

}
