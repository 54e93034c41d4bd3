/*
 * Handles PrecoQuimico records through the injected DaoManager: saving, loading by id, query by
 * example, deletion, the highest id, and a filtered query. The read methods pass their results
 * through initialize, which loads the product, supplier and currency associations before they are
 * returned.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.materiais.compras.domain.PrecoQuimico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PrecoQuimicoBO {
	
	@Resource
	private DaoManager dao;
	
	/**
	 * Returns the id read from the bean after the save, which relies on dao.save having set it.
	 */
	public Integer save(PrecoQuimico bean) {
		dao.save(bean);
		return bean.getIdPrecoQuimico();
	}
	
	public PrecoQuimico get(Integer id) {
		return this.get(id, true);
	}
	
	/**
	 * Set initialize to false to skip loading the associations. The null check in initialize
	 * covers ids that return no record.
	 */
	public PrecoQuimico get(Integer id, boolean initialize) {
		
		PrecoQuimico precoQuimico = dao.get(PrecoQuimico.class, id);
		
		if (initialize) {			
			this.initialize(precoQuimico);			
		}
		
		return precoQuimico;
		
	}
	
	private void initialize(PrecoQuimico precoQuimico) {
		if (precoQuimico == null) {
			return;
		}
		dao.initialize(precoQuimico.getProduto());
		dao.initialize(precoQuimico.getPessoaFornecedor());
		dao.initialize(precoQuimico.getMoeda());
	}
	
	public List<PrecoQuimico> queryByExample(PrecoQuimico example) {
		List<PrecoQuimico> result = dao.queryByExample(PrecoQuimico.class, example);
		for(PrecoQuimico precoQuimico : result) {
			this.initialize(precoQuimico);
		}
		return result;
	}
	
	public void delete(PrecoQuimico bean) {
		dao.delete(bean);
	}
	
	/**
	 * Returns the highest id stored. Since max over no rows is null, this is null when the table
	 * is empty.
	 */
	public Integer getLastCodigo() {
		StringBuffer hql = new StringBuffer();
		hql.append("select max(idPrecoQuimico) ");
		hql.append("from PrecoQuimico ");
		
		return (Integer) dao.uniqueResult(hql.toString());
	}
	
	/**
	 * Each association present on the bean adds one condition. Values are appended to params in
	 * the same order as their "?" placeholders, and the "(1=1)" lets every condition begin with
	 * "and".
	 */
	public List<PrecoQuimico> getDataComFiltro(PrecoQuimico bean) {
		List<Object> params = new ArrayList<Object>();

		StringBuilder hql = new StringBuilder();

		hql.append("select prqi ");
		hql.append("from PrecoQuimico prqi ");
		hql.append("inner join prqi.produto prdt ");
		hql.append("inner join prqi.pessoaFornecedor forn ");
		hql.append("inner join prqi.moeda meda ");
		hql.append("where (1=1)");

		if(bean.getProduto() != null) {			
			hql.append(" and prdt.cdProduto = ?");
			params.add(bean.getProduto().getCdProduto());
		}

		if(bean.getPessoaFornecedor() != null) {			
			hql.append(" and forn.cdPessoa = ?");
			params.add(bean.getPessoaFornecedor().getCdPessoa());
		}

		if(bean.getMoeda() != null) {			
			hql.append(" and meda.idMoeda = ?");
			params.add(bean.getMoeda().getIdMoeda());
		}
		
		List<PrecoQuimico> result = dao.query(hql.toString(), params.toArray());
		for(PrecoQuimico precoQuimico : result) {
			this.initialize(precoQuimico);
		}
		
		return result;
	}	
	
	
}
