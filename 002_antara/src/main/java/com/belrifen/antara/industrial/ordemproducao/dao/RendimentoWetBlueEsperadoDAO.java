/*
 * Saves, deletes, queries by example and loads RendimentoWetBlueEsperado records through the
 * injected DaoManager.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.RendimentoWetBlueEsperado;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class RendimentoWetBlueEsperadoDAO {

	@Resource
	private DaoManager dao;

	public void save(RendimentoWetBlueEsperado bean) {
		dao.save(bean);
	}

	public void delete(RendimentoWetBlueEsperado bean) {
		dao.delete(bean);
	}

	public List<RendimentoWetBlueEsperado> query(RendimentoWetBlueEsperado bean) {
		return dao.queryByExample(RendimentoWetBlueEsperado.class, bean);
	}

	public RendimentoWetBlueEsperado load(RendimentoWetBlueEsperado selection) {
		RendimentoWetBlueEsperado load = dao.load(RendimentoWetBlueEsperado.class, selection.getIdRendimentoWetBlueEsperado());
		// The null check keeps initialize from running on a missing record; when found, the
		// company is loaded along with the bean.
		if (load != null) {
			dao.initialize(load);
			dao.initialize(load.getEmpresa());
		}
		return load;
	}

}
