/*
 * Loads, lists, saves and deletes TipoPlano records through the inherited dao; get loads one plan
 * by id and initializes its economic index and its referential plan type.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.dao.BOTemplate;

import java.util.List;

public class TipoPlanoBO extends BOTemplate {

	public TipoPlano get(Integer id) throws AntaraException {
		TipoPlano tipoPlano = dao.load(TipoPlano.class,id);
		dao.initialize(tipoPlano.getIndiceEconomicoFuncional());
		dao.initialize(tipoPlano.getTipoPlanoReferencial());
		return tipoPlano;
	}

	/**
	 * Unlike get, no associations are initialized and no sort order is passed.
	 */
	public List<TipoPlano> queryByExample(TipoPlano example) throws AntaraException {
		return dao.queryByExample(TipoPlano.class, example);
	}
	
	public void save(TipoPlano bean) {
		dao.save(bean);
	}
	
	public void delete(TipoPlano bean) throws AntaraException {
		dao.delete(bean);
	}

}
