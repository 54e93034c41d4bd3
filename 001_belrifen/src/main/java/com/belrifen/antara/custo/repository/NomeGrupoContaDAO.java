/*
 * Saves, deletes, reloads and searches NomeGrupoConta records, passing each call straight to the
 * injected HibernateDaoManager.
 */
package com.belrifen.antara.custo.repository;

import com.belrifen.antara.custo.domain.NomeGrupoConta;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class NomeGrupoContaDAO {

  @Resource
  private HibernateDaoManager dao;

  public void salvarNomeGrupoConta(NomeGrupoConta bean) { dao.save(bean); }

  public void deletarNomeGrupoConta(NomeGrupoConta bean) { dao.delete(bean); }

  /**
   * Only the argument's id is read; the result is loaded anew for that id and initialized before
   * it is returned.
   */
  public NomeGrupoConta carregaNomeGrupoConta(NomeGrupoConta selection) {
    selection = dao.load(NomeGrupoConta.class, selection.getIdNomeGrupoConta());
    dao.initialize(selection);
    return selection;
  }

  /**
   * Matching follows the fields set on the example bean.
   */
  public List<NomeGrupoConta> buscaNomesGruposContas(NomeGrupoConta bean) {
    List<NomeGrupoConta> nomesGruposContas = dao.queryByExample(NomeGrupoConta.class, bean);
    return nomesGruposContas;
  }


}
