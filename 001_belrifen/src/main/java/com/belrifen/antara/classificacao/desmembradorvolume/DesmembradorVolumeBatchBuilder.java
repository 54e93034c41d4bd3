/*
 * Creates one new VolumeBatch for each item of a volume split. Stock-entry, receipt and expiry
 * dates come from the item's source batch, and company and user come from the split header. Each
 * new batch is saved through BatchDAO and set as the item's destination batch.
 */
package com.belrifen.antara.classificacao.desmembradorvolume;

import com.belrifen.antara.classificacao.domain.DesmembradorVolume;
import com.belrifen.antara.classificacao.domain.DesmembradorVolumeItem;
import com.belrifen.antara.materiais.estoque.batch.dao.BatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class DesmembradorVolumeBatchBuilder {
		
	@Resource
	protected DaoManager dao;
	
	@Resource(name = "batchDAOImpl")
	protected BatchDAO batchDAO;
	
	
	public void createNovosVolumesBatches(DesmembradorVolume desmembradorVolume, Boolean manterOrigemPalletOrigem) {
		for (DesmembradorVolumeItem desmembradorVolumeItem : desmembradorVolume.getDesmembradoresVolumesItens()) {			
			// The item's source batch is reloaded by id and written back onto the item, so the
			// later reads of dates and batchOrigem come from the loaded entity.
			VolumeBatch volumeBatchOrigem = dao.load(VolumeBatch.class, desmembradorVolumeItem.getVolumeBatchOrigem().getIdBatch());
			desmembradorVolumeItem.setVolumeBatchOrigem(volumeBatchOrigem);
			
			VolumeBatch volumeBatch = new VolumeBatch();
			volumeBatch.setDtCriacao(new LocalDate());
			volumeBatch.setDtEntradaEstoque(volumeBatchOrigem.getDtEntradaEstoque());
			volumeBatch.setDtRecebimento(volumeBatchOrigem.getDtRecebimento());
			volumeBatch.setUsuarioStamp(desmembradorVolume.getUsuarioStamp());
			volumeBatch.setEmpresa(desmembradorVolume.getEmpresa());
			volumeBatch.setProduto(desmembradorVolumeItem.getProduto());
			volumeBatch.setVolume(desmembradorVolumeItem.getVolume());
			
			// With manterOrigemPalletOrigem true, the new batch takes the source batch's own
			// origin; otherwise the source batch itself becomes the origin. The Boolean is unboxed
			// here, so a null value throws.
			if(manterOrigemPalletOrigem)
				volumeBatch.setBatchOrigem(desmembradorVolumeItem.getVolumeBatchOrigem().getBatchOrigem());
			else
				volumeBatch.setBatchOrigem(desmembradorVolumeItem.getVolumeBatchOrigem());						
			
			volumeBatch.setDtValidade(desmembradorVolumeItem.getVolumeBatchOrigem().getDtValidade());
			
			batchDAO.saveBatch(volumeBatch);
			desmembradorVolumeItem.setVolumeBatchDestino(volumeBatch);			
		}
	}
	
}
