/*
 * Criteria-based access to CDB application movements for monthly pre-accounting. findMovimentos
 * selects one calendar month of movements for a set of companies, either already linked to a
 * pre-posting origin or not yet linked, fetching the application and origin by join.
 * loadMovimentos reloads movements by id, and save persists a single movement.
 */
package com.belrifen.antara.financeiro.dao;

import com.belrifen.antara.financeiro.domain.MovimentoAplicacaoCDB;
import com.belrifen.antara.financeiro.dto.PreContabilizacaoMensalFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Order;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class PreContabilizacaoAplicacaoCDBDAO {
	
	@Resource private DaoManager dao;

	public void save(MovimentoAplicacaoCDB movimentoAplicacaoCDB) {
		dao.save(movimentoAplicacaoCDB);
	}
	
	public List<MovimentoAplicacaoCDB> findMovimentos(PreContabilizacaoMensalFilter filter) {
		DetachedCriteria criteria = DetachedCriteria.forClass(MovimentoAplicacaoCDB.class);
		criteria.createAlias("aplicacaoCDB", "aplic");
		criteria.setFetchMode("aplicacaoCDB", FetchMode.JOIN);
		criteria.setFetchMode("origemPreLancamento", FetchMode.JOIN);
		// The company restriction goes through the "aplic" alias of aplicacaoCDB, so it filters on
		// the application's company.
		criteria.add(Restrictions.in("aplic.empresa", filter.getEmpresas()));
		// The range runs from the first to the last day of the month containing getMesAno(). For
		// any day in a 30-day month, that is day 1 through day 30, inclusive.
		criteria.add(Restrictions.between("dtMovimento", filter.getMesAno().dayOfMonth().withMinimumValue(), filter.getMesAno().dayOfMonth().withMaximumValue()));
		// jaContabilizadas chooses already posted movements (origin set) or pending ones (origin
		// null).
		if (filter.jaContabilizadas()) criteria.add(Restrictions.isNotNull("origemPreLancamento"));
		else criteria.add(Restrictions.isNull("origemPreLancamento"));
		criteria.addOrder(Order.asc("dtMovimento"));
		return dao.findByDetachedCriteria(criteria);
	}
	
	public List<MovimentoAplicacaoCDB> loadMovimentos(Collection<Integer> idsMovimentos) {
		// An empty or null id collection returns a new empty list without querying.
		if (CollectionsUtil.isEmpty(idsMovimentos)) return new ArrayList<MovimentoAplicacaoCDB>();
		DetachedCriteria criteria = DetachedCriteria.forClass(MovimentoAplicacaoCDB.class);
		criteria.setFetchMode("aplicacaoCDB", FetchMode.JOIN);
		criteria.add(Restrictions.in("id", idsMovimentos));
		return dao.findByDetachedCriteria(criteria);
	}

}
