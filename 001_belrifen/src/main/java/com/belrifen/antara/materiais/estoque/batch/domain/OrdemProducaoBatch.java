/*
 * Batch whose source is a production order; it reports type ORDEM_PRODUCAO and builds its label
 * from that order.
 */
package com.belrifen.antara.materiais.estoque.batch.domain;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

public class OrdemProducaoBatch extends Batch{
	
	private OrdemProducao ordemProducao;
	
	@Override
	public String toFormattedString() {
		// With nrBatch 15 and nrAno 7 this gives "15(7)-OP:" followed by the order's text. The
		// order must be set first.
		return getNrBatch() + "(" + getNrAno() + ")-OP:" + ordemProducao.toFormatedString();
	}

	@Override
	public BatchType getType() {
		return BatchType.ORDEM_PRODUCAO;
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		OrdemProducao oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		// Fires "ordemProducao" with the old and new values.
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}


}
