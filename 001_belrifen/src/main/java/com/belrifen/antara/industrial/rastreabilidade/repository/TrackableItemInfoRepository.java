/*
 * Serves as the base type for the loaders that attach info to traceability nodes. A subclass names
 * the single info type it serves and loads that info for a lote expediente, a production order, a
 * volume or a batch.
 */
package com.belrifen.antara.industrial.rastreabilidade.repository;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItemInfo;
import com.belrifen.antara.industrial.rastreabilidade.domain.TrackableItemInfoType;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;

import java.util.List;

public abstract class TrackableItemInfoRepository {

	public abstract <T extends TrackableItemInfoType> T getInfoType();
	public abstract List<? extends TrackableItemInfo> getInfo(LoteExpediente loteExpediente); 
	public abstract List<? extends TrackableItemInfo> getInfo(OrdemProducao ordemProducao); 
	public abstract List<? extends TrackableItemInfo> getInfo(Volume volume);
	public abstract List<? extends TrackableItemInfo> getInfo(Batch batch); 
	
	/**
	 * Compares references, not equals, so a subclass matches only when getInfoType returns the
	 * very instance passed in.
	 */
	public boolean canHandle(TrackableItemInfoType infoType){
		return getInfoType() == infoType;
	}
	
}
