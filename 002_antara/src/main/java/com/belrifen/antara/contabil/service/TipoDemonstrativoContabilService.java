/*
 * Passes load, save and structure validation of demonstrative types straight to the DAO and
 * returns its results unchanged; only save carries @AntaraTransactional.
 */
package com.belrifen.antara.contabil.service;

import com.belrifen.antara.contabil.dao.TipoDemonstrativoContabilDAO;
import com.belrifen.antara.contabil.demonstrativo.domain.Demonstrativo;
import com.belrifen.antara.contabil.demonstrativo.domain.TipoDemonstrativo;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import javax.annotation.Resource;

@AntaraService
public class TipoDemonstrativoContabilService{

  @Resource
  private TipoDemonstrativoContabilDAO tipoDemonstrativoDAO;

  public TipoDemonstrativo load(TipoDemonstrativo selection) {
    return tipoDemonstrativoDAO.load(selection);
  }

  @AntaraTransactional
  public void save(TipoDemonstrativo tipoDemonstrativo) {
    tipoDemonstrativoDAO.save(tipoDemonstrativo);
  }

  /**
   * The boolean is whatever the DAO's structure check returns for the given demonstrative; no
   * extra rule is applied here.
   */
  public boolean validaEstrutura(Demonstrativo bean) {
    return tipoDemonstrativoDAO.validaEstrutura(bean);
  }
}
