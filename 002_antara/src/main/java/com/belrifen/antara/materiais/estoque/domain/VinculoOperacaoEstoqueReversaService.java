/*
 * Stores, removes and reads links between a stock operation and its reverse operation, and does
 * all persistence through the DAO. save first asks the DAO whether the bean's operation is already
 * linked and throws a localized business error if it is, so save refuses a second link for the
 * same operation. query and load force both linked operations to load before they return.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.materiais.estoque.dao.VinculoOperacaoEstoqueReversaDAO;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.Hibernate;

@AntaraService
public class VinculoOperacaoEstoqueReversaService{

	@Resource
	private VinculoOperacaoEstoqueReversaDAO vinculoOperacaoEstoqueReversaDAO;
	
	public VinculoOperacaoEstoqueReversaService() {
		super();
	}


	public void save(OperacaoEstoqueReversa bean){
		
		this.validate(bean);

		this.vinculoOperacaoEstoqueReversaDAO.save(bean);
	}

	private void validate(OperacaoEstoqueReversa bean) {
		// Only the bean's stock operation is checked; its reverse operation may already appear in
		// other links.
		boolean existeVinculoOperacao = this.vinculoOperacaoEstoqueReversaDAO.existsVinculo(bean.getOperacaoEstoque());
		if(existeVinculoOperacao){
			throw new BusinessRuntimeInternationalizedException(I18nMessage.create().concatI18n("OPERACAO_ESTOQUE_JA_POSSUI_VINCULO").end());
		}
		
	}

	/**
	 * Removes the link without any check first.
	 */
	public void delete(OperacaoEstoqueReversa bean){
		
		this.vinculoOperacaoEstoqueReversaDAO.delete(bean);
	}


	public List<OperacaoEstoqueReversa> query(OperacaoEstoqueReversa bean){
		
		List<OperacaoEstoqueReversa> resultQuery=vinculoOperacaoEstoqueReversaDAO.query(bean);
		
		// Hibernate.initialize loads each lazy reference now, while the session is open, so
		// callers can read both operations from the returned beans afterward.
		for(OperacaoEstoqueReversa operacaoEstoqueReversa:resultQuery) {
			Hibernate.initialize(operacaoEstoqueReversa.getOperacaoEstoque());
			Hibernate.initialize(operacaoEstoqueReversa.getOperacaoEstoqueReversa());
		}
		
		return resultQuery;
	}
	
	public OperacaoEstoqueReversa load(Integer idOperacaoEstoqueReversa){
		OperacaoEstoqueReversa operacaoEstoqueReversaLoad = this.vinculoOperacaoEstoqueReversaDAO.load(idOperacaoEstoqueReversa);
		Hibernate.initialize(operacaoEstoqueReversaLoad.getOperacaoEstoque());
		Hibernate.initialize(operacaoEstoqueReversaLoad.getOperacaoEstoqueReversa());
		return operacaoEstoqueReversaLoad;
	}


}
