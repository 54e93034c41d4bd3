/*
 * Imports measured hides into existing volumes: the hides in the filter are grouped by volume
 * number, each group is sorted and renumbered from 1, and then one VolumePele per hide, with its
 * defects, is attached to the volume loaded for that number. save runs these three steps in that
 * order. Renumbering must come before the import because importaPeles copies each DTO's sequence
 * as it stands. Any missing volume or batch throws a BusinessRuleException and ends the import at
 * that point.
 */
package com.belrifen.antara.integracao.materiais.service;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumePele;
import com.belrifen.antara.industrial.expedicao.domain.VolumePeleDefeito;
import com.belrifen.antara.integracao.materiais.dto.DefeitoImportadoDTO;
import com.belrifen.antara.integracao.materiais.dto.PeleAPeleFilter;
import com.belrifen.antara.integracao.materiais.dto.PeleImportadaDTO;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ImportacaoPeleAPeleService {

	@Resource
	private VolumeDAO volumeDAO;

	@AntaraTransactional
	public void save(PeleAPeleFilter filter) {

		Map<String, List<PeleImportadaDTO>> volumesAgrupados = this.agrupaVolumes(filter);
		// Rewrites the DTOs' sequences in place, so importaPeles sees the new numbers rather than
		// the ones read from the input.
		this.normalizaSequencias(volumesAgrupados);
		this.importaPeles(filter, volumesAgrupados);
	}

	private void importaPeles(PeleAPeleFilter filter, Map<String, List<PeleImportadaDTO>> volumesAgrupados) {
		
		for (Map.Entry<String, List<PeleImportadaDTO>> entry : volumesAgrupados.entrySet()) {
			
			String nrVolume = entry.getKey();
			// The map key is parsed with Long.valueOf, so a volume number that is not numeric
			// throws NumberFormatException here.
			Volume volume = this.volumeDAO.loadVolume(Long.valueOf(nrVolume), null,
					filter.getEmpresa(), filter.getEmbalagemDefault());
			
			if (volume == null)
				throw new BusinessRuleException("Volume " + nrVolume + " inexistente.");

			List<VolumeBatch> batchesFromVolume = this.volumeDAO.getVolumesBatchesFromVolume(volume);

			if (CollectionsUtil.isEmpty(batchesFromVolume))
				throw new BusinessRuleException("Batch para volume " + nrVolume + " inexistente.");

			// Only the first batch returned is used, and every hide in this volume is linked to
			// it.
			VolumeBatch volumeBatch = batchesFromVolume.get(0);
			
			for (PeleImportadaDTO peleImportadaDTO : entry.getValue()) {
				
				VolumePele volumePele = new VolumePele();
				volumePele.setSituacao(AtivoInativo.ATIVO);
				volumePele.setQtArea(peleImportadaDTO.getQuantidadeArea());
				volumePele.setSequencia(peleImportadaDTO.getSequencia());
				volumePele.setVolume(volume);
				volumePele.setVolumeBatch(volumeBatch);
				// The defects built below copy this same stamp from the hide.
				volumePele.setUsuarioStamp("Imported");
				volumePele.setDtMedicao(peleImportadaDTO.getDtClassificacao());
				volumePele.setVlEspessura(peleImportadaDTO.getQuantidadeEspessura());

				// The hide is attached to the loaded volume, and its defects are then set on the
				// same object.
				volume.addPele(volumePele);
				
				// When a hide has no defects, setDefeitos is never called, and the hide keeps
				// whatever list it started with.
				if (CollectionsUtil.isNotEmpty(peleImportadaDTO.getDefeitos()))
				{
					List<VolumePeleDefeito> volumePeleDefeitos = new ArrayList<VolumePeleDefeito>();
					for (DefeitoImportadoDTO defeito : peleImportadaDTO.getDefeitos())
					{
						VolumePeleDefeito volumePeleDefeito = new VolumePeleDefeito();
						volumePeleDefeito.setVolumePele(volumePele);
						volumePeleDefeito.setDefeito(defeito.getDefeito());
						volumePeleDefeito.setUsuarioStamp(volumePele.getUsuarioStamp());
						
						volumePeleDefeitos.add(volumePeleDefeito);
					}
					volumePele.setDefeitos(volumePeleDefeitos);
				}
			}
		}
	}

	private void normalizaSequencias(Map<String, List<PeleImportadaDTO>> volumesAgrupados) {
		
		for (Map.Entry<String, List<PeleImportadaDTO>> entry : volumesAgrupados.entrySet()) {
			
			// Sorting uses the DTO's own natural ordering, and that order alone fixes the new
			// sequence numbers.
			Collections.sort(entry.getValue());
			
			// The counter starts again for each volume, so three hides in volume "12" get 1, 2 and
			// 3, and the hides of the next volume start again at 1.
			int sequencia = 0;
			for (PeleImportadaDTO peleImportadaDTO : entry.getValue()) {
				
				sequencia++;
				peleImportadaDTO.setSequencia(sequencia);				
			}
		}
	}

	private Map<String, List<PeleImportadaDTO>> agrupaVolumes(PeleAPeleFilter filter) {
		
		// A HashMap is used, so volumes are imported in no set order; only the order of hides
		// within a volume is fixed, by the sort.
		Map<String, List<PeleImportadaDTO>> volumesAgrupados = new HashMap<String, List<PeleImportadaDTO>>();
		
		for (PeleImportadaDTO peleImportadaDTO : filter.getPelesImportadas()) {
			
			// The first hide seen for a volume number creates its list, and later hides with the
			// same number are added to that list.
			if (!volumesAgrupados.containsKey(peleImportadaDTO.getNrVolume())) {
				volumesAgrupados.put(peleImportadaDTO.getNrVolume(), 
						new ArrayList<PeleImportadaDTO>());
			}
			
			volumesAgrupados.get(peleImportadaDTO.getNrVolume()).add(peleImportadaDTO);
		}		
		
		return volumesAgrupados;
		
	}
}
