/*
 * Stores EspessuraDetalhe rows and reads them with their espessura loaded, either by example
 * ordered by id or by id. getEspessuraDetalhe builds a search example from an inspection: it picks
 * one of the production order's thicknesses by the inspection's tipoEspessura and returns the
 * lowest-id detail for it.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.enums.Espessura;
import com.belrifen.antara.industrial.qualidade.domain.EspessuraDetalhe;
import com.belrifen.antara.industrial.qualidade.domain.InspecaoEspessura;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class EspessuraDetalheDAO {

	@Resource
	private DaoManager dao;

	public void save(EspessuraDetalhe espessuraDetalhe) {
		dao.save(espessuraDetalhe);
	}

	public void delete(EspessuraDetalhe espessuraDetalhe) {
		dao.delete(espessuraDetalhe);
	}

	public List<EspessuraDetalhe> query(EspessuraDetalhe espessuraDetalhe) {
		List<EspessuraDetalhe> list = dao.queryByExample(EspessuraDetalhe.class, espessuraDetalhe, new String[]{"idEspessuraDetalhe ASC"});
		for (EspessuraDetalhe bean : list) {
			dao.initialize(bean.getEspessura());
		}
		return list;
	}
	
	public EspessuraDetalhe load(final EspessuraDetalhe selection) {
		EspessuraDetalhe bean = dao.load(EspessuraDetalhe.class, selection.getIdEspessuraDetalhe());
		dao.initialize(bean.getEspessura());
		return bean;
	}
	
	
	/**
	 * The final thickness is the default, kept when tipoEspessura is null or anything other than
	 * SEMI, DIVISAO or INICIAL.
	 */
	public EspessuraDetalhe getEspessuraDetalhe(InspecaoEspessura bean) {
		EspessuraDetalhe espessuraDetalhe = new EspessuraDetalhe();
		espessuraDetalhe.setEspessura(bean.getOrdemProducao().getEspessuraFinal());
		if(bean.getTipoEspessura() == Espessura.SEMI) {
			espessuraDetalhe.setEspessura(bean.getOrdemProducao().getEspessuraSemi());
		} else if(bean.getTipoEspessura() == Espessura.DIVISAO) {
			espessuraDetalhe.setEspessura(bean.getOrdemProducao().getEspessuraDivisao());
		} else if(bean.getTipoEspessura() == Espessura.INICIAL) {
			espessuraDetalhe.setEspessura(bean.getOrdemProducao().getEspessuraInicial());
		}
		
		// Returns null when the chosen thickness is null or nothing matches; otherwise the first
		// match by ascending id.
		if(espessuraDetalhe.getEspessura() != null) {
			List<EspessuraDetalhe> list = dao.queryByExample(EspessuraDetalhe.class, espessuraDetalhe, new String[]{"idEspessuraDetalhe ASC"});
			if (CollectionsUtil.isNotEmpty(list)) {
				return list.get(0);
			}
		}
		
		return null;
	}

}
