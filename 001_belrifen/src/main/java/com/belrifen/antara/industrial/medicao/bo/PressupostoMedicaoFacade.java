/*
 * Declares load, save, delete and query-by-example operations for PressupostoMedicao entities.
 */
package com.belrifen.antara.industrial.medicao.bo;

import com.belrifen.antara.industrial.medicao.domain.PressupostoMedicao;

import java.util.List;

public interface PressupostoMedicaoFacade {

	public PressupostoMedicao load(Integer id);

	public void save(PressupostoMedicao value);

	public void delete(PressupostoMedicao entity);

	public List<PressupostoMedicao> queryByExample(PressupostoMedicao parameterObject);

}
