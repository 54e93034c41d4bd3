/*
 * Reads FornecedorDePara records and has the dao initialize each one's pessoa reference before
 * returning, both for a single load by id and for every row of a query by example.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.FornecedorDePara;
import com.belrifen.dao.BOTemplate;

import java.util.List;

public class FornecedorDeParaBO extends BOTemplate {

  public FornecedorDePara get(Integer id) throws AntaraException {
    FornecedorDePara result = dao.load(FornecedorDePara.class, id);
    dao.initialize(result.getPessoa());
    return result;
  }

  public List<FornecedorDePara> queryByExample(FornecedorDePara example) throws AntaraException {
    List<FornecedorDePara> result = (List<FornecedorDePara>) dao.queryByExample(FornecedorDePara.class, example);
    for (FornecedorDePara fornecedorDePara : result) {
      dao.initialize(fornecedorDePara.getPessoa());
    }
    return result;
  }
}
