/*
 * Saves, deletes and reads quality-release records through the shared DaoManager. Before any
 * loaded record is returned, its company, its release types and each type's items are initialized.
 * It also checks whether a code is already in use.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidade;
import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidadeTipo;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class LiberacaoQualidadeDAO {
	@Resource
	private DaoManager dao;
	
	public void save(LiberacaoQualidade bean) {
		dao.save(bean);
	}

	public void delete(LiberacaoQualidade bean) {
		dao.delete(bean);
	}	
	
	/**
	 * Each loaded record goes through initialize, so empresa and the type and item collections are
	 * ready when it is returned.
	 */
	public LiberacaoQualidade load(Integer idLiberacaoQualidade) {
		LiberacaoQualidade obj = dao.load(LiberacaoQualidade.class, idLiberacaoQualidade);
		initialize(obj);
		return obj;
	}	

	public List<LiberacaoQualidade> query(LiberacaoQualidade liberacaoQualidade) {
		// Results come back ordered by codigo ascending; an empty or null list skips
		// initialization and is returned as it is.
		List<LiberacaoQualidade> list = dao.queryByExample(LiberacaoQualidade.class, liberacaoQualidade, new String[]{"codigo ASC"});
		if (CollectionsUtil.isNotEmpty(list)) {
			for (LiberacaoQualidade obj : list) {
				initialize(obj);
			}
		}
		return list;
	}
	
	/**
	 * The types collection is initialized before the loop so its items can be reached; an empty
	 * type list skips the item step.
	 */
	private void initialize(LiberacaoQualidade obj) {
		dao.initialize(obj.getEmpresa());
		dao.initialize(obj.getLiberacoesQualidadesTipos());
		if (CollectionsUtil.isNotEmpty(obj.getLiberacoesQualidadesTipos())){
			for (LiberacaoQualidadeTipo tipo : obj.getLiberacoesQualidadesTipos()) {
				dao.initialize(tipo.getLiberacoesQualidadesItens());
			}
		}
	}
	
	/**
	 * True when at least one stored record has exactly this code.
	 */
	public boolean codigoAlreadyRegistered(String codigo){
		DetachedCriteria criteria = DetachedCriteria.forClass(LiberacaoQualidade.class, "liqu");
		criteria.add(Restrictions.eq("liqu.codigo", codigo));
	
		return CollectionsUtil.isNotEmpty(dao.findByDetachedCriteria(criteria));
	}
}
