/*
 * Guards adding and cancelling a volume on a pallet receipt by asking `VolumeDAO` about the
 * volume's number, year, packaging and the receipt's company. Both checks throw the same "already
 * in use" business error and otherwise return true.
 */
package com.belrifen.antara.venda.romaneio.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.expedicao.dao.VolumeDAO;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.venda.romaneio.domain.RecebimentoPaleteVolume;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ValidadorRecebimentoPaleteVolume {

	
	@Resource(name="volumeDAOImpl")
	protected VolumeDAO volumeDAO;
	
	/**
	 * Rejects adding the volume when one with the same number, year, company and packaging already
	 * exists.
	 */
	public boolean validaInclusao(RecebimentoPaleteVolume recebimentoPaleteVolume){
		Volume volume = recebimentoPaleteVolume.getVolume();
		if(volumeDAO.volumeExists(volume.getNrVolume(), volume.getNrAno(), recebimentoPaleteVolume.getEmpresa(), volume.getEmbalagem()))
			throw new BusinessRuleException("VOLUME_JA_ESTA_SENDO_USADO", true);
		
		return true;
	}

	/**
	 * Rejects cancelling when any stock movement already exists for that volume key.
	 */
	public boolean validaCancelamento(RecebimentoPaleteVolume recebimentoPaleteVolume){
		Volume volume = recebimentoPaleteVolume.getVolume();
		if(volumeDAO.existeMovimentoEstoqueParaOVolume(volume.getNrVolume(), volume.getNrAno(), recebimentoPaleteVolume.getEmpresa(), volume.getEmbalagem()))
			throw new BusinessRuleException("VOLUME_JA_ESTA_SENDO_USADO", true);
		
		return true;
	}
}
