/*
 * Thin repository for CriticidadeOperacao that forwards save, delete, query-by-example and load to
 * the injected DaoManager without extra rules.
 */
package com.belrifen.antara.industrial.engenharia.dao;

import com.belrifen.antara.industrial.engenharia.domain.CriticidadeOperacao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class CriticidadeOperacaoDAO {
	
	@Resource
	private DaoManager dao;

	public void save(CriticidadeOperacao bean) {
		dao.save(bean);
	}

	public void delete(CriticidadeOperacao bean) {
		dao.delete(bean);
	}

	public List<CriticidadeOperacao> query(CriticidadeOperacao example) {
		return dao.queryByExample(CriticidadeOperacao.class, example);
	}

	/**
	 * Only the id of the given bean is used; its other fields are ignored.
	 */
	public CriticidadeOperacao load(CriticidadeOperacao bean) {
		return dao.load(CriticidadeOperacao.class, bean.getId());
	}
}
