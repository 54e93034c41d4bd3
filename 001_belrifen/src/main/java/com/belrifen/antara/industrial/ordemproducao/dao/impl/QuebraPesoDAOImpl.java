/*
 * Reads the active weight-loss records of a shipment lot and saves new ones after validation, with
 * all access going through the injected DaoManager.
 */
package com.belrifen.antara.industrial.ordemproducao.dao.impl;

import com.belrifen.antara.industrial.ordemproducao.bo.QuebraPesoValidation;
import com.belrifen.antara.industrial.ordemproducao.dao.QuebraPesoDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.QuebraPeso;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class QuebraPesoDAOImpl implements QuebraPesoDAO {

	@Resource
	private DaoManager dao;

	@Override
	public List<QuebraPeso> getQuebrasPesos(LoteExpediente loteExpediente) {

		DetachedCriteria criteria = DetachedCriteria.forClass(QuebraPeso.class);
		criteria.add(Restrictions.eq("loteExpediente", loteExpediente));
		// Only rows flagged "A" are returned, and rows with other flag values are left out of both
		// lookups.
		criteria.add(Restrictions.eq("dmAtivoInativo", "A"));

		return dao.findByDetachedCriteria(criteria);
	}

	@Override
	public QuebraPeso findQuebraPeso(LoteExpediente loteExpediente) {
		DetachedCriteria criteria = DetachedCriteria.forClass(QuebraPeso.class);
		criteria.add(Restrictions.eq("loteExpediente", loteExpediente));
		criteria.add(Restrictions.eq("dmAtivoInativo", "A"));
		// This variant expects at most one active row for the lot.
		return (QuebraPeso) dao.uniqueResultByDetachedCriteria(criteria);
	}

	@Override
	public void save(QuebraPeso quebraPeso) {
		// Validation runs before the save and is handed the same DaoManager, so any checks that
		// query existing data see the same store the save writes to.
		new QuebraPesoValidation(dao).validate(quebraPeso);
		dao.save(quebraPeso);
	}
}
