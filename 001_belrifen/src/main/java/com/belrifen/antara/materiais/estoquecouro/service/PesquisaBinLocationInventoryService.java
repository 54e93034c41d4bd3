/*
 * Thin service that hands bin-location inventory searches and single-record loads straight to
 * PesquisaBinLocationInventoryDAO.
 */
package com.belrifen.antara.materiais.estoquecouro.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoquecouro.dao.PesquisaBinLocationInventoryDAO;
import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventory;
import com.belrifen.antara.materiais.estoquecouro.domain.BinLocationInventoryDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.PesquisaBinLocationInventory;
import com.belrifen.business.annotation.AntaraService;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PesquisaBinLocationInventoryService {

	@Resource
	private PesquisaBinLocationInventoryDAO pesquisaBinLocationInventoryDAO;


	/**
	 * Returns the DAO's result list as is; any AntaraException raised by the DAO propagates
	 * unchanged.
	 */
	public List<BinLocationInventoryDTO> pesquisaBinLocationInventory(PesquisaBinLocationInventory bean)
			throws AntaraException {
		return pesquisaBinLocationInventoryDAO.pesquisaBinLocationInventory(bean);
	}

	/**
	 * Loads one record by its identifier, and the DAO decides what happens for an unknown id.
	 */
	public BinLocationInventory getPesquisaBinLocationInventory(Serializable idBinLocationInventory)
			throws AntaraException {
		return pesquisaBinLocationInventoryDAO.getPesquisaBinLocationInventory(idBinLocationInventory);
	}

}
