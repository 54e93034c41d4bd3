/*
 * Loads, lists, saves and deletes TipoPermissao records by handing each call to the injected
 * DaoManager; get also initializes the permission type's company before returning it.
 */
package com.belrifen.antara.transporte.portaria.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.transporte.portaria.domain.TipoPermissao;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TipoPermissaoDAO {

	@Resource
	private DaoManager dao;

	public TipoPermissao get(Integer id) throws AntaraException {
		TipoPermissao result = dao.load(TipoPermissao.class, id);
		dao.initialize(result.getEmpresa());
		return result;
	}

	/**
	 * Matching is left to dao.queryByExample on the given example object, and its list is returned
	 * as is.
	 */
	public List<TipoPermissao> queryByExample(TipoPermissao example) throws AntaraException {
		List<TipoPermissao> result = dao.queryByExample(TipoPermissao.class, example);
		return result;
	}

	public void save(TipoPermissao tipoPermissao) {
		this.dao.save(tipoPermissao);
	}

	public void delete(TipoPermissao tipoPermissao) throws AntaraException {
		this.dao.delete(tipoPermissao);
	}
}
