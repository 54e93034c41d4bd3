/*
 * Maps a batch's type to a new record builder: LOTE_EXPEDIENTE, ORDEM_PRODUCAO and VOLUME each get
 * their own, and any other type yields null.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;

public class RastreabilidadeStrategyFactory {

	public RastreabilidadeFactory createStrategy(Batch batch) {
				
		switch(batch.getType()) {
		case LOTE_EXPEDIENTE:
			return new RastreabilidadeFactoryFromLoteExpediente();
		case ORDEM_PRODUCAO:
			return new RastreabilidadeFactoryFromOP();
		case VOLUME:
			return new RastreabilidadeFactoryFromVolume();
		}
		
		return null;
	}
	
}
