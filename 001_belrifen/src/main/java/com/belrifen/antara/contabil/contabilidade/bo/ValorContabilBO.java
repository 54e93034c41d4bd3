/*
 * Loads and lists ValorContabil records through the inherited dao; get loads one value by id and
 * initializes its origemContabil.
 */
package com.belrifen.antara.contabil.contabilidade.bo;

import com.belrifen.antara.contabil.contabilidade.domain.ValorContabil;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.dao.BOTemplate;

import java.util.ArrayList;
import java.util.List;

public class ValorContabilBO extends BOTemplate {
	
	public ValorContabil get(Integer id) throws AntaraException {
		ValorContabil result =  dao.load(ValorContabil.class, id);
		dao.initialize(result.getOrigemContabil());
		return result;
	}
	
	public List<ValorContabil> queryByExample(ValorContabil example) throws AntaraException {
		List<Object> parameters = new ArrayList<>();
		StringBuffer hql = new StringBuffer("");
		hql.append("select vaco ");
		hql.append("from ValorContabil as vaco ");
		// createWhere builds conditions from the example under alias vaco and fills parameters
		// with positional values, which query receives as an array in that order.
		hql.append(dao.createWhere(ValorContabil.class, example, "vaco", parameters));
		// Sorted by origin, then by id.
		hql.append("order by vaco.origemContabil, vaco.idValorContabil ");
		
		return dao.query(hql.toString(), parameters.toArray());
	}
	
}
