/*
 * Loads FtUtilizacao records by id, by code or by example through the dao inherited from
 * BOTemplate.
 */
package com.belrifen.antara.industrial.engenharia.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.engenharia.domain.FtUtilizacao;
import com.belrifen.dao.BOTemplate;

import java.util.List;

import org.springframework.dao.support.DataAccessUtils;

public class FtUtilizacaoBO extends BOTemplate {
  
  public FtUtilizacao get(Integer id) throws AntaraException {
    return dao.load(FtUtilizacao.class,id);
  }

  public FtUtilizacao findByCode(String code) throws AntaraException {
    // singleResult returns null when no row has the code and throws
    // IncorrectResultSizeDataAccessException when more than one does.
    return (FtUtilizacao) DataAccessUtils.singleResult(dao.query("from FtUtilizacao where cdUtilizacao = ?",code));
  }

  // Query
  public List<FtUtilizacao> queryByExample ( FtUtilizacao example ) throws AntaraException {
    return (List<FtUtilizacao>) dao.queryByExample(FtUtilizacao.class,example);
  }
}
