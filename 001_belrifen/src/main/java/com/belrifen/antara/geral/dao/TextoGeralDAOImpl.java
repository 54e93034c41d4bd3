/*
 * Implements TextoGeralDAO by calling the inherited HibernateDaoManager methods directly.
 * getNextId computes the next id from the current maximum, and isIdValid reports whether an
 * example query with that id finds no row.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.geral.domain.TextoGeral;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import java.util.List;

@AntaraService
public class TextoGeralDAOImpl extends HibernateDaoManager implements TextoGeralDAO {
	
	public TextoGeral save(TextoGeral textoGeral) {
		super.save(textoGeral);
		return textoGeral;
	}

	public TextoGeral get(final Integer idTextoGeral) {
		return super.get(TextoGeral.class, idTextoGeral);
	}

	public List<TextoGeral> queryByExample(TextoGeral example) {
		return super.queryByExample(TextoGeral.class, example);
	}
	
	public Integer getNextId(){
		StringBuffer hql = new StringBuffer();
		hql.append(" select max(tege.idTextoGeral) ");
		hql.append(" from TextoGeral tege ");
		Integer result = (Integer) uniqueResult(hql.toString());
		// An empty table gives a null maximum, so the result is 1; otherwise it is the maximum
		// plus one, for example 41 gives 42.
		return result == null ? 1 : ++result;
	}

	public boolean isIdValid(Integer idTextoGeral) {
		
		TextoGeral example = new TextoGeral();
		example.setIdTextoGeral(idTextoGeral);
		
		List<TextoGeral> result = queryByExample(example);
		
		// "Valid" means free: the method returns true only when the example query finds nothing.
		return CollectionsUtil.isEmpty(result);
		
	}	
	
}
