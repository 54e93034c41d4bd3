/*
 * Gathers the stock movements of an Expediente by joining the movements held by each of its lotes,
 * in lote order, so callers get one flat list.
 */
package com.belrifen.antara.materiais.estoque.extractor;

import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.util.ArrayList;
import java.util.List;

public class MovimentoEstoqueExpedienteExtractor implements MovimentoEstoqueExtractor<Expediente> {
	
    @Override
    public boolean canExtract(Object object) {
        return (object instanceof Expediente);
    }
	
	@Override
	public List<MovimentoEstoque> extractMovimentosEstoque( Expediente expediente ) {
		List<MovimentoEstoque> movimentosEstoque = new ArrayList<MovimentoEstoque>();
		// An Expediente with no lotes yields an empty mutable list rather than null; two lotes
		// holding 2 and 3 movements give 5 entries.
		if( CollectionsUtil.isNotEmpty( expediente.getLotesExpedientes()) ) {
			for( LoteExpediente loteExpediente : expediente.getLotesExpedientes() ) {
				movimentosEstoque.addAll( loteExpediente.getMovimentosEstoques() );
			}
		}
		return movimentosEstoque;
	}

}
