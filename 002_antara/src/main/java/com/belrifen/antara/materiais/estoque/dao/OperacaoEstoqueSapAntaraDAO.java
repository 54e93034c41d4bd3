/*
 * Wraps data access for OperacaoEstoqueSapAntara: save and delete pass straight to DaoManager,
 * while query and load also initialize each record's OperacaoEstoque so it is loaded before the
 * objects leave the DAO.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoqueSapAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class OperacaoEstoqueSapAntaraDAO {

	@Resource
	private DaoManager dao;
	
	public void save(OperacaoEstoqueSapAntara bean) {
		dao.save(bean);
	}
	
	public void delete(OperacaoEstoqueSapAntara bean) {
		dao.delete(bean);
	}

	/**
	 * Searches by example, so the bean's filled properties are the criteria; an empty or null
	 * result is returned as it is.
	 */
	public List<OperacaoEstoqueSapAntara> query(OperacaoEstoqueSapAntara bean){
		List<OperacaoEstoqueSapAntara> list = dao.queryByExample(OperacaoEstoqueSapAntara.class, bean);
        if(CollectionsUtil.isNotEmpty(list)) {
            for(OperacaoEstoqueSapAntara oper : list) {
            	dao.initialize(oper.getOperacaoEstoque());
            }
        }

        return list;
	}

	public OperacaoEstoqueSapAntara load(Integer id){
		OperacaoEstoqueSapAntara load = dao.load(OperacaoEstoqueSapAntara.class, id);
		initialize(load);
		return load;
	}

	private void initialize(OperacaoEstoqueSapAntara load) {
		dao.initialize(load.getOperacaoEstoque());
	}
}
