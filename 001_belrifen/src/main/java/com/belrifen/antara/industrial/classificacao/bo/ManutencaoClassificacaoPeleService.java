/*
 * Applies a manual reordering of the peles in a volume, and loads a volume with its pele details.
 * executeManutencao makes three passes over the same DTO list in order: it checks the requested
 * sequences, copies each one onto the DTO's sequencia, then pushes the DTO data into its
 * VolumePele and saves it. loadVolume is independent of that flow and reads through the same
 * DaoManager.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumePele;
import com.belrifen.antara.industrial.expedicao.domain.VolumePeleDefeito;
import com.belrifen.antara.industrial.expedicao.dto.ManutencaoVolumePeleDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class ManutencaoClassificacaoPeleService {

	
	@Resource
	protected DaoManager dao;
	
	/**
	 * Validation runs first, so an invalid list throws before any DTO is changed or any VolumePele
	 * is saved.
	 */
	public void executeManutencao(List<ManutencaoVolumePeleDTO> lista){
		this.validaManutencao(lista);
		this.atualizaSequencias(lista);
		this.saveManutencoes(lista);
	}
	
	private void atualizaSequencias(List<ManutencaoVolumePeleDTO> lista){
		for (ManutencaoVolumePeleDTO dto : lista){
			dto.setSequencia(dto.getSequenciaManutencao());
		}
	}
	
	private void saveManutencoes(List<ManutencaoVolumePeleDTO> lista){
		for(ManutencaoVolumePeleDTO dto : lista){
			dto.updateDadosToVolumePele();
			dao.save(dto.getVolumePele());
		}
	}

	/**
	 * Accepts the list only if no sequence repeats and the largest one is not above the count.
	 * Example: 1,2,4 has count 3 and max 4, so it fails for the gap; 1,2,2 fails on the repeat; an
	 * empty list passes.
	 */
	private void validaManutencao(List<ManutencaoVolumePeleDTO> lista){
		Set<Integer> jaUtilizado = new HashSet<Integer>();
		int maiorValor = 0;
		for (ManutencaoVolumePeleDTO dto : lista){
			
			if (jaUtilizado.contains(dto.getSequenciaManutencao()))
				throw new RuntimeException("Duas peles não poderão ocupar a mesma sequencia");
			
			if (dto.getSequenciaManutencao() > maiorValor)
				maiorValor = dto.getSequenciaManutencao();

			jaUtilizado.add(dto.getSequenciaManutencao());
			
		}
		if (maiorValor > jaUtilizado.size())
			throw new RuntimeException("Existe sequencia intermediária sem pele");
		
	}
	
	
	
	public Volume loadVolume(Volume volume) {
		Volume result = dao.load(Volume.class, volume.getIdVolume());
		// Pele, batch and defect data are initialized only for volumes classified by peles; other
		// volumes come back with just the loaded Volume.
		if(result.foiClassificadoPorPeles()){
			for(VolumePele vp : result.getPeles()){
				dao.initialize(vp);
				dao.initialize(vp.getVolumeBatch());
				dao.initialize(vp.getDefeitos());
				if (vp.getDefeitos()!=null){
					for (VolumePeleDefeito defeito : vp.getDefeitos()){
						dao.initialize(defeito);
						dao.initialize(defeito.getDefeito());
					}
				}
			}			
		}
		return result;
	}
	
	
}
