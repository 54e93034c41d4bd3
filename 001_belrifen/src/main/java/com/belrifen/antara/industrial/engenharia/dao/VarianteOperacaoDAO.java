/*
 * Persists operation variants and checks that each variant code is unique through a COUNT query
 * built with HQLBuilder; the other methods delegate to DaoManager.
 */
package com.belrifen.antara.industrial.engenharia.dao;

import com.belrifen.antara.industrial.engenharia.domain.VarianteOperacao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class VarianteOperacaoDAO {

	@Resource
	private DaoManager dao;
    
    public void save(VarianteOperacao bean) {
        dao.save(bean);
    }
    
    public void delete(VarianteOperacao bean) {
        dao.delete(bean);
    }

	public VarianteOperacao get(Integer id) {
		return dao.get(VarianteOperacao.class, id);
	}
    
    public List<VarianteOperacao> query(VarianteOperacao bean) {
        return dao.queryByExample(VarianteOperacao.class, bean);
    }

	/**
	 * Counts rows with the same code. For a bean that already has an id, its own row is excluded,
	 * so saving it unchanged returns false. HQL count yields a Long, hence the cast.
	 */
	public boolean existsCode(VarianteOperacao bean) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select count(vaop) from VarianteOperacao vaop ");
		hql.append(" where vaop.cdVarianteOperacao = :cdVarianteOperacao ", bean.getCdVarianteOperacao());
		if (bean.getIdVarianteOperacao() != null) {
			hql.append(" and vaop.idVarianteOperacao != :idVarianteOperacao ", bean.getIdVarianteOperacao());
		}
		Long count = (Long) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		return count > 0;
	}
}
