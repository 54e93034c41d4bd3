/*
 * Barcode lookups that pass each request straight to VolumeDepositoDAO and return its result
 * unchanged: one finds a deposit position by id, the other a volume from the request object.
 */
package com.belrifen.antara.android.service;

import com.belrifen.antara.android.dao.VolumeDepositoDAO;
import com.belrifen.antara.android.domain.PosicaoDepositoRequestDTO;
import com.belrifen.antara.android.domain.VolumeRequestDTO;
import com.belrifen.antara.system.request.JsonWebService;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
@JsonWebService
public class BarCodeService {

	@Resource
	private VolumeDepositoDAO volumeDepositoDAO;

	/**
	 * Only the position id is read from the incoming DTO; the reply is whatever DTO the DAO
	 * returns.
	 */
	public PosicaoDepositoRequestDTO getPosicaoDeposito(PosicaoDepositoRequestDTO posicaoDepositoRest) {
		return volumeDepositoDAO.getPosicaoDeposito(posicaoDepositoRest.getIdPosicaoDeposito());
	}

	public VolumeRequestDTO getVolume(VolumeRequestDTO volumeRest) {
		return volumeDepositoDAO.getVolumeRest(volumeRest);
	}

}
