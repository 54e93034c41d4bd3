/*
 * Contract for a type that says whether volumes should be generated and supplies them as VolumeDTO
 * values.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;

import java.util.Set;

public interface GeradorDeVolume {
	Set<VolumeDTO> getVolumesDTO();
	boolean deveGerarVolume();
}
