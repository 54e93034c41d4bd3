/*
 * Builds and runs HQL queries over cost-lot movements (MovimentoLoteCusto) and production orders,
 * and returns report views or DTOs. The DTO rows are grouped by order id and by the movement's
 * cost classifications. Several methods pass a batch or order id set by writing it into
 * SessionQueryHelper rows under an id from SessionQueryHelperService, reading those rows in a
 * subquery, and deleting them once the result list is back. Two methods instead hand the id set to
 * sessionQueryHelperService.find with a <set> placeholder, and one uses HQLUtil.hugeInHQL. Most
 * movement queries also append a company filter from
 * BatchRastreabilidadeCustoIntegradoFilterService, bound to whichever alias reaches the batch or
 * lot. Other methods load an order and initialize its associations, pick a class name per order,
 * and split desclassification movements into inherited and non-inherited shares.
 */
package com.belrifen.antara.custo.report.dao;

import com.belrifen.antara.custo.dto.ConsultaCustoOPRepDTO;
import com.belrifen.antara.custo.report.filter.ConsultaCustoOPFilter;
import com.belrifen.antara.custo.report.filter.ConsultaCustoOPParameters;
import com.belrifen.antara.custo.report.view.ConsultaCustoOPAnaliticoReportView;
import com.belrifen.antara.custo.report.view.ConsultaCustoOPView;
import com.belrifen.antara.enums.AnaliticoSinteticoDireto;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.industrial.custo.bo.BatchRastreabilidadeCustoIntegradoFilterService;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.dto.ResumoEncerramentoOrdemProducaoDTO;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Stateless apart from its three injected collaborators, so one instance can serve concurrent
 * callers as long as those collaborators allow it.
 */
@AntaraRepository
public class ConsultaCustoOPRepDAO {

    /**
     * Runs every query built here: positional-parameter HQL through query/uniqueResult, and
     * named-parameter HQL through namedQuery.
     */
    @Resource
    private DaoManager dao;

    /**
     * Supplies the per-call helper id, stores id sets as SessionQueryHelper rows, deletes them,
     * and runs the <set>-placeholder queries.
     */
    @Resource
    private SessionQueryHelperService sessionQueryHelperService;

    /**
     * Injected by bean name, so a bean with exactly that name must exist. It returns an HQL
     * fragment that restricts rows by company, given the alias of the batch or lot it should
     * constrain.
     */
    @Resource(name = "batchRastreabilidadeCustoIntegradoFilterServiceImpl")
    private BatchRastreabilidadeCustoIntegradoFilterService batchRastreabilidadeCustoIntegradoFilterService;

    /**
     * Returns one ConsultaCustoOPView per order and its grouped descriptive columns.
     * Replacement-price values are summed by tipoCusto code into three totals. For example, a
     * movement with tipoCusto '13' adds its valorPrecoReposicao to valorQuimico and 0 to valorMP
     * and valorOperacional. Every filter field is optional, and a null or blank field adds no
     * clause.
     */
    public List<ConsultaCustoOPView> queryOrdensProducao(ConsultaCustoOPFilter filter) {

        // Positional parameters: entries must be added in the same order as their '?' markers are
        // appended to hql.
        List<Object> params = new ArrayList<>();

        StringBuffer hql = new StringBuffer();

        // Columns follow the numbered markers. Every non-aggregate column except the correlated
        // subquery at 19 is repeated in the group by below, which aggregation requires.
        hql.append("select  ");

        // 0
        hql.append(" orpr.idOrdemProducao as idOrdemProducao ");
        // 1
        hql.append(", sum( case when mlcu.tipoCusto = '1' then mlcu.valorPrecoReposicao else 0 end)  as valorMP ");
        // 2
        hql.append(", sum( case when mlcu.tipoCusto = '13' or mlcu.tipoCusto = '14' then mlcu.valorPrecoReposicao else 0 end)  as valorQuimico ");
        // 3
        hql.append(", sum( case when mlcu.tipoCusto = '11' then mlcu.valorPrecoReposicao else 0 end)  as valorOperacional ");
        // 4
        hql.append(", empr.nmFantasia as nmEmpresa ");
        // 5
        hql.append(", orpr.nrOrdemProducao as nrOrdemProducao ");
        // 6
        hql.append(", lean.txLetraAno as txLetraAno ");
        // 7
        hql.append(", tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
        // 8
        hql.append(", tiop.nmTipoOrdemProducao as nmTipoOrdemProducao ");
        // 9
        hql.append(", orpr.qtPrincipal as qtPrincipal ");
        // 10
        hql.append(", unme.nmUnidadeMedida as nmUnidadeMedida ");
        // 11
        hql.append(", orpr.qtExpedicaoGer as qtGerencial ");
        // 12
        hql.append(", unmg.nmUnidadeMedida as nmUnidadeMedidaGer ");
        // 13
        hql.append(", clie.nmFantasia as nmCliente ");
        // 14
        hql.append(", orpr.dmSituacao as dmSituacao ");
        // 15
        hql.append(", tiop.idTipoOrdemProducao as idTipoOrdemProducao ");
        // 16
        hql.append(", orpr.dtEncerramento as dtEncerramento ");
        // 17
        hql.append(", arti.nmDetalheCaracteristica as nmArtigo ");
        // 18
        hql.append(", cor.nmDetalheCaracteristica as nmCor ");
        // 19
        hql.append(", " + countPesagensNaoEfetivadas() + " as countPesagensNaoEfetivadas ");

        // Only movements reachable through lot, batch, order and the order's opening batch are
        // summed.
        hql.append("from MovimentoLoteCusto mlcu ");
        hql.append("inner join mlcu.loteCusto locu ");
        hql.append("inner join locu.batch batc ");
        hql.append("inner join locu.batch batc ");
        hql.append("inner join batc.ordemProducao orpr ");
        // Artigo and cor are left joins, so orders without them still appear, with null names in
        // columns 17 and 18.
        hql.append(" left join orpr.artigo arti ");
        hql.append(" left join orpr.cor cor ");
        // These are inner joins, so an order missing any of these associations, its opening or the
        // opening's batch is left out of the report.
        hql.append("inner join orpr.empresa empr ");
        hql.append("inner join orpr.letraAno lean ");
        hql.append("inner join orpr.tipoOrdemProducao tiop ");
        hql.append("inner join orpr.unidadeMedida unme ");
        hql.append("inner join orpr.unidadeMedidaGer unmg ");
        hql.append("inner join orpr.cliente clie ");
        hql.append(" inner join orpr.aberturaOP abop ");
        hql.append(" inner join abop.ordemProducaoBatch opBatch ");
        // The constant true condition lets every optional clause below start with "and".
        hql.append("where 1=1 ");

        if (filter.getEmpresa() != null) {
            hql.append(" and empr.cdEmpresa = ? ");
            params.add(filter.getEmpresa().getCdEmpresa());
        }

        if (filter.getOrdemProducao() != null) {
            hql.append(" and orpr.idOrdemProducao = ? ");
            params.add(filter.getOrdemProducao().getIdOrdemProducao());
        }

        // Applied only when the period type and both dates are set. Type "1" filters on dtEntrada
        // and any other non-null value on dtEncerramento, with both bounds inclusive under
        // between.
        if (filter.getTipoPeriodo() != null
                && filter.getDtInicial() != null
                && filter.getDtFinal() != null) {
            hql.append(filter.getTipoPeriodo().equals("1") ? " and orpr.dtEntrada " : " and orpr.dtEncerramento ");
            hql.append(" between ? and ? ");
            params.add(filter.getDtInicial());
            params.add(filter.getDtFinal());
        }

        if (filter.getSituacaoOrdemProducao() != null) {
            hql.append(" and orpr.dmSituacao = ? ");
            params.add(filter.getSituacaoOrdemProducao());
        }

        // The parsed range for article codes is written straight into hql and adds nothing to
        // params.
        if (StringUtils.isNotBlank(filter.getCdsArtigos())) {
            HQLRangeParser range = new HQLRangeParser();
            range.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
            hql.append(" and " + range.hql() + " ");
        }

        // Equality on the left-joined cor drops orders with no color whenever this filter is set.
        if (filter.getCor() != null) {
            hql.append(" and cor.idDetalheCaracteristica = ? ");
            params.add(filter.getCor().getIdDetalheCaracteristica());
        }

        if (StringUtils.isNotBlank(filter.getCdsTiposOps())) {
            // Writes the order-type code restriction directly into hql. No positional parameter is
            // added.
            HQLUtil.hugeInHQLAdicionandoAspas(filter.getCdsTiposOps(), "tiop.cdTipoOrdemProducao", hql);
        }

        // The next clause is appended with no leading space, so any fragment returned here must
        // end in whitespace.
        hql.append(batchRastreabilidadeCustoIntegradoFilterService.getHQLFilterByBatch(filter.getEmpresa(), "opBatch"));

        // Only movements with tipoCustoSaida C or E and sentido S are summed into the three
        // totals.
        hql.append("and mlcu.tipoCustoSaida in ('C', 'E') ");
        hql.append("and mlcu.sentido = 'S' ");

        hql.append("group by ");
        hql.append(" orpr.idOrdemProducao  ");
        hql.append(", empr.nmFantasia ");
        hql.append(", orpr.nrOrdemProducao ");
        hql.append(", lean.txLetraAno ");
        hql.append(", tiop.cdTipoOrdemProducao ");
        hql.append(", tiop.nmTipoOrdemProducao ");
        hql.append(", orpr.qtPrincipal ");
        hql.append(", unme.nmUnidadeMedida ");
        hql.append(", orpr.qtExpedicaoGer ");
        hql.append(", unmg.nmUnidadeMedida ");
        hql.append(", clie.nmFantasia ");
        hql.append(", orpr.dmSituacao ");
        hql.append(", tiop.idTipoOrdemProducao ");
        hql.append(", orpr.dtEncerramento ");
        hql.append(", arti.nmDetalheCaracteristica ");
        hql.append(", cor.nmDetalheCaracteristica ");

        // params is converted to an array whose order matches the '?' markers appended above.
        List<ConsultaCustoOPView> ordensProducao = dao.query(
                ConsultaCustoOPView.class, hql.toString(), params.toArray());

        return ordensProducao;
    }

    /**
     * Correlated subquery that refers to the outer alias orpr, so it only works embedded in a
     * query that defines orpr. It counts weighings of the order that have dtAtualizacao null and
     * at least one item whose product has dmControlaEstoque 'S'. The distinct count means a
     * weighing with three such items counts once.
     */
    private String countPesagensNaoEfetivadas() {
        StringBuilder hql = new StringBuilder();

        hql.append(" (select count(distinct pesa.idPesagem) ");
        hql.append(" from PesagemOrdemProducao peop ");
        hql.append(" inner join peop.ordemProducao orpr2 ");
        hql.append(" inner join peop.pesagem pesa ");
        hql.append(" inner join pesa.pesagensItens peit ");
        hql.append(" inner join peit.produto prod ");
        hql.append(" where prod.dmControlaEstoque = 'S' ");
        hql.append(" and orpr2.idOrdemProducao = orpr.idOrdemProducao ");
        hql.append(" and pesa.dtAtualizacao is null) ");

        return hql.toString();
    }

    /**
     * Loads the order by id and initializes a fixed set of associations plus two optional groups
     * chosen by the flags.
     */
    public OrdemProducao loadAndInitializeOrdemProducao(Integer idOrdemProducao, boolean inicializarCaracteristicas, boolean inicializarRastreabilidade) {
        OrdemProducao ordemProducao = dao.get(OrdemProducao.class, idOrdemProducao);
        initializeOrdemProducao(ordemProducao, inicializarCaracteristicas, inicializarRastreabilidade);
        return ordemProducao;
    }

    /**
     * op is dereferenced at once, so a null op throws NullPointerException.
     */
    private void initializeOrdemProducao(OrdemProducao op, boolean inicializarCaracteristicas, boolean inicializarRastreabilidade) {
        dao.initialize(op.toFormatedString());
        dao.initialize(op.getEmpresa());
        dao.initialize(op.getLetraAno());
        dao.initialize(op.getTipoOrdemProducao());
        dao.initialize(op.getUnidadeMedida());
        dao.initialize(op.getUnidadeMedidaGer());
        dao.initialize(op.getCliente());
        // Characteristic associations are initialized only on request.
        if (inicializarCaracteristicas) {
            dao.initialize(op.getArtigo());
            dao.initialize(op.getCor());
            dao.initialize(op.getEspessuraFinal());
        }
        // When an opening exists, its ordemProducaoBatch and each item's produto are dereferenced
        // without null checks, so both must be present.
        if (inicializarRastreabilidade) {
            AberturaOP aberturaOP = op.getAberturaOP();
            dao.initialize(aberturaOP);
            if (aberturaOP != null) {
                OrdemProducaoBatch ordemProducaoBatch = aberturaOP.getOrdemProducaoBatch();
                dao.initialize(ordemProducaoBatch);
                List<BatchRastreabilidade> rastreabilidade = ordemProducaoBatch.getRastreabilidade();
                dao.initialize(rastreabilidade);
                // A null traceability list is skipped. A non-null list has each entry's
                // loteExpediente dereferenced.
                if (rastreabilidade != null) {
                    for (BatchRastreabilidade batchRastreabilidade : rastreabilidade) {
                        dao.initialize(batchRastreabilidade.getLoteExpediente().toFormatedString());
                    }
                }
                // Initializes each opening item together with its product and the product's class.
                for (ItemAberturaOP itop : aberturaOP.getItensAbertura()) {
                    dao.initialize(itop);
                    dao.initialize(itop.getProduto());
                    dao.initialize(itop.getProduto().getClasse());
                }
            }
        }
    }

    /**
     * Sums a signed value per group: movements with sentido 'E' add and every other sentido
     * subtracts. For example, an 'E' movement of 100 and another of 30 in the same group give 70.
     * Rows are grouped by order and five movement classifications.
     */
    public List<ConsultaCustoOPRepDTO> query(ConsultaCustoOPParameters filter) {

        // This one id ties together the helper-row insert, the subquery parameter and the final
        // delete.
        String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
        HashMap<String, Object> parameters = new HashMap<>();

        // tipoValorCusto must be non-null. Its field name is concatenated into the select, so it
        // must be a MovimentoLoteCusto property.
        String fieldName = filter.getTipoValorCusto().getFieldName();

        StringBuilder hql = new StringBuilder();

        hql.append("select  ");
        // 0
        hql.append(" sum( case when mlcu.sentido = 'E' then mlcu.").append(fieldName).append(" else -mlcu.").append(fieldName).append(" end )  as valor");
        // 1
        hql.append(", orpr.idOrdemProducao as idOrdemProducao");
        // 2
        hql.append(", mlcu.tipoCusto as tipoCustoOrdemProducao ");
        // 3
        hql.append(", mlcu.tipoValorCustoOperacional as tipoValorCusto ");
        // 4
        hql.append(", mlcu.tipoValorCustoAcabamento as tipoValorCustoAcabamento ");
        // 5
        hql.append(", mlcu.tipoCustoSaida as tipoCustoOrdemProducaoSaida ");
        // 6
        hql.append(", mlcu.origemMovimentoHeranca as origemMovimentoHeranca ");

        hql.append("from MovimentoLoteCusto mlcu ");
        hql.append("inner join mlcu.loteCusto locu ");
        hql.append("inner join locu.batch batc ");
        // Adds the join to the order through the batch, so only lots with a batch that has an
        // order contribute.
        hql.append(getJoinParaOPsAbertas());

        hql.append("where 1=1 ");

        // The ids must be written before the query runs, because the subquery below reads them
        // back by this helper id.
        sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, filter.getIdsBatches());
        hql.append(" and batc.idBatch in ( select seqh.identifierNumeric ");
        hql.append("                         from SessionQueryHelper seqh  ");
        hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
        parameters.put("sessionQueryHelperID", sessionQueryHelperID);

        hql.append(batchRastreabilidadeCustoIntegradoFilterService.getHQLFilterByBatch(filter.getEmpresa(), "batc"));

        hql.append("group by ");
        hql.append("  orpr.idOrdemProducao ");
        hql.append(", mlcu.tipoCusto ");
        hql.append(", mlcu.tipoCustoSaida ");
        hql.append(", mlcu.origemMovimentoHeranca ");
        hql.append(", mlcu.tipoValorCustoOperacional ");
        hql.append(", mlcu.tipoValorCustoAcabamento ");


        // Named parameters: the map carries only the helper id.
        List<ConsultaCustoOPRepDTO> queryResult = dao.namedQuery(ConsultaCustoOPRepDTO.class, hql.toString(), parameters);

        // Removes the helper rows written above once the result list is back.
        sessionQueryHelperService.delete(sessionQueryHelperID);

        return queryResult;
    }

    /**
     * Um <code>boolean</code> indicando se devemos buscar informações considerando
     * nas Ordens de Produções em aberto ou pré-OPs (não abertas)
     */
    public List<ConsultaCustoOPRepDTO> query(ConsultaCustoOPParameters filter, boolean opsAbertas) {

        // Same signed sum as the one-argument query, but grouped by only four movement columns.
        // For example, two movements of one order that differ only in tipoValorCustoOperacional
        // are merged into a single row.
        String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
        HashMap<String, Object> parameters = new HashMap<>();

        String fieldName = filter.getTipoValorCusto().getFieldName();

        StringBuilder hql = new StringBuilder();

        hql.append("select  ");
        // 0
        hql.append(" sum( case when mlcu.sentido = 'E' then mlcu.").append(fieldName).append(" else -mlcu.").append(fieldName).append(" end )  as valor");
        // 1
        hql.append(", orpr.idOrdemProducao as idOrdemProducao");
        // 2
        hql.append(", mlcu.tipoCusto as tipoCustoOrdemProducao ");
        // 3
        hql.append(", mlcu.tipoCustoSaida as tipoCustoOrdemProducaoSaida ");
        // 4
        hql.append(", mlcu.origemMovimentoHeranca as origemMovimentoHeranca ");

        hql.append("from MovimentoLoteCusto mlcu ");
        hql.append("inner join mlcu.loteCusto locu ");
        // Open orders reach the order through the lot's batch. Pre-orders join the lot's own
        // ordemProducao, and that path defines no batc alias.
        hql.append(opsAbertas ?
                getJoinParaOPsAbertas()
                : getJoinParaPreOPs());

        hql.append("where 1=1 ");

        // The id set must match the join chosen above, since the subquery filters orpr by these
        // ids.
        Set<Integer> idsOPs = opsAbertas ?
                filter.getIdsOrdensProducoes()
                : filter.getIdsPreOrdensProducoes();
        sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsOPs);
        hql.append(" and orpr.idOrdemProducao in ( select seqh.identifierNumeric ");
        hql.append("                         from SessionQueryHelper seqh  ");
        hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
        parameters.put("sessionQueryHelperID", sessionQueryHelperID);

        // Pre-order lots have no batch, so their company filter goes through the lot itself.
        hql.append(batchRastreabilidadeCustoIntegradoFilterService.getHQLFilterByBatch(filter.getEmpresa(), opsAbertas ? "batc" : "locu"));

        hql.append("group by ");
        hql.append("  orpr.idOrdemProducao ");
        hql.append(", mlcu.tipoCusto ");
        hql.append(", mlcu.tipoCustoSaida ");
        hql.append(", mlcu.origemMovimentoHeranca ");

        List<ConsultaCustoOPRepDTO> queryResult = dao.namedQuery(ConsultaCustoOPRepDTO.class, hql.toString(), parameters);

        sessionQueryHelperService.delete(sessionQueryHelperID);

        return queryResult;
    }

    /**
     * Defines the aliases batc and orpr used by its callers' where and group by clauses.
     */
    private String getJoinParaOPsAbertas() {
        StringBuffer hql = new StringBuffer();
        hql.append("inner join locu.batch batc ");
        hql.append("inner join batc.ordemProducao orpr ");

        return hql.toString();
    }

    /**
     * Defines only orpr, so any clause appended alongside it must refer to locu or orpr rather
     * than batc.
     */
    private String getJoinParaPreOPs() {
        StringBuffer hql = new StringBuffer();
        hql.append("inner join locu.ordemProducao orpr ");

        return hql.toString();
    }

    public List<ConsultaCustoOPAnaliticoReportView> queryConsultaAnalitica(ConsultaCustoOPParameters parameters) {

        return null;
    }

    /**
     * Returns the batch id of the order's opening with dmSituacao 'N'. The result is cast to Long,
     * so the mapped idBatch must be a Long.
     */
    public Long getIdBatchAbertura(Integer idOrdemProducao) {
        List<Object> params = new ArrayList<>();

        StringBuffer hql = new StringBuffer();

        hql.append(" select opb.idBatch ");
        hql.append(" from AberturaOP ab ");
        hql.append(" inner join ab.ordemProducaoBatch opb ");
        hql.append(" inner join opb.ordemProducao op ");
        hql.append(" where op.idOrdemProducao = ? ");
        hql.append(" and ab.dmSituacao = 'N' ");

        params.add(idOrdemProducao);

        // dao.uniqueResult receives the single order id as its only positional parameter.
        return (Long) dao.uniqueResult(hql.toString(), params.toArray());
    }

    /**
     * Sums the chosen value without any sign by sentido, over movements with tipoCustoSaida C or E
     * on the given batches. Rows are grouped by order and six movement classifications, including
     * tipoValorCustoPesagem.
     */
    public List<ConsultaCustoOPRepDTO> buscaMovimentosCustosSaida(ConsultaCustoOPParameters filter) {
        String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
        HashMap<String, Object> parameters = new HashMap<>();
        String fieldName = filter.getTipoValorCusto().getFieldName();

        StringBuilder hql = new StringBuilder();

        hql.append("select sum( mlcu.").append(fieldName).append(" )  as valor");
        hql.append(", orpr.idOrdemProducao as idOrdemProducao");
        hql.append(", mlcu.tipoCusto as tipoCustoOrdemProducao ");
        hql.append(", mlcu.tipoValorCustoOperacional as tipoValorCusto ");
        hql.append(", mlcu.tipoCustoSaida as tipoCustoOrdemProducaoSaida ");
        hql.append(", mlcu.origemMovimentoHeranca as origemMovimentoHeranca ");
        hql.append(", mlcu.tipoValorCustoAcabamento as tipoValorCustoAcabamento ");
        hql.append(", mlcu.tipoValorCustoPesagem as tipoValorCustoPesagem ");


        hql.append("from MovimentoLoteCusto mlcu ");
        hql.append("inner join mlcu.loteCusto locu ");
        hql.append("inner join locu.batch batc ");
        hql.append(getJoinParaOPsAbertas());

        hql.append("where 1=1 ");
        hql.append("and mlcu.tipoCustoSaida in ('C','E') ");

        sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, filter.getIdsBatches());
        hql.append(" and batc.idBatch in ( select seqh.identifierNumeric ");
        hql.append("                         from SessionQueryHelper seqh  ");
        hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
        parameters.put("sessionQueryHelperID", sessionQueryHelperID);

        hql.append(batchRastreabilidadeCustoIntegradoFilterService.getHQLFilterByBatch(filter.getEmpresa(), "batc"));

        hql.append("group by ");
        hql.append("  orpr.idOrdemProducao ");
        hql.append(", mlcu.tipoCusto ");
        hql.append(", mlcu.tipoCustoSaida ");
        hql.append(", mlcu.origemMovimentoHeranca ");
        hql.append(", mlcu.tipoValorCustoOperacional ");
        hql.append(", mlcu.tipoValorCustoAcabamento ");
        hql.append(", mlcu.tipoValorCustoPesagem ");


        List<ConsultaCustoOPRepDTO> queryResult = dao.namedQuery(ConsultaCustoOPRepDTO.class, hql.toString(), parameters);

        sessionQueryHelperService.delete(sessionQueryHelperID);

        return queryResult;
    }

    /**
     * Builds the same HQL text and parameters as buscaMovimentosCustosSaida, so both return the
     * same rows for the same filter.
     */
    public List<ConsultaCustoOPRepDTO> buscaMovimentosPedidoCustosSaida(ConsultaCustoOPParameters filter) {
        String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
        HashMap<String, Object> parameters = new HashMap<>();
        String fieldName = filter.getTipoValorCusto().getFieldName();

        StringBuilder hql = new StringBuilder();

        hql.append("select sum( mlcu.").append(fieldName).append(" )  as valor");
        hql.append(", orpr.idOrdemProducao as idOrdemProducao");
        hql.append(", mlcu.tipoCusto as tipoCustoOrdemProducao ");
        hql.append(", mlcu.tipoValorCustoOperacional as tipoValorCusto ");
        hql.append(", mlcu.tipoCustoSaida as tipoCustoOrdemProducaoSaida ");
        hql.append(", mlcu.origemMovimentoHeranca as origemMovimentoHeranca ");
        hql.append(", mlcu.tipoValorCustoAcabamento as tipoValorCustoAcabamento ");
        hql.append(", mlcu.tipoValorCustoPesagem as tipoValorCustoPesagem ");


        hql.append("from MovimentoLoteCusto mlcu ");
        hql.append("inner join mlcu.loteCusto locu ");
        hql.append("inner join locu.batch batc ");
        hql.append(getJoinParaOPsAbertas());

        hql.append("where 1=1 ");
        hql.append("and mlcu.tipoCustoSaida in ('C','E') ");

        sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, filter.getIdsBatches());
        hql.append(" and batc.idBatch in ( select seqh.identifierNumeric ");
        hql.append("                         from SessionQueryHelper seqh  ");
        hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
        parameters.put("sessionQueryHelperID", sessionQueryHelperID);

        hql.append(batchRastreabilidadeCustoIntegradoFilterService.getHQLFilterByBatch(filter.getEmpresa(), "batc"));

        hql.append("group by ");
        hql.append("  orpr.idOrdemProducao ");
        hql.append(", mlcu.tipoCusto ");
        hql.append(", mlcu.tipoCustoSaida ");
        hql.append(", mlcu.origemMovimentoHeranca ");
        hql.append(", mlcu.tipoValorCustoOperacional ");
        hql.append(", mlcu.tipoValorCustoAcabamento ");
        hql.append(", mlcu.tipoValorCustoPesagem ");

        List<ConsultaCustoOPRepDTO> queryResult = dao.namedQuery(ConsultaCustoOPRepDTO.class, hql.toString(), parameters);

        sessionQueryHelperService.delete(sessionQueryHelperID);

        return queryResult;
    }

    /**
     * Sums closing-item quantities, both principal and managerial, per product and its two units,
     * counting only closings with dmSituacao 'N'. With report type OP_PRODUTO, each row is further
     * split per order.
     */
    public List<ResumoEncerramentoOrdemProducaoDTO> consultaEncerramentoCustoOPPorProduto(ConsultaCustoOPParameters filter) {

        HashMap<String, Object> parameters = new HashMap<>();

        StringBuilder hql = new StringBuilder();

        hql.append("select sum(itop.quantidade) as quantidadeEncerramento ");
        hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append(", unme.idUnidadeMedida as idUnidadeMedida ");
        hql.append(", unmg.cdUnidadeMedida as cdUnidadeMedidaGerencial ");
        hql.append(", unmg.idUnidadeMedida as idUnidadeMedidaGerencial ");
        hql.append(", sum(itop.quantidadeGerencial) as quantidadeEncerramentoGer ");
        hql.append(", prod.nmProduto as nmProduto ");
        hql.append(", prod.cdProduto as cdProduto ");
        // These order columns must stay in step with the matching group by block below. Adding one
        // without the other breaks the aggregate query.
        if (AnaliticoSinteticoDireto.OP_PRODUTO == filter.getTipoRelatorio()) {
            hql.append(", orpr.idOrdemProducao as idOrdemProducao ");
            hql.append(", orpr.nrOrdemProducao as nrOrdemProducao ");
            hql.append(", tiop.cdTipoOrdemProducao as tipoOp ");
            hql.append(", clie.nmFantasia as nmCliente ");
            hql.append(", orpr.dmSituacao as statusOp ");
        }
        hql.append(" from ItemEncerramentoOP as itop ");
        hql.append(" inner join itop.produto as prod ");
        hql.append(" inner join prod.unidadeMedida as unme ");
        hql.append(" inner join prod.unidadeMedidaGerencial as unmg ");
        hql.append(" inner join itop.encerramentoOP as enop ");
        hql.append(" inner join enop.ordemProducaoBatch as opba ");
        hql.append(" inner join opba.ordemProducao as orpr ");
        hql.append(" inner join orpr.tipoOrdemProducao tiop ");
        hql.append(" inner join orpr.cliente clie ");
        // The <set> token is left for sessionQueryHelperService.find, which receives the order id
        // set as its last argument. The parameter map stays empty.
        hql.append(" where orpr.idOrdemProducao in (<set>) ");
        hql.append(" and enop.dmSituacao = 'N' ");
        hql.append(" group by unme.cdUnidadeMedida ");
        hql.append(", unme.idUnidadeMedida ");
        hql.append(", unmg.cdUnidadeMedida ");
        hql.append(", unmg.idUnidadeMedida ");
        hql.append(", prod.nmProduto ");
        hql.append(", prod.cdProduto ");
        if (AnaliticoSinteticoDireto.OP_PRODUTO == filter.getTipoRelatorio()) {
            hql.append(", orpr.idOrdemProducao ");
            hql.append(", orpr.nrOrdemProducao ");
            hql.append(", tiop.cdTipoOrdemProducao ");
            hql.append(", clie.nmFantasia ");
            hql.append(", orpr.dmSituacao ");
        }

        return sessionQueryHelperService.find(ResumoEncerramentoOrdemProducaoDTO.class, hql.toString(), parameters, filter.getIdsOrdensProducoes());
    }

    /**
     * Sums the chosen value of movements with sentido S and tipoCustoSaida C or E on lots that
     * belong directly to the given orders. The product code is taken from the batch of the
     * referenced movement's lot. Without OP_PRODUTO, all given orders are merged per product and
     * classification.
     */
    public List<ConsultaCustoOPRepDTO> consultaCustosEncerramentos(ConsultaCustoOPParameters filter) {

        HashMap<String, Object> parameters = new HashMap<>();

        String fieldName = filter.getTipoValorCusto().getFieldName();

        StringBuilder hql = new StringBuilder();

        hql.append("select sum( mlcu.").append(fieldName).append(" )  as valor");
        // Must stay paired with the order id column in the group by below.
        if (AnaliticoSinteticoDireto.OP_PRODUTO == filter.getTipoRelatorio()) {
            hql.append(", orpr.idOrdemProducao as idOrdemProducao");
        }
        hql.append(", prod.cdProduto as cdProduto ");
        hql.append(", mlcu.tipoCusto as tipoCustoOrdemProducao ");
        hql.append(", mlcu.tipoValorCustoOperacional as tipoValorCusto ");
        hql.append(", mlcu.tipoCustoSaida as tipoCustoOrdemProducaoSaida ");
        hql.append(", mlcu.origemMovimentoHeranca as origemMovimentoHeranca ");
        hql.append(", mlcu.tipoValorCustoAcabamento as tipoValorCustoAcabamento ");
        hql.append(", mlcu.tipoValorCustoPesagem as tipoValorCustoPesagem ");

        hql.append("from MovimentoLoteCusto mlcu  ");
        hql.append("inner join mlcu.loteCusto locu  ");
        hql.append("inner join locu.ordemProducao orpr ");
        // Inner join: movements without a referenced movement contribute nothing here.
        hql.append("inner join mlcu.movimentoReferenciado more ");
        hql.append("inner join more.loteCusto lcre ");
        hql.append("inner join lcre.batch batc ");
        hql.append("inner join batc.produto prod ");
        hql.append("where 1=1 ");
        // As in the method above, the <set> token is left for sessionQueryHelperService.find
        // together with the order ids.
        hql.append("and orpr.idOrdemProducao in (<set>) ");
        hql.append("and mlcu.tipoCustoSaida in ('C','E') ");
        hql.append("and mlcu.sentido = 'S' ");

        hql.append("group by prod.cdProduto ");
        if (AnaliticoSinteticoDireto.OP_PRODUTO == filter.getTipoRelatorio()) {
            hql.append(", orpr.idOrdemProducao ");
        }
        hql.append(", mlcu.tipoCusto ");
        hql.append(", mlcu.tipoCustoSaida ");
        hql.append(", mlcu.origemMovimentoHeranca ");
        hql.append(", mlcu.tipoValorCustoOperacional ");
        hql.append(", mlcu.tipoValorCustoAcabamento ");
        hql.append(", mlcu.tipoValorCustoPesagem ");


        return sessionQueryHelperService.find(ConsultaCustoOPRepDTO.class, hql.toString(), parameters, filter.getIdsOrdensProducoes());
    }

    /**
     * Unsigned sum over movements on the given batches that have no referenced movement. Movements
     * whose tipoCustoSaida is C, E or null are included, grouped like buscaMovimentosCustosSaida.
     */
    public List<ConsultaCustoOPRepDTO> buscaMovimentosCustosHerdadosMaisCustosOP(ConsultaCustoOPParameters filter) {
        String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
        HashMap<String, Object> parameters = new HashMap<>();
        String fieldName = filter.getTipoValorCusto().getFieldName();

        StringBuilder hql = new StringBuilder();

        hql.append("select sum( mlcu.").append(fieldName).append(" )  as valor");
        hql.append(", orpr.idOrdemProducao as idOrdemProducao");
        hql.append(", mlcu.tipoCusto as tipoCustoOrdemProducao ");
        hql.append(", mlcu.tipoValorCustoOperacional as tipoValorCusto ");
        hql.append(", mlcu.tipoCustoSaida as tipoCustoOrdemProducaoSaida ");
        hql.append(", mlcu.origemMovimentoHeranca as origemMovimentoHeranca ");
        hql.append(", mlcu.tipoValorCustoAcabamento as tipoValorCustoAcabamento ");
        hql.append(", mlcu.tipoValorCustoPesagem as tipoValorCustoPesagem ");

        hql.append("from MovimentoLoteCusto mlcu ");
        hql.append("inner join mlcu.loteCusto locu ");
        hql.append("inner join locu.batch batc ");
        hql.append(getJoinParaOPsAbertas());

        hql.append("where mlcu.movimentoReferenciado is null ");
        // The explicit null test is needed because an in list never matches a null tipoCustoSaida.
        hql.append("and (mlcu.tipoCustoSaida in ('C','E') or mlcu.tipoCustoSaida is null ) ");

        sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, filter.getIdsBatches());
        hql.append(" and batc.idBatch in ( select seqh.identifierNumeric ");
        hql.append("                         from SessionQueryHelper seqh  ");
        hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
        parameters.put("sessionQueryHelperID", sessionQueryHelperID);

        // The company filter is bound to the batch alias, as in the other batch-based queries.
        hql.append(batchRastreabilidadeCustoIntegradoFilterService.getHQLFilterByBatch(filter.getEmpresa(), "batc"));

        hql.append("group by ");
        hql.append("  orpr.idOrdemProducao ");
        hql.append(", mlcu.tipoCusto ");
        hql.append(", mlcu.tipoCustoSaida ");
        hql.append(", mlcu.origemMovimentoHeranca ");
        hql.append(", mlcu.tipoValorCustoOperacional ");
        hql.append(", mlcu.tipoValorCustoAcabamento ");
        hql.append(", mlcu.tipoValorCustoPesagem ");


        List<ConsultaCustoOPRepDTO> queryResult = dao.namedQuery(ConsultaCustoOPRepDTO.class, hql.toString(), parameters);

        sessionQueryHelperService.delete(sessionQueryHelperID);

        return queryResult;
    }

    /**
     * For each order, keeps only opening items whose quantidadeGer equals the largest in that
     * opening, and reads their product's class detail under characteristic id 60. When several
     * items tie, max picks the greatest name by string ordering. For example, items of 50, 50 and
     * 20 leave both 50-items, and the greater of their two class names is returned.
     */
    @SuppressWarnings("unchecked")
    public Map<Integer, String> buscaClasseMaisRelevante(Set<Integer> idsOrdensProducoes) {

        StringBuffer hql = new StringBuffer();

        hql.append(" select op.idOrdemProducao, max(classe.nmDetalheCaracteristica) ");
        hql.append(" from OrdemProducao op ");
        hql.append(" inner join op.aberturaOP ao ");
        hql.append(" inner join ao.itensAbertura ia ");
        hql.append(" inner join ia.produto prod ");
        hql.append(" inner join prod.produtosDetalhes pd with pd.caracteristica.idCaracteristica = 60 ");
        hql.append(" inner join pd.detalheCaracteristica classe ");
        hql.append(" where ia.quantidadeGer = (select max(ia2.quantidadeGer) ");
        hql.append(" \tfrom ItemAberturaOP ia2 ");
        hql.append(" \twhere ia2.aberturaOP = ao) ");
        Map<String, Object> params = new HashMap<String, Object>();
        // Appended before group by, so the id restriction lands in the where clause. Its
        // parameters go into params.
        HQLUtil.hugeInHQL(new ArrayList<Integer>(idsOrdensProducoes), "op.idOrdemProducao", hql, params);
        hql.append(" group by op.idOrdemProducao ");

        // The query filters on idsOrdensProducoes and groups by op.idOrdemProducao, which the
        // select mixes with max(), so the returned map holds one class per order id. An empty id
        // set runs no query.
        List<Object[]> query = idsOrdensProducoes.isEmpty() ? null : dao.namedQuery(hql.toString(), params);
        // The map stays empty when no query runs or no row matches.
        Map<Integer, String> classes = new HashMap<Integer, String>();

        if (CollectionsUtil.isNotEmpty(query)) {
            for (Object[] object : query) {
                // Column 0 is cast to Integer and column 1 to String, matching the two selected
                // expressions.
                classes.put((Integer) object[0], (String) object[1]);
            }
        }

        return classes;
    }

    /**
     * Returns each desclassification movement of the order twice: once scaled by its inherited
     * fraction and once by the rest. For example, peHeranca 0.25 yields a row with 0.25 and a row
     * with 0.75.
     */
    public List<ConsultaCustoOPRepDTO> queryCustoHerdadoNasDesclassificacoesDaOP(Integer idOrdemProducao,
                                                                                 ConsultaCustoOPParameters parameters) {

        StringBuilder hql = new StringBuilder();
        List<Object> params = new ArrayList<>();

        String herancaField = null;

        // Only these three TipoValorCusto values set herancaField, so callers must pass one of
        // them.
        if (TipoValorCusto.CUSTO_MEDIO == parameters.getTipoValorCusto()) {
            herancaField = "peHerancaCustoMedio";
        } else if (TipoValorCusto.VALOR_REPOSICAO == parameters.getTipoValorCusto()) {
            herancaField = "peHerancaPrecoReposicao";
        } else if (TipoValorCusto.VALOR_ULTIMA_COMPRA == parameters.getTipoValorCusto()) {
            herancaField = "peHerancaUltimaCompra";
        }

        hql.append("select  ");
        // 0
        hql.append("  mlcu.").append(parameters.getTipoValorCusto().getFieldName()).append(" as valor ");
        // 1
        hql.append(", hcin.").append(herancaField).append(" as peHeranca ");
        // 2
        hql.append(", opba.ordemProducao.id as idOrdemProducao ");
        // 3
        hql.append(", mlcu.tipoCusto as tipoCustoOrdemProducao ");
        // 4
        hql.append(", mlcu.tipoValorCustoOperacional as tipoValorCusto ");
        // 5
        hql.append(", mlcu.tipoValorCustoPesagem as tipoValorCustoPesagem ");
        // 6
        hql.append(", mlcu.tipoValorCustoAcabamento as tipoValorCustoAcabamento ");
        // 7
        hql.append(", mlcu.tipoCustoSaida as tipoCustoOrdemProducaoSaida ");

        hql.append("from MovimentoLoteCusto mlcu ");
        hql.append("inner join mlcu.itemDesclassificacaoOP idop ");
        hql.append("inner join idop.desclassificacaoOP deop ");
        hql.append("inner join deop.ordemProducaoBatch opba ");
        // HerancaCustoIntegrado is joined by equal id in the where clause, so movements without a
        // matching heritage row are dropped.
        hql.append(",HerancaCustoIntegrado hcin ");
        hql.append("where hcin.id = mlcu.id ");
        // The single positional parameter is the order id.
        hql.append("and opba.ordemProducao.id = ? ");
        params.add(idOrdemProducao);

        List<ConsultaCustoOPRepDTO> queryResult = dao.query(ConsultaCustoOPRepDTO.class, hql.toString(),
                params.toArray());

        // each movement is split into its inherited and non-inherited share
        List<ConsultaCustoOPRepDTO> result = new ArrayList<>();
        for (ConsultaCustoOPRepDTO dtoHerdado : queryResult) {
            // The clone must be taken before dtoHerdado is multiplied, so it starts from the
            // unscaled values.
            ConsultaCustoOPRepDTO dtoNaoHerdado = BeanUtils.cloneBean(dtoHerdado);

            // peNaoHerdado is the remainder of 1 after the inherited fraction. For example, 1 and
            // 0.25 give 0.75.
            Double peNaoHerdado = DecimalUtil.subtrair(16, new Number[]{1, dtoHerdado.getPeHeranca()});
            dtoNaoHerdado.setPeHeranca(peNaoHerdado);
            dtoNaoHerdado.multiplicar(peNaoHerdado);
            // The non-inherited row is marked NAO and added first, then the inherited row marked
            // SIM. The result holds two rows per query row, in that order.
            dtoNaoHerdado.setOrigemMovimentoHeranca(SimNao.NAO);
            result.add(dtoNaoHerdado);

            // dtoHerdado keeps its own peHeranca and is scaled by that fraction.
            dtoHerdado.multiplicar(dtoHerdado.getPeHeranca());
            dtoHerdado.setOrigemMovimentoHeranca(SimNao.SIM);
            result.add(dtoHerdado);

        }

        return result;
    }
}
