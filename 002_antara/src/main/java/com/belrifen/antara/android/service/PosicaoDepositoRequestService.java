/*
 * Answers deposit-position lookups by delegating to VolumeDepositoDAO: one position from the id
 * carried in the request DTO, or the list of valid positions for an autocomplete request.
 */
package com.belrifen.antara.android.service;

import com.belrifen.antara.android.dao.VolumeDepositoDAO;
import com.belrifen.antara.android.domain.AutoCompleteRequestDTO;
import com.belrifen.antara.android.domain.PosicaoDepositoRequestDTO;
import com.belrifen.antara.system.request.JsonWebService;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
@JsonWebService
public class PosicaoDepositoRequestService {

	@Resource
	private VolumeDepositoDAO volumeDepositoDAO;
	
	public PosicaoDepositoRequestDTO getPosicaoDeposito(PosicaoDepositoRequestDTO posicaoDepositoRest) {
		return volumeDepositoDAO.getPosicaoDeposito(posicaoDepositoRest.getIdPosicaoDeposito());
	}
	
	/**
	 * The autocomplete DTO goes to the DAO whole; the DAO does the filtering and decides which
	 * positions count as valid.
	 */
	public List<PosicaoDepositoRequestDTO> getPosicoesDepositosValidos(AutoCompleteRequestDTO autoCompleteRest){
		return volumeDepositoDAO.getPosicoesDepositosValidos(autoCompleteRest);
	}
	
}
