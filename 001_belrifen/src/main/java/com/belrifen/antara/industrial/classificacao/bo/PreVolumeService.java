/*
 * Attaches classified peles to a pre-volume and maps pre-volume ids to their volumes, both through
 * PreVolumeDAO.
 */
package com.belrifen.antara.industrial.classificacao.bo;

import com.belrifen.antara.industrial.classificacao.dao.PreVolumeDAO;
import com.belrifen.antara.industrial.classificacao.domain.PelePreVolume;
import com.belrifen.antara.industrial.classificacao.domain.PreVolume;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.business.annotation.AntaraService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class PreVolumeService implements PreVolumeServiceInterface{

	@Resource
	private PreVolumeDAO preVolumeDAO;


	public void setPreVolumeDAO(PreVolumeDAO preVolumeDAO) {
		this.preVolumeDAO = preVolumeDAO;
	}

	@Override
	public void vincularPeleToPreVolume(PelePreVolume pelePreVolume, PreVolume preVolume) {
		preVolume.addPeleClassificada(pelePreVolume);
		pelePreVolume.setSqPele(preVolume.getPelesClassificadas().size());
		preVolumeDAO.save(preVolume);
	}

	@Override
	public List<Volume> getVolumesByPreVolumeIds(List<Integer> idsPreVolumes) {
		Map<String, Object> params = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		hql.append(" select vol  ");
		hql.append(" from PreVolume prvo ");
		hql.append(" inner join prvo.volume vol ");
		hql.append(" inner join fetch vol.embalagem ");
		// Returns the linked volumes with their packaging fetched in the same query; pre-volumes
		// without a volume drop out because of the inner join.
		hql.append(" where prvo.idPreVolume in (:ids) ");
		
		params.put("ids", idsPreVolumes);
		
		return preVolumeDAO.namedQuery(hql.toString(), params);
	}

}
