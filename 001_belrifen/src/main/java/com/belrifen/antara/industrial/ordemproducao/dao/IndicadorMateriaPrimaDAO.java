/*
 * Contract for storing IndicadorMateriaPrima records and finding them, or their items, by the
 * OrdemProducao they belong to, singly or for a set of OP ids.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrima;
import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrimaItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.util.List;
import java.util.Set;

public interface IndicadorMateriaPrimaDAO {

	IndicadorMateriaPrima searchByOP(OrdemProducao ordemProducao);

	void save(IndicadorMateriaPrima indicadorMateriaPrima);

	List<IndicadorMateriaPrima> query(IndicadorMateriaPrima example);

	IndicadorMateriaPrima load(IndicadorMateriaPrima indicadorMateriaPrima);

	/**
	 * Despite the method name, the set holds OrdemProducao ids.
	 */
	List<IndicadorMateriaPrima> searchByNrOPs(Set<Integer> idsOrdensProducoes);

	void delete(IndicadorMateriaPrima bean);

	List<IndicadorMateriaPrimaItem> findItensByOrdemProducao(OrdemProducao ordemProducao);

	/**
	 * Removes the indicator linked to the given OrdemProducao, if one exists.
	 */
	void deleteFromOp(OrdemProducao ordemProducao);

	IndicadorMateriaPrima searchIndicadorMateriaPrimaByIdOP(Integer idOrdemProducao);

}
