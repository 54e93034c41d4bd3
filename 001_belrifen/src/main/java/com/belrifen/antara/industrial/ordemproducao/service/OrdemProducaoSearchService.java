/*
 * Thin service over the production-order search DAO. It runs a search into selection views and
 * then loads full orders, either one by id or all the views the user marked as selected.
 * Exceptions from the DAO pass straight through.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.industrial.ordemproducao.dao.OrdemProducaoSearchDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoSelectionView;
import com.belrifen.antara.industrial.ordemproducao.domain.PesquisaOrdemProducao;
import com.belrifen.business.annotation.AntaraService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService("OrdemProducaoSearchService")
public class OrdemProducaoSearchService implements Serializable {

	@Resource
	private OrdemProducaoSearchDAO ordemProducaoSearchDAO;
	
	/**
	 * Returns the DAO's list as is, without copying or filtering.
	 */
	public List<OrdemProducaoSelectionView> pesquisaOrdemProducao(PesquisaOrdemProducao bean) throws AntaraException{
		List<OrdemProducaoSelectionView> result = ordemProducaoSearchDAO.pesquisaOrdemProducao(bean);
		return result;
	}
 
	/**
	 * returnType is passed to the DAO unchanged; how it shapes the loaded order is decided there.
	 */
	public OrdemProducao initializePesquisaOrdemProducao(Serializable id, Integer returnType) throws PersistenceMechanismException, AntaraException{
		OrdemProducao ordemProducao = this.ordemProducaoSearchDAO.initializePesquisaOrdemProducao(id, returnType);
		return ordemProducao;
	}
	
	/**
	 * One DAO load per selected view, in list order; an empty list or no selection yields an empty
	 * list.
	 */
	public List<OrdemProducao> initializeListOrdemProducao(List<OrdemProducaoSelectionView> list, Integer returnType) throws PersistenceMechanismException, AntaraException{
		List<OrdemProducao> result = new ArrayList<OrdemProducao>();
		for(OrdemProducaoSelectionView view : list){
			if(view.isSelecionada()){
				OrdemProducao op = initializePesquisaOrdemProducao(view.getIdOrdemProducao(), returnType);
				result.add(op);
			}
		}
		return result;	
	}
	
	public AberturaOP initializeAberturaOP(AberturaOP aberturaOP) throws AntaraException{
		return this.ordemProducaoSearchDAO.initializeAberturaOP(aberturaOP);
	}
}
