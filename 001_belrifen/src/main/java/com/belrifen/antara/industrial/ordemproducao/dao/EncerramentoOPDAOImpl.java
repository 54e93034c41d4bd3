/*
 * Stores and queries production-order closures and their items through Hibernate, mostly with HQL
 * built in string buffers and run through the inherited query helpers. Most filters keep only
 * closures whose situation is normal ('N' or NormalCancelado.NORMAL), so cancelled closures are
 * left out. Aggregate queries that take many order ids first write those ids into
 * SessionQueryHelper rows under a fresh helper id. They read them back through a subquery, and
 * some of them delete the rows afterwards. Summed quantities are grouped by unit of measure and
 * converted with FatorConversaoBO before being added together. Lazy associations are loaded with
 * initialize while the session is still open.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.ParcialTotal;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.medicao.domain.MedicaoPacote;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.industrial.ordemproducao.domain.UsuarioTipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.dao.BatchDAO;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOPMarca;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.dto.ResumoEncerramentoOrdemProducaoDTO;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadePrincipalGerencial;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.system.XMLBusinessFactory;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;

/**
 * Repository for closures and their items. Reads and writes go through the HibernateDaoManager
 * helpers, and the injected collaborators below handle batches, company parameters, unit
 * conversion and temporary id sets.
 */
@AntaraRepository
public class EncerramentoOPDAOImpl extends HibernateDaoManager implements EncerramentoOPDAO {

    /**
     * Used only by saveEncerramentoOP to persist the order batch and each item's batch around the
     * closure save.
     */
    @Resource(name = "batchDAOImpl")
    private BatchDAO batchDAO;

    /**
     * Supplies the company's ParametroIndustrial, whose P2 unit is the target unit for the
     * managerial totals per order.
     */
    @Resource
    private ParametroIndustrialBO parametroIndustrialBO;

    /**
     * Used by getQuantidadesGerenciaisEncerradasFromOrdensProducoes. getQuantidadesEncerradas gets
     * its own instance from XMLBusinessFactory and does not use this field.
     */
    @Resource
    private FatorConversaoBO fatorConversaoBO;

    /**
     * Hands out a helper id per call and stores numeric ids under it. The HQL subqueries on
     * SessionQueryHelper then filter by that id instead of inlining long id lists.
     */
    @Resource
    private SessionQueryHelperService sessionQueryHelperService;

    /**
     * Loads one closure by id, with its header associations, its order batch chain and its items
     * fetched by join. Afterwards it initializes what the joins do not cover. Returns null when no
     * closure has that id.
     */
    @Override
    public EncerramentoOP get(final Integer id) {
        final DetachedCriteria criteria = DetachedCriteria.forClass(EncerramentoOP.class);
        criteria.add(Restrictions.eq("idEncerramentoOP", id));
        criteria.setFetchMode("classificador", FetchMode.JOIN);
        criteria.setFetchMode("empresa", FetchMode.JOIN);
        criteria.setFetchMode("ordemProducaoBatch", FetchMode.JOIN);
        criteria.setFetchMode("ordemProducaoBatch.produto", FetchMode.JOIN);
        criteria.setFetchMode("ordemProducaoBatch.produto.unidadeMedida", FetchMode.JOIN);
        criteria.setFetchMode("ordemProducaoBatch.produto.unidadeMedidaGerencial", FetchMode.JOIN);
        criteria.setFetchMode("ordemProducaoBatch.ordemProducao", FetchMode.JOIN);
        criteria.setFetchMode("ordemProducaoBatch.ordemProducao.letraAno", FetchMode.JOIN);
        criteria.setFetchMode("ordemProducaoBatch.ordemProducao.tipoOrdemProducao", FetchMode.JOIN);
        criteria.setFetchMode("ordemProducaoBatch.ordemProducao.empresa", FetchMode.JOIN);
        criteria.setFetchMode("ordemProducaoBatch.ordemProducao.animalBase", FetchMode.JOIN);
        criteria.setFetchMode("ordemProducaoBatch.ordemProducao.espessuraFinal", FetchMode.JOIN);
        criteria.setFetchMode("operacaoEstoque", FetchMode.JOIN);
        criteria.setFetchMode("localizacaoEstoque", FetchMode.JOIN);
        criteria.setFetchMode("operacaoEstoqueRegularizacao", FetchMode.JOIN);
        criteria.setFetchMode("localizacaoEstoqueRegularizacao", FetchMode.JOIN);
        criteria.setFetchMode("itensEncerramentosOps", FetchMode.JOIN);
        criteria.setFetchMode("itensEncerramentosOps.operacaoEstoque", FetchMode.JOIN);
        criteria.setFetchMode("itensEncerramentosOps.localizacaoEstoqueDestino", FetchMode.JOIN);
        criteria.setFetchMode("itensEncerramentosOps.produto", FetchMode.JOIN);
        criteria.setFetchMode("itensEncerramentosOps.produto.unidadeMedida", FetchMode.JOIN);
        criteria.setFetchMode("itensEncerramentosOps.produto.unidadeMedidaGerencial", FetchMode.JOIN);
        criteria.setFetchMode("itensEncerramentosOps.batch", FetchMode.JOIN);
        criteria.setFetchMode("itensEncerramentosOps.batch.volume", FetchMode.JOIN);
        criteria.setFetchMode("itensEncerramentosOps.batch.volume.embalagem", FetchMode.JOIN);
        criteria.setFetchMode("itensEncerramentosOps.batch.volume.linhaNumeracaoVolume", FetchMode.JOIN);

        final EncerramentoOP encerramentoOP = (EncerramentoOP) uniqueResultByDetachedCriteria(criteria);

        if (encerramentoOP != null) {

            // The multiple-orders collection is not part of the joins above, so it is loaded here
            // explicitly.
            initialize(encerramentoOP.getEncerramentoMultiplasOps());

            for (final ItemEncerramentoOP itemEncerramentoOP : encerramentoOP.getItensEncerramentosOps()) {
                // possuiBatch is checked first so getBatch().getType() is never called on an item
                // without a batch. The VOLUME type check guards the cast on the next line.
                if (itemEncerramentoOP.possuiBatch() && itemEncerramentoOP.getBatch().getType().equals(BatchType.VOLUME)) {
                    final VolumeBatch volumeBatch = (VolumeBatch) itemEncerramentoOP.getBatch();
                    // Builds the volume DTO from the volume, packaging and numbering line that the
                    // joins already fetched.
                    itemEncerramentoOP.setVolumeDTO(volumeBatch.toVolumeDTO());
                }

                // Each item's brand entries are loaded one item at a time, because they are not
                // among the joined paths.
                initialize(itemEncerramentoOP.getItensMarcaEncerramentoOP());
            }


            // getOrdemProducao can be null here, so its type is initialized only when it is
            // present.
            if (encerramentoOP.getOrdemProducao() != null) {
                initialize(encerramentoOP.getOrdemProducao().getTipoOrdemProducao());
            }

            // This path dereferences the order batch and its order without a null check, so it
            // expects every loaded closure to carry both; only the order's product is checked for
            // null.
            if (encerramentoOP.getOrdemProducaoBatch().getOrdemProducao().getProduto() != null) {
                initialize(encerramentoOP.getOrdemProducaoBatch().getOrdemProducao().getProduto().getProdutosDetalhes());
                initialize(encerramentoOP.getOrdemProducaoBatch().getOrdemProducao().getTipoOrdemProducao());
                // Each product detail's characteristic and characteristic detail are loaded, so
                // the whole detail tree can be read after the session ends.
                for (ProdutoDetalhe produtoDetalhe : encerramentoOP.getOrdemProducaoBatch().getOrdemProducao().getProduto().getProdutosDetalhes()) {
                    initialize(produtoDetalhe.getCaracteristica());
                    initialize(produtoDetalhe.getDetalheCaracteristica());
                }
            }
        }

        return encerramentoOP;
    }

    /**
     * Saves a closure in a fixed order: the order batch, the header with its item list set to
     * null, each item's batch, then each item with its back-reference set. The item list must not
     * be null, because both loops iterate it directly.
     */
    @Override
    public void saveEncerramentoOP(EncerramentoOP encerramentoOP) {
        batchDAO.saveBatch(encerramentoOP.getOrdemProducaoBatch());
        List<ItemEncerramentoOP> itensEncerramento = encerramentoOP.getItensEncerramentosOps();
        encerramentoOP.setItensEncerramentosOps(null);

        this.save(encerramentoOP);

        for (ItemEncerramentoOP itemEncerramentoOP : itensEncerramento) {
            if (itemEncerramentoOP.possuiBatch()) {
                // Only items that report a batch have it saved; items without one are saved later
                // with no batch.
                batchDAO.saveBatch(itemEncerramentoOP.getBatch());
            }
        }

        encerramentoOP.setItensEncerramentosOps(itensEncerramento);

        for (ItemEncerramentoOP itemEncerramentoOP : itensEncerramento) {
            // Each item gets a reference to the closure saved above before its own save, so the
            // stored item points at that header.
            itemEncerramentoOP.setEncerramentoOP(encerramentoOP);
            this.save(itemEncerramentoOP);
        }
    }

    /**
     * True when the order has at least one closure in situation 'N'. The count query always
     * returns one row, so the cast and comparison are applied to a value, and zero gives false.
     */
    @Override
    public Boolean existeEncerramentoOP(OrdemProducao op) {
        final StringBuilder hql = new StringBuilder();
        final List<Object> params = new ArrayList<Object>();
        hql.append("select count(enop) ");
        hql.append("from EncerramentoOP enop ");
        hql.append("inner join enop.ordemProducaoBatch opba ");
        hql.append("inner join opba.ordemProducao orpr ");
        hql.append("where orpr.idOrdemProducao = ? ");
        hql.append("and enop.dmSituacao = 'N' ");
        params.add(op.getIdOrdemProducao());

        return (Long) uniqueResult(hql.toString(), params.toArray()) > 0;
    }

    /**
     * Searches closures by the non-empty fields of the example, plus an optional date range and an
     * optional set of order types. Results come newest closure date first, then by situation
     * descending.
     */
    @Override
    public List<EncerramentoOP> queryByExample(EncerramentoOP example, LocalDate dtInicial, LocalDate dtFinal, List<UsuarioTipoOrdemProducao> listUsuarioTipoOp) {

        final List<java.lang.Object> params = new ArrayList<Object>();
        final StringBuilder hql = new StringBuilder();
        // distinct is needed because the left fetch join on items returns the closure once per
        // item. Without it, a closure with three items would appear three times.
        hql.append(" select distinct enop ");
        hql.append(" from EncerramentoOP enop ");
        hql.append(" inner join fetch enop.ordemProducaoBatch batch ");
        hql.append(" inner join fetch batch.ordemProducao ordemProducao ");
        hql.append(" inner join fetch ordemProducao.tipoOrdemProducao as tipoOrdemProducao");
        hql.append(" inner join fetch ordemProducao.letraAno ");
        hql.append(" inner join fetch ordemProducao.empresa ");
        hql.append(" left join fetch enop.itensEncerramentosOps ");
        // The conditions added after this all begin with "and", so they depend on createWhere to
        // open the where clause for the example's fields.
        hql.append(this.createWhere(EncerramentoOP.class, example, "enop", params));

        // The range is applied only when both bounds are given; a single bound is ignored. between
        // includes both end dates.
        if (dtInicial != null && dtFinal != null) {
            hql.append(" and enop.dtEncerramento between ? and ? ");
            params.add(dtInicial);
            params.add(dtFinal);
        }

        // A null list means no restriction on order type. Otherwise the type ids are collected
        // into a set, so a type listed twice appears once.
        if (listUsuarioTipoOp != null ) {

            Set<Integer> ids = new HashSet<>();
            for ( UsuarioTipoOrdemProducao bean : listUsuarioTipoOp ) {
                ids.add( bean.getTipoOrdemProducao().getIdTipoOrdemProducao() );
            }

            // The ids are written straight into the HQL rather than bound. For example, ids {3, 7}
            // give Set.toString "[3, 7]", which after removing the brackets becomes "in (3, 7 )".
            hql.append(" and tipoOrdemProducao.idTipoOrdemProducao in (" + ids.toString().replace("[", "").replace("]" ,"")  + " ) " );

        }

        hql.append(" order by enop.dtEncerramento DESC, enop.dmSituacao DESC ");
        return query(hql.toString(), params.toArray());

    }

    /**
     * Returns the items of every normal closure that has the same order and the same company as
     * the given closure. It returns an empty list when the closure has no order or the order has
     * no id.
     */
    @Override
    public List<ItemEncerramentoOP> getItensEncerramentos(EncerramentoOP encerramento) {
        if (encerramento.getOrdemProducao() != null && encerramento.getOrdemProducao().getIdOrdemProducao() != null) {
            final HashMap<String, Object> parameters = new HashMap<String, Object>();
            final StringBuilder hql = new StringBuilder();
            hql.append("select item ");
            hql.append("from EncerramentoOP as enop ");
            hql.append("inner join enop.ordemProducaoBatch as batc ");
            hql.append("inner join batc.ordemProducao as orpr ");
            hql.append("inner join enop.itensEncerramentosOps as item ");
            hql.append("inner join enop.empresa as empr ");
            hql.append("where enop.dmSituacao = :dmSituacao ");
            parameters.put("dmSituacao", NormalCancelado.NORMAL);
            hql.append("and orpr.idOrdemProducao = :idOrdemProducao ");
            parameters.put("idOrdemProducao", encerramento.getOrdemProducao().getIdOrdemProducao());
            hql.append("and empr.cdEmpresa = :cdEmpresa ");
            // When an order id is present, the closure's company must be non-null, because its
            // code is read here without a check.
            parameters.put("cdEmpresa", encerramento.getEmpresa().getCdEmpresa());

            final List<ItemEncerramentoOP> result = namedQuery(hql.toString(), parameters);
            // Each item's product and both of its units are loaded, so callers can read quantities
            // and units after the session ends.
            for (final ItemEncerramentoOP item : result) {
                initialize(item.getProduto());
                initialize(item.getProduto().getUnidadeMedida());
                initialize(item.getProduto().getUnidadeMedidaGerencial());
            }
            return result;
        }
        
        return new ArrayList<ItemEncerramentoOP>();
    }

    /**
     * Returns the items of every normal closure of the order, across all companies. Unlike
     * getItensEncerramentos, it also loads each item's batch, its closure's order and its brand
     * entries.
     */
    @Override
    public List<ItemEncerramentoOP> getItensEncerramentosFromOrdemProducao(OrdemProducao ordemProducao) {
        final HashMap<String, Object> parameters = new HashMap<String, Object>();
        final StringBuilder hql = new StringBuilder();
        hql.append("select item ");
        hql.append("from EncerramentoOP as enop ");
        hql.append("inner join enop.ordemProducaoBatch as batc ");
        hql.append("inner join batc.ordemProducao as orpr ");
        hql.append("inner join enop.itensEncerramentosOps as item ");
        hql.append("inner join enop.empresa as empr ");
        hql.append("where enop.dmSituacao = :dmSituacao ");
        parameters.put("dmSituacao", NormalCancelado.NORMAL);
        hql.append("and orpr.idOrdemProducao = :idOP ");
        parameters.put("idOP", ordemProducao.getIdOrdemProducao());

        final List<ItemEncerramentoOP> result = namedQuery(hql.toString(), parameters);
        for (final ItemEncerramentoOP item : result) {
            initialize(item.getProduto());
            initialize(item.getProduto().getUnidadeMedidaGerencial());
            initialize(item.getProduto().getUnidadeMedida());
            initialize(item.getBatch());
            initialize(item.getEncerramentoOP().getOrdemProducao());

            // The loading depends on the batch subtype: a volume batch loads its volume and
            // packaging, and an order batch loads its order with letter-year, company and type.
            // Other subtypes, or a null batch, get no further loading here.
            if (item.getBatch() instanceof VolumeBatch) {
                initialize(((VolumeBatch) item.getBatch()).getVolume());
                initialize(((VolumeBatch) item.getBatch()).getVolume().getEmbalagem());
            } else if (item.getBatch() instanceof OrdemProducaoBatch) {
                initialize(((OrdemProducaoBatch) item.getBatch()).getOrdemProducao());
                initialize(((OrdemProducaoBatch) item.getBatch()).getOrdemProducao().getLetraAno());
                initialize(((OrdemProducaoBatch) item.getBatch()).getOrdemProducao().getEmpresa());
                initialize(((OrdemProducaoBatch) item.getBatch()).getOrdemProducao().getTipoOrdemProducao());
            }

            // Brand entries are initialized one by one, and only when the collection is not empty.
            if (CollectionsUtil.isNotEmpty(item.getItensMarcaEncerramentoOP())) {
                for (final ItemEncerramentoOPMarca itemMarca : item.getItensMarcaEncerramentoOP()) {
                    initialize(itemMarca);
                }
            }
        }
        return result;
    }

    @Override
    public void saveItemEncerramento(List<ItemEncerramentoOP> itemList) {
        for (ItemEncerramentoOP item : itemList) {
            save(item);
        }
    }

    /**
     * True when at least one item uses the batch; count always yields one row.
     */
    @Override
	public boolean itemEncerramentoExists(Batch batch) {
        final List<Object> params = new ArrayList<Object>();
        final StringBuilder hql = new StringBuilder();
        hql.append(" select count(itop) from ItemEncerramentoOP as itop ");
        hql.append(" where itop.batch.idBatch = ? ");
        params.add(batch.getIdBatch());
        return (Long) uniqueResult(hql.toString(), params.toArray()) > 0;
    }

    /**
     * Returns the normal closures of the order dated on or after dtInicial that have at least one
     * item. The exists subquery drops closures with no items.
     */
    @Override
    public List<EncerramentoOP> getEncerramentosNormaisComItensEncerramento(OrdemProducao ordemProducao, LocalDate dtInicial) {
        final List<Object> param = new ArrayList<>();
        final StringBuilder hql = new StringBuilder();
        hql.append(" select enop from EncerramentoOP as enop ");
        hql.append(" inner join enop.ordemProducaoBatch as opba ");
        hql.append(" inner join opba.ordemProducao as orpr ");
        hql.append(" where orpr.idOrdemProducao = ? ");
        param.add(ordemProducao.getIdOrdemProducao());
        hql.append(" and enop.dmSituacao = ? ");
        param.add(NormalCancelado.NORMAL);
        hql.append(" and enop.dtEncerramento >= ? ");
        param.add(dtInicial);

        hql.append(" and exists ( select ieop from ItemEncerramentoOP as ieop where ieop.encerramentoOP = enop )");
        final List<EncerramentoOP> encerramentosOP = query(hql.toString(), param.toArray());
        return encerramentosOP;
    }

    /**
     * Sums managerial quantities of normal closures per order, converting each unit group to the
     * company's P2 unit. It returns a map from order id to total; orders with no normal closure
     * items have no entry.
     */
    @Override
    public Map<Integer, Double> getQuantidadesGerenciaisEncerradasFromOrdensProducoes(List<Integer> idsOrdensProducoes, Empresa empresa) {
        final String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();

        final Map<String, Object> parameters = new HashMap<String, Object>();
        final StringBuffer hql = new StringBuffer();

        // Groups by order and by the managerial unit of the item's product, so one order can
        // produce several rows, one per unit.
        hql.append(" select orpr.idOrdemProducao, unmege.idUnidadeMedida, sum(itenop.quantidadeGerencial) from EncerramentoOP as enop ");
        hql.append(" inner join enop.ordemProducaoBatch as enopba ");
        hql.append(" inner join enopba.ordemProducao as orpr ");
        hql.append(" inner join enop.itensEncerramentosOps as itenop ");
        hql.append(" inner join itenop.produto as prod ");
        hql.append(" inner join prod.unidadeMedidaGerencial as unmege ");
        hql.append(" where enop.dmSituacao = 'N' ");

        // The ids are copied into a HashSet, which removes duplicates; a null list makes this
        // constructor throw.
        final Set<Integer> idsOps = new HashSet<Integer>(idsOrdensProducoes);
        sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsOps);

        hql.append(" and orpr.idOrdemProducao in ( select seqh.identifierNumeric ");
        hql.append("                         from SessionQueryHelper seqh  ");
        hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
        parameters.put("sessionQueryHelperID", sessionQueryHelperID);
        hql.append(" group by orpr.idOrdemProducao, unmege.idUnidadeMedida ");

        final List<Object[]> queryResult = namedQuery(hql.toString(), parameters);

        // The helper rows are removed once the query has returned, because they are only needed
        // for this single subquery.
        sessionQueryHelperService.delete(sessionQueryHelperID);

        final ParametroIndustrial parametro = parametroIndustrialBO.get(empresa);
        final UnidadeMedida unidadeP2 = parametro.getUnidadeMedidaP2();

        final Map<Integer, Double> result = new HashMap<Integer, Double>();
        for (Object[] objects : queryResult) {
            final Integer idOrdemProducao = (Integer) objects[0];
            final Integer idUnidadeMedida = (Integer) objects[1];
            Double qtGerencial = (Double) objects[2];

            // A group is converted only when its unit differs from P2 and a conversion factor is
            // registered between the two units. Groups already in P2, and groups with no factor,
            // are added exactly as queried.
            if (!unidadeP2.getIdUnidadeMedida().equals(idUnidadeMedida) &&
                fatorConversaoBO.existeFatorConversao(unidadeP2.getIdUnidadeMedida(), idUnidadeMedida)) {
                qtGerencial = fatorConversaoBO.converteValores(idUnidadeMedida, unidadeP2.getIdUnidadeMedida(), qtGerencial);
            }

            // Example: order 10 has one group in P2 summing 1.5 and one group in another unit
            // summing 4.0 that converts to 2.0. The two rows add to 3.5 under key 10.
            addQuantidadeGerencialEncerrada(result, idOrdemProducao, qtGerencial);
        }

        return result;
    }

    /**
     * Adds one group's quantity to the order's running total, starting from zero the first time an
     * order id is seen.
     */
    private void addQuantidadeGerencialEncerrada(Map<Integer, Double> result, Integer idOrdemProducao, Double quantidade) {
        Double qtTotal = 0D;
        if (result.containsKey(idOrdemProducao)) {
            qtTotal = result.get(idOrdemProducao);
        }
        qtTotal = DecimalUtil.somar(2, qtTotal, quantidade);
        result.put(idOrdemProducao, qtTotal);
    }

    /**
     * Lists each distinct product that appears on items of the order's normal closures. Products
     * on cancelled closures are not included.
     */
    @Override
    public List<Produto> getProdutosEncerradosFromOrdemProducao(Integer idOrdemProducao) {
        final Map<String, Object> parameters = new HashMap<String, Object>();
        final StringBuffer hql = new StringBuffer();

        hql.append(" select distinct prod from EncerramentoOP as enop ");
        hql.append(" inner join enop.ordemProducaoBatch as enopba ");
        hql.append(" inner join enopba.ordemProducao as orpr ");
        hql.append(" inner join enop.itensEncerramentosOps as itenop ");
        hql.append(" inner join itenop.produto as prod ");
        hql.append(" where enop.dmSituacao = 'N' ");
        hql.append(" and orpr.idOrdemProducao = :idOrdemProducao ");

        parameters.put("idOrdemProducao", idOrdemProducao);

        final List<Produto> queryResult = namedQuery(hql.toString(), parameters);

        return queryResult;
    }

    /**
     * A null id returns zero quantities without running a query; otherwise the order-id filter
     * alone is applied.
     */
    @Override
    public QuantidadePrincipalGerencial getQuantidadesEncerradasByIdOrdemProducao(Integer idOrdemProducao) {

        if (idOrdemProducao == null) {
            return new QuantidadePrincipalGerencial(0D, 0D);
        }

        return getQuantidadesEncerradas(idOrdemProducao, null);

    }

    /**
     * A null origin code returns zero quantities without running a query; otherwise only the item
     * origin-code filter is applied.
     */
    @Override
    public QuantidadePrincipalGerencial getQuantidadesEncerradasByTxOrdemProducaoOrigem(String txOrdemProducaoOrigem) {

        if (txOrdemProducaoOrigem == null) {
            return new QuantidadePrincipalGerencial(0D, 0D);
        }

        return getQuantidadesEncerradas(null, txOrdemProducaoOrigem);

    }

    /**
     * Sums principal and managerial quantities of normal-closure items for each combination of
     * item-product units and order-product units. Each group is converted into the order product's
     * units and added to one result, which starts at zero.
     */
    private QuantidadePrincipalGerencial getQuantidadesEncerradas(final Integer idOrdemProducao, final String txOrdemProducaoOrigem) {
        QuantidadePrincipalGerencial queryResult = new QuantidadePrincipalGerencial(0L, 0D);

        final List<Object> params = new ArrayList<Object>();
        final StringBuffer hql = new StringBuffer();
        hql.append("select  ");
        hql.append("\t  sum(itenop.quantidade) as quantidadePrincipal  ");
        hql.append("\t, sum(itenop.quantidadeGerencial) as quantidadeGerencial ");
        hql.append("\t, unme.idUnidadeMedida as idUnidadeMedida ");
        hql.append("\t, unmg.idUnidadeMedida as idUnidadeMedidaGerencial ");
        hql.append("\t, unmeFinal.idUnidadeMedida as idUnidadeMedidaFinal ");
        hql.append("\t, unmgFinal.idUnidadeMedida as idUnidadeMedidaGerencialFinal ");
        hql.append("from EncerramentoOP as enop ");
        hql.append("inner join enop.itensEncerramentosOps as itenop ");
        hql.append("inner join itenop.produto as prod ");
        hql.append("inner join prod.unidadeMedida unme ");
        hql.append("inner join prod.unidadeMedidaGerencial unmg ");
        hql.append("inner join enop.ordemProducaoBatch as opba ");
        hql.append("inner join opba.ordemProducao as orpr ");
        // These joins reach the product of the closure's own order, whose units are the conversion
        // targets. Items whose product, or whose order product, lacks either unit are dropped by
        // the inner joins.
        hql.append("inner join orpr.produto as prodFinal ");
        hql.append("inner join prodFinal.unidadeMedida unmeFinal ");
        hql.append("inner join prodFinal.unidadeMedidaGerencial unmgFinal ");
        hql.append(" where enop.dmSituacao = 'N' ");

        // The public callers pass exactly one of the two filters, so the query is restricted
        // either by order or by item origin code.
        if (idOrdemProducao != null) {
            hql.append(" and orpr.idOrdemProducao = ? ");
            params.add(idOrdemProducao);
        }
        if (txOrdemProducaoOrigem != null) {
            hql.append(" and itenop.txOrdemProducaoOrigem = ? ");
            params.add(txOrdemProducaoOrigem);
        }
        hql.append("group by unme.idUnidadeMedida ");
        hql.append("\t, unmg.idUnidadeMedida ");
        hql.append("\t, unmeFinal.idUnidadeMedida ");
        hql.append("\t, unmgFinal.idUnidadeMedida ");

        // The column aliases match the getters read below, such as getQuantidadePrincipal and
        // getIdUnidadeMedidaFinal, on each grouped result object.
        final List<QuantidadePrincipalGerencial> queryResultGrouped = query(QuantidadePrincipalGerencial.class, hql.toString(), params.toArray());

        if (CollectionsUtil.isNotEmpty(queryResultGrouped)) {
            // The conversion BO is created here from XMLBusinessFactory, and this local variable
            // shadows the injected field.
            final FatorConversaoBO fatorConversaoBO = (FatorConversaoBO) XMLBusinessFactory.create("FatorConversaoBO");

            for (final QuantidadePrincipalGerencial quantidadePrincipalGerencial : queryResultGrouped) {
                // Groups whose principal unit id is null are skipped entirely, so neither of their
                // sums is added.
                if (quantidadePrincipalGerencial.getIdUnidadeMedida() != null) {
                    final Double quantidadePrincipalConvertido = fatorConversaoBO.converteValores(
                            quantidadePrincipalGerencial.getIdUnidadeMedida(),
                            quantidadePrincipalGerencial.getIdUnidadeMedidaFinal(),
                            quantidadePrincipalGerencial.getQuantidadePrincipal());
                    // Example: one group converts to 50 and another to 30 in the order product's
                    // unit, so the principal total becomes 80. The managerial sums are converted
                    // and added the same way.
                    final Double quantidadePrincipalTotal = DecimalUtil.somar(queryResult.getQuantidadePrincipal(), quantidadePrincipalConvertido);
                    queryResult.setQuantidadePrincipal(quantidadePrincipalTotal);

                    final Double quantidadeGerencialConvertido = fatorConversaoBO.converteValores(
                            quantidadePrincipalGerencial.getIdUnidadeMedidaGerencial(),
                            quantidadePrincipalGerencial.getIdUnidadeMedidaGerencialFinal(), quantidadePrincipalGerencial.getQuantidadeGerencial());
                    final Double quantidadeGerencialTotal = DecimalUtil.somar(queryResult.getQuantidadeGerencial(), quantidadeGerencialConvertido);
                    queryResult.setQuantidadeGerencial(quantidadeGerencialTotal);
                }
            }
        }

        return queryResult;
    }

    /**
     * For each order, finds the item with the lowest id across all of that order's closures, in
     * any situation. It returns that item's product principal and managerial units, keyed by order
     * id.
     */
    @Override
    public Map<Integer, com.belrifen.antara.materiais.estoque.dto.ResumoEncerramentoOrdemProducaoDTO> getUnidadesMedidaDoPrimeiroEncerramentoDasOPs(final Set<Integer> idsOrdensProducoes) {

        final String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
        final HashMap<String, Object> parameters = new HashMap<String, Object>();

        final Map<Integer, ResumoEncerramentoOrdemProducaoDTO> result = new HashMap<Integer, ResumoEncerramentoOrdemProducaoDTO>();

        // An empty id set skips the query and returns an empty map; the helper id is still
        // obtained before this check.
        if (CollectionsUtil.isNotEmpty(idsOrdensProducoes)) {

            final HQLRangeParser parser = new HQLRangeParser();
            parser.parse("orpr.idOrdemProducao", idsOrdensProducoes, true);

            StringBuilder hql = new StringBuilder();
            hql.append("select \t  orpr2.idOrdemProducao as idOrdemProducao ");
            hql.append(" 		, itop2.idItemEncerramentoOP as idItemEncerramento ");
            hql.append(" 		, unmp.cdUnidadeMedida as cdUnidadeMedida ");
            hql.append("		, unmp.idUnidadeMedida as idUnidadeMedida ");
            hql.append(" 		, unmg.cdUnidadeMedida as cdUnidadeMedidaGerencial ");
            hql.append("		, unmg.idUnidadeMedida as idUnidadeMedidaGerencial ");
            hql.append(" from ItemEncerramentoOP as itop2 ");
            hql.append(" inner join itop2.produto as prod ");
            hql.append(" inner join prod.unidadeMedida as unmp ");
            hql.append(" inner join prod.unidadeMedidaGerencial as unmg ");
            hql.append(" inner join itop2.encerramentoOP as enop2 ");
            hql.append(" inner join enop2.ordemProducaoBatch as opba2 ");
            hql.append(" inner join opba2.ordemProducao as orpr2 ");
            hql.append(" where itop2.idItemEncerramentoOP in ( ");
            // The inner query yields one minimum item id per order. The outer query then reads the
            // units of exactly those items, giving at most one row per order.
            hql.append("	select min(itop.idItemEncerramentoOP) from ItemEncerramentoOP as itop ");
            hql.append("	inner join itop.encerramentoOP as enop ");
            hql.append("	inner join enop.ordemProducaoBatch as opba ");
            hql.append("	inner join opba.ordemProducao as orpr ");
            hql.append("	where 1=1 ");

            sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsOrdensProducoes);
            hql.append(" and orpr.idOrdemProducao in ( select seqh.identifierNumeric ");
            hql.append("                         from SessionQueryHelper seqh  ");
            hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
            parameters.put("sessionQueryHelperID", sessionQueryHelperID);
            hql.append("	group by orpr.idOrdemProducao ");
            hql.append(") ");

            final List<ResumoEncerramentoOrdemProducaoDTO> queryResult = namedQuery(ResumoEncerramentoOrdemProducaoDTO.class, hql.toString(),
                    parameters);
            // Each row is stored under its order id. Because there is one minimum per order, no
            // entry overwrites another.
            for (final ResumoEncerramentoOrdemProducaoDTO unidadeMedidaEncerramentoOrdemProducaoDTO : queryResult) {
                result.put(unidadeMedidaEncerramentoOrdemProducaoDTO.getIdOrdemProducao(), unidadeMedidaEncerramentoOrdemProducaoDTO);
            }
        }
        return result;
    }

    /**
     * Loads every closure of the given orders in any situation and groups them by order id. Orders
     * with no closures do not appear in the map.
     */
    @Override
    public Map<Integer, List<EncerramentoOP>> findByOrdensProducoes(Collection<Integer> idOrdensProducoes) {
        final DetachedCriteria criteria = DetachedCriteria.forClass(EncerramentoOP.class);
        criteria.createAlias("ordemProducaoBatch", "batch");
        criteria.createAlias("batch.ordemProducao", "orpr");

        criteria.add(Restrictions.in("orpr.idOrdemProducao", idOrdensProducoes));

        final List<EncerramentoOP> encerramentos = findByDetachedCriteria(criteria);

        final Map<Integer, List<EncerramentoOP>> map = new HashMap<Integer, List<EncerramentoOP>>();

        for (final EncerramentoOP encerramentoOP : encerramentos) {

            List<EncerramentoOP> list = map.get(encerramentoOP.getOrdemProducao().getIdOrdemProducao());

            if (list == null) {
                // The list is created and stored the first time an order id appears; later
                // closures of that order are appended to the same list.
                map.put(encerramentoOP.getOrdemProducao().getIdOrdemProducao(), list = new ArrayList<EncerramentoOP>());
            }

            list.add(encerramentoOP);
        }

        return map;

    }

    /**
     * Returns, for each order and item product, the summed principal and managerial quantities of
     * normal closures, with the units of both the product and the order. An empty set returns an
     * empty immutable list without a query.
     */
    @Override
    public List<ResumoEncerramentoOrdemProducaoDTO> getQuantidadeGerEncerramentosPorUnidadeMed(final Set<Integer> idsOrdensProducoes) {

        if (CollectionsUtil.isEmpty(idsOrdensProducoes)) {
            return Collections.emptyList();
        }

        final HQLBuilder hql = new HQLBuilder();
        hql.append("select \t  orpr.idOrdemProducao as idOrdemProducao ");
        hql.append(" 		, unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append(" 		, unme.idUnidadeMedida as idUnidadeMedida ");
        hql.append(" 		, sum(itop.quantidade) as quantidadeEncerramento ");
        hql.append(" 		, unmg.cdUnidadeMedida as cdUnidadeMedidaGerencial ");
        hql.append(" 		, unmg.idUnidadeMedida as idUnidadeMedidaGerencial ");
        hql.append(" 		, sum(itop.quantidadeGerencial) as quantidadeEncerramentoGer ");

        hql.append("        , orpr.nrOrdemProducao as nrOrdemProducao ");
        hql.append("        , umop.idUnidadeMedida as idUnidadeMedidaOrdemProducao ");
        hql.append("        , umopg.idUnidadeMedida as idUnidadeMedidaGerencialOrdemProducao ");
        hql.append("        , orpr.qtFator as qtFatorOrdemProducao ");
        hql.append("        , prod.nmProduto as nmProduto ");
        hql.append("        , prod.cdProduto as cdProduto ");

        hql.append(" from ItemEncerramentoOP as itop ");
        hql.append(" inner join itop.produto as prod ");
        hql.append(" inner join prod.unidadeMedida as unme ");
        hql.append(" inner join prod.unidadeMedidaGerencial as unmg ");
        hql.append(" inner join itop.encerramentoOP as enop ");
        hql.append(" inner join enop.ordemProducaoBatch as opba ");
        hql.append(" inner join opba.ordemProducao as orpr ");
        hql.append(" inner join orpr.unidadeMedida as umop ");
        hql.append(" inner join orpr.unidadeMedidaGer as umopg ");

        final String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
        sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsOrdensProducoes);

        hql.append(" where orpr.idOrdemProducao in ( select seqh.identifierNumeric ");
        hql.append("                         from SessionQueryHelper seqh  ");
        // This append form also binds the helper id as a named parameter, which toNamedParameters
        // passes to the query below.
        hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ", sessionQueryHelperID);
        hql.append(" and enop.dmSituacao = 'N' ");
        // The grouping covers every non-aggregated column, so one row is produced per order,
        // product and unit pair. The order's number, units and factor repeat on each of its rows.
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
        final List<ResumoEncerramentoOrdemProducaoDTO> result = namedQuery(ResumoEncerramentoOrdemProducaoDTO.class, hql.toString(), hql.toNamedParameters());

        sessionQueryHelperService.delete(sessionQueryHelperID);

        return result;
    }

    /**
     * Returns the later of the order's last normal closure date and its last normal
     * disqualification date. It returns null when neither exists.
     */
    @Override
    public LocalDate getDataUltimoEncerramentoOuDesclassificacao(Integer idOrdemProducao) {
        LocalDate dtData = getDataUltimoEncerramento(idOrdemProducao);

        final Map<String, Object> parameters = new HashMap<String, Object>();
        parameters.put("idOrdemProducao", idOrdemProducao);
        StringBuffer hql = new StringBuffer();

        hql = new StringBuffer();
        hql.append("select orpr.idOrdemProducao ");
        hql.append("      ,max(deop.dtDesclassificacao) ");
        hql.append("from DesclassificacaoOP deop ");
        hql.append("inner join deop.ordemProducaoBatch batch ");
        hql.append("inner join batch.ordemProducao orpr ");
        hql.append("where deop.dmSituacao = 'N' ");
        hql.append("  and orpr.idOrdemProducao = :idOrdemProducao ");
        hql.append("group by orpr.idOrdemProducao ");
        // Grouping by the single filtered order gives at most one row, holding the order id and
        // its latest disqualification date.
        final List<Object[]> queryResultDesclassificacao = namedQuery(hql.toString(), parameters);

        if (CollectionsUtil.isNotEmpty(queryResultDesclassificacao)) {
            final Object[] obj = queryResultDesclassificacao.get(0);
            // When there is no closure date, the disqualification date is used as it is. Otherwise
            // it replaces the closure date only if it is strictly later; for example, a closure on
            // the 10th and a disqualification on the 12th give the 12th.
            if (dtData == null) {
                dtData = (LocalDate) obj[1];
            } else {
                final LocalDate dtDataDes = (LocalDate) obj[1];
                if (dtDataDes.isAfter(dtData)) {
                    dtData = dtDataDes;
                }
            }
        }

        return dtData;
    }

    /**
     * Returns the items of normal closures whose order batch belongs to one of the orders linked
     * to the ordered item. Units, batch and the order's display text are loaded for use after the
     * session ends.
     */
    @Override
    public List<ItemEncerramentoOP> findItensEncerramentos(ItemPedido itemPedido) {
        final DetachedCriteria criteria = DetachedCriteria.forClass(ItemEncerramentoOP.class, "ieop");
        criteria.createAlias("ieop.encerramentoOP", "enop");
        criteria.createAlias("enop.ordemProducaoBatch", "opba");
        criteria.createAlias("opba.ordemProducao", "orpr");

        criteria.add(Restrictions.eq("enop.dmSituacao", NormalCancelado.NORMAL));
        // The restriction compares order entities against the collection returned by
        // getOpsDoItemPedido, not against a list of order ids.
        criteria.add(Restrictions.in("opba.ordemProducao", itemPedido.getOpsDoItemPedido()));

        List<ItemEncerramentoOP> result = (List<ItemEncerramentoOP>) getHibernateTemplate().findByCriteria(criteria);

        for (ItemEncerramentoOP itemEncerramentoOP : result) {
            initialize(itemEncerramentoOP.getProduto().getUnidadeMedida());
            // initialize receives the formatted string, so any loading happens while that string
            // is built from the order.
            initialize(itemEncerramentoOP.getEncerramentoOP().getOrdemProducaoBatch().getOrdemProducao().toFormatedString());
            // Items without a batch skip batch loading, which avoids dereferencing a null batch.
            if (itemEncerramentoOP.getBatch() != null) {
                initialize(itemEncerramentoOP.getBatch());
                initialize(itemEncerramentoOP.getBatch().getProduto().getUnidadeMedidaGerencial());
            }
        }
        return result;
    }

    /**
     * Returns the latest closure date among the order's normal closures. Because max without group
     * by returns one row, the result is null when the order has no such closure.
     */
    @Override
    public LocalDate getDataUltimoEncerramento(Integer idOrdemProducao) {
        StringBuffer hql = new StringBuffer();
        hql.append("select max(enop.dtEncerramento) ");
        hql.append("from EncerramentoOP enop ");
        hql.append("inner join enop.ordemProducaoBatch batch ");
        hql.append("inner join batch.ordemProducao orpr ");
        hql.append("where enop.dmSituacao = 'N' ");
        hql.append("  and orpr.idOrdemProducao = ? ");

        final List<LocalDate> queryResultEncerramento = query(hql.toString(), idOrdemProducao);

        if (CollectionsUtil.isNotEmpty(queryResultEncerramento)) {
            return queryResultEncerramento.get(0);
        }
        return null;
    }

    /**
     * Compares date and time together, so a later date is counted whatever its hour.
     * Example: a closure on the next day at 08:00 is counted when the reference time is 10:00.
     */
    @Override
    public boolean existeEncerramentoNormalAndParcialComDtEncerramentoPosterior(OrdemProducao op, LocalDate dtEncerramento, LocalTime hrEncerramento) {
        StringBuffer hql = new StringBuffer();
        Map<String, Object> params = new HashMap<String, Object>();
        
        hql.append("select count(enop) ");
        hql.append("from EncerramentoOP enop ");
        hql.append("inner join enop.ordemProducaoBatch opba ");
        hql.append("inner join opba.ordemProducao orpr ");
        // The date-or-same-date-and-time test is wrapped in parentheses, so the order, situation
        // and partial conditions below apply to both branches. Without them, any later-dated
        // closure of any order would be counted.
        hql.append("where (enop.dtEncerramento > :dtEncerramentoParam ");
        params.put("dtEncerramentoParam", dtEncerramento);
        // At the same date the comparison is >=, so a closure at exactly the reference time is
        // also counted.
        hql.append("or (enop.dtEncerramento = :dtEncerramentoParam and enop.hrEncerramentoOP >= :hrEncerramentoOPParam)) ");
        params.put("hrEncerramentoOPParam", hrEncerramento);
        hql.append("and orpr.idOrdemProducao = :idOrdemProducaoParam ");
        params.put("idOrdemProducaoParam", op.getIdOrdemProducao());
        hql.append("and enop.dmSituacao = :dmSituacaoParam ");
        params.put("dmSituacaoParam", NormalCancelado.NORMAL);
        hql.append("and enop.parcialTotal = :parcialTotalParam ");
        params.put("parcialTotalParam", ParcialTotal.PARCIAL);
        
        Long result = (Long) this.uniqueNamedQuery(hql.toString(), params);
        
        // The null check covers the helper returning no value; any positive count means a matching
        // partial closure exists.
        return result != null && result > 0;
    }

    /**
     * Returns the classifier of the order's closure with the highest id, whatever its situation.
     * When that closure has no classifier, the inner join leaves no row.
     */
    @Override
    public Pessoa getUltimoClassificadorEncerramento(OrdemProducao ordemProducao) {
        StringBuffer hql = new StringBuffer();
        hql.append("select clas ");
        hql.append("from EncerramentoOP enop ");
        hql.append("inner join enop.classificador clas ");
        hql.append("where enop.idEncerramentoOP = ( ");
        hql.append("	select max(enop1.idEncerramentoOP) ");
        hql.append("	from EncerramentoOP enop1 ");
        hql.append("	inner join enop1.ordemProducaoBatch opba ");
        hql.append("	inner join opba.ordemProducao orpr ");
        hql.append("	where orpr.idOrdemProducao = ? ");
        hql.append(") ");

        return (Pessoa) uniqueResult(hql.toString(), ordemProducao.getIdOrdemProducao());
    }

    /**
     * Returns managerial divided by principal quantity summed over the product's items in one
     * closure. That closure is the highest-id closure holding an item of the product on the latest
     * closure date among the product's items. A zero principal
     * sum makes the division undefined in the database.
     */
    @Override
    public Double buscaUltimoFatorArea(Produto produto) {
        final Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select (sum( iteo.quantidadeGerencial ) / sum( iteo.quantidade )) ");
        hql.append("from ItemEncerramentoOP iteo ");
        hql.append("inner join iteo.produto prod ");
        hql.append("inner join iteo.encerramentoOP ence ");
        hql.append("where ence.idEncerramentoOP = ( select MAX( ence2.idEncerramentoOP ) from EncerramentoOP ence2 ");
        // The latest-date subquery scans items of the product across closures in any situation,
        // because it has no situation filter.
        hql.append("			where ence2.dtEncerramento = ( select MAX( iteo2.encerramentoOP.dtEncerramento ) from ItemEncerramentoOP iteo2 ");
        hql.append("						where iteo2.produto.cdProduto = prod.cdProduto ) ");
        hql.append("			and exists ( select iteo3 from ItemEncerramentoOP iteo3 where iteo3.encerramentoOP = ence2 and iteo3.produto.cdProduto = prod.cdProduto ) ) ");
        hql.append("and prod.cdProduto = :cdProduto ");

        parameters.put("cdProduto", produto.getCdProduto());

        List<Number> ultimosFatores = namedQuery(hql.toString(), parameters);

        // Returns the first non-null ratio. It returns null when there are no rows or when every
        // ratio is null.
        for (Number fator : ultimosFatores) {
            if (fator != null) {
                return fator.doubleValue();
            }
        }

        return null;
    }

	/**
	 * Finds a normal closure that has an item whose batch is also linked to the given package
	 * measurement. It returns null for a null measurement or id, or when nothing matches.
	 */
	@Override
	public EncerramentoOP getEncerramentoOPRelacionado(MedicaoPacote medicaoPacote) {
	    if (medicaoPacote == null || medicaoPacote.getIdMedicaoPacote() == null) {
	        return null;
	    }

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<>();
		
		hql.append("select distinct enop from ItemEncerramentoOP itop ");
		hql.append(" inner join itop.encerramentoOP enop ");
		// The measurement batches are joined by a comma join. The where clause then pairs each
		// measurement batch with an item on the same batch id.
		hql.append(" ,MedicaoPacoteBatch mpba ");
		hql.append(" where mpba.batch.id = itop.batch.id");
		hql.append(" and mpba.medicaoPacote.id = ? ");
		params.add(medicaoPacote.getIdMedicaoPacote());
		
		hql.append(" and enop.dmSituacao = ? ");
		params.add(NormalCancelado.NORMAL);

		// Ordering by id, and reading only the first element below, returns the lowest-id matching
		// closure when several closures share batches with the measurement.
		hql.append(" order by enop.id ");
		
		List<EncerramentoOP> queryResult = query(hql.toString(), params.toArray(), 0, 1);
		
		if (CollectionsUtil.isEmpty(queryResult)) {
		    return null;
		}
		
		return queryResult.get(0);
	}

}
