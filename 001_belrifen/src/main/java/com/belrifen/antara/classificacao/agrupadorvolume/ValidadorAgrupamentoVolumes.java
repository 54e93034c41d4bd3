/*
 * Checks the header's stock operation and location, then each item's operation, location and
 * volume. The first missing field throws a BusinessRuntimeException with the X_IS_REQUIRED
 * message. If the volume described by the grouping's VolumeDTO already exists, it is handed to
 * ValidadorVolume.
 */
package com.belrifen.antara.classificacao.agrupadorvolume;

import com.belrifen.antara.classificacao.domain.AgrupadorVolume;
import com.belrifen.antara.classificacao.domain.AgrupadorVolumeItem;
import com.belrifen.antara.exceptions.BusinessRuntimeException;
import com.belrifen.antara.industrial.expedicao.bo.ValidadorVolume;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import javax.annotation.Resource;

@AntaraService
public class ValidadorAgrupamentoVolumes {
	
	@Resource
	protected ValidadorVolume validadorVolume;
	@Resource
	protected VolumeDAO volumeDAO;
	
	/**
	 * Required fields are checked before the volume lookup, so a missing field is reported without
	 * querying volumes.
	 */
	protected void validaAgrupamento(AgrupadorVolume bean) {
		validaDadosCadastrais(bean);
		validaVinculosVolumeExistente(bean);
	}
	
	private void validaDadosCadastrais(AgrupadorVolume bean) {
		if(bean.getOperacaoEstoque() == null) {
			throw new BusinessRuntimeException(DefaultMessages.formatMessage(DefaultMessages.get("X_IS_REQUIRED"),DefaultMessages.get("OPERACAO_ESTOQUE_ENTRADA")));
		}	
		
		if(bean.getLocalizacaoEstoque() == null) {
			throw new BusinessRuntimeException(DefaultMessages.formatMessage(DefaultMessages.get("X_IS_REQUIRED"),DefaultMessages.get("LOCALIZACAO_ESTOQUE_ENTRADA")));
		}
		validaDadosDosItens(bean);		
	}

	/**
	 * Stops at the first item with a missing field; an empty item list passes.
	 */
	private void validaDadosDosItens(AgrupadorVolume bean) {
		for( AgrupadorVolumeItem item : bean.getItens()) {
			if(item.getOperacaoEstoque() == null) {
				throw new BusinessRuntimeException(DefaultMessages.formatMessage(DefaultMessages.get("X_IS_REQUIRED"),DefaultMessages.get("OPERACAO_ESTOQUE_SAIDA")));
			} 
			if(item.getLocalizacaoEstoque() == null) {
				throw new BusinessRuntimeException(DefaultMessages.formatMessage(DefaultMessages.get("X_IS_REQUIRED"),DefaultMessages.get("LOCALIZACAO_ESTOQUE_SAIDA")));
			}
			if(item.getVolume() == null) {
				throw new BusinessRuntimeException(DefaultMessages.formatMessage(DefaultMessages.get("X_IS_REQUIRED"),DefaultMessages.get("VOLUME")));
			}
		}
	}

	private void validaVinculosVolumeExistente(AgrupadorVolume bean) {
		VolumeDTO volumeDTO = bean.getVolumeDTO();
		// Looks up by number, year, company and packaging from the DTO; a null result means no
		// existing volume and no further validation.
		Volume volume = volumeDAO.loadVolume(volumeDTO.getNrVolume(), volumeDTO.getNrAno(), volumeDTO.getEmpresa(), volumeDTO.getEmbalagem() );
		if( volumeExistente(volume) ) {
			validadorVolume.validarVolume(volume);
		}
	}

	private boolean volumeExistente(Volume volume) {
		return volume != null;
	}

}
