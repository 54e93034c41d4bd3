/*
 * Tells whether a volume already exists under the older numbering by asking VolumeBO with the
 * DTO's number, year, company, packaging and numbering line.
 */
package com.belrifen.antara.industrial.expedicao.bo;

import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ValidacaoVolumeDTONumeracaoAntigaService {

	@Resource
	private VolumeBO volumeBO;

	public boolean volumeJaExisteComNumeracaoAntiga(VolumeDTO volumeDTO) {

		boolean result = false;

		// If company, number, packaging or numbering line is missing, the answer is false and no
		// lookup is made; the year may still be null.
		if(volumeDTO.getEmpresa() != null
			&& volumeDTO.getNrVolume() != null
			&& volumeDTO.getEmbalagem() != null
			&& volumeDTO.getLinhaNumeracaoVolume() != null){

			result = volumeBO.verificaExistenciaVolume(
					volumeDTO.getNrVolume(),
					volumeDTO.getNrAno(),
					volumeDTO.getEmpresa(),
					volumeDTO.getEmbalagem(),
					volumeDTO.getLinhaNumeracaoVolume()
			);
		}

		return result;
	}
}
