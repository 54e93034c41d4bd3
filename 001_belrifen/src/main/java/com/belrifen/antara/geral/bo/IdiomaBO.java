/*
 * Reads Idioma records by id or by example and checks that a language name is unique.
 * verificaUnicidade counts the other rows with the same nmIdioma.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Idioma;
import com.belrifen.dao.BOTemplate;

import java.util.ArrayList;
import java.util.List;

public class IdiomaBO extends BOTemplate {

	public Idioma get(Integer id ) throws AntaraException{
		return dao.load(Idioma.class, id);
	}

	public List<Idioma> queryByExample(Idioma example) throws AntaraException{
		return dao.queryByExample(Idioma.class, example);
	}

	public List<Idioma> getIdiomasValidos() throws AntaraException {
		// A fresh Idioma with no fields set serves as the example, so the result is whatever the
		// dao's example query returns for an empty example.
		return queryByExample(new Idioma());
	}
	
	public boolean verificaUnicidade(Idioma bean){
		List<Object> params = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" select count(i) ");
		hql.append(" from Idioma as i ");
		hql.append(" where i.nmIdioma = ? ");
		params.add(bean.getNmIdioma());
		// When the bean already has an id, its own row is excluded so that re-saving an unchanged
		// name passes. The method returns true only when the count is zero.
		if(bean.getIdIdioma() != null) {
			hql.append(" and i.idIdioma <> ? ");
			params.add(bean.getIdIdioma());
		}
		Long result = (Long) dao.uniqueResult(hql.toString(), params.toArray());
		return result.longValue() == 0;
	}

}
