/*
 * Computes production-order stock balances from stock movements, grouped by stock location, batch
 * and production order. Three shortcut methods narrow the search by order, by order and location,
 * or by the production-order batch of the order's opening. All of them pass to the four-argument
 * query, which adds a filter only for each argument that is not null. Both query building and
 * query execution go through the injected DaoManager.
 */
package com.belrifen.antara.classificacao.ordemproducao.dao;

import com.belrifen.antara.classificacao.ordemproducao.dto.SaldoEstoqueOpData;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class SaldoEstoqueBatchDao {

  /**
   * Container-injected manager that builds the group-by lists and runs the query.
   */
  @Resource
  private DaoManager dao;

  /**
   * Balance still in elaboration. It filters only by the production-order batch of the order's
   * opening and ignores order and location, so the order and its opening must not be null.
   */
  public List<SaldoEstoqueOpData> getSaldoElaboracaoOrdemProducao(OrdemProducao ordemProducao) {
    OrdemProducaoBatch batch = ordemProducao.getAberturaOP().getOrdemProducaoBatch();
    return this.getSaldoOrdemProducaoByLocalizacaoEstoque(null, null, batch);
  }

  /**
   * Balance of the order across every location and batch.
   */
  public List<SaldoEstoqueOpData> getSaldoOrdemProducao(OrdemProducao ordemProducao) {
    return this.getSaldoOrdemProducaoByLocalizacaoEstoque(ordemProducao, null);
  }

  public List<SaldoEstoqueOpData> getSaldoOrdemProducaoByLocalizacaoEstoque(OrdemProducao ordemProducao, LocalizacaoEstoque localizacaoEstoque) {
    return this.getSaldoOrdemProducaoByLocalizacaoEstoque(ordemProducao, localizacaoEstoque, null);
  }

  /**
   * A null argument adds no filter, so passing all three as null sums every movement whose batch
   * has a production order.
   */
  public List<SaldoEstoqueOpData> getSaldoOrdemProducaoByLocalizacaoEstoque(OrdemProducao ordemProducao, LocalizacaoEstoque localizacaoEstoque, Batch batch) {

    Map<String, Object> parameters = new HashMap<>();
    StringBuffer hql = new StringBuffer();
    // Signed sums: when dmAtualizaQtde is 'S', an 'E' movement adds and an 'S' movement subtracts.
    // For example, an entry of 20 and an exit of 8 give 12. Any other dmMovimento yields null,
    // which sum skips.
    hql.append(" select sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
    hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
    hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
    hql.append("\t\t\tEND) ");
    hql.append("\t\tELSE 0 ");
    hql.append("\t\tEND) as quantidade ");
    hql.append("\t,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
    hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
    hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
    hql.append("\t\t\tEND) ");
    hql.append("\t\tELSE 0 ");
    hql.append("\t\tEND) as quantidadeGer, ");
    hql.append("\tloes as localizacaoEstoque, ");
    hql.append("\tbatch as batch, ");
    hql.append("    orpr as ordemProducao ");
    hql.append("from MovimentoEstoque as moes ");
    hql.append("\tinner join moes.produto as prod ");
    hql.append("\tinner join moes.localizacaoEstoque as loes ");
    hql.append("\tinner join loes.empresa as empr ");
    hql.append("    inner join moes.batch as batch ");
    hql.append("    inner join batch.ordemProducao as orpr ");
    // The constant 1=1 lets every optional filter below begin with "and".
    hql.append(" where 1=1 ");

    if (batch != null) {
      hql.append(" and batch.id = :idbatch ");
      parameters.put("idbatch", batch.getIdBatch());
    }

    if (ordemProducao != null) {
      // Comparing the entity with a parameter makes Hibernate match on the order's identifier.
      hql.append(" and orpr = :ordemProducaoParam ");
      parameters.put("ordemProducaoParam", ordemProducao);
    }

    if (localizacaoEstoque != null) {
      hql.append(" and   loes.idLocalizacaoEstoque = :idLocalizacaoEstoque ");
      parameters.put("idLocalizacaoEstoque", localizacaoEstoque.getIdLocalizacaoEstoque());
    }

    // Each selected entity is added to the group by as the manager's column list for its bean,
    // under the same alias used in the select.
    hql.append(" group by ").append(dao.createGroupByForBean(LocalizacaoEstoque.class, "loes")).append(" , ").append(dao.createGroupByForBean(Batch.class, "batch")).append(" , ").append(dao.createGroupByForBean(OrdemProducao.class, "orpr"));
    // The having clause tests the managerial sum (qtMovimentoGer), not quantidade. A group whose
    // managerial balance is non-zero is therefore kept even when its quantidade is 0.
    hql.append(" having (sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
    hql.append("\t\t            THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
    hql.append("\t\t\t                   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
    hql.append("\t\t\t              END) ");
    hql.append("\t\t            ELSE 0 ");
    hql.append("\t\t       END) != 0 ) ");

    return dao.namedQuery(SaldoEstoqueOpData.class, hql.toString(), parameters);
  }
}
