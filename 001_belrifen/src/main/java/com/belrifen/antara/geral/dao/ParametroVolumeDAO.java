/*
 * Saves the single ParametroVolume of a company and loads it with its numbering rule associations
 * initialized, so callers get them already loaded.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroVolume;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class ParametroVolumeDAO {
	
	@Resource DaoManager dao;
	
	public void save(ParametroVolume parametroVolume) throws AntaraException {
		dao.save(parametroVolume);
	}
	
	public ParametroVolume getParametroVolume(Empresa empresa) throws AntaraException {

		DetachedCriteria criteria = DetachedCriteria.forClass(ParametroVolume.class);
		criteria.add(Restrictions.eq("empresa", empresa));
		criteria.setFetchMode("empresa", FetchMode.JOIN);

		// Null when the company has no row. More than one matching row is not a supported case
		// here.
		ParametroVolume uniqueResultByDetachedCriteria = (ParametroVolume) dao.uniqueResultByDetachedCriteria(criteria);
		if (uniqueResultByDetachedCriteria != null){
			dao.initialize(uniqueResultByDetachedCriteria.getLinhaNumeracaoVolumeTacho());

			dao.initialize(uniqueResultByDetachedCriteria.getRegraNumeracaoVolume());
			// Guards the items step, because a volume parameter may have no numbering rule.
			if (uniqueResultByDetachedCriteria.getRegraNumeracaoVolume() != null)
				dao.initialize(uniqueResultByDetachedCriteria.getRegraNumeracaoVolume().getItens());		
		}
		
		return uniqueResultByDetachedCriteria;
	}
	
}
