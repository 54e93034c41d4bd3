/*
 * Persists IndiceAvaliacao rows, lists them by example ordered by nota, loads one by id with its
 * empresa initialized, and checks codigo uniqueness within one empresa.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.qualidade.domain.IndiceAvaliacao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class IndiceAvaliacaoDAO {

	@Resource
	private DaoManager dao;

	public void save(IndiceAvaliacao indiceAvaliacao) {
		dao.save(indiceAvaliacao);
	}

	public void delete(IndiceAvaliacao indiceAvaliacao) {
		dao.delete(indiceAvaliacao);
	}

	public List<IndiceAvaliacao> query(IndiceAvaliacao indiceAvaliacao) {
		
		return dao.queryByExample(IndiceAvaliacao.class, indiceAvaliacao, new String[]{"nota ASC"});
	}
	
	public IndiceAvaliacao load(final IndiceAvaliacao selection) {
		IndiceAvaliacao load = dao.load(IndiceAvaliacao.class, selection.getIdIndiceAvaliacao());
		dao.initialize(load.getEmpresa());
		return load;
	}
	
	
	/**
	 * A codigo is taken only when a row has both this codigo and this empresa, so the same codigo
	 * may exist in different companies; no row is excluded, so a saved record matches its own
	 * code.
	 */
	public boolean codigoAlreadyRegistered(String codigo, Empresa empresa) {
		DetachedCriteria criteria = DetachedCriteria.forClass(IndiceAvaliacao.class, "inav");
		criteria.add(Restrictions.eq("inav.codigo", codigo));
		criteria.add(Restrictions.eq("inav.empresa", empresa));
		
		return CollectionsUtil.isNotEmpty(dao.findByDetachedCriteria(criteria));
	}

}
