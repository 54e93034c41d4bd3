/*
 * Keeps one execution-date record per TipoRotinaCusto. updateRotinaAtual finds the record through
 * queryPosicaoRotinaCusto, creates it when absent, stamps the date, saves it, and then passes the
 * same date to ParametroMaterialBO.updateDtEncerramentoTodasEmpresas. deletePosicaoRotinaCusto
 * uses the same lookup before removing the record.
 */
package com.belrifen.antara.custo.repository;

import com.belrifen.antara.custo.domain.PosicaoRotinaCusto;
import com.belrifen.antara.enums.custo.TipoRotinaCusto;
import com.belrifen.antara.materiais.estoque.bo.ParametroMaterialBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class PosicaoRotinaCustoDAO {

  @Resource
  private DaoManager dao;
  @Resource
  protected ParametroMaterialBO parametroMaterialBO;

  @AntaraTransactional
  public void updateRotinaAtual(LocalDate dtExecucao, TipoRotinaCusto tipoRotinaCusto) {
    //tenta localizar posicao
    PosicaoRotinaCusto posicaoRotinaCusto = queryPosicaoRotinaCusto(tipoRotinaCusto);
    // A missing record is created here, so the first call for a type inserts a row and later calls
    // overwrite its date.
    if (posicaoRotinaCusto == null){
      posicaoRotinaCusto = new PosicaoRotinaCusto();
      posicaoRotinaCusto.setTipoRotinaCusto(tipoRotinaCusto);
    }
    posicaoRotinaCusto.setDtExecucao(dtExecucao);
    dao.save(posicaoRotinaCusto);
    parametroMaterialBO.updateDtEncerramentoTodasEmpresas(dtExecucao);
  }

  public PosicaoRotinaCusto queryPosicaoRotinaCusto(TipoRotinaCusto tipoRotinaCusto) {
    StringBuilder hql = new StringBuilder();
    hql.append(" select prcu from PosicaoRotinaCusto prcu ");
    hql.append(" where 1=1 ");
    hql.append(" and prcu.tipoRotinaCusto = ? ");
    List<PosicaoRotinaCusto> queryResult =  dao.query(hql.toString(), tipoRotinaCusto );
    // When several rows match, the first one returned is taken; with no match the method returns
    // null, which both callers above check.
    if ( CollectionsUtil.isNotEmpty(queryResult)){
      return queryResult.get(0);
    }
    return null;
  }

  public void deletePosicaoRotinaCusto(TipoRotinaCusto tipoRotinaCusto) {
    PosicaoRotinaCusto posicaoRotinaCusto = queryPosicaoRotinaCusto(tipoRotinaCusto);
    if (posicaoRotinaCusto != null) {
      dao.delete(posicaoRotinaCusto);
      // Flushes at once so the delete reaches the database before the method returns.
      dao.flush();
    }
  }
}
