/*
 * Loads, saves and checks statement types (TipoDemonstrativo) through the injected DaoManager.
 * load fetches a type by its code, then initialize walks its statements, their origin, reference
 * and account links, and each linked account. validaEstrutura uses a Hibernate count criteria to
 * make sure a statement's structure code is unique within its type.
 */
package com.belrifen.antara.contabil.dao;

import com.belrifen.antara.contabil.demonstrativo.domain.Demonstrativo;
import com.belrifen.antara.contabil.demonstrativo.domain.DemonstrativoConta;
import com.belrifen.antara.contabil.demonstrativo.domain.TipoDemonstrativo;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class TipoDemonstrativoContabilDAO {

	@Resource
	private DaoManager dao;
	
	public TipoDemonstrativo load(TipoDemonstrativo selection) {
		TipoDemonstrativo tipoDemonstrativo = dao.load(TipoDemonstrativo.class, selection.getCdTipoDemonstrativo());
		initialize(tipoDemonstrativo);
		return tipoDemonstrativo;
	}

	/**
	 * Initializes the type's statements collection before looping over it, then initializes each
	 * statement's links and every linked account.
	 */
	private void initialize(TipoDemonstrativo tipoDemonstrativo) {
		dao.initialize(tipoDemonstrativo.getDemonstrativos());
		for(Demonstrativo demonstrativo:tipoDemonstrativo.getDemonstrativos()){
			dao.initialize(demonstrativo.getDemonstrativoOrigem());
			dao.initialize(demonstrativo.getDemonstrativosContas());
			dao.initialize(demonstrativo.getDemonstrativoReferencia());
			for(DemonstrativoConta demonstrativoConta: demonstrativo.getDemonstrativosContas()){
				dao.initialize(demonstrativoConta.getContaContabil());
			}
		}		
	}

	public void save(TipoDemonstrativo tipoDemonstrativo) {
		dao.save(tipoDemonstrativo);
	}

	/**
	 * Returns true when no other statement of the same type has this structure code. A saved
	 * statement excludes its own id, so editing statement 5 with an unchanged code gives a count
	 * of 0, and a second statement with the code gives 1 and false.
	 */
	public boolean validaEstrutura(Demonstrativo demonstrativo) {
		DetachedCriteria criteria = DetachedCriteria.forClass(Demonstrativo.class);
		criteria.add(Restrictions.eq("cdEstrutura", demonstrativo.getCdEstrutura()));
		criteria.add(Restrictions.eq("tipoDemonstrativo", demonstrativo.getTipoDemonstrativo()));
		if(demonstrativo.getIdDemonstrativo() != null){
			criteria.add(Restrictions.ne("idDemonstrativo",demonstrativo.getIdDemonstrativo()));
		}
		criteria.setProjection(Projections.count("idDemonstrativo"));
		Long count = (Long) dao.uniqueResultByDetachedCriteria(criteria);
		return count <= 0;
		
	}
	
}
