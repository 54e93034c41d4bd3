/*
 * Maintains the returned-volume flag on volumes. A `VolumeBatch` can mark its volume as returned
 * and save it, and romaneio-level methods switch the flag off for volumes in the romaneios and
 * back on later. Only `defineVolumesDevolvidos` saves through `VolumeBO`, and the romaneio methods
 * only change the loaded volume objects.
 */
package com.belrifen.antara.venda.romaneio.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.expedicao.bo.VolumeBO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.venda.romaneio.domain.Romaneio;
import com.belrifen.antara.venda.romaneio.domain.RomaneioItem;
import com.belrifen.antara.venda.romaneio.domain.RomaneioVolume;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class VolumeDevolvidoService {

	@Resource
	private VolumeBO volumeBO;
	@Resource
	private DaoManager dao;
	
	/**
	 * A batch that is not a volume batch is left unchanged. The cast is only reached after
	 * `isVolumeBatch` confirms the type.
	 */
	public void defineVolumesDevolvidos(Batch batch){
		if(batch.isVolumeBatch()){
			Volume volume = ((VolumeBatch)batch).getVolume();
			volume.setVolumeDevolvido(SimNao.SIM);
			volumeBO.save(volume);
		}
		
	}
	
	/**
	 * Applies the per-romaneio method to each element. A null list throws before any romaneio is
	 * processed.
	 */
	public void bloqueiaUsoVolumesDevolvidos(List<Romaneio> romaneios) {
		for(Romaneio roma : romaneios){
		    bloqueiaUsoVolumesDevolvidos(roma);
		}
	}
	
	/**
	 * Works on the romaneio as passed, without reloading it, and switches every volume currently
	 * flagged as returned to NAO.
	 */
	public void bloqueiaUsoVolumesDevolvidos(Romaneio roma) {
		List<RomaneioItem> romaneioItens = roma.getRomaneiosItens();		
		for(RomaneioItem roit : romaneioItens){
			List<RomaneioVolume> rovos = roit.getRomaneiosVolumes();
			for(RomaneioVolume rovo : rovos){
				Volume volume = rovo.getVolume();
				if (volume.volumeIsDevolvido())
					volume.setVolumeDevolvido(SimNao.NAO);
			}
		}
	}

	public void liberaUsoVolumesQueEramVolumesDevolvidos(List<Romaneio> romaneios) {
		for(Romaneio roma : romaneios){
			liberaUsoVolumeQueEramVolumesDevolvidos(roma);
		}
	}
	
	/**
	 * Reloads the romaneio by id, so only the argument's id is used. Every volume whose flag is
	 * NAO goes back to SIM, whether or not `bloqueiaUsoVolumesDevolvidos` was the one that changed
	 * it.
	 */
	public void liberaUsoVolumeQueEramVolumesDevolvidos(Romaneio romaExample) {
		Romaneio roma = dao.load(Romaneio.class, romaExample.getIdRomaneio());
		List<RomaneioItem> romaneioItens = roma.getRomaneiosItens();
		for(RomaneioItem roit : romaneioItens){
			List<RomaneioVolume> rovos = roit.getRomaneiosVolumes();
			for(RomaneioVolume rovo : rovos){
				Volume volume = rovo.getVolume();
				if (SimNao.NAO.equals(volume.getVolumeDevolvido()))
					volume.setVolumeDevolvido(SimNao.SIM);
			}
		}
	}
}
