/*
 * For a pallet receipt, gives each received item traceability records built from the receipt's
 * LoteExpedienteBatch and that item's volume main quantity. The records are added to the item's
 * own volume batch.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoPalete;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoPaleteItem;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

@AntaraService
public class RastreabilidadeServiceFromRecebimentoPalete implements RastreabilidadeService<RecebimentoPalete>{

	private RastreabilidadeFactory<LoteExpedienteBatch> rastreabilidadeFactory;
	
	public RastreabilidadeServiceFromRecebimentoPalete() {
		super();
		this.rastreabilidadeFactory = new RastreabilidadeFactoryFromLoteExpediente();
	}

	@Override
	public void createRastreabilidadeTo(RecebimentoPalete recebimentoPalete) {
		
		// Every item draws on the same source batch from the receipt and only the quantity
		// changes, so three items with quantities 10, 5 and 2 give three record lists, all taken
		// from that one batch.
		for (RecebimentoPaleteItem recebimentoPaleteItem : recebimentoPalete.getRecebimentoPaletesItens()) {
			
			List<BatchRastreabilidade> rastMyBatch = rastreabilidadeFactory.createRastreabilidade(
				recebimentoPaleteItem.getRecebimentoPaleteVolume().getQtPrincipal(), 
				recebimentoPalete.getLoteExpedienteBatch());
			
			recebimentoPaleteItem.getVolumeBatch().addRastreabilidade(rastMyBatch);
		}

	}
	
}
