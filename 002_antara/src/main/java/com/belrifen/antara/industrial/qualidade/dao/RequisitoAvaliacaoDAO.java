/*
 * Saves, deletes and queries RequisitoAvaliacao records by example, reloads one from its id with
 * the company initialized, and checks whether a code is already used within a company.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.qualidade.domain.RequisitoAvaliacao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class RequisitoAvaliacaoDAO  {

	@Resource
	private DaoManager dao;
	
	public void save(RequisitoAvaliacao requisitoAvaliacao) {
		dao.save(requisitoAvaliacao);
	}

	public void delete(RequisitoAvaliacao requisitoAvaliacao) {
		dao.delete(requisitoAvaliacao);
	}

	public List<RequisitoAvaliacao> query(RequisitoAvaliacao requisitoAvaliacao) {		
		return dao.queryByExample(RequisitoAvaliacao.class, requisitoAvaliacao);
	}	
	
	/**
	 * Only the selection's id is used; the record is reloaded from it rather than returned as
	 * given.
	 */
	public RequisitoAvaliacao load(RequisitoAvaliacao selection) {
		RequisitoAvaliacao load = dao.load(RequisitoAvaliacao.class, selection.getIdRequisitoAvaliacao());
		dao.initialize(load.getEmpresa());		
		return load;
	}

	/**
	 * True when any record matches both the code and the company; the same code under another
	 * company does not count.
	 */
	public boolean codigoAlreadyRegistered(String codigo, Empresa empresa) {
		DetachedCriteria criteria = DetachedCriteria.forClass(RequisitoAvaliacao.class, "reav");
		criteria.add(Restrictions.eq("reav.codigo", codigo));
		criteria.add(Restrictions.eq("reav.empresa", empresa));
		return CollectionsUtil.isNotEmpty(dao.findByDetachedCriteria(criteria));
	}
}
