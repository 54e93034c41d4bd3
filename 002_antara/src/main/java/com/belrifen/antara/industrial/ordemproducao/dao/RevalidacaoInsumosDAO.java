/*
 * Reads and writes chemical quality inspections of the revalidation kind that are tied to chemical
 * batches. It can find one by batch, load one by id, search by example with an optional date range
 * and batch, save, delete, and return the highest inspection id for a batch. The search methods
 * set tipo to REVALIDACAO_INSUMOS on the example passed in, which changes the caller's object,
 * before building the where clause. Single-inspection reads walk the whole graph with
 * dao.initialize so associations are loaded before the object is returned. Searches load only the
 * responsible person, the items and their batches.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.enums.TipoInspecaoQualidadeQuimico;
import com.belrifen.antara.industrial.ordemproducao.domain.InspecaoQualidadeQuimico;
import com.belrifen.antara.industrial.ordemproducao.domain.InspecaoQualidadeQuimicoItem;
import com.belrifen.antara.industrial.ordemproducao.domain.InspecaoQualidadeQuimicoTeste;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTesteFisicoAfericao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTesteFisicoAfericaoVariavel;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class RevalidacaoInsumosDAO {

  @Resource
  private DaoManager dao;

  /**
   * Returns the first type 'R' inspection having an item on the given batch, or null when none
   * matches; with several matches the query has no ORDER BY, so which one comes first is not fixed
   * by the query.
   */
  public InspecaoQualidadeQuimico buscaRevalidacaoInsumosPeloBatchQuimico(
      ChemicalBatch chemicalBatch) {

    HQLBuilder hql = new HQLBuilder();

    hql.append(" SELECT iqq ");
    hql.append(" FROM InspecaoQualidadeQuimico iqq ");
    hql.append(" WHERE iqq.tipo = 'R' ");
    hql.append(" AND EXISTS ( FROM InspecaoQualidadeQuimicoItem iqqi ");
    hql.append("\t\t\t\tWHERE iqqi.inspecaoQualidadeQuimico = iqq ");
    hql.append("\t\t\t\tAND iqqi.chemicalBatch = :chemicalBatch ) ", chemicalBatch);

    @SuppressWarnings("unchecked")
    List<InspecaoQualidadeQuimico> result = dao.namedQuery(hql.toString(),
        hql.toNamedParameters());

    if (CollectionsUtil.isNotEmpty(result)) {
      InspecaoQualidadeQuimico inspecaoQualidadeQuimico = result.get(0);
      // Only the returned inspection gets the full graph walk.
      initializaInspecaoQualidadeQuimico(inspecaoQualidadeQuimico);

      return inspecaoQualidadeQuimico;
    }

    return null;
  }

  /**
   * Loads the company, responsible person, items and, per item, batch, product and units, test
   * group, entry and exit stock operations with their locations, and physical tests down to each
   * measurement's variables. Each step calls methods on the previous association, so the product,
   * stock operations and locations must be non-null or a NullPointerException is thrown.
   */
  private void initializaInspecaoQualidadeQuimico(
      InspecaoQualidadeQuimico inspecaoQualidadeQuimico) {

    dao.initialize(inspecaoQualidadeQuimico.getEmpresa());
    dao.initialize(inspecaoQualidadeQuimico.getResponsavel().toFormattedString());

    List<InspecaoQualidadeQuimicoItem> itens = inspecaoQualidadeQuimico.getItens();
    dao.initialize(itens);

    for (InspecaoQualidadeQuimicoItem inspecaoQualidadeQuimicoItem : itens) {

      dao.initialize(inspecaoQualidadeQuimicoItem);
      dao.initialize(inspecaoQualidadeQuimicoItem.getChemicalBatch());
      dao.initialize(inspecaoQualidadeQuimicoItem.getProduto());
      dao.initialize(inspecaoQualidadeQuimicoItem.getProduto().getUnidadeMedida());
      dao.initialize(inspecaoQualidadeQuimicoItem.getProduto()
          .getUnidadeMedidaGerencial());
      dao.initialize(inspecaoQualidadeQuimicoItem.getGrupoTeste());

      dao.initialize(inspecaoQualidadeQuimicoItem.getOperacaoEstoqueEntrada());
      dao.initialize(inspecaoQualidadeQuimicoItem.getOperacaoEstoqueEntrada()
          .getLocalizacaoDestino());
      dao.initialize(inspecaoQualidadeQuimicoItem.getLocalizacaoEstoqueDestino());
      dao.initialize(inspecaoQualidadeQuimicoItem.getLocalizacaoEstoqueDestino()
          .getDefaultChemicalBatch());

      dao.initialize(inspecaoQualidadeQuimicoItem.getOperacaoEstoqueSaida());
      dao.initialize(inspecaoQualidadeQuimicoItem.getOperacaoEstoqueSaida()
          .getLocalizacaoOrigem());
      dao.initialize(inspecaoQualidadeQuimicoItem.getLocalizacaoEstoqueOrigem());
      dao.initialize(inspecaoQualidadeQuimicoItem.getLocalizacaoEstoqueOrigem()
          .getDefaultChemicalBatch());

      // The tests collection is loaded before it is iterated below.
      dao.initialize(inspecaoQualidadeQuimicoItem.getTestesFisicos());

      for (InspecaoQualidadeQuimicoTeste inspecaoQualidadeQuimicoTeste : inspecaoQualidadeQuimicoItem
          .getTestesFisicos()) {

        dao.initialize(inspecaoQualidadeQuimicoTeste);
        dao.initialize(inspecaoQualidadeQuimicoTeste.getTesteFisico());

        for (OpTesteFisicoAfericao afericao : inspecaoQualidadeQuimicoTeste
            .getAfericoes()) {

          dao.initialize(afericao);

          for (OpTesteFisicoAfericaoVariavel variavel : afericao.getVariaveis()) {
            dao.initialize(variavel);
          }
        }
      }
    }


  }

  /**
   * Returns the same instance it was given, after passing it to dao.save.
   */
  public InspecaoQualidadeQuimico save(InspecaoQualidadeQuimico bean) {
    dao.save(bean);
    return bean;
  }

  /**
   * Answers true for every inspection; the argument is not read.
   */
  public boolean deveEncerrarInspecao(InspecaoQualidadeQuimico bean) {

    return true;

  }

  /**
   * Loads by id through dao.load, then runs the full graph walk on the result.
   */
  public InspecaoQualidadeQuimico carregarInspecao(Integer idInspecaoQualidadeQuimico) {
    InspecaoQualidadeQuimico inspecaoQualidadeQuimico = dao
        .load(InspecaoQualidadeQuimico.class, idInspecaoQualidadeQuimico);
    initializaInspecaoQualidadeQuimico(inspecaoQualidadeQuimico);

    return inspecaoQualidadeQuimico;
  }

  public void delete(InspecaoQualidadeQuimico inspecaoQualidadeQuimico) {
    dao.delete(inspecaoQualidadeQuimico);
  }

  /**
   * The where clause is generated from the example's values and receives the builder's
   * named-parameter map, so those values bind alongside the batch parameter added below.
   */
  @SuppressWarnings("unchecked")
  public List<InspecaoQualidadeQuimico> queryByExample(
      InspecaoQualidadeQuimico inspecaoQualidadeQuimico, ChemicalBatch chemicalBatch) {

    inspecaoQualidadeQuimico.setTipo(TipoInspecaoQualidadeQuimico.REVALIDACAO_INSUMOS);

    HQLBuilder hql = new HQLBuilder();
    hql.append(" SELECT iqq ");
    hql.append(" FROM InspecaoQualidadeQuimico iqq ");
    hql.append(dao.createWhereNamed(InspecaoQualidadeQuimico.class,
        inspecaoQualidadeQuimico, "iqq", hql.toNamedParameters()));

    // The batch condition is added only when a batch is given; otherwise every matching inspection
    // is returned regardless of its items.
    if (chemicalBatch != null) {
      hql.append(
          " AND EXISTS (FROM InspecaoQualidadeQuimicoItem iqqi WHERE iqqi.inspecaoQualidadeQuimico = iqq AND iqqi.chemicalBatch = :chemicalBatch ) ",
          chemicalBatch);
    }

    List<InspecaoQualidadeQuimico> result = dao.namedQuery(hql.toString(),
        hql.toNamedParameters());

    initializePesquisa(result);

    return result;
  }

  /**
   * The date range is inclusive at both ends through BETWEEN, and results are ordered by
   * inspection date ascending.
   */
  public List<InspecaoQualidadeQuimico> queryByExampleWithDateFilter(
      InspecaoQualidadeQuimico example, LocalDate dtInicial, LocalDate dtFinal,
      ChemicalBatch chemicalBatch) {

    example.setTipo(TipoInspecaoQualidadeQuimico.REVALIDACAO_INSUMOS);

    HQLBuilder hql = new HQLBuilder();
    hql.append(" SELECT iqq ");
    hql.append(" FROM InspecaoQualidadeQuimico iqq ");
    hql.append(dao.createWhereNamed(InspecaoQualidadeQuimico.class, example, "iqq",
        hql.toNamedParameters()));
    // These conditions start with AND, so they rely on the where clause generated from the
    // example, which includes the tipo set above.
    hql.append(" AND iqq.dtInspecao BETWEEN :dtInicial ", dtInicial)
        .append("\t\t\t\t\t\tAND :dtFinal ", dtFinal);

    if (chemicalBatch != null) {
      hql.append(
          " AND EXISTS (FROM InspecaoQualidadeQuimicoItem iqqi WHERE iqqi.inspecaoQualidadeQuimico = iqq AND iqqi.chemicalBatch = :chemicalBatch ) ",
          chemicalBatch);
    }

    hql.append(" ORDER BY iqq.dtInspecao ");

    @SuppressWarnings("unchecked")
    List<InspecaoQualidadeQuimico> result = dao.namedQuery(hql.toString(),
        hql.toNamedParameters());

    initializePesquisa(result);

    return result;
  }

  /**
   * Loads only the responsible person, items and item batches of each result, the parts a search
   * list needs, instead of the full graph.
   */
  private void initializePesquisa(List<InspecaoQualidadeQuimico> result) {
    for (InspecaoQualidadeQuimico bean : result) {
      dao.initialize(bean.getResponsavel());
      dao.initialize(bean.getItens());
      for (InspecaoQualidadeQuimicoItem item : bean.getItens()) {
        dao.initialize(item.getChemicalBatch());
      }
    }

  }

  /**
   * Returns the highest id among inspections of any type having an item on the batch; MAX over no
   * rows gives null when the batch has none.
   */
  public Integer getIdUltimaRevalidacaoBatch(ChemicalBatch chemicalBatch) {
    HQLBuilder hql = new HQLBuilder();
    hql.append(" SELECT MAX(iqq.id) ");
    hql.append(" FROM InspecaoQualidadeQuimico iqq ");
    hql.append(" INNER JOIN iqq.itens item ");
    hql.append(" WHERE item.chemicalBatch = :chemicalBatch ", chemicalBatch);

    return (Integer) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());

  }

}
