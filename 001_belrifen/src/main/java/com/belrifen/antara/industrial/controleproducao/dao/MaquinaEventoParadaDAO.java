/*
 * Reads, saves and deletes the links between a machine and a stop event through the shared
 * DaoManager. Loading by id and by example both pass each result through one helper that
 * initializes its machine, stop event and company. The lookup by machine and event does not use
 * that helper. Saving a new link first checks for an existing one with the same machine and event.
 */
package com.belrifen.antara.industrial.controleproducao.dao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.controleproducao.domain.EventoParada;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.industrial.formulacao.domain.MaquinaEventoParada;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class MaquinaEventoParadaDAO {
	
	@Resource
	DaoManager dao;
	
	public MaquinaEventoParada get(Integer idMaquinaEventoParada) {
		MaquinaEventoParada movimento =
			dao.load(MaquinaEventoParada.class, idMaquinaEventoParada);
		
		initializeMaquinaEventoParada(movimento);
		
		return movimento;
	}

	public List<MaquinaEventoParada> queryByExample(MaquinaEventoParada example) {
		List<MaquinaEventoParada> list =
			dao.queryByExample(MaquinaEventoParada.class, example, new String[]{"idMaquinaEventoParada"});
		
		if(list != null && list.size() > 0) {
			for (MaquinaEventoParada movimento : list) {
				initializeMaquinaEventoParada(movimento);
			}
		}
			
		return list;
	}

	/**
	 * Initializes the machine, stop event and company of one record through the DaoManager. Both
	 * get by id and queryByExample call it on every record they return.
	 */
	private void initializeMaquinaEventoParada(MaquinaEventoParada maquinaEventoParada) {
		dao.initialize(maquinaEventoParada.getMaquina());
		dao.initialize(maquinaEventoParada.getEventoParada());
		dao.initialize(maquinaEventoParada.getEmpresa());
	}
	
	public MaquinaEventoParada save(MaquinaEventoParada maquinaEventoParada) {
		
		//Verifica existência de reegistro na base de dados.
		if(maquinaEventoParada.getIdMaquinaEventoParada() == null) {
			
			// A new record, one with no id yet, is matched on machine and stop event only. If any
			// such link already exists, a BusinessRuleException with key MSG_REGISTRO_JA_EXISTENTE
			// is thrown and nothing is saved. Records that already have an id skip this check.
			MaquinaEventoParada example = new MaquinaEventoParada();
			example.setMaquina(maquinaEventoParada.getMaquina());
			example.setEventoParada(maquinaEventoParada.getEventoParada());
			
			List<MaquinaEventoParada> result = queryByExample(example);
			if(CollectionsUtil.isNotEmpty(result)) {
				throw new BusinessRuleException("MSG_REGISTRO_JA_EXISTENTE", true);
			}
		}
		dao.save(maquinaEventoParada);
		
		return maquinaEventoParada;
	}

	public void delete(MaquinaEventoParada movimento) {
		dao.delete(movimento);
	}

	/**
	 * Finds the single link that equals both the machine and the stop event. Unlike get by id, it
	 * does not initialize the result's associations.
	 */
	public MaquinaEventoParada get(Maquina maquina, EventoParada eventoParada) {
		DetachedCriteria criteria = DetachedCriteria.forClass(MaquinaEventoParada.class);
		criteria.add(Restrictions.eq("maquina", maquina));
		criteria.add(Restrictions.eq("eventoParada", eventoParada));
		return (MaquinaEventoParada) dao.uniqueResultByDetachedCriteria(criteria);
	}
	
}
