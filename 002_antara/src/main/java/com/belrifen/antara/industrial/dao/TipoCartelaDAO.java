/*
 * Saves, deletes and finds TipoCartela records through the injected DaoManager, with save and
 * delete marked @AntaraTransactional. Lookups go by id, by example, or by the cdTipoCartela code.
 */
package com.belrifen.antara.industrial.dao;

import com.belrifen.antara.industrial.engenharia.domain.TipoCartela;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class TipoCartelaDAO {

	@Resource
	private DaoManager dao;

	@AntaraTransactional
	public void save(TipoCartela bean) {
		dao.save(bean);
	}

	@AntaraTransactional
	public void delete(TipoCartela bean) {
		dao.delete(bean);
	}

	public TipoCartela load(Integer idTipoCartela) {
		// Unlike query, the loaded bean is returned without passing through initialize.
		TipoCartela tipoCartela = dao.load(TipoCartela.class, idTipoCartela);
		return tipoCartela;
	}

	public List<TipoCartela> query(TipoCartela bean) {
		List<TipoCartela> queryByExample = dao.queryByExample(TipoCartela.class, bean);
		if (CollectionsUtil.isNotEmpty(queryByExample)) {
			for (TipoCartela tipoCartela : queryByExample) {
				initialize(tipoCartela);
			}
		}
		return queryByExample;
	}

	private void initialize(TipoCartela tipoCartela) {
		dao.initialize(tipoCartela);
	}

	/**
	 * HQLBuilder binds the code to :cdTipoCartela, toNamedParameters hands that binding to
	 * uniqueNamedQuery, and the single row found is cast to TipoCartela.
	 */
	public TipoCartela getTipoCartela(String cdTipoCartela) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select tica from TipoCartela tica ");
		hql.append(" where tica.cdTipoCartela = :cdTipoCartela ", cdTipoCartela);

		return (TipoCartela) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}

}
