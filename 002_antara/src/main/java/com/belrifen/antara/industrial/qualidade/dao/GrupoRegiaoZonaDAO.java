/*
 * Persists GrupoRegiaoZona rows, lists them by example ordered by codigo, loads one by id without
 * loading associations, and checks whether a codigo is taken.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.industrial.qualidade.domain.GrupoRegiaoZona;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class GrupoRegiaoZonaDAO {

	@Resource
	private DaoManager dao;

	public void save(GrupoRegiaoZona grupoRegiaoZona) {
		dao.save(grupoRegiaoZona);
	}

	public void delete(GrupoRegiaoZona grupoRegiaoZona) {
		dao.delete(grupoRegiaoZona);
	}

	public List<GrupoRegiaoZona> query(GrupoRegiaoZona grupoRegiaoZona) {
		return dao.queryByExample(GrupoRegiaoZona.class, grupoRegiaoZona, new String[]{"codigo ASC"});
	}
	
	public GrupoRegiaoZona load(final GrupoRegiaoZona selection) {
		GrupoRegiaoZona load = dao.load(GrupoRegiaoZona.class, selection.getIdGrupoRegiaoZona());
		return load;
	}
	
	
	/**
	 * Matches codigo exactly across every group with no record excluded, so a saved record counts
	 * against its own code when edited.
	 */
	public boolean codigoAlreadyRegistered(String codigo) {
		DetachedCriteria criteria = DetachedCriteria.forClass(GrupoRegiaoZona.class, "grrz");
		criteria.add(Restrictions.eq("grrz.codigo", codigo));
		
		
		return CollectionsUtil.isNotEmpty(dao.findByDetachedCriteria(criteria));
	}

}
