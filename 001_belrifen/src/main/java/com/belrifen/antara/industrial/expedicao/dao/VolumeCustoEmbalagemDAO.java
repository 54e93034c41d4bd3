/*
 * Saves and deletes VolumeCustoEmbalagem records in transactions, and reads those linked to one
 * ConsumoListaComponente.
 */
package com.belrifen.antara.industrial.expedicao.dao;

import com.belrifen.antara.industrial.consumo.domain.ConsumoListaComponente;
import com.belrifen.antara.industrial.expedicao.domain.VolumeCustoEmbalagem;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class VolumeCustoEmbalagemDAO {

	@Resource
	private DaoManager dao;

	@AntaraTransactional
	public void salvar(VolumeCustoEmbalagem volumeCustoEmbalagem) {
		this.dao.save(volumeCustoEmbalagem);
	}

	@AntaraTransactional
	public void excluir(VolumeCustoEmbalagem volumeCustoEmbalagem) {
		this.dao.delete(volumeCustoEmbalagem);
	}

	/**
	 * Matches costs through their ConsumoListaComponenteVolume link to the given component id.
	 */
	public List<VolumeCustoEmbalagem> pesquisaCustosConsumoListaComponente(ConsumoListaComponente consumoListaComponente) {
		HQLBuilder hql = new HQLBuilder();

		hql.append("select vocu ");
		hql.append("from VolumeCustoEmbalagem vocu ");
		hql.append("inner join vocu.consumoListaComponenteVolume covo ");
		// HQLBuilder keeps the value with its named parameter, and toNamedParameters hands both to
		// the query.
		hql.append("where covo.consumoListaComponente.idConsumoListaComponente = :idConsumoListaComponente ", consumoListaComponente.getIdConsumoListaComponente());

		return this.dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}
}
