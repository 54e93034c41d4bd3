/*
 * Loads, queries by example, saves and deletes TipoProduto records by delegating each call
 * straight to the dao inherited from BOTemplate.
 */
package com.belrifen.antara.industrial.engenharia.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.domain.TipoProduto;
import com.belrifen.dao.BOTemplate;

import java.util.List;

public class TipoProdutoBO extends BOTemplate {

	public TipoProduto get(Integer id) throws AntaraException {
		return dao.load(TipoProduto.class, id);
	}
	
	public List<TipoProduto> queryByExample(TipoProduto example) throws AntaraException {
		return dao.queryByExample(TipoProduto.class, example);
	}
	
	public void delete(TipoProduto bean) {
		dao.delete(bean);
	}

	public void save(TipoProduto bean) {
		dao.save(bean);
	}

}
