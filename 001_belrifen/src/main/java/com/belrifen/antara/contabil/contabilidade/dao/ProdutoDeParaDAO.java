/*
 * Persistence contract for ProdutoDePara: save, delete, search by example, lookup by id or by code
 * within a company, highest stored id, duplicate check and loading of associations.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.domain.ProdutoDePara;
import com.belrifen.antara.geral.domain.Empresa;

import java.util.List;

public interface ProdutoDeParaDAO {

	ProdutoDePara save(ProdutoDePara produto);

	void delete(ProdutoDePara produto);

	List<ProdutoDePara> queryByExample(ProdutoDePara example);

	ProdutoDePara get(Integer id);

	ProdutoDePara get(String cdProdutoDePara, Empresa empresa);

	Integer getLastProdutoDeParaId();

	boolean isValid(ProdutoDePara produto, boolean throwException);

	void initialize(ProdutoDePara produto);

}
