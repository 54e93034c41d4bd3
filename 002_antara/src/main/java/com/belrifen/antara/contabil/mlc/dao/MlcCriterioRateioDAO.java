/*
 * Persists, deletes, loads by id and queries by example MlcCriterioRateio entities, each method
 * delegating to the injected DaoManager. Only save and delete run under @AntaraTransactional.
 */
package com.belrifen.antara.contabil.mlc.dao;

import com.belrifen.antara.contabil.mlc.domain.MlcCriterioRateio;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

/**
 * Classe che represanta l'accesso ai dati per l'entita' MlcCriterioRateio.
 * 
 */
@AntaraService
public class MlcCriterioRateioDAO {

	@Resource
	private DaoManager dao;

	@AntaraTransactional
	public void save(MlcCriterioRateio obj) {
		dao.save(obj);
	}

	@AntaraTransactional
	public void delete(MlcCriterioRateio obj) {
		dao.delete(obj);
	}

	public List<MlcCriterioRateio> queryByExample(MlcCriterioRateio example) throws AntaraException {
		// Passes cdMlcCriterioRateio as the single entry of the property-name array given to
		// dao.queryByExample.
		return dao.queryByExample(MlcCriterioRateio.class, example, new String[] {"cdMlcCriterioRateio"});
	}

	public MlcCriterioRateio load(Integer id) throws AntaraException {
		MlcCriterioRateio obj = dao.load(MlcCriterioRateio.class, id);
		return obj;
	}
}
