/*
 * Loads, searches, saves and deletes Agencia records through the inherited dao, forcing related
 * associations to load before objects are returned. get and queryByExample both load the return
 * agency with its portador, the agency's own portador and its cidade; only get also follows the
 * cidade through its federative unit to the país.
 */
package com.belrifen.antara.financeiro.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.domain.Agencia;
import com.belrifen.dao.BOTemplate;

import java.util.List;

public class AgenciaBO extends BOTemplate {
	
	public Agencia get(Integer id) throws AntaraException {
		Agencia agencia = dao.load(Agencia.class, id);
		dao.initialize(agencia.getAgenciaRetorno());
		// The null check guards only the nested getPortador call; initialize is already handed the
		// agenciaRetorno itself even when it is null.
		if(agencia.getAgenciaRetorno() != null)
			dao.initialize(agencia.getAgenciaRetorno().getPortador());
		dao.initialize(agencia.getPortador());
		dao.initialize(agencia.getCidade());
		if(agencia.getCidade() != null)
			dao.initialize(agencia.getCidade().getUnidadeFederativa().getPais());
		return agencia;
	}
	
	public List<Agencia> queryByExample(Agencia example) throws AntaraException {
		List<Agencia> result = dao.queryByExample(Agencia.class, example);
		
		if (result != null) {
			for (Agencia agencia : result) {
				dao.initialize(agencia.getAgenciaRetorno());
				if(agencia.getAgenciaRetorno() != null)
					dao.initialize(agencia.getAgenciaRetorno().getPortador());
				dao.initialize(agencia.getPortador());
				dao.initialize(agencia.getCidade());
			}
		}
		return result;
	}
	
	public void save(Agencia bean) {
		dao.save(bean);
	}
	
	public void delete(Agencia bean) throws AntaraException {
		dao.delete(bean);
	}

}
