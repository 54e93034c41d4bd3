/*
 * Batch whose source is a lote expediente; it reports type LOTE_EXPEDIENTE and builds its label
 * from that lot.
 */
package com.belrifen.antara.materiais.estoque.batch.domain;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;

public class LoteExpedienteBatch extends Batch {
	
	private LoteExpediente loteExpediente;
		
	@Override
	public String toFormattedString() {
		// With nrBatch 15 and nrAno 7 this gives "15(7)-LoteExp.:" followed by the lot's text. The
		// lot must be set first.
		return getNrBatch() + "(" + getNrAno() + ")-LoteExp.:" + loteExpediente.toFormatedString();
	}


	@Override
	public BatchType getType() {
		return BatchType.LOTE_EXPEDIENTE;
	}


	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}


	public void setLoteExpediente(LoteExpediente loteExpediente) {
		LoteExpediente oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		// Fires "loteExpediente" with the old and new values.
		changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
	}



}
