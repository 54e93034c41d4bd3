/*
 * Service for Companhia records with an injected DaoManager, covering loads, example queries, a
 * name-uniqueness check, and lookups by cdIntegracao or by a list of ids. Companhias form a tree
 * through companhiaSuperior, and queryByExample fetches that parent in the same query.
 * expandeCompanhiasSinteticas walks down the tree: for each company whose tpAnaliticaSintetica is
 * "S", it asks queryByExample for the children. It recurses through expandeCompanhiaSintetica
 * until no synthetic children remain, then appends all descendants to the caller's list.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.industrial.engenharia.domain.Companhia;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class CompanhiaBO {

	@Resource
	private DaoManager dao;
	
	public Companhia get(Integer idCompanhia){
		Companhia companhia = dao.get(Companhia.class, idCompanhia);
		// The result is used without a null check, so the id must exist. The parent company is
		// then initialized for the caller.
		dao.initialize(companhia.getCompanhiaSuperior());
		return companhia;
	}
	
	public List<Companhia> queryByExample(Companhia example){
		List<Object> params = new ArrayList<Object>();
		StringBuilder hql = new StringBuilder();
		hql.append("select co from Companhia as co ");
		hql.append("left join fetch co.companhiaSuperior ");
		// createWhere turns the example's set fields into conditions on alias co and adds their
		// values to params in order. query then binds those values positionally.
		hql.append(dao.createWhere(Companhia.class, example, "co", params));
		hql.append("order by co.nmCompanhia ");
		return dao.query(hql.toString(),params.toArray());
	}

	/**
	 * True when another Companhia already uses this nmCompanhia. For a saved company its own id is
	 * excluded, so saving it again unchanged is not a clash.
	 */
	public boolean infringeUK(Companhia companhia) {
		DetachedCriteria criteria = DetachedCriteria.forClass(Companhia.class);
		criteria.add(Restrictions.eq("nmCompanhia",companhia.getNmCompanhia()));
		if(companhia.getIdCompanhia() != null)
			criteria.add(Restrictions.ne("idCompanhia",companhia.getIdCompanhia()));
		Companhia result = (Companhia) dao.uniqueResultByDetachedCriteria(criteria);
		return result != null;
	}

	public Companhia getByCdIntegracao(String cdIntegracao) {
		DetachedCriteria criteria = DetachedCriteria.forClass(Companhia.class);
		criteria.add(Restrictions.eq("cdIntegracao",cdIntegracao));
		Companhia companhia = (Companhia) dao.uniqueResultByDetachedCriteria(criteria);
		if (companhia != null) {
			dao.initialize(companhia.getCompanhiaSuperior());
		}
		return companhia;
	}

	public void delete(Companhia companhia) {
		dao.delete(companhia);
	}

	public void save(Companhia bean){
		dao.save(bean);
	}
	
	public List<Companhia> findByIds(List<Integer> ids){
		HQLBuilder hql = new HQLBuilder();
		hql.append(" SELECT co ");
		hql.append(" FROM Companhia co ");
		// The id list is bound as the named :ids collection parameter and handed to namedQuery.
		hql.append(" WHERE co.idCompanhia IN :ids ",ids);
		return dao.namedQuery(hql.toString(),hql.toNamedParameters());
	}
	
	public List<Companhia> expandeCompanhiasSinteticas(List<Companhia> companhias) {
		List<Companhia> companhiasExpandidas = new ArrayList<Companhia>();
		
		for(Companhia companhia : companhias){
			// Only companies marked "S" are expanded. Example: [A(S)] whose children are B (not S)
			// and C(S), with C having child D, yields [A, B, C, D].
			if("S".equals(companhia.getTpAnaliticaSintetica())){
				companhiasExpandidas.addAll(expandeCompanhiaSintetica(companhia));
			}
		}
		// Descendants are gathered apart and appended after the loop, so the list is not changed
		// while it is iterated. The caller's list is modified in place and returned, so it must
		// support addAll.
		companhias.addAll(companhiasExpandidas);
		return companhias;
	}
	
	private List<Companhia> expandeCompanhiaSintetica(Companhia companhiaSintetica){
		Companhia exemplo = new Companhia();
		exemplo.setCompanhiaSuperior(companhiaSintetica);
		List<Companhia> companhiasExpandidas = queryByExample(exemplo);
		return expandeCompanhiasSinteticas(companhiasExpandidas);
	}
	
}
