/*
 * Implements PressupostoMedicaoFacade on top of HibernateDaoManager by delegating each operation
 * to the inherited generic methods. load and queryByExample also initialize associations of the
 * returned entities so callers can read them afterwards. load goes further than queryByExample: it
 * initializes every item as well as the group and unit, while queryByExample touches only the
 * group and unit.
 */
package com.belrifen.antara.industrial.medicao.bo;

import com.belrifen.antara.industrial.medicao.domain.ItemPressupostoMedicao;
import com.belrifen.antara.industrial.medicao.domain.PressupostoMedicao;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

@AntaraRepository
public class PressupostoMedicaoFacadeImpl extends HibernateDaoManager implements PressupostoMedicaoFacade {

	@Override
	public PressupostoMedicao load(Integer id) {
		PressupostoMedicao bean = super.load(PressupostoMedicao.class, id);
		// Relies on load returning an entity; its references are initialized before it is
		// returned.
		this.initialize(bean.getGrupoTipoOrdemProducao());
		this.initialize(bean.getUnidadeMedida());
		// Each item is initialized individually, on top of the collection being walked here.
		for (ItemPressupostoMedicao itemPressupostoMedicao : bean.getItensPressupostoMedicao()) {
			this.initialize(itemPressupostoMedicao);
		}
		return bean;
	}

	@Override
	public void save(PressupostoMedicao bean) {
		super.save(bean);
	}

	@Override
	public void delete(PressupostoMedicao bean) {
		super.delete(bean);
	}

	@Override
	public List<PressupostoMedicao> queryByExample(PressupostoMedicao example) {
		List<PressupostoMedicao> result = super.queryByExample(PressupostoMedicao.class, example);
		// Unlike load, the items of each result are not initialized.
		for (PressupostoMedicao pressupostoMedicao : result) {
			this.initialize(pressupostoMedicao.getGrupoTipoOrdemProducao());
			this.initialize(pressupostoMedicao.getUnidadeMedida());
		}
		return result;
	}

}
