/*
 * Clears the deposit position of volumes used by a production order opening once their stock is
 * used up. For each opening item whose batch is of volume type, the batch's stock balance as of
 * today is read. When that balance is exactly zero, the volume's current position is kept as its
 * previous position, the current position is cleared and the volume is saved.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.dao.SaldoProdutoDAO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchLocalDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class OrdemProducaoBinLocationService {

	@Resource
	protected DaoManager dao;
	
	@Resource
	protected SaldoProdutoDAO saldoProdutoDAO;

	/**
	 * Returns TRUE if at least one volume was cleared, and FALSE when no item qualifies.
	 */
	public Boolean removeBinLocation(AberturaOP aberturaOP) {
		Boolean wasRemovedBinLocation = Boolean.FALSE;
		
		// A null AberturaOP or one without a batch returns FALSE.
		if (aberturaOP != null && aberturaOP.possuiBatch()) {
			SaldoProdutoBatchLocalDTO result;
			for (ItemAberturaOP itemAbertura : aberturaOP.getItensAbertura()) {

				Batch batch = itemAbertura.getBatch();
				
				if (batch != null) {

					if (BatchType.VOLUME.equals(batch.getType())) {
						
						result = saldoProdutoDAO.getSaldoBatch(batch, new LocalDate());
						
						if (result.getQtEstoque().doubleValue() == 0.0) {					
							// The cast relies on a batch of VOLUME type being a VolumeBatch.
							Volume volume = ((VolumeBatch) batch).getVolume();
							volume.setPosicaoDepositoAnterior(volume.getPosicaoDeposito());
							volume.setPosicaoDeposito(null);
							dao.save(volume);
							wasRemovedBinLocation = Boolean.TRUE;
						}
					}
				}
			}
		}
		
		return wasRemovedBinLocation;
	}
	
}
