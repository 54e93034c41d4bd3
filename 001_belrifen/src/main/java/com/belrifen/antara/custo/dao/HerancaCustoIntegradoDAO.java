/*
 * Saves HerancaCustoIntegrado records and bulk-deletes them by id through the injected DaoManager.
 */
package com.belrifen.antara.custo.dao;

import com.belrifen.antara.custo.domain.HerancaCustoIntegrado;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;

@AntaraRepository
public class HerancaCustoIntegradoDAO {

	@Resource
	private DaoManager dao;

	public void save(HerancaCustoIntegrado heranca) {
		this.dao.save(heranca);
	}

	public void delete(List<Long> ids) {
		// A null or empty list returns early, so the statement never runs without its id filter.
		if (CollectionUtils.isEmpty(ids)) {
			return;
		}
		StringBuffer hql = new StringBuffer();
		// "1=1" gives the id filter appended next a where clause to attach to.
		hql.append("delete from HerancaCustoIntegrado where 1=1 ");
		HQLUtil.hugeInHQL(ids, "id", hql);
		this.dao.delete(hql.toString());
	}
}
