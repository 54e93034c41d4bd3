/*
 * Queries the stock movements recorded for the items of one supplier note through the inherited
 * DAO.
 */
package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.materiais.recebimento.domain.MovimentoEstoqueNotaFiscal;
import com.belrifen.dao.BOTemplate;

import java.util.ArrayList;
import java.util.List;

public class MovimentoEstoqueNotaFiscalBO extends BOTemplate {

	@SuppressWarnings("unchecked")
	public List<MovimentoEstoqueNotaFiscal> getMovimentosEstoque(Integer idNota) throws PersistenceMechanismException {

   	  List<Object> param = new ArrayList<Object>();
   	  StringBuffer hql = new StringBuffer();

	  // The note id is bound as the single positional parameter, reaching the note through each
	  // movement's item.
	  hql.append("select menf ");
	  hql.append("from MovimentoEstoqueNotaFiscal as menf ");
	  hql.append("where menf.itemNotaFornecedor.notaFornecedor.idNotaFornecedor = ? ");
	  param.add(idNota);

	  return (List<MovimentoEstoqueNotaFiscal>) dao.query(hql.toString(), param.toArray());


	}

}
