/*
 * For a ManutencaoVolumeBatch, builds traceability records from the source volume batch and the
 * outgoing main quantity, then adds them to the destination volume batch.
 */
package com.belrifen.antara.materiais.estoque.batch.bo;

import com.belrifen.antara.industrial.expedicao.domain.ManutencaoVolumeBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

@AntaraService
public class RastreabilidadeServiceFromManutencaoVolume implements RastreabilidadeService<ManutencaoVolumeBatch> {
	
	private RastreabilidadeFactory<VolumeBatch> rastreabilidadeFactory;
	
	public RastreabilidadeServiceFromManutencaoVolume() {
		super();
		this.rastreabilidadeFactory = new RastreabilidadeFactoryFromVolume();
	}

	@Override
	public void createRastreabilidadeTo(ManutencaoVolumeBatch bean) {

		// Nothing is checked first, so every call adds records, and the quantity used is the one
		// from getQtPrincipalSaida.
		List<BatchRastreabilidade> rastreabilidade = rastreabilidadeFactory.createRastreabilidade(bean.getQtPrincipalSaida(),bean.getVolumeBatchOrigem());
				
		bean.getVolumeBatchDestino().addRastreabilidade(rastreabilidade);
	}

}
