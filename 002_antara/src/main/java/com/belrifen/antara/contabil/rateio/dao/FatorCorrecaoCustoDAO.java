/*
 * Data access for FatorCorrecaoCusto that forwards each call to the injected DaoManager; save and
 * delete run under AntaraTransactional, while load by id and query by example do not.
 */
package com.belrifen.antara.contabil.rateio.dao;

import com.belrifen.antara.contabil.rateio.domain.FatorCorrecaoCusto;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class FatorCorrecaoCustoDAO {

	@Resource
	private DaoManager dao;

	@AntaraTransactional
	public void save(FatorCorrecaoCusto bean) {
		dao.save(bean);
	}

	@AntaraTransactional
	public void delete(FatorCorrecaoCusto bean) {
		dao.delete(bean);
	}

	/**
	 * Loads by primary key and returns the DaoManager result unchanged.
	 */
	public FatorCorrecaoCusto load(Integer idFatorCorrecaoCusto) {
		FatorCorrecaoCusto grupoClassificacao = dao.load(FatorCorrecaoCusto.class,
				idFatorCorrecaoCusto);
		return grupoClassificacao;
	}

	/**
	 * Filters with the given bean used as the example for DaoManager.queryByExample.
	 */
	public List<FatorCorrecaoCusto> query(FatorCorrecaoCusto bean) {
		return dao.queryByExample(FatorCorrecaoCusto.class, bean);
	}

}
