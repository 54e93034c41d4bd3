/*
 * Data access for AreaNegocio that forwards each call to the injected DaoManager; only save and
 * delete are marked AntaraTransactional.
 */
package com.belrifen.antara.contabil.rateio.dao;

import com.belrifen.antara.contabil.rateio.domain.AreaNegocio;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class AreaNegocioDAO {

	@Resource
	private DaoManager dao;

	@AntaraTransactional
	public void save(AreaNegocio bean) {
		dao.save(bean);
	}

	@AntaraTransactional
	public void delete(AreaNegocio bean) {
		dao.delete(bean);
	}

	/**
	 * Looks the row up by primary key through DaoManager.load, outside any AntaraTransactional
	 * boundary.
	 */
	public AreaNegocio load(Integer idAreaNegocio) {
		AreaNegocio bean = dao.load(AreaNegocio.class, idAreaNegocio);
		return bean;
	}

	/**
	 * Passes the bean to DaoManager.queryByExample as the example that drives the filter.
	 */
	public List<AreaNegocio> query(AreaNegocio bean) {
		return dao.queryByExample(AreaNegocio.class, bean);
	}

}
