/*
 * Hibernate data access for chart instances and chart groups, with every query tied to one user.
 * Criteria queries load a user's charts, the charts with no group, the names of the user's groups
 * and one group by name; an HQL query lists groups that contain at least one chart. Each save uses
 * saveOrUpdate, so new and existing entities go through the same method.
 */
package com.belrifen.antara.gerencial.dao;

import com.belrifen.antara.gerencial.ChartGroup;
import com.belrifen.antara.gerencial.ChartInstance;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.AntaraHibernateDaoSupport;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
@SuppressWarnings("unchecked")
public class ChartInstanceDAO extends AntaraHibernateDaoSupport {

	public List<ChartInstance> findAll(UsuarioAntara user) {
		DetachedCriteria criteria = DetachedCriteria
				.forClass(ChartInstance.class);
		criteria.add(Restrictions.eq("user", user));
		List<ChartInstance> instances = getHibernateTemplate().findByCriteria(criteria);
		return instances;
	}

	public List<ChartInstance> findChartsWithoutGroup(UsuarioAntara user){
		DetachedCriteria criteria = DetachedCriteria
				.forClass(ChartInstance.class);
		criteria.add(Restrictions.eq("user", user));
		// Keeps only charts whose chartGroup is null, that is, charts not assigned to any group.
		criteria.add(Restrictions.isNull("chartGroup"));
		return getHibernateTemplate().findByCriteria(criteria);
	}
	
	public void save(ChartInstance chartInstance) {
		getHibernateTemplate().saveOrUpdate(chartInstance);
	}

	public void delete(ChartInstance chartInstance) {
		getHibernateTemplate().delete(chartInstance);
	}

	public void save(ChartGroup chartGroup) {
		getHibernateTemplate().saveOrUpdate(chartGroup);
	}

	public void delete(ChartGroup chartGroup) {
		getHibernateTemplate().delete(chartGroup);
	}

	public List<ChartGroup> findChartsGroups(UsuarioAntara user) {
		// Queries ChartInstance rather than ChartGroup and groups by chartGroup, so each group
		// appears once and only if some chart references it; the alias join drops charts without a
		// group, and the user is matched on the group's owner.
		DetachedCriteria criteria = DetachedCriteria
				.forClass(ChartInstance.class);
		criteria.createAlias("chartGroup", "chgr");
		criteria.add(Restrictions.eq("chgr.user", user));
		criteria.setProjection(Projections.groupProperty("chartGroup"));
		return getHibernateTemplate().findByCriteria(criteria);
	}

	public List<String> findChartGroupsNamesByUser(UsuarioAntara user) {
		DetachedCriteria criteria = DetachedCriteria.forClass(ChartGroup.class);
		criteria.add(Restrictions.eq("user", user));
		criteria.setProjection(Projections.property("name"));
		return getHibernateTemplate().findByCriteria(criteria);
	}

	public ChartGroup findChartGroupByNameAndUser(String chartGroupName,
			UsuarioAntara user) {
		DetachedCriteria criteria = DetachedCriteria.forClass(ChartGroup.class);
		criteria.add(Restrictions.eq("name", chartGroupName));
		criteria.add(Restrictions.eq("user", user));

		List<ChartGroup> groups = getHibernateTemplate().findByCriteria(
				criteria);
		// Returns the first match, or null when there is none; if the user has several groups with
		// this name, the first one returned wins.
		return CollectionsUtil.isNotEmpty(groups) ? groups.get(0) : null;
	}

	public List<ChartGroup> queryChartGroupsWithCharts(UsuarioAntara usuarioAntara) {
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();

		// distinct is needed because the inner join with charts yields one row per chart; groups
		// with no charts drop out of the result entirely.
		hql.append("select distinct(chgr) from ChartGroup chgr ");
		hql.append("inner join chgr.user as user ");
		hql.append("inner join chgr.charts chts ");
		hql.append("where user.idUsuario = ? ");
		params.add(usuarioAntara.getIdUsuario());

		List<ChartGroup> queryResult = (List<ChartGroup>) getHibernateTemplate().find(
				hql.toString(), params.toArray());
		return queryResult;

	}

}
