/*
 * Data access for MunicipioDmd that hands load, query by example, save and delete straight to the
 * injected DaoManager.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.geral.domain.MunicipioDmd;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class MunicipioDmdDAO {

	@Resource DaoManager dao;

	public MunicipioDmd get(final Integer idMunicipioDmd) {
		return dao.load(MunicipioDmd.class, idMunicipioDmd);
	}

	public List<MunicipioDmd> queryByExample(MunicipioDmd example) {
		return dao.queryByExample(MunicipioDmd.class, example, new String[] { "nmMunicipioDmd" });
	}

	/**
	 * Returns the same instance it was given, after DaoManager.save.
	 */
	public MunicipioDmd save(MunicipioDmd municipioDmd) {
		dao.save(municipioDmd);
		return municipioDmd;
	}

	public void delete(MunicipioDmd municipioDmd) {
		dao.delete(municipioDmd);
	}

}
