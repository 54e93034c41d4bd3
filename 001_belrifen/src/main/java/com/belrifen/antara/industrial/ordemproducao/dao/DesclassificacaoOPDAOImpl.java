/*
 * Implements the downgrade persistence on Hibernate, mixing Criteria, query-by-example and HQL.
 * Most reads keep only records whose dmSituacao is NORMAL ('N'); itemDesclassificacaoExists is the
 * exception. Loaded entities have their lazy associations forced with initialize before they are
 * returned. Saving writes the order batch and item batches through BatchDAO before the parent
 * record. One aggregation converts per-unit sums into the order product's units with
 * FatorConversaoBO. Another stages an id set through SessionQueryHelperService, reads it back in a
 * subquery and deletes it afterwards.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.industrial.ordemproducao.bo.ToleranciaItemPedidoDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.lookup.OpOperacionalLookupInitializer;
import com.belrifen.antara.materiais.estoque.batch.BatchInitializerFactory;
import com.belrifen.antara.materiais.estoque.batch.dao.BatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.dto.ResumoEncerramentoOrdemProducaoDTO;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadePrincipalGerencial;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.system.XMLBusinessFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.hibernate.criterion.Criterion;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

@AntaraRepository
public class DesclassificacaoOPDAOImpl extends HibernateDaoManager implements DesclassificacaoOPDAO {

  /**
   * Used only by saveDesclassificacao, to persist batches ahead of the parent record.
   */
  @Resource(name = "batchDAOImpl")
  private BatchDAO batchDAO;

  /**
   * Holds the temporary id sets that getQuantidadeGerDesclassificadasPorUnidadeMed filters on.
   */
  @Resource
  private SessionQueryHelperService sessionQueryHelperService;

  public DesclassificacaoOPDAOImpl() {
    super();
  }

  /**
   * Pesquisa por parâmetros
   */
  @Override
  public List<DesclassificacaoOP> getDesclassificacoesOP(DesclassificacaoOP example, LocalDate dtInicio, LocalDate dtFim) {
    // Stays null unless both bounds are given, so a half-open range adds no date restriction.
    // Hibernate's between includes both end dates.
    Criterion between = null;
    if (dtInicio != null && dtFim != null) {
      between = Restrictions.between("dtDesclassificacao", dtInicio, dtFim);
    }
    List<DesclassificacaoOP> result = queryByExample(DesclassificacaoOP.class, example, null, between);
    for (DesclassificacaoOP desclassificacaoOP : result) {
      initialize(desclassificacaoOP.getOrdemProducaoBatch().toFormattedString());
      // Forces the phase association to load for each result before the list is returned.
      initialize(desclassificacaoOP.getFaseDesclassificacao());
    }

    return result;
  }

  /**
   * Busca pelo id
   */
  @Override
  public DesclassificacaoOP getDesclassificacaoOP(Integer idDesclassificacaoOP) {
    DesclassificacaoOP result = get(DesclassificacaoOP.class, idDesclassificacaoOP);

    initialize(result.getEmpresa());

    initialize(result.getFaseDesclassificacao()); // faseDesclassificacao
    initialize(result.getFuncionario()); // funcionario

    initialize(result.getLocalizacaoEstoque().getEmpresa());
    initialize(result.getLocalizacaoEstoque().getLocalizacaoOrigem());
    initialize(result.getOperacaoEstoque().getLocalizacaoOrigem());

    // The factory picks an initializer by the batch's concrete type, so each batch subtype loads
    // its own associations.
    BatchInitializerFactory.getInitializer(result.getOrdemProducaoBatch()).initialize(result.getOrdemProducaoBatch()); // ordemProducaoBatch

    // ordemProducao
    initialize(result.getOrdemProducao().getLetraAno());
    initialize(result.getOrdemProducao().getTipoOrdemProducao());
    initialize(result.getOrdemProducao().getEmpresa());
    initialize(result.getOrdemProducao().getAnimalBase());
    initialize(result.getOrdemProducao().getArtigo());
    initialize(result.getOrdemProducao().getUnidadeMedida());
    initialize(result.getOrdemProducao().getUnidadeMedidaGer());

    initialize(result.getMovimentoEstoque());

    // opOperacional is optional and is initialized only when present.
    if (result.getOpOperacional() != null) {
      new OpOperacionalLookupInitializer().initialize(result.getOpOperacional());
    }

    // Each item is loaded through its batch when it has one, and through its own product
    // otherwise. Volume batches also get a VolumeDTO filled in.
    for (ItemDesclassificacaoOP itemDesclassificacaoOP : result.getItensDesclassificacoesOP()) {
      // The cast below relies on a VOLUME type meaning the batch is a VolumeBatch instance.
      if (itemDesclassificacaoOP.possuiBatch() && itemDesclassificacaoOP.getBatch().getType().equals(BatchType.VOLUME)) {
        VolumeBatch volumeBatch = (VolumeBatch) itemDesclassificacaoOP.getBatch();
        itemDesclassificacaoOP.setVolumeDTO(volumeBatch.toVolumeDTO());
      }

      initialize(itemDesclassificacaoOP.getLocalizacaoEstoque().getEmpresa());
      initialize(itemDesclassificacaoOP.getLocalizacaoEstoque().getLocalizacaoOrigem());
      initialize(itemDesclassificacaoOP.getMotivoDesclassificacaoOP());
      initialize(itemDesclassificacaoOP.getOperacaoEstoque());
      if (itemDesclassificacaoOP.possuiBatch()) {
        initialize(itemDesclassificacaoOP.getBatch().getProduto()); // batchProduto
        initialize(itemDesclassificacaoOP.getBatch().getProduto().getUnidadeMedida());
        initialize(itemDesclassificacaoOP.getBatch().getProduto().getUnidadeMedidaGerencial());

        BatchInitializerFactory.getInitializer(itemDesclassificacaoOP.getBatch()).initialize(itemDesclassificacaoOP.getBatch()); // batch
      } else {
        initialize(itemDesclassificacaoOP.getProduto()); // produto
        initialize(itemDesclassificacaoOP.getProduto().getUnidadeMedida());
        initialize(itemDesclassificacaoOP.getProduto().getUnidadeMedidaGerencial());
      }

    }

    initialize(result.getOrdemProducao());
    // Loads the programacoes collection first, then each element. The null check keeps the loop
    // from running on a missing collection.
    initialize(result.getOrdemProducao().getProgramacoes());
    if (result.getOrdemProducao().getProgramacoes() != null) {
      for (OpProgramacao opProgramacao : result.getOrdemProducao().getProgramacoes()) {
        initialize(opProgramacao);
      }
    }

    initialize(result.getOperacaoEstoqueRegularizacao());
    initialize(result.getLocalizacaoEstoqueRegularizacao());

    return result;
  }

  @Override
  public void saveDesclassificacao(DesclassificacaoOP desclassificacaoOP) {

    // The order batch and the item batches are saved before save(desclassificacaoOP), so the
    // parent is written after the batches it refers to.
    batchDAO.saveBatch(desclassificacaoOP.getOrdemProducaoBatch());

    for (ItemDesclassificacaoOP item : desclassificacaoOP.getItensDesclassificacoesOP()) {
      // Items without a batch have nothing to save here and are persisted with the parent.
      if (item.possuiBatch()) {
        batchDAO.saveBatch(item.getBatch());
      }
    }

    save(desclassificacaoOP);
  }

  @Override
  public List<ItemDesclassificacaoOP> findDesclassificacoes(ItemPedido itemPedido) {
    // Joins from each item up to its downgrade, the order batch and the production order, so items
    // can be filtered by the order they belong to.
    DetachedCriteria criteria = DetachedCriteria.forClass(ItemDesclassificacaoOP.class, "itde");
    criteria.createAlias("itde.desclassificacaoOP", "deop");
    criteria.createAlias("deop.ordemProducaoBatch", "opba");
    criteria.createAlias("opba.ordemProducao", "orpr");

    criteria.add(Restrictions.eq("deop.dmSituacao", NormalCancelado.NORMAL));
    // Matches items whose order is any of the orders produced for the order item.
    criteria.add(Restrictions.in("opba.ordemProducao", itemPedido.getOpsDoItemPedido()));

    List<ItemDesclassificacaoOP> result = getHibernateTemplate().findByCriteria(criteria);
    for (ItemDesclassificacaoOP itemDesclassificacaoOP : result) {
      initialize(itemDesclassificacaoOP);
      // The batch may be null; only when it exists are the batch and its product's managerial unit
      // loaded.
      if (itemDesclassificacaoOP.getBatch() != null) {
        initialize(itemDesclassificacaoOP.getBatch()); // batch
        initialize(itemDesclassificacaoOP.getBatch().getProduto().getUnidadeMedidaGerencial());
      }
    }

    return result;
  }

  @Override
  public List<ItemDesclassificacaoOP> findItensDesclassificacoes(OrdemProducao ordemProducao) {
    DetachedCriteria criteria = DetachedCriteria.forClass(ItemDesclassificacaoOP.class, "itde");
    criteria.createAlias("itde.desclassificacaoOP", "deop");
    criteria.createAlias("deop.ordemProducaoBatch", "opba");
    criteria.createAlias("opba.ordemProducao", "orpr");

    criteria.add(Restrictions.eq("deop.dmSituacao", NormalCancelado.NORMAL));
    // Same join path as the order-item search, restricted to a single production order.
    criteria.add(Restrictions.eq("opba.ordemProducao", ordemProducao));

    List<ItemDesclassificacaoOP> result = getHibernateTemplate().findByCriteria(criteria);
    for (ItemDesclassificacaoOP itemDesclassificacaoOP : result) {
      initialize(itemDesclassificacaoOP);
      if (itemDesclassificacaoOP.getBatch() != null) {
        initialize(itemDesclassificacaoOP.getBatch()); // batch
        initialize(itemDesclassificacaoOP.getBatch().getProduto().getUnidadeMedidaGerencial());
      }
    }

    return result;
  }

  /**
   * Returns the parent records rather than their items, with no initialize calls, so their
   * associations stay as Hibernate loaded them.
   */
  @Override
  public List<DesclassificacaoOP> findDesclassificacoes(OrdemProducao ordemProducao) {
    HQLBuilder hql = new HQLBuilder();
    hql.append("select deop from DesclassificacaoOP deop ");
    hql.append(" inner join deop.ordemProducaoBatch opba ");
    hql.append(" where opba.ordemProducao.id = :idOrdemProducao ", ordemProducao.getIdOrdemProducao());
    hql.append(" and deop.dmSituacao = :dmSituacao ", NormalCancelado.NORMAL);

    List<DesclassificacaoOP> desclassificacoes = namedQuery(hql.toString(), hql.toNamedParameters());

    return desclassificacoes;
  }

  @Override
  public boolean desclassificacaoExists(OrdemProducao ordemProducao) {
    DetachedCriteria criteria = DetachedCriteria.forClass(DesclassificacaoOP.class, "deop");
    criteria.createAlias("deop.ordemProducaoBatch", "opba");
    criteria.createAlias("opba.ordemProducao", "orpr");

    // The unaliased dmSituacao refers to the root DesclassificacaoOP.
    criteria.add(Restrictions.eq("dmSituacao", NormalCancelado.NORMAL));
    criteria.add(Restrictions.eq("opba.ordemProducao", ordemProducao));
    // A count projection returns a single row even when nothing matches, so count holds 0 rather
    // than no result.
    criteria.setProjection(Projections.count("idDesclassificacaoOP"));

    Long count = (Long) uniqueResultByDetachedCriteria(criteria);

    return count > 0;
  }

  @Override
  public boolean itemDesclassificacaoExists(Batch batch) {
    List<Object> params = new ArrayList<Object>();
    StringBuilder hql = new StringBuilder();
    hql.append(" select count(idop) from ItemDesclassificacaoOP as idop ");
    hql.append(" where idop.batch.idBatch = ? ");

    params.add(batch.getIdBatch());

    // True when at least one item, of any status, uses the batch; count always yields one row.
    return (Long) uniqueResult(hql.toString(), params.toArray()) > 0;
  }

  @Override
  public List<Produto> getProdutosDesclassificadosFromOrdemProducao(Integer idOrdemProducao) {

    Map<String, Object> parameters = new HashMap<String, Object>();
    StringBuffer hql = new StringBuffer();
    // distinct keeps one entry per product when the same product appears in several items or
    // several downgrades of the order.
    hql.append(" select distinct prod from DesclassificacaoOP as deop ");
    hql.append(" inner join deop.ordemProducaoBatch as deopba ");
    hql.append(" inner join deopba.ordemProducao as orpr ");
    hql.append(" inner join deop.itensDesclassificacoesOP as itdeop ");
    hql.append(" inner join itdeop.produto as prod ");
    hql.append(" where deop.dmSituacao = 'N' ");
    hql.append(" and orpr.idOrdemProducao = :idOrdemProducao ");

    parameters.put("idOrdemProducao", idOrdemProducao);

    List<Produto> queryResult = namedQuery(hql.toString(), parameters);

    return queryResult;
  }

  @Override
  public boolean existeDesclassificacao(OrdemProducao ordemProducao) {
    // Gives the same answer as desclassificacaoExists, matching the order by its id through
    // positional HQL instead of Criteria.
    StringBuilder hql = new StringBuilder();
    List<Object> params = new ArrayList<Object>();
    hql.append("select count(deop) ");
    hql.append("from DesclassificacaoOP as deop ");
    hql.append("inner join deop.ordemProducaoBatch opba ");
    hql.append("inner join opba.ordemProducao orpr ");
    hql.append("where orpr.idOrdemProducao = ? ");
    hql.append("and deop.dmSituacao = 'N' ");
    params.add(ordemProducao.getIdOrdemProducao());
    return (Long) uniqueResult(hql.toString(), params.toArray()) > 0;
  }

  @Override
  public QuantidadePrincipalGerencial getQuantidadesDesclassificadasByIdOrdemProducao(Integer idOrdemProducao) {

    if (idOrdemProducao == null) {
      return new QuantidadePrincipalGerencial(0D, 0D);
    }

    // The accumulator starts at zero, so an order with no normal downgrades returns zeros.
    QuantidadePrincipalGerencial queryResult = new QuantidadePrincipalGerencial(0L, 0D);
    List<Object> params = new ArrayList<Object>();

    StringBuffer hql = new StringBuffer();
    // Sums are grouped by four units: the item product's principal and managerial units and the
    // order product's principal and managerial units. Each row therefore carries quantities in a
    // single source unit together with the target units to convert into.
    hql.append("select  ");
    hql.append("	  sum(idop.quantidade) as quantidadePrincipal  ");
    hql.append("	, sum(idop.quantidadeGerencial) as quantidadeGerencial ");
    hql.append("	, unme.idUnidadeMedida as idUnidadeMedida ");
    hql.append("	, unmg.idUnidadeMedida as idUnidadeMedidaGerencial ");
    hql.append("	, unmeFinal.idUnidadeMedida as idUnidadeMedidaFinal ");
    hql.append("	, unmgFinal.idUnidadeMedida as idUnidadeMedidaGerencialFinal ");
    hql.append("from DesclassificacaoOP as deop ");
    hql.append("inner join deop.itensDesclassificacoesOP as idop ");
    hql.append("inner join idop.produto as prod ");
    hql.append("inner join prod.unidadeMedida unme ");
    hql.append("inner join prod.unidadeMedidaGerencial unmg ");
    hql.append("inner join deop.ordemProducaoBatch as opba ");
    hql.append("inner join opba.ordemProducao as orpr ");
    hql.append("inner join orpr.produto as prodFinal ");
    hql.append("inner join prodFinal.unidadeMedida unmeFinal ");
    hql.append("inner join prodFinal.unidadeMedidaGerencial unmgFinal ");
    hql.append(" where deop.dmSituacao = 'N' ");

    if (idOrdemProducao != null) {
      hql.append(" and orpr.idOrdemProducao = ? ");
      params.add(idOrdemProducao);
    }

    hql.append("group by unme.idUnidadeMedida ");
    hql.append("	, unmg.idUnidadeMedida ");
    hql.append("	, unmeFinal.idUnidadeMedida ");
    hql.append("	, unmgFinal.idUnidadeMedida ");

    List<QuantidadePrincipalGerencial> queryResultGrouped = query(QuantidadePrincipalGerencial.class, hql.toString(), params.toArray());
    if (CollectionsUtil.isNotEmpty(queryResultGrouped)) {
      // The conversion BO is created once per call, and only when there are rows to convert.
      FatorConversaoBO fatorConversaoBO = (FatorConversaoBO) XMLBusinessFactory.create("FatorConversaoBO");
      // Each group's sums are converted from the item product's units into the order product's
      // units and then added. For example, suppose row A holds 10 and FatorConversaoBO converts
      // its unit to the final unit at factor 2, while row B already holds 5 in the final unit. The
      // principal total is then 20 + 5 = 25.
      for (QuantidadePrincipalGerencial quantidadePrincipalGerencial : queryResultGrouped) {
        // A row with a null principal unit is skipped entirely, including its managerial quantity.
        if (quantidadePrincipalGerencial.getIdUnidadeMedida() != null) {
          Double quantidadePrincipalConvertido = fatorConversaoBO.converteValores(quantidadePrincipalGerencial.getIdUnidadeMedida(),
              quantidadePrincipalGerencial.getIdUnidadeMedidaFinal(), quantidadePrincipalGerencial.getQuantidadePrincipal());

          Double quantidadePrincipalTotal = DecimalUtil.somar(queryResult.getQuantidadePrincipal(), quantidadePrincipalConvertido);
          queryResult.setQuantidadePrincipal(quantidadePrincipalTotal);

          Double quantidadeGerencialConvertido = fatorConversaoBO.converteValores(quantidadePrincipalGerencial.getIdUnidadeMedidaGerencial(),
              quantidadePrincipalGerencial.getIdUnidadeMedidaGerencialFinal(), quantidadePrincipalGerencial.getQuantidadeGerencial());

          Double quantidadeGerencialTotal = DecimalUtil.somar(queryResult.getQuantidadeGerencial(), quantidadeGerencialConvertido);
          queryResult.setQuantidadeGerencial(quantidadeGerencialTotal);

        }
      }
    }
    return queryResult;
  }

  @Override
  public List<ToleranciaItemPedidoDTO> pesquisaQuantidadeDesclassificadaPorPedido(ItemPedido itemPedido) {
    HQLBuilder hql = new HQLBuilder();
    // Produces one row per managerial unit of the downgraded item products, with the managerial
    // quantity summed.
    hql.append("select sum(itde.quantidadeGerencial) as qtDesclassificadoGer ");
    hql.append(", unmeg.idUnidadeMedida as idUnidadeMedidaGer ");
    hql.append("from ItemDesclassificacaoOP itde ");
    hql.append("inner join itde.produto prod ");
    hql.append("inner join prod.unidadeMedidaGerencial unmeg ");
    hql.append("inner join itde.desclassificacaoOP deop ");
    hql.append("inner join deop.ordemProducaoBatch orba ");
    hql.append("inner join orba.ordemProducao orpr ");
    // 1=1 lets every following condition start with "and".
    hql.append("where 1=1 ");
    // Like the other queries, this one counts only normal, non-cancelled downgrades.
    hql.append("and deop.dmSituacao = 'N' ");
    // The exists subquery ties the order to the order item through PedidoOp and roteiroItemPedido
    // without joining them. As a result, several PedidoOp rows linking the same order to the item
    // do not multiply the summed quantities.
    hql.append("and exists( from PedidoOp peop ");
    hql.append("			inner join peop.roteiroItemPedido roit ");
    hql.append("			inner join roit.itemPedido itpe ");
    hql.append("			where peop.ordemProducao.idOrdemProducao = orpr.idOrdemProducao ");
    hql.append("			and itpe.idItemPedido = :idItemPedido ) ", itemPedido.getIdItemPedido());
    hql.append("group by unmeg.idUnidadeMedida ");

    return namedQuery(ToleranciaItemPedidoDTO.class, hql.toString(), hql.toNamedParameters());
  }

  @Override
  public List<ResumoEncerramentoOrdemProducaoDTO> getQuantidadeGerDesclassificadasPorUnidadeMed(Set<Integer> idsOrdensProducoes) {

    // Returns before touching the helper service, so no staging rows are written for an empty set.
    if (CollectionsUtil.isEmpty(idsOrdensProducoes)) {
      return Collections.emptyList();
    }

    HQLBuilder hql = new HQLBuilder();
    // Each row covers one order, one item product and its unit pair. It also carries the order's
    // units and qtFator for the caller to convert with.
    hql.append("select 	  orpr.idOrdemProducao as idOrdemProducao ");
    hql.append(" 		, unme.cdUnidadeMedida as cdUnidadeMedida ");
    hql.append(" 		, unme.idUnidadeMedida as idUnidadeMedida ");
    hql.append(" 		, sum(idop.quantidade) as quantidadeEncerramento ");
    hql.append(" 		, unmg.cdUnidadeMedida as cdUnidadeMedidaGerencial ");
    hql.append(" 		, unmg.idUnidadeMedida as idUnidadeMedidaGerencial ");
    hql.append(" 		, sum(idop.quantidadeGerencial) as quantidadeEncerramentoGer ");
    hql.append("        , orpr.nrOrdemProducao as nrOrdemProducao ");
    hql.append("        , umop.idUnidadeMedida as idUnidadeMedidaOrdemProducao ");
    hql.append("        , umopg.idUnidadeMedida as idUnidadeMedidaGerencialOrdemProducao ");
    hql.append("        , orpr.qtFator as qtFatorOrdemProducao ");
    hql.append("        , prod.nmProduto as nmProduto ");
    hql.append("        , prod.cdProduto as cdProduto ");
    hql.append(" from ItemDesclassificacaoOP as idop ");
    hql.append(" inner join idop.produto as prod ");
    hql.append(" inner join prod.unidadeMedida as unme ");
    hql.append(" inner join prod.unidadeMedidaGerencial as unmg ");
    hql.append(" inner join idop.desclassificacaoOP as deop ");
    hql.append(" inner join deop.ordemProducaoBatch as opba ");
    hql.append(" inner join opba.ordemProducao as orpr ");
    hql.append(" inner join orpr.unidadeMedida as umop ");
    hql.append(" inner join orpr.unidadeMedidaGer as umopg ");

    // The ids are stored under a new helper id and read back by the subquery below, instead of
    // being bound one by one in an IN list.
    String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
    sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsOrdensProducoes);

    hql.append(" where orpr.idOrdemProducao in ( select seqh.identifierNumeric ");
    hql.append("                         from SessionQueryHelper seqh  ");
    hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ", sessionQueryHelperID);

    hql.append(" and deop.dmSituacao = 'N' ");
    // The group by lists every non-aggregated selected column, which SQL requires for the two
    // sums.
    hql.append(" group by orpr.idOrdemProducao ");
    hql.append("        , unme.cdUnidadeMedida ");
    hql.append("        , unme.idUnidadeMedida ");
    hql.append("        , unmg.cdUnidadeMedida ");
    hql.append("        , unmg.idUnidadeMedida ");
    hql.append("        , orpr.nrOrdemProducao ");
    hql.append("        , umop.idUnidadeMedida ");
    hql.append("        , umopg.idUnidadeMedida ");
    hql.append("        , orpr.qtFator ");
    hql.append("        , prod.nmProduto        ");
    hql.append("        , prod.cdProduto        ");
    List<ResumoEncerramentoOrdemProducaoDTO> result = namedQuery(ResumoEncerramentoOrdemProducaoDTO.class, hql.toString(),
        hql.toNamedParameters());

    // The staged ids are removed once the query results are in memory.
    sessionQueryHelperService.delete(sessionQueryHelperID);

    return result;
  }

}
