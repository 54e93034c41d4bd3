/*
 * Builds VolumeFilterDTO objects whose volume list holds VolumeBatch entries, optionally paired
 * with a RoteiroItemPedido. Each public builder takes a new DTO from getInstance and fills it. The
 * Batch-based builders pass their input through transformList, which narrows every element to
 * VolumeBatch.
 */
package com.belrifen.antara.industrial.expedicao.factory;

import com.belrifen.antara.industrial.expedicao.dto.VolumeFilterDTO;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacoteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@AntaraService
public class VolumeFilterDTOFactory {

	
	private VolumeFilterDTO getInstance(){
		return new VolumeFilterDTO();
	}


	public VolumeFilterDTO getNewInstance(Batch batch){
		final VolumeFilterDTO dto = getInstance();
		// Arrays.asList wraps the single batch in a fixed-size one-element list before the
		// conversion.
		dto.setVolumesBathes(transformList(Arrays.asList(batch)));
		return dto;
	}

	public VolumeFilterDTO getNewInstance(List<Batch> batches) {
		final VolumeFilterDTO dto = getInstance();
		dto.setVolumesBathes(transformList(batches));
		return dto;
	}

	private List<VolumeBatch> transformList(List<Batch> batches) {
		final List<VolumeBatch> result = new ArrayList<VolumeBatch>();
		for (Batch batch : batches) {
			// The cast throws ClassCastException for any Batch that is not a VolumeBatch, so
			// callers may pass only volume batches. A null element passes the cast and is added as
			// null. An empty input gives an empty list.
			result.add((VolumeBatch) batch);
		}
		return result;
	}


	public VolumeFilterDTO getNewInstance(VolumeBatch volumeBatch, RoteiroItemPedido roteiroItemPedido) {
		final VolumeFilterDTO dto = getInstance();
		dto.setRoteiroItemPedido(roteiroItemPedido);
		// The list handed to the DTO here comes from Arrays.asList, so it is fixed-size: adding to
		// it or removing from it throws UnsupportedOperationException.
		dto.setVolumesBathes(Arrays.asList(volumeBatch));
		return dto;
	}


	public void getNewInstance(MedicaoPacoteBatch medicaoPacoteBatch) {
	}
}
