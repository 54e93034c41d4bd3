/*
 * Repository for GrupoFichaTecnica that passes query-by-example, load by id and save straight to
 * the injected DaoManager. Delete is a soft delete: it changes the bean's status and saves it
 * instead of removing it.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.dao;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.GrupoFichaTecnica;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class GrupoFichaTecnicaDAO {

	@Resource
	private DaoManager dao;
	
	@SuppressWarnings("unchecked")
	public List<GrupoFichaTecnica> query(GrupoFichaTecnica example) {
		return dao.queryByExample(GrupoFichaTecnica.class,example);
	}
	
	public GrupoFichaTecnica load(GrupoFichaTecnica bean) {		
		// Only the bean's id is read, so the caller must set it; every other field of the argument
		// is ignored.
		return dao.load(GrupoFichaTecnica.class, bean.getId());
	}
	
	public void save(GrupoFichaTecnica bean){		
		dao.save(bean);
	}	
	
	public void delete(GrupoFichaTecnica bean){		
		// The bean is marked INATIVO and then saved through the same save path, so the record
		// stays stored.
		bean.setDmSituacao(AtivoInativo.INATIVO);
		dao.save(bean);
	}
	
}
