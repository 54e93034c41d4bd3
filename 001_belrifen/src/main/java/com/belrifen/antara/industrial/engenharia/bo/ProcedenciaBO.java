/*
 * Loads Procedencia records by id and queries them by example, both delegated straight to the dao
 * inherited from BOTemplate.
 */
package com.belrifen.antara.industrial.engenharia.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.domain.Procedencia;
import com.belrifen.dao.BOTemplate;

import java.util.List;

public class ProcedenciaBO extends BOTemplate {

	public Procedencia get(Integer id) throws AntaraException {
		return dao.load(Procedencia.class, id);
	}
	
	public List<Procedencia> queryByExample(Procedencia example) throws AntaraException {
		return dao.queryByExample(Procedencia.class, example);
	}

}
