/*
 * Manages RequisitoFase records: saving, deleting, querying by example with the production phase
 * initialized, and loading one with its company, phase, evaluation requirement and the evaluation
 * requirements of its note and other entries initialized. Two overloads test whether a code is
 * already in use.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.industrial.qualidade.domain.RequisitoFase;
import com.belrifen.antara.industrial.qualidade.domain.RequisitoNota;
import com.belrifen.antara.industrial.qualidade.domain.RequisitoOutro;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class RequisitoFaseDAO  {

	@Resource
	private DaoManager dao;
	
	public void save(RequisitoFase requisitoFase) {
		dao.save(requisitoFase);
	}

	public void delete(RequisitoFase requisitoFase) {
		dao.delete(requisitoFase);
	}

	/**
	 * A null or empty result is returned as is, with nothing initialized.
	 */
	public List<RequisitoFase> query(RequisitoFase requisitoFase) {		
		List<RequisitoFase> list = dao.queryByExample(RequisitoFase.class, requisitoFase);
		if(CollectionsUtil.isNotEmpty(list))
			for (RequisitoFase fase : list) {
				dao.initialize(fase.getFaseProducao());
			}
		return list;
	}

	public RequisitoFase load(Integer id) {		
		RequisitoFase load = dao.load(RequisitoFase.class, id);
		initialize(load);
		return load;
	}

	/**
	 * Note and other lists that are null or empty are skipped.
	 */
	private void initialize(RequisitoFase load) {
		dao.initialize(load.getEmpresa());
		dao.initialize(load.getFaseProducao());
		dao.initialize(load.getRequisitoAvaliacao());
		if(CollectionsUtil.isNotEmpty(load.getRequisitosNotas()))
			for (RequisitoNota nota : load.getRequisitosNotas()) {
				dao.initialize(nota.getRequisitoAvaliacao());
			}
		if(CollectionsUtil.isNotEmpty(load.getRequisitosOutros()))
			for (RequisitoOutro outro : load.getRequisitosOutros()) {
				dao.initialize(outro.getRequisitoAvaliacao());
			}
	}

	/**
	 * Checks the code across all records, with no company or id restriction.
	 */
	public boolean codigoAlreadyRegistered(String codigo) {
		DetachedCriteria criteria = DetachedCriteria.forClass(RequisitoFase.class, "refa");
		criteria.add(Restrictions.eq("refa.codigo", codigo));
		return CollectionsUtil.isNotEmpty(dao.findByDetachedCriteria(criteria));
	}
	
	/**
	 * A record that has an id is excluded from the match, so editing record 10 with code A counts
	 * only other records with code A; with a null id, every record with the code counts.
	 */
	public boolean codigoAlreadyRegistered(RequisitoFase requisitoFase) {
		DetachedCriteria criteria = DetachedCriteria.forClass(RequisitoFase.class, "refa");
		criteria.add(Restrictions.eq("refa.codigo", requisitoFase.getCodigo()));
		if (requisitoFase.getIdRequisitoFase() != null){			
			criteria.add(Restrictions.not(Restrictions.eq("refa.idRequisitoFase", requisitoFase.getIdRequisitoFase())));
		}
		return CollectionsUtil.isNotEmpty(dao.findByDetachedCriteria(criteria));
	}
}
