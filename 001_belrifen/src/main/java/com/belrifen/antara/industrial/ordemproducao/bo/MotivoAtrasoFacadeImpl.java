/*
 * Thin facade that passes each get, save, example query and delete of MotivoAtraso straight to the
 * injected DaoManager and adds no checks of its own.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoAtraso;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class MotivoAtrasoFacadeImpl implements MotivoAtrasoFacade {
	/**
	 * The container injects this field, and every method depends on it, so no call can work before
	 * it is set.
	 */
	@Resource
	private DaoManager dao;

	public MotivoAtraso get(Integer id) throws AntaraException {
		return this.dao.get(MotivoAtraso.class, id);
	}

	public void save(MotivoAtraso motivoAtraso) {
		this.dao.save(motivoAtraso);
	}

	@SuppressWarnings("unchecked")
	public List<MotivoAtraso> queryByExample(MotivoAtraso example)
			throws AntaraException {
		return this.dao.queryByExample(MotivoAtraso.class, example);
	}

	public void delete(MotivoAtraso motivoAtraso) {
		this.dao.delete(motivoAtraso);
	}
}
