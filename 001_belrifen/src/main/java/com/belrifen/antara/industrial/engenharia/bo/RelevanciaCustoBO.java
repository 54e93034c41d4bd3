/*
 * Loads, queries by example, saves and deletes RelevanciaCusto records, each call delegated
 * straight to the dao inherited from BOTemplate, with no checks of its own.
 */
package com.belrifen.antara.industrial.engenharia.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.domain.RelevanciaCusto;
import com.belrifen.dao.BOTemplate;

import java.util.List;

public class RelevanciaCustoBO extends BOTemplate {

	public RelevanciaCusto get(Integer id) throws AntaraException {
		return dao.load(RelevanciaCusto.class, id);
	}
	
	public List<RelevanciaCusto> queryByExample(RelevanciaCusto example) throws AntaraException {
		return dao.queryByExample(RelevanciaCusto.class, example);
	}
	
	public void delete(RelevanciaCusto bean) {
		dao.delete(bean);
	}

	public void save(RelevanciaCusto bean) {
		dao.save(bean);
	}

}
