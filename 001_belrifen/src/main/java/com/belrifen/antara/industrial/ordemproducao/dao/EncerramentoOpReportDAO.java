/*
 * Builds and runs HQL report queries over production-order openings, closings, defects, stock
 * movements and cost movements, and returns rows mapped onto report DTO and view classes. Each
 * public method assembles its query text in a StringBuffer and runs it through DaoManager.
 * Positional "?" queries go through dao.query with an ordered parameter list, named ":param"
 * queries go through dao.namedQuery with a map, and "(<set>)" queries go through
 * SessionQueryHelperService.find with an id set. A few methods then post-process the rows in
 * memory: the closed-order search merges summed cost values into its rows, the defect search nests
 * rows under grouping headers, and the realized-quantity method converts and totals quantities.
 * Collaborators supply the pieces the queries cannot: the company's shift parameter picks the date
 * column, and unit conversion, location-range resolution and batch cost filters come from the
 * injected services.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.classificacao.report.ClassificacaoDiariaReportFilter;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoInicioTurnoInformeProducao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.controleproducao.bo.ParametroInformeBO;
import com.belrifen.antara.industrial.controleproducao.domain.ParametroInforme;
import com.belrifen.antara.industrial.custo.bo.BatchRastreabilidadeCustoIntegradoFilterService;
import com.belrifen.antara.industrial.ordemproducao.domain.OpDefeitoImpressaoOp;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoEstoqueFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoEstoqueRepDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoRepDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroImpressaoOp;
import com.belrifen.antara.industrial.ordemproducao.report.AberturaOpRastreabilidadeEncerramentoView;
import com.belrifen.antara.industrial.ordemproducao.report.AberturaOpRastreabilidadeView;
import com.belrifen.antara.industrial.ordemproducao.report.ClasseTamanhoImpressaoOp;
import com.belrifen.antara.industrial.ordemproducao.report.EncerramentoOpDetalheView;
import com.belrifen.antara.industrial.ordemproducao.report.EncerramentoOpReportFilter;
import com.belrifen.antara.industrial.ordemproducao.report.EncerramentoOpView;
import com.belrifen.antara.industrial.ordemproducao.report.ItemEncerramentoOpView;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.LocalizacaoEstoqueBO;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Holds no per-request state; every method builds a fresh query and parameter container, so calls
 * are independent of one another and of call order.
 */
@AntaraRepository
public class EncerramentoOpReportDAO {

    /**
     * Runs every query; the overload chosen depends on whether the query uses positional "?"
     * markers with an array or named markers with a map.
     */
    @Resource
    private DaoManager dao;

    /**
     * Converts item quantities between units when totals for one order are computed in a target
     * principal or gerencial unit.
     */
    @Resource
    private FatorConversaoBO fatorConversaoBO;

    /**
     * Supplies the company's ParametroInforme, whose shift-start type decides whether closing
     * searches use the adjusted date or the closing date.
     */
    @Resource
    private ParametroInformeBO parametroInformeBO;

    /**
     * Provides temporary id tables: either an explicit helper id that is filled, queried through a
     * subselect and then deleted, or a find call that expands a "(<set>)" placeholder from a Set
     * of ids.
     */
    @Resource
    private SessionQueryHelperService sessionQueryHelperService;

    /**
     * Contributes the batch-level HQL fragment that restricts cost movements for the logged
     * company in the cost lookup.
     */
    @Resource(name = "batchRastreabilidadeCustoIntegradoFilterServiceImpl")
    private BatchRastreabilidadeCustoIntegradoFilterService batchRastreabilidadeCustoIntegradoFilterService;

    /**
     * Resolves a textual stock-location range into the list of location ids used in the stock
     * report's IN condition.
     */
    @Resource(name = "LocalizacaoEstoqueBO")
    private LocalizacaoEstoqueBO localizacaoEstoqueBO;

    /**
     * Appends to the caller's HQL an "and prod.cdProduto in (subselect)" clause that keeps only
     * products having a detail of the given characteristic whose code matches the range text; the
     * caller's query must already alias the product as prod.
     */
    private void appendDetalheSearch(StringBuffer hql, String cdCaracteristica,
                                     CaracteristicaEnum caracteristica) {
        // A separate parser keeps this range out of any parser the caller is filling, so its
        // condition ends up only inside the subselect.
        HQLRangeParser parser2 = new HQLRangeParser();
        hql.append(" and prod.cdProduto in ");
        hql.append(" (select prod2.cdProduto from ProdutoDetalhe as prde2 ");
        hql.append(" inner join prde2.produto as prod2 ");
        hql.append(" inner join prde2.detalheCaracteristica as deca2 ");
        hql.append(" inner join prde2.caracteristica as cara2 ");
        // The characteristic id is written into the text rather than bound, so the subselect needs
        // no entry in the caller's parameter collection.
        hql.append(" where cara2.idCaracteristica = " + caracteristica.getIdCaracteristica() + " ");
        parser2.parse("deca2.cdDetalheCaracteristica", cdCaracteristica, false);
        // The parser's condition completes the subselect's where clause and the trailing
        // parenthesis closes it, so the outer query can continue appending conditions after this
        // call.
        hql.append(" and " + parser2.hql() + " ) "); //fecha o subselect
    }


    /**
     * Lists the items of closings with situation 'N', one row per item with its quantities and
     * units, and then fills each row's closing value from summed cost movements. Rows come back
     * ordered by the chosen date and then by the two unit codes.
     */
    public List<OrdemProducaoRepDTO> searchOpEncerradas(OrdemProducaoFilter filter) {
        // The choice is made once and reused in the select, the where, the group by and the order
        // by, so all four clauses refer to the same date column.
        boolean pesquisaPorDataAjustada = pesquisaPorDataAjustada(filter.getEmpresaLogada());

        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<>();
        hql.append("select ");
        hql.append("       orpr.nrOrdemProducao as nrOrdemProducao ");
        hql.append("      ,empr.cdLetraEmpresa as cdLetraEmpresa ");
        hql.append("      ,lean.txLetraAno as txLetraAno ");
        hql.append("      ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
        hql.append("      ,tiop.nmTipoOrdemProducao as tipoOp ");
        // Both branches alias the column as dtEncerramentoOp, so the DTO receives the date under
        // one name whichever column was selected.
        if (pesquisaPorDataAjustada) {
            hql.append("      ,enop.dtAjustada as dtEncerramentoOp ");
        } else {
            hql.append("      ,enop.dtEncerramento as dtEncerramentoOp ");
        }
        hql.append("      ,orpr.dmSituacao as dmSituacao ");
        hql.append("      ,clie.nmFantasia as nmCliente ");

        hql.append("      ,arti.nmDetalheCaracteristica as artigo ");
        hql.append("      ,cor.nmDetalheCaracteristica as cor ");
        hql.append("      ,opes.idOperacaoEstoque as operEstoque ");

        hql.append("      ,prod.cdProduto as cdProduto ");
        hql.append("      ,prod.nmProduto as nmProduto ");

        hql.append("      ,unme.idUnidadeMedida as idUnMedida ");
        hql.append("      ,unme.cdUnidadeMedida as cdUnMedida ");

        hql.append("      ,unmg.idUnidadeMedida as idUnMedidaGer ");
        hql.append("      ,unmg.cdUnidadeMedida as cdUnMedidaGer ");

        hql.append("      ,enop.dmSituacao as dmSituacaoEncerramento ");
        hql.append("      ,ieop.quantidade as qtPrincipal ");
        hql.append("      ,ieop.quantidadeGerencial as qtGerencial ");
        hql.append("      ,ieop.idItemEncerramentoOP as idItemEncerramentoOP ");

        hql.append("  from ItemEncerramentoOP ieop ");
        hql.append("  inner join ieop.encerramentoOP as enop ");
        hql.append("  inner join enop.ordemProducaoBatch as batc ");
        hql.append("  inner join batc.ordemProducao as orpr ");
        hql.append("  inner join orpr.empresa as empr ");
        hql.append("  inner join orpr.letraAno as lean ");
        hql.append("  inner join orpr.tipoOrdemProducao as tiop ");
        hql.append("  inner join orpr.artigo as arti ");
        hql.append("  inner join orpr.cliente as clie ");
        hql.append("  inner join enop.operacaoEstoque as opes ");

        hql.append("  inner join ieop.produto as prod ");
        hql.append("  inner join prod.unidadeMedida as unme ");
        hql.append("  inner join prod.unidadeMedidaGerencial as unmg ");
        // Color is the only left join, so orders without a color still appear, with a null cor.
        hql.append("  left join orpr.cor as cor ");

        // Every following condition starts with " and", which depends on this fixed first
        // condition being present.
        hql.append(" where enop.dmSituacao = 'N'  ");


        HQLRangeParser parser = new HQLRangeParser();
        // Each "?" appended here and below must be matched by a params.add in the same order,
        // because dao.query binds the array by position.
        if (filter.getEmpresaLogada().getCdEmpresa() != null) {
            hql.append(" and empr.cdEmpresa = ? ");
            params.add(filter.getEmpresaLogada().getCdEmpresa());
        }

        // The date range is applied only when both bounds are set; a single bound is ignored
        // rather than treated as open-ended.
        if (filter.getDtEmissaoDe() != null && filter.getDtEmissaoAte() != null) {

            if (pesquisaPorDataAjustada) {
                hql.append(" and enop.dtAjustada between ? and ? ");
            } else {
                hql.append(" and enop.dtEncerramento between ? and ? ");
            }

            params.add(filter.getDtEmissaoDe());
            params.add(filter.getDtEmissaoAte());
        }
        // The filter code is translated to a stored value: "1" keeps orders with dmSituacao '0',
        // "2" keeps '1', and "0", null or any other code adds no restriction.
        if (filter.getDmSituacaoOp() != null && !filter.getDmSituacaoOp().equals("0")) {
            if (filter.getDmSituacaoOp().equals("1")) {
                hql.append(" and orpr.dmSituacao = '0'");
            } else if (filter.getDmSituacaoOp().equals("2")) {
                hql.append(" and orpr.dmSituacao = '1'");
            }
        }
        if (filter.getDmTipoFaseOp() != null) {
            hql.append(" and orpr.dmTipoFaseOp = ? ");
            params.add(filter.getDmTipoFaseOp());
        }

        // Like the date range, the order-number range needs both ends; with only one end the range
        // is not applied.
        if (filter.getNrOrdemProducaoInicial() != null && filter.getNrOrdemProducaoFinal() != null) {
            hql.append(" and orpr.nrOrdemProducao between ? and ? ");
            params.add(filter.getNrOrdemProducaoInicial());
            params.add(filter.getNrOrdemProducaoFinal());
        }

        // Range texts for type, artigo and color are accumulated in one parser and emitted
        // together as a single condition further down.
        if (StringUtils.isNotBlank(filter.getHqlTipoOrdemProducao()))
            parser.parse("tiop.cdTipoOrdemProducao", filter.getHqlTipoOrdemProducao(), false);

        if (StringUtils.isNotBlank(filter.getHqlArtigo()))
            parser.parse("arti.cdDetalheCaracteristica", filter.getHqlArtigo(), false);

        if (StringUtils.isNotBlank(filter.getHqlCor()))
            parser.parse("cor.cdDetalheCaracteristica", filter.getHqlCor(), false);

        // The parser's combined condition is appended after all the positional conditions and
        // contributes no "?" parameters.
        hql.append(" and ").append(parser.hql()).append(" ");
        // The group by repeats every selected column, including idItemEncerramentoOP, so rows that
        // differ in item id are never merged and the list keeps one row per selected combination.
        hql.append(" group by ");
        hql.append("       orpr.nrOrdemProducao ");
        hql.append("      ,empr.cdLetraEmpresa ");
        hql.append("      ,lean.txLetraAno ");
        hql.append("      ,tiop.cdTipoOrdemProducao ");
        hql.append("      ,tiop.nmTipoOrdemProducao ");

        if (pesquisaPorDataAjustada) {
            hql.append("      ,enop.dtAjustada  ");
        } else {
            hql.append("      ,enop.dtEncerramento ");
        }

        hql.append("      ,orpr.dmSituacao ");
        hql.append("      ,clie.nmFantasia ");

        hql.append("      ,arti.nmDetalheCaracteristica ");
        hql.append("      ,cor.nmDetalheCaracteristica ");
        hql.append("      ,opes.idOperacaoEstoque ");

        hql.append("      ,prod.cdProduto ");
        hql.append("      ,prod.nmProduto ");

        hql.append("      ,unme.idUnidadeMedida ");
        hql.append("      ,unme.cdUnidadeMedida ");

        hql.append("      ,unmg.idUnidadeMedida ");
        hql.append("      ,unmg.cdUnidadeMedida ");

        hql.append("      ,enop.dmSituacao ");
        hql.append("      ,ieop.quantidade ");
        hql.append("      ,ieop.quantidadeGerencial ");
        hql.append("      ,ieop.idItemEncerramentoOP ");

        // The date column repeated here must match the one in the select, which is why the same
        // flag is tested again.
        hql.append(" order by ");
        if (pesquisaPorDataAjustada) {
            hql.append(" enop.dtAjustada ");
        } else {
            hql.append(" enop.dtEncerramento ");
        }
        hql.append(", unmg.cdUnidadeMedida, unme.cdUnidadeMedida");


        // Positional binding: params.toArray() must follow the order of the "?" markers built
        // above.
        List<OrdemProducaoRepDTO> list = dao.query(OrdemProducaoRepDTO.class, hql.toString(), params.toArray());

        // Cost values are fetched in a second query, keyed by the item ids just read, instead of
        // being joined into the main query.
        if (CollectionsUtil.isNotEmpty(list)) {

            // A set is used so an item id appearing in several rows is sent to the cost query only
            // once.
            Set<Integer> idsItensEncerramentosOp = new HashSet();
            for (OrdemProducaoRepDTO dto : list) {
                idsItensEncerramentosOp.add(dto.getIdItemEncerramentoOP());
            }
            // The cost query groups by item id, so each id appears at most once in listCusto.
            List<OrdemProducaoRepDTO> listCusto = searchOpEncerradasMovimentoLoteCusto(filter, idsItensEncerramentosOp);
            if (CollectionsUtil.isNotEmpty(listCusto)) {
                // Nested matching: each row gets the value of the cost row with the same item id;
                // rows with no match keep whatever value the DTO had.
                for (OrdemProducaoRepDTO dto : list) {
                    for (OrdemProducaoRepDTO dtoCusto : listCusto) {
                        if (dto.getIdItemEncerramentoOP().equals(dtoCusto.getIdItemEncerramentoOP())) {
                            dto.setValorEncerramento(dtoCusto.getValorEncerramento());
                        }
                    }
                }
            }

        }
        return list;
    }

    /**
     * Sums one cost field per closing item over the given item ids, limited by the batch filter
     * for the logged company.
     */
    private List<OrdemProducaoRepDTO> searchOpEncerradasMovimentoLoteCusto(OrdemProducaoFilter filter,
                                                                           Set<Integer> idsItensEncerramentosOp) {

        // This helper id marks the temporary rows holding the item ids for this call only.
        String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();

        StringBuffer hql = new StringBuffer();
        HashMap<String, Object> params = new HashMap<>();
        hql.append("select ieop.idItemEncerramentoOP as idItemEncerramentoOP ");
        // The summed column is taken from the filter's cost type, so the same query returns
        // different value fields depending on that type; the alias stays
        // valorEncerramentoBigDecimal.
        hql.append("\t  ,sum(mlcu.").append(filter.getTipoValorCusto().getFieldName()).append(")     as valorEncerramentoBigDecimal ");
        hql.append("from MovimentoLoteCusto mlcu ");
        hql.append("  inner join mlcu.itemEncerramentoOP ieop ");
        hql.append("  inner join ieop.encerramentoOP enop ");
        hql.append("  inner join enop.ordemProducaoBatch batc ");
        // The fixed condition gives the query a where clause, so the batch fragment and the later
        // conditions can be appended after it.
        hql.append(" where 1 = 1 ");
        hql.append(batchRastreabilidadeCustoIntegradoFilterService.getHQLFilterByBatch(filter.getEmpresaLogada(),
                "batc"));

        // The ids must be stored under the helper id before the query runs, because the IN
        // subselect reads them from SessionQueryHelper by that id.
        sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsItensEncerramentosOp);
        hql.append(" and ieop.idItemEncerramentoOP in ( select seqh.identifierNumeric ");
        hql.append("                         from SessionQueryHelper seqh  ");
        hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
        params.put("sessionQueryHelperID", sessionQueryHelperID);

        // Only movements with sentido 'S', or with sentido 'E' and tipoCusto '16', are added into
        // the sum.
        hql.append(" and ( mlcu.sentido  = 'S' or (mlcu.sentido = 'E' and mlcu.tipoCusto = '16') ) ");
        hql.append(" group by ieop.idItemEncerramentoOP ");
        hql.append(" order by ieop.idItemEncerramentoOP ");
        // Named binding: the only parameter is the helper id used by the subselect.
        List<OrdemProducaoRepDTO> list = dao.namedQuery(OrdemProducaoRepDTO.class, hql.toString(), params);

        // The temporary id rows are removed once the results are in memory.
        sessionQueryHelperService.delete(sessionQueryHelperID);
        return list;
    }

    /**
     * Lists closing items of closings with situation 'N' together with the origin stock location
     * of their stock operation, ordered by closing date, the two unit codes and the order id.
     */
    public List<OrdemProducaoEstoqueRepDTO> searchOpEncerradasEstoque(OrdemProducaoEstoqueFilter filter) {

        StringBuffer hql = new StringBuffer();
        List<Object> params = new ArrayList<>();
        hql.append("select orpr.nrOrdemProducao as nrOrdemProducao ");
        hql.append("      ,empr.cdLetraEmpresa as cdLetraEmpresa ");
        hql.append("      ,lean.txLetraAno as txLetraAno ");
        hql.append("      ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
        hql.append("      ,tiop.nmTipoOrdemProducao as tipoOp ");
        hql.append("      ,enop.dtEncerramento as dtEncerramentoOp ");
        hql.append("      ,orpr.dmSituacao as dmSituacao ");
        hql.append("      ,clie.nmFantasia as nmCliente ");

        hql.append("      ,arti.nmDetalheCaracteristica as artigo ");
        hql.append("      ,cor.nmDetalheCaracteristica as cor ");
        hql.append("      ,opes.idOperacaoEstoque as operEstoque ");

        hql.append("      ,prod.cdProduto as cdProduto ");
        hql.append("      ,prod.nmProduto as nmProduto ");

        hql.append("      ,unme.idUnidadeMedida as idUnMedida ");
        hql.append("      ,unme.cdUnidadeMedida as cdUnMedida ");

        hql.append("      ,unmg.idUnidadeMedida as idUnMedidaGer ");
        hql.append("      ,unmg.cdUnidadeMedida as cdUnMedidaGer ");

        hql.append("      ,enop.dmSituacao as dmSituacaoEncerramento ");
        hql.append("      ,ieop.quantidade as qtPrincipal ");
        hql.append("      ,ieop.quantidadeGerencial as qtGerencial ");
        hql.append("      ,lode.cdLocalizacaoEstoque as cdLocalizacaoEstoque ");
        hql.append("      ,lode.nmLocalizacaoEstoque as nmLocalizacaoEstoque ");

        hql.append("from ItemEncerramentoOP as ieop ");
        hql.append("inner join ieop.encerramentoOP as enop ");
        hql.append("inner join enop.ordemProducaoBatch as batc ");
        hql.append("inner join batc.ordemProducao as orpr ");
        hql.append("inner join orpr.empresa as empr ");
        hql.append("inner join orpr.letraAno as lean ");
        hql.append("inner join orpr.tipoOrdemProducao as tiop ");
        hql.append("inner join orpr.artigo as arti ");
        // Unlike the closed-order search, color is an inner join here, so orders without a color
        // are left out of this report.
        hql.append("inner join orpr.cor as cor ");
        hql.append("inner join orpr.cliente as clie ");
        hql.append("inner join enop.operacaoEstoque as opes ");
        // The location comes from the closing's stock operation (its origin), and it is also the
        // column the location filter restricts.
        hql.append("inner join opes.localizacaoOrigem as lode ");
        hql.append("inner join ieop.produto as prod ");
        hql.append("inner join prod.unidadeMedida as unme ");
        hql.append("inner join prod.unidadeMedidaGerencial as unmg ");
        hql.append("where enop.dmSituacao = 'N' ");

        // The shared filter helper appends its conditions between the where clause and the order
        // by, adding positional parameters to the same list.
        addReportFiltersEstoque(filter, hql, params);

        hql.append("order by enop.dtEncerramento, unmg.cdUnidadeMedida, unme.cdUnidadeMedida,  orpr.idOrdemProducao ");

        return dao.query(OrdemProducaoEstoqueRepDTO.class, hql.toString(), params.toArray());
    }

    /**
     * Appends the stock report's conditions to hql and their positional values to params, keeping
     * the "?" markers and the list entries in the same order.
     */
    private void addReportFiltersEstoque(OrdemProducaoEstoqueFilter filter, StringBuffer hql, List<Object> params) {

        HQLRangeParser parser = new HQLRangeParser();
        if (filter.getEmpresaLogada().getCdEmpresa() != null) {
            hql.append(" and empr.cdEmpresa = ? ");
            params.add(filter.getEmpresaLogada().getCdEmpresa());
        }
        if (filter.getDtEmissaoDe() != null && filter.getDtEmissaoAte() != null) {
            hql.append(" and enop.dtEncerramento between ? and ? ");
            params.add(filter.getDtEmissaoDe());
            params.add(filter.getDtEmissaoAte());
        }
        // Here code "0" does restrict, to dmSituacao '0', '1', '3' or '6'; "1" maps to '0' and "2"
        // to '1', and other codes add nothing.
        if (filter.getDmSituacaoOp() != null) {
            if (filter.getDmSituacaoOp().equals("0")) {
                hql.append(" and orpr.dmSituacao in ('0', '1', '3', '6')");
            } else if (filter.getDmSituacaoOp().equals("1")) {
                hql.append(" and orpr.dmSituacao = '0'");
            } else if (filter.getDmSituacaoOp().equals("2")) {
                hql.append(" and orpr.dmSituacao = '1'");
            }
        }
        if (filter.getDmTipoFaseOp() != null) {
            hql.append(" and orpr.dmTipoFaseOp = ? ");
            params.add(filter.getDmTipoFaseOp());
        }

        if (filter.getNrOrdemProducaoInicial() != null && filter.getNrOrdemProducaoFinal() != null) {
            hql.append(" and orpr.nrOrdemProducao between ? and ? ");
            params.add(filter.getNrOrdemProducaoInicial());
            params.add(filter.getNrOrdemProducaoFinal());
        }

        if (StringUtils.isNotBlank(filter.getHqlTipoOrdemProducao()))
            parser.parse("tiop.cdTipoOrdemProducao", filter.getHqlTipoOrdemProducao(), false);

        if (StringUtils.isNotBlank(filter.getHqlArtigo()))
            parser.parse("arti.cdDetalheCaracteristica", filter.getHqlArtigo(), false);

        if (StringUtils.isNotBlank(filter.getHqlCor()))
            parser.parse("cor.cdDetalheCaracteristica", filter.getHqlCor(), false);

        // The location range is resolved to ids by the BO and written as an IN condition on
        // lode.idLocalizacaoEstoque, appended before the parser's combined condition.
        if (StringUtils.isNotBlank(filter.getHqlLocalizacaoEstoque())) {
            List<Integer> idsLocalizacoesFaixa = localizacaoEstoqueBO.getIdsLocalizacoesFaixa(filter.getHqlLocalizacaoEstoque());
            HQLUtil.hugeInHQL(idsLocalizacoesFaixa, "lode.idLocalizacaoEstoque", hql);
        }

        // The stock-operation range goes into the same parser as the other ranges, but is parsed
        // with true as the third argument where the others pass false.
        if (StringUtils.isNotBlank(filter.getHqlOperacaoEstoque())) {
            parser.parse("opes.idOperacaoEstoque", filter.getHqlOperacaoEstoque(), true);
        }

        // All parser ranges, including the operation range, become one condition at the end of the
        // where clause.
        hql.append(" and ").append(parser.hql()).append(" ");

    }

    /**
     * Sums one cost field per closing item for the given ids, using the same direction and
     * cost-type rule as the session-helper cost query but without any batch filter.
     */
    public List<OrdemProducaoRepDTO> searchValoresEncerramentos(OrdemProducaoFilter filter,
                                                                Set<Integer> idsItensEncerramentos) {

        StringBuffer hql = new StringBuffer();
        hql.append(" select ieop.idItemEncerramentoOP as idItemEncerramentoOP ");
        hql.append(" ,sum(mlcu.").append(filter.getTipoValorCusto().getFieldName()).append(")     as valorEncerramentoBigDecimal ");
        hql.append(" from MovimentoLoteCusto mlcu ");
        hql.append("  inner join mlcu.itemEncerramentoOP ieop ");
        // Only movements with sentido 'S', or with sentido 'E' and tipoCusto '16', count toward
        // the value.
        hql.append(" where ( mlcu.sentido  = 'S' or (mlcu.sentido = 'E' and mlcu.tipoCusto = '16') ) ");

        // When CollectionsUtil reports the set as empty, no id restriction is added and the sum
        // covers every item that has qualifying movements.
        if (CollectionsUtil.isNotEmpty(idsItensEncerramentos)) {
            // The set is copied into a list because this HQLUtil overload takes a list; its
            // condition is on the mlcu.itemEncerramentoOP association.
            HQLUtil.hugeInHQL(new ArrayList(idsItensEncerramentos), "mlcu.itemEncerramentoOP", hql);
        }
        hql.append(" group by ieop.idItemEncerramentoOP ");
        return dao.query(OrdemProducaoRepDTO.class, hql.toString());
    }

    /**
     * Lists every item of one closing with its destination location, the closing's own location,
     * order identification and product, mapped to ItemEncerramentoOpView.
     */
    public List<ItemEncerramentoOpView> searchMovimentoEncerramentoOp(Integer enopIdEncerramentoOP) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        hql.append("select lede.cdLocalizacaoEstoque as ledeCdLocalizacaoEstoque ");
        hql.append("      ,lede.nmLocalizacaoEstoque as ledeNmLocalizacaoEstoque ");
        hql.append("      ,leor.cdLocalizacaoEstoque as leorCdLocalizacaoEstoque ");
        hql.append("      ,leor.nmLocalizacaoEstoque as leorNmLocalizacaoEstoque ");
        hql.append("      ,enop.dtEncerramento as enopDtEncerramento ");
        hql.append("      ,enop.idEncerramentoOP as enopIdEncerramentoOP ");
        hql.append("      ,orpr.idOrdemProducao as orprIdOrdemProducao ");
        hql.append("      ,orpr.nrOrdemProducao as orprNrOrdemProducao ");
        hql.append("      ,tiop.cdTipoOrdemProducao as tiopCdTipoOrdemProducao ");
        hql.append("      ,lean.txLetraAno as leanTxLetraAno ");
        hql.append("      ,emop.cdLetraEmpresa as emopCdLetraEmpresa ");
        hql.append("      ,arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica ");
        hql.append("      ,cor.nmDetalheCaracteristica as corNmDetalheCaracteristica ");
        hql.append("      ,ieop.idItemEncerramentoOP as ieopIdItemEncerramentoOP ");
        hql.append("      ,ieop.quantidade as ieopQuantidade ");
        hql.append("      ,prod.cdProduto as prodCdProduto ");
        hql.append("      ,prod.nmProduto as prodNmProduto ");
        hql.append("from ItemEncerramentoOP as ieop ");
        hql.append("inner join ieop.encerramentoOP as enop ");
        hql.append("inner join enop.ordemProducaoBatch as orpb ");
        hql.append("inner join orpb.ordemProducao as orpr ");
        hql.append("inner join orpr.tipoOrdemProducao as tiop ");
        hql.append("inner join orpr.letraAno as lean ");
        hql.append("inner join orpr.empresa as emop ");
        // Destination and closing locations are inner joins, so items missing either are not
        // returned; artigo and color are left joins and may be null.
        hql.append("inner join ieop.localizacaoEstoqueDestino as lede ");
        hql.append("inner join enop.localizacaoEstoque as leor ");
        hql.append("inner join ieop.produto as prod ");
        hql.append("left join orpr.cor as cor ");
        hql.append("left join orpr.artigo as arti ");
        // The closing id is the only positional parameter, passed directly to dao.query.
        hql.append("where enop.idEncerramentoOP = ? ");

        return dao.query(ItemEncerramentoOpView.class, hql.toString(), enopIdEncerramentoOP);
    }

    /**
     * Returns header rows for the closing report: order, company, letter/year, type, origin
     * characteristics, planned quantities, weights, size-group range and classifier for each
     * closing with situation 'N'.
     */
    public List<EncerramentoOpView> searchEncerramentoOpFase1(EncerramentoOpReportFilter filter) throws AntaraException {

        HashMap<String, Object> params = new HashMap<>();

        StringBuffer hql = new StringBuffer();
        hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
        hql.append("      ,orpr.nrOrdemProducao as orprNrOrdemProducao ");
        hql.append("      ,empr.cdEmpresa as emprCdEmpresa ");
        hql.append("      ,empr.cdLetraEmpresa as emprCdLetraEmpresa ");
        hql.append("      ,empr.nmFantasia as emprNmFantasia ");
        hql.append("      ,lean.txLetraAno as leanTxLetraAno ");
        hql.append("      ,tiop.cdTipoOrdemProducao as tiopCdTipoOrdemProducao ");
        hql.append("      ,tiop.nmTipoOrdemProducao as tiopNmTipoOrdemProducao ");
        hql.append("      ,orpr.dtEntrada as orprDtEntrada ");
        hql.append("      ,anba.cdDetalheCaracteristica as anbaCdDetalheCaracteristica ");
        hql.append("      ,anba.nmDetalheCaracteristica as anbaNmDetalheCaracteristica ");
        hql.append("      ,tipe.cdDetalheCaracteristica as tipeCdDetalheCaracteristica ");
        hql.append("      ,tipe.nmDetalheCaracteristica as tipeNmDetalheCaracteristica ");
        hql.append("      ,orpr.dtCurtimento as orprDtCurtimento ");
        hql.append("      ,cape.nmDetalheCaracteristica as capeNmDetalheCaracteristica ");
        hql.append("      ,pais.nmPais as paisNmPais ");
        hql.append("      ,orpr.qtPrincipal as orprQtPrincipal ");
        hql.append("      ,orpr.qtGerencial as orprQtGerencial ");
        hql.append("      ,orpr.vlPesoReal as orprVlPesoReal ");
        hql.append("      ,orpr.vlPesoTeorico as orprVlPesoTeorico ");
        hql.append("      ,igtp.vlInicial as igtpVlInicial ");
        hql.append("      ,igtp.vlFinal as igtpVlFinal ");
        hql.append("      ,enop.dtEncerramento as enopDtEncerramento ");
        hql.append("      ,unme.idUnidadeMedida as unmeIdUnidadeMedida ");
        hql.append("      ,unmg.idUnidadeMedida as unmgIdUnidadeMedida ");
        hql.append("      ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
        hql.append("      ,grtp.vlFator as grtpVlFator ");

        hql.append("      ,arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica ");
        hql.append("      ,espf.nmDetalheCaracteristica as espfNmDetalheCaracteristica ");
        hql.append("      ,opob.txObservacao as orprTxObservacao ");
        hql.append("      ,peca.nmRazaoSocial as pecaNmRazaoSocial ");
        hql.append("      ,peca.nmFantasia as pecaNmFantasia ");
        hql.append("      ,orpr.dmTipoFaseOp as orprDmTipoFaseOp ");
        hql.append("      ,enop.qtRegularizacao as qtRegularizacao ");
        hql.append("      ,oereg.dmMovimento as sentidoRegularizacao ");
        hql.append("from EncerramentoOP as enop ");
        // The regularization operation is a left join, so closings without one still appear with a
        // null sentidoRegularizacao beside qtRegularizacao.
        hql.append("left join enop.operacaoEstoqueRegularizacao as oereg ");
        hql.append("inner join enop.ordemProducaoBatch as orpb ");
        hql.append("inner join orpb.ordemProducao as orpr ");

        hql.append("inner join orpr.empresa empr ");
        hql.append("inner join orpr.letraAno lean ");
        hql.append("inner join orpr.tipoOrdemProducao tiop ");
        hql.append("inner join orpr.artigo arti ");
        hql.append("inner join orpr.estadoPeleFinal espf ");
        hql.append("left join orpr.ordemProducaoObservacao opob ");

        hql.append("left join orpr.animalBase anba ");
        hql.append("left join orpr.tipoPelo tipe ");

        hql.append("left join orpr.caracteristicaPele cape ");
        hql.append("left join orpr.subCaracteristicaPele sucp ");
        hql.append("left join orpr.pais pais ");

        hql.append("left join orpr.itemGrupoTamPrima igtp ");
        hql.append("left join igtp.grupoTamanhoPrima as grtp ");
        hql.append("left join grtp.unidadeMedida as unme ");
        hql.append("inner join orpr.unidadeMedidaGer as unmg ");

        hql.append("inner join enop.classificador as peca ");

        hql.append("where enop.dmSituacao = 'N' ");

        // With "show all sequences" set to SIM, every closing of the listed orders is returned;
        // otherwise only the single closing in the filter is, and the filter must then carry that
        // closing.
        if (SimNao.SIM == filter.getMostrarTodasSequencias()) {
            // This overload binds the id list through the named-parameter map used by namedQuery
            // below.
            HQLUtil.hugeInHQL(filter.getListIdsOrdensProducoes(), "orpr.idOrdemProducao", hql, params);
        } else {
            hql.append(" and enop.idEncerramentoOP = :idEncerramentoOP ");
            params.put("idEncerramentoOP", filter.getEncerramentoOP().getIdEncerramentoOP());
        }

        // Ordering by order id and then newest closing date first puts each order's most recent
        // closing at the head of its group.
        hql.append("order by orpr.idOrdemProducao, enop.dtEncerramento desc ");

        List<EncerramentoOpView> list = dao.namedQuery(EncerramentoOpView.class, hql.toString(), params);

        return list;
    }

    /**
     * Loads the defects recorded for the given orders and nests them: each returned header is one
     * grouping (agrupacao) of one order, and its estadosPeles list holds one entry per defect row
     * of that grouping.
     */
    public List<OpDefeitoImpressaoOp> searchOpDefeitos(List<Integer> listIdsOrdensProducoes) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
        hql.append("      ,agru.nrOrdem as nrOrdemAgrupacao ");
        hql.append("      ,defe.nrOrdem as nrOrdemDefeito ");
        hql.append("      ,agru.cdDetalheCaracteristica as cdAgrupacao ");
        hql.append("      ,agru.nmDetalheCaracteristica as nmAgrupacao ");
        hql.append("      ,defe.cdDetalheCaracteristica as cdDefeito ");
        hql.append("      ,defe.nmDetalheCaracteristica as nmDefeito ");
        hql.append("      ,espe.nmDetalheCaracteristica as nmEstadoPele ");
        hql.append("      ,opde.nrPontuacao as nrPontuacao ");
        hql.append("from OpDefeito as opde ");
        hql.append("inner join opde.defeitoFase as defa ");
        hql.append("inner join defa.defeito as defe ");
        hql.append("inner join defa.agrupacao as agru ");
        hql.append("inner join opde.ordemProducao orpr ");
        hql.append("left join opde.estadoPele espe ");
        hql.append("where 1 = 1 ");
        // The "(<set>)" placeholder is filled by SessionQueryHelperService.find from the id set
        // passed below, not by a named parameter.
        hql.append(" and orpr.idOrdemProducao in (<set>) ");
        // Grouping by every selected column collapses identical defect rows into one.
        hql.append("group by orpr.idOrdemProducao, agru.nrOrdem, defe.nrOrdem, agru.cdDetalheCaracteristica, agru.nmDetalheCaracteristica ");
        hql.append("     ,defe.cdDetalheCaracteristica, defe.nmDetalheCaracteristica, espe.nmDetalheCaracteristica, opde.nrPontuacao ");
        hql.append("order by orpr.idOrdemProducao, agru.nrOrdem, defe.nrOrdem, agru.cdDetalheCaracteristica, agru.nmDetalheCaracteristica ");
        hql.append("     ,defe.cdDetalheCaracteristica, defe.nmDetalheCaracteristica, espe.nmDetalheCaracteristica, opde.nrPontuacao ");

        // The list is converted to a HashSet for the placeholder, so repeated ids are sent once;
        // the original list still drives the loop below.
        List<OpDefeitoImpressaoOp> opDefeitos = sessionQueryHelperService.find(OpDefeitoImpressaoOp.class, hql.toString(), new HashSet(listIdsOrdensProducoes));

        //Agrupar os itens repetidos
        List<OpDefeitoImpressaoOp> opDefeitosImpressaoOp = new ArrayList();
        // The last header built is kept between iterations; a row joins it only if it has the same
        // order id and the same grouping ordering key.
        OpDefeitoImpressaoOp opDefeitoImpressaoOp = null;
        // The outer loop follows the caller's id order, so headers come out grouped by order in
        // that order, not in query order.
        for (Integer idOrdemProducao : listIdsOrdensProducoes) {
            for (OpDefeitoImpressaoOp object : opDefeitos) {
                // Ids are compared by their string form.
                if (object.getIdOrdemProducao().toString().equals(idOrdemProducao.toString())) {

                    // Since the query sorts by agrupacao order inside each order, rows of one
                    // grouping are adjacent; for example, an order whose rows are agrupacao 1
                    // (defects A, B) then agrupacao 2 (defect C) gets two headers, with two and
                    // one children.
                    if (opDefeitoImpressaoOp != null && opDefeitoImpressaoOp.getIdOrdemProducao().equals(idOrdemProducao)
                            && opDefeitoImpressaoOp.getOrdenacao().equals(StrUtil.lpad(object.getNrOrdemAgrupacao().toString(), 10, "0"))) {
                        opDefeitoImpressaoOp.getEstadosPeles().add(geraOpDefeitoImpressaoOp(object));
                    } else {
                        // A new header copies only the grouping fields and the order id;
                        // defect-level data lives in the child entries.
                        opDefeitoImpressaoOp = new OpDefeitoImpressaoOp();
                        opDefeitoImpressaoOp.setNrOrdemAgrupacao(object.getNrOrdemAgrupacao());
                        opDefeitoImpressaoOp.setCdAgrupacao(object.getCdAgrupacao());
                        opDefeitoImpressaoOp.setNmAgrupacao(object.getNmAgrupacao());
                        opDefeitoImpressaoOp.setIdOrdemProducao(idOrdemProducao);
                        // The ordering key is the grouping order number passed through
                        // StrUtil.lpad with width 10 and "0", and the same expression is used in
                        // the adjacency check above.
                        opDefeitoImpressaoOp.setOrdenacao(StrUtil.lpad(opDefeitoImpressaoOp.getNrOrdemAgrupacao().toString(), 10, "0"));
                        opDefeitoImpressaoOp.setEstadosPeles(new ArrayList());
                        opDefeitoImpressaoOp.getEstadosPeles().add(geraOpDefeitoImpressaoOp(object));
                        opDefeitosImpressaoOp.add(opDefeitoImpressaoOp);
                    }
                }
            }
        }

        return opDefeitosImpressaoOp;
    }

    /**
     * Builds one child entry from a query row, copying the grouping, defect, skin-state and score
     * fields.
     */
    private OpDefeitoImpressaoOp geraOpDefeitoImpressaoOp(OpDefeitoImpressaoOp object) {
        OpDefeitoImpressaoOp opDefeitoImpressaoOp = new OpDefeitoImpressaoOp();
        opDefeitoImpressaoOp.setNrOrdemAgrupacao(object.getNrOrdemAgrupacao());
        opDefeitoImpressaoOp.setCdAgrupacao(object.getCdAgrupacao());
        opDefeitoImpressaoOp.setNmAgrupacao(object.getNmAgrupacao());
        opDefeitoImpressaoOp.setIdOrdemProducao(object.getIdOrdemProducao());
        opDefeitoImpressaoOp.setNrOrdemDefeito(object.getNrOrdemDefeito());
        opDefeitoImpressaoOp.setCdDefeito(object.getCdDefeito());
        // The defect name is prefixed with the defect order number passed through StrUtil.lpad
        // with width 2 and "0", followed by "-".
        opDefeitoImpressaoOp.setNmDefeito(StrUtil.lpad(object.getNrOrdemDefeito().toString(), 2, "0") + "-" + object.getNmDefeito());
        opDefeitoImpressaoOp.setNmEstadoPele(object.getNmEstadoPele());
        opDefeitoImpressaoOp.setNrPontuacao(object.getNrPontuacao());
        return opDefeitoImpressaoOp;
    }

    /**
     * Sums closed quantities, principal and gerencial, per company, order, product, order unit and
     * product unit for closings with situation 'N' of the given orders.
     */
    public List<EncerramentoOpDetalheView> queryEncerramentoOpEncerramento(List<Integer> listIdsOrdensProducoes) throws AntaraException {

        StringBuffer hql = new StringBuffer();
        hql.append("select emop.cdEmpresa as emopCdEmpresa ");
        hql.append("      ,orpr.idOrdemProducao as orprIdOrdemProducao  ");
        hql.append("      ,prod.cdProduto as prodCdProduto ");
        hql.append("      ,prod.nmProduto as prodNmProduto ");
        hql.append("      ,umop.idUnidadeMedida as umopIdUnidadeMedida ");
        hql.append("      ,unpr.idUnidadeMedida as unmeIdUnidadeMedidaIaop ");
        hql.append("      ,sum(ieop.quantidade) as sumIeopQuantidade ");
        hql.append("      ,sum(ieop.quantidadeGerencial) as sumIeopQuantidadeGerencial ");
        hql.append("from ItemEncerramentoOP as ieop ");
        hql.append("inner join ieop.encerramentoOP as enop ");
        hql.append("inner join enop.ordemProducaoBatch as orpb ");
        hql.append("inner join orpb.ordemProducao as orpr ");
        hql.append("inner join orpr.empresa as emop ");
        hql.append("inner join ieop.produto as prod ");
        hql.append("inner join orpr.unidadeMedida as umop ");
        hql.append("inner join prod.unidadeMedida as unpr ");
        hql.append("where enop.dmSituacao = 'N' ");

        HashMap<String, Object> params = new HashMap<>();

        // The id list is bound as a named IN condition, and this call must come before the group
        // by is appended.
        HQLUtil.hugeInHQL(listIdsOrdensProducoes, "orpr.idOrdemProducao", hql, params);

        // Both units take part in the grouping, so one product produces separate rows for separate
        // order-unit and product-unit pairs.
        hql.append("group by emop.cdEmpresa, orpr.idOrdemProducao, prod.cdProduto, prod.nmProduto, umop.idUnidadeMedida, unpr.idUnidadeMedida ");
        hql.append("order by emop.cdEmpresa, orpr.idOrdemProducao, prod.cdProduto, prod.nmProduto, umop.idUnidadeMedida, unpr.idUnidadeMedida ");

        List<EncerramentoOpDetalheView> list = dao.namedQuery(EncerramentoOpDetalheView.class, hql.toString(), params);
        return list;
    }

    /**
     * Loads the ProdutoDetalhe entities of one characteristic for the given product codes.
     */
    public List<ProdutoDetalhe> queryProdutoDetalhe(Set<String> cdProdutos, Integer idCaracteristica) throws AntaraException {
        // With no codes, an immutable empty list is returned without reaching the database.
        if (CollectionsUtil.isEmpty(cdProdutos)) {
            return Collections.emptyList();
        }

        StringBuffer hql = new StringBuffer();
        HashMap<String, Object> map = new HashMap<>();

        hql.append("select prde ");
        hql.append("from ProdutoDetalhe as prde ");
        hql.append("inner join prde.produto as prod ");
        hql.append("inner join prde.caracteristica as cara ");
        hql.append("where cara.idCaracteristica = :caracteristica ");

        map.put("caracteristica", idCaracteristica);

        // The codes are copied into a list for HQLUtil, which appends the IN condition and its
        // bindings to the same map as the characteristic.
        HQLUtil.hugeInHQL(new ArrayList(cdProdutos), "prod.cdProduto", hql, map);

        return dao.namedQuery(hql.toString(), map);
    }

    /**
     * Loads the print parameters of one company as entities, ordered by the class's parent order,
     * the class order and the size order, so callers receive them in printing sequence.
     */
    public List<ParametroImpressaoOp> retornaParametroImpressaoOp(Integer cdEmpresa) throws AntaraException {
        List<Object> param = new ArrayList<>();
        StringBuffer hqlParam = new StringBuffer();
        hqlParam.append("select paio ");
        hqlParam.append("from ParametroImpressaoOp as paio ");
        hqlParam.append("where paio.empresa.cdEmpresa = ? ");
        hqlParam.append("  order by paio.classe.detalheCaracteristicaPai.nrOrdem, paio.classe.nrOrdem, paio.tamanho.nrOrdem ");
        param.add(cdEmpresa);

        return dao.query(hqlParam.toString(), param.toArray());
    }

    /**
     * Convenience overload with no classification filter, so no class or thickness restriction is
     * added.
     */
    public List<ClasseTamanhoImpressaoOp> retornaItemAberturaOP(List<Integer> listIdsOrdensProducoes) throws AntaraException {
        return retornaItemAberturaOP(listIdsOrdensProducoes, null);
    }

    /**
     * Sums opened quantities per order, product and units for openings with situation 'N',
     * optionally keeping only products whose class or thickness codes match the filter's ranges.
     */
    public List<ClasseTamanhoImpressaoOp> retornaItemAberturaOP(List<Integer> listIdsOrdensProducoes, ClassificacaoDiariaReportFilter filter) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
        hql.append("      ,prod.cdProduto as prodCdProduto ");
        hql.append("      ,prod.nmProduto as prodNmProduto ");
        hql.append("      ,unmeOrpr.idUnidadeMedida as unmeIdUnidadeMedidaOrpr ");
        hql.append("      ,unmeIaop.idUnidadeMedida as unmeIdUnidadeMedidaIaop ");
        hql.append("      ,unmeOrpr.cdUnidadeMedida as cdUnidadeMedidaPrevista ");
        hql.append("      ,sum(iaop.quantidade) as sumIaopQuantidade ");
        hql.append("from ItemAberturaOP as iaop ");
        hql.append("inner join iaop.aberturaOP as abop ");
        hql.append("inner join iaop.produto as prod ");
        hql.append("inner join abop.ordemProducaoBatch as orpb ");
        hql.append("inner join orpb.ordemProducao as orpr ");
        hql.append("inner join orpb.rastreabilidade as rast ");
        hql.append("inner join rast.loteExpediente as loex ");
        hql.append("inner join loex.expediente as expe ");
        hql.append("inner join orpr.unidadeMedida as unmeOrpr ");
        hql.append("inner join prod.unidadeMedida as unmeIaop ");
        hql.append("where abop.dmSituacao = 'N' ");
        // Restricting to the lowest rastreabilidade id of each batch gives one traceability row
        // per batch, so sum(iaop.quantidade) counts every opening item once even when a batch has
        // several rastreabilidades.
        hql.append("  and rast.idBatchRastreabilidade =  ");
        hql.append("              (select min(rast1.idBatchRastreabilidade) ");
        hql.append("               from BatchRastreabilidade as rast1  ");
        hql.append("               where rast1.batch = orpb) ");

        // Each non-empty code range adds its own product-code subselect, so when both are given a
        // product must match both.
        if (filter != null) {

            if (StringUtils.isNotEmpty(filter.getCdsClasses())) {
                appendDetalheSearch(hql, filter.getCdsClasses(), CaracteristicaEnum.CLASSE);
            }

            if (StringUtils.isNotEmpty(filter.getCdsEspessuras())) {
                appendDetalheSearch(hql, filter.getCdsEspessuras(), CaracteristicaEnum.ESPESSURA);
            }

        }

        // The id placeholder comes after any detail subselects and is expanded by
        // SessionQueryHelperService.find from the set passed below.
        hql.append(" and orpr.idOrdemProducao in (<set>) ");
        hql.append("group by orpr.idOrdemProducao, prod.cdProduto, prod.nmProduto, unmeOrpr.idUnidadeMedida, unmeIaop.idUnidadeMedida, unmeOrpr.cdUnidadeMedida ");
        hql.append("order by orpr.idOrdemProducao, prod.cdProduto, prod.nmProduto, unmeOrpr.idUnidadeMedida, unmeIaop.idUnidadeMedida, unmeOrpr.cdUnidadeMedida ");

        return sessionQueryHelperService.find(ClasseTamanhoImpressaoOp.class, hql.toString(), new HashSet(listIdsOrdensProducoes));
    }

    /**
     * Returns one row per rastreabilidade of each listed order's openings, with lot, supplier,
     * agent, purchase order and skin characteristics; there is no grouping, so an order with
     * several lots yields several rows.
     */
    public List<AberturaOpRastreabilidadeView> createResumoAberturaOP(List<Integer> listIdsOrdensProducoes) {

        StringBuffer hql = new StringBuffer();

        hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
        hql.append("      ,rast.peLoteExpediente as rastPeLoteExpediente ");
        hql.append("      ,pefo.nmFantasia as pefoNmFantasia ");
        hql.append("      ,pefo.txObs as pefoTxObservacao ");
        hql.append("      ,cape.nmDetalheCaracteristica as capeNmDetalheCaracteristica ");
        hql.append("      ,came.cdDetalheCaracteristica as cameCdDetalheCaracteristica ");
        hql.append("      ,came.nmDetalheCaracteristica as cameNmDetalheCaracteristica ");
        hql.append("      ,sucp.cdDetalheCaracteristica as sucpCdDetalheCaracteristica ");
        hql.append("      ,sucp.nmDetalheCaracteristica as sucpNmDetalheCaracteristica ");
        hql.append("      ,expe.nrAno as expeNrAno ");
        hql.append("      ,expe.nrExpediente as expeNrExpediente ");
        hql.append("      ,exem.cdLetraEmpresa as exemCdLetraEmpresa ");
        hql.append("      ,loex.sqLoteExpediente as loexSqLoteExpediente ");
        hql.append("      ,orpr.qtPrincipal as orprQtPrincipal ");
        hql.append("      ,rast.qtLoteExpediente as rastQtLoteExpediente ");
        hql.append("      ,pecc.idPedidoCompraCouro as peccIdPedidoCompraCouro ");
        hql.append("      ,agen.nmAgenciador as agenNmAgenciador ");
        hql.append("      ,cope.cdDetalheCaracteristica as copeCdDetalheCaracteristica ");
        hql.append("      ,cope.nmDetalheCaracteristica as copeNmDetalheCaracteristica ");
        hql.append("      ,opob.txObservacao as orprTxObservacao ");
        hql.append("      ,orem.cdClienteSh as oremCdClienteSh ");
        hql.append("      ,exem.cdClienteSh as exemCdClienteSh ");
        hql.append("from AberturaOP as abop ");
        hql.append("inner join abop.ordemProducaoBatch as batc ");
        hql.append("inner join batc.rastreabilidade as rast ");
        hql.append("inner join abop.ordemProducao as orpr ");
        hql.append("inner join rast.loteExpediente as loex ");
        hql.append("left join loex.caracteristicaPele as cape ");
        hql.append("left join loex.caracteristicaMedida as came ");
        hql.append("left join loex.subCaracteristicaPele as sucp ");
        hql.append("inner join loex.expediente as expe ");
        hql.append("inner join expe.empresa as exem ");
        hql.append("inner join expe.pessoaFornecedor as pefo ");
        hql.append("left join expe.pedidoCompraCouro as pecc ");
        // Agent, supplier and company are inner joins, so traceability rows whose expediente lacks
        // any of them are not returned.
        hql.append("inner join expe.agenciador as agen ");
        hql.append("left join loex.conservacaoPele as cope ");
        hql.append("inner join orpr.empresa as orem ");
        hql.append("left join orpr.ordemProducaoObservacao opob ");
        // The IN condition appended next starts with its own connector after this fixed first
        // condition.
        hql.append("where 1 = 1 ");

        HashMap<String, Object> params = new HashMap<>();

        // The order ids are bound as named parameters in the map passed to namedQuery.
        HQLUtil.hugeInHQL(listIdsOrdensProducoes, "orpr.idOrdemProducao", hql, params);

        return dao.namedQuery(AberturaOpRastreabilidadeView.class, hql.toString(), params);
    }

    /**
     * Sums the closed principal quantity per order for closings with situation 'N', one row per
     * order in id order.
     */
    public List<AberturaOpRastreabilidadeEncerramentoView> getTotalPelesItemMovimentoCouros(List<Integer> listIdsOrdensProducoes) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
        hql.append("      ,sum(ieop.quantidade) as sumIeopQuantidade ");
        hql.append("from ItemEncerramentoOP as ieop ");
        hql.append("inner join ieop.encerramentoOP as enop ");
        hql.append("inner join enop.ordemProducaoBatch as orpb ");
        hql.append("inner join orpb.ordemProducao as orpr ");
        hql.append("where enop.dmSituacao = 'N' ");

        HashMap<String, Object> params = new HashMap<>();

        // The IN condition must come before the group by, since HQLUtil appends to the where
        // clause.
        HQLUtil.hugeInHQL(listIdsOrdensProducoes, "orpr.idOrdemProducao", hql, params);

        hql.append("group by orpr.idOrdemProducao ");
        hql.append("order by orpr.idOrdemProducao ");

        return dao.namedQuery(AberturaOpRastreabilidadeEncerramentoView.class, hql.toString(), params);
    }

    /**
     * Convenience overload with no date restriction, returning every closing with situation 'N' of
     * the orders.
     */
    public List<AberturaOpRastreabilidadeEncerramentoView> createItemEncerramentoOP(List<Integer> listIdsOrdensProducoes) {
        return this.createItemEncerramentoOP(listIdsOrdensProducoes, null, null, null);
    }

    /**
     * Sums closed quantities per order, product and unit codes, optionally limited to a
     * closing-date range, to one exact closing date, or to both when both are given.
     */
    public List<AberturaOpRastreabilidadeEncerramentoView> createItemEncerramentoOP(List<Integer> listIdsOrdensProducoes, LocalDate dtEncerramento, LocalDate dtInicial, LocalDate dtFinal) {

        HashMap<String, Object> params = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        hql.append(" select orpr.idOrdemProducao as orprIdOrdemProducao ");
        hql.append("       ,prod.cdProduto as prodCdProduto ");
        hql.append("       ,prod.nmProduto as prodNmProduto ");
        hql.append("       ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
        hql.append("       ,unmg.cdUnidadeMedida as unmgCdUnidadeMedida ");
        hql.append("       ,sum(ieop.quantidade) as sumIeopQuantidade ");
        hql.append("       ,sum(ieop.quantidadeGerencial) as sumIeopQuantidadeGerencial ");
        hql.append(" from ItemEncerramentoOP as ieop ");
        hql.append(" inner join ieop.encerramentoOP as enop ");
        hql.append(" inner join enop.ordemProducaoBatch as orpb ");
        hql.append(" inner join orpb.ordemProducao as orpr ");
        hql.append(" inner join ieop.produto as prod ");
        // Units are left joins, so products missing a unit still contribute, with a null unit
        // code.
        hql.append(" left join prod.unidadeMedida as unme ");
        hql.append(" left join prod.unidadeMedidaGerencial as unmg ");
        hql.append(" where enop.dmSituacao = 'N' ");


        // The range is applied only when both dates are present; one missing bound drops the range
        // entirely.
        if (dtInicial != null && dtFinal != null) {
            hql.append(" and enop.dtEncerramento between :dtInicial and :dtFinal ");
            params.put("dtInicial", dtInicial);
            params.put("dtFinal", dtFinal);
        }

        // The exact date is an extra condition, not an alternative; combined with a range that
        // does not contain it, the result is empty.
        if (dtEncerramento != null) {
            hql.append(" and enop.dtEncerramento = :dtEncerramento ");
            params.put("dtEncerramento", dtEncerramento);
        }

        // The placeholder is expanded by SessionQueryHelperService.find, which also receives the
        // named date parameters in the same call.
        hql.append(" and orpr.idOrdemProducao in (<set>) ");
        hql.append(" group by orpr.idOrdemProducao, prod.cdProduto, prod.nmProduto, unme.cdUnidadeMedida, unmg.cdUnidadeMedida ");
        hql.append(" order by orpr.idOrdemProducao, prod.cdProduto ");


        List<AberturaOpRastreabilidadeEncerramentoView> list = sessionQueryHelperService.find(AberturaOpRastreabilidadeEncerramentoView.class,
                hql.toString(), params, new HashSet(listIdsOrdensProducoes));
        return list;
    }

    /**
     * Sums opened quantities of one order per product and per origin lot and supplier, along with
     * identification of the order that produced each opened item's batch when there is one.
     */
    public List<ClasseTamanhoImpressaoOp> searchItemAberturaOPFase2(Integer idOrdemProducao) throws AntaraException {
        StringBuffer hql = new StringBuffer();
        hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
        hql.append("      ,prod.cdProduto as prodCdProduto ");
        hql.append("      ,prod.nmProduto as prodNmProduto ");
        hql.append("      ,expe.nrExpediente as expeNrExpediente ");
        hql.append("      ,expe.nrAno as expeNrAno ");
        hql.append("      ,empr.cdLetraEmpresa as emprCdLetraEmpresa ");
        hql.append("      ,loex.sqLoteExpediente as loexSqLoteExpediente ");
        hql.append("      ,forn.nmFantasia as fornNmFantasia ");
        hql.append("      ,itop.nrOrdemProducao as itopNrOrdemProducao ");
        hql.append("      ,lean.txLetraAno as leanTxLetraAno ");
        hql.append("      ,tiop.cdTipoOrdemProducao as tiopCdTipoOrdemProducao ");
        hql.append("      ,opem.cdLetraEmpresa as opemCdLetraEmpresa ");
        hql.append("      ,sum(iaop.quantidade) as sumIaopQuantidade ");
        hql.append("from ItemAberturaOP as iaop ");
        hql.append("inner join iaop.aberturaOP as abop ");
        hql.append("inner join iaop.produto as prod ");
        hql.append("inner join abop.ordemProducaoBatch as orpb ");
        hql.append("inner join orpb.ordemProducao as orpr ");
        hql.append("inner join orpb.rastreabilidade as rast ");
        hql.append("inner join rast.loteExpediente as loex ");
        hql.append("inner join loex.expediente as expe ");
        hql.append("inner join expe.empresa as empr ");
        hql.append("inner join expe.pessoaFornecedor as forn ");
        hql.append("inner join iaop.batch as batc ");
        // The opened item's own batch order and its letter, type and company are left joins, so
        // items without a producing order still appear with null identification.
        hql.append("left join batc.ordemProducao as itop ");
        hql.append("left join itop.letraAno as lean ");
        hql.append("left join itop.tipoOrdemProducao as tiop ");
        hql.append("left join itop.empresa as opem ");
        hql.append("where abop.dmSituacao = 'N' ");
        hql.append("  and orpr.idOrdemProducao = ? ");
        // Only the rastreabilidade rows whose peLoteExpediente equals the batch's maximum pass
        // this test, since nothing can exceed the maximum; if several rows share that maximum, all
        // of them are kept.
        hql.append("  and rast.peLoteExpediente >= ");
        hql.append("              (select max(rast1.peLoteExpediente) ");
        hql.append("               from BatchRastreabilidade as rast1  ");
        hql.append("               where rast1.batch = orpb) ");
        hql.append("group by orpr.idOrdemProducao, prod.cdProduto, prod.nmProduto, expe.nrExpediente, expe.nrAno ");
        hql.append("      ,empr.cdLetraEmpresa, loex.sqLoteExpediente, forn.nmFantasia, itop.nrOrdemProducao ");
        hql.append("      ,lean.txLetraAno, tiop.cdTipoOrdemProducao, opem.cdLetraEmpresa ");
        hql.append("order by orpr.idOrdemProducao, prod.cdProduto, prod.nmProduto, expe.nrExpediente, expe.nrAno ");
        hql.append("      ,empr.cdLetraEmpresa, loex.sqLoteExpediente, forn.nmFantasia, itop.nrOrdemProducao ");
        hql.append("      ,lean.txLetraAno, tiop.cdTipoOrdemProducao, opem.cdLetraEmpresa ");

        return dao.query(ClasseTamanhoImpressaoOp.class, hql.toString(), idOrdemProducao);
    }

    /**
     * Consulta as quantidades abertas da OP por produto, sem preencher as unidades de medida.
     */
    public List<ClasseTamanhoImpressaoOp> searchItemAberturaOPFase3(Integer idOrdemProducao) {

        StringBuffer hql = new StringBuffer();
        hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
        hql.append("      ,prod.cdProduto as prodCdProduto ");
        hql.append("      ,prod.nmProduto as prodNmProduto ");
        hql.append("      ,sum(iaop.quantidade) as sumIaopQuantidade ");
        hql.append("from ItemAberturaOP as iaop ");
        hql.append("inner join iaop.aberturaOP as abop ");
        hql.append("inner join iaop.produto as prod ");
        hql.append("inner join abop.ordemProducaoBatch as orpb ");
        hql.append("inner join orpb.ordemProducao as orpr ");
        // Without the lot and unit joins this sum is taken over the opening items themselves, one
        // row per product of the order.
        hql.append("where abop.dmSituacao = 'N' ");
        hql.append("  and orpr.idOrdemProducao = ? ");
        hql.append("group by orpr.idOrdemProducao, prod.cdProduto, prod.nmProduto ");
        hql.append("order by orpr.idOrdemProducao, prod.cdProduto, prod.nmProduto ");

        return dao.query(ClasseTamanhoImpressaoOp.class, hql.toString(), idOrdemProducao);
    }

    /**
     * Reads the order, its unit and the filter's unit from the filter and copies the result into a
     * map typed with Object values; the filter must carry all three.
     */
    public Map<String, Object> searchQuantidadeOpFase1RalizadaUnidadePrevista(EncerramentoOpReportFilter filter) {
        return new HashMap(searchQuantidadeOpFase1RalizadaUnidadePrevista(filter.getOrdemProducao().getIdOrdemProducao(),
                filter.getOrdemProducao().getUnidadeMedida().getIdUnidadeMedida(),
                filter.getUnidadeMedida().getIdUnidadeMedida()));
    }

    /**
     * Totals the closed quantities of one order, converted into the given principal and gerencial
     * units, and returns them under the keys QT_REALIZADA, QT_REALIZADA_GERENCIAL and MEDIA_REAL.
     */
    public Map<String, Double> searchQuantidadeOpFase1RalizadaUnidadePrevista(Integer idOrdemProducao,
                                                                              Integer idUnidadePrincipal,
                                                                              Integer idUnidadeGerencial) {
        try {

            Map<String, Double> param = new HashMap<>();

            StringBuffer hql = new StringBuffer();
            hql.append("select ieop ");
            hql.append("from ItemEncerramentoOP as ieop ");
            hql.append("inner join ieop.encerramentoOP as enop ");
            hql.append("inner join enop.ordemProducaoBatch as batc ");
            hql.append("inner join batc.ordemProducao as orpr ");
            hql.append("where enop.dmSituacao = 'N' ");
            hql.append("  and orpr.idOrdemProducao = ? ");

            // The closing items themselves are loaded as entities, since conversion needs each
            // item's product units.
            List<ItemEncerramentoOP> itensMovimentosCouros = dao.query(hql.toString(), idOrdemProducao);

            Double qtRealizada = 0d;
            Double qtGerencial = 0d;
            Double mediaReal = 0d;

            // Without a gerencial unit nothing is summed, so both totals and the average stay 0.
            if (idUnidadeGerencial != null) {
                for (ItemEncerramentoOP item : itensMovimentosCouros) {
                    // Each item is converted from its product's unit into the target unit before
                    // being added with 3 decimals; for example, items of 10 and 20 already in the
                    // target unit give 30.
                    qtRealizada = DecimalUtil.somar(3, qtRealizada, fatorConversaoBO.getValorConvertido(item.getProduto()
                            .getUnidadeMedida().getIdUnidadeMedida(), idUnidadePrincipal, item.getQuantidade()));

                    // The gerencial total uses the product's gerencial unit and the item's
                    // gerencial quantity, converted into the gerencial target.
                    qtGerencial = DecimalUtil.somar(3, qtGerencial, fatorConversaoBO.getValorConvertido(item.getProduto()
                            .getUnidadeMedidaGerencial().getIdUnidadeMedida(), idUnidadeGerencial, item
                            .getQuantidadeGerencial()));
                }
            }

            // A zero realized total gives an average of 0 instead of dividing by zero.
            if (qtRealizada == 0d) {
                mediaReal = 0d;
            } else {
                // The average is gerencial per principal at 4 decimals; for example, 45 over 30
                // gives 1.5.
                mediaReal = DecimalUtil.dividir(qtGerencial, qtRealizada, 4);
            }

            param.put("QT_REALIZADA", qtRealizada);
            param.put("QT_REALIZADA_GERENCIAL", qtGerencial);
            param.put("MEDIA_REAL", mediaReal);

            return param;

        } catch (Exception e) {
            // Any failure, including conversion errors, reaches the caller as AntaraException.
            throw new AntaraException(e);
        }
    }

    /**
     * Returns true only when the company's shift start type is HORA; closing searches then filter
     * and sort by dtAjustada instead of dtEncerramento.
     */
    private boolean pesquisaPorDataAjustada(Empresa empresa) {
        ParametroInforme parametroInforme = parametroInformeBO.get(empresa);
        return TipoInicioTurnoInformeProducao.HORA.equals(parametroInforme.getDmTipoInicioTurno());
    }


    /**
     * Period form of the closed-item totals: only the date range is applied.
     */
    public List<AberturaOpRastreabilidadeEncerramentoView> buscaEncerramentosPorPeriodo(List<Integer> listIdsOrdensProducoes,
                                                                                        LocalDate dtInicial, LocalDate dtFinal) {
        return createItemEncerramentoOP(listIdsOrdensProducoes, null, dtInicial, dtFinal);
    }

    /**
     * Single-day form of the closed-item totals: only the exact closing date is applied.
     */
    public List<AberturaOpRastreabilidadeEncerramentoView> buscaEncerramentoPorDataEncerramento(List<Integer> listIdsOrdensProducoes,
                                                                                                LocalDate dtEncerramento) {
        return createItemEncerramentoOP(listIdsOrdensProducoes, dtEncerramento, null, null);
    }

    /**
     * Sums closed quantities per class, size, module and product unit for one closing, or for
     * every closing of the order when "show all sequences" is SIM.
     */
    public List<ClasseTamanhoImpressaoOp> consultaClasseTamanhoEncerramento(EncerramentoOpReportFilter filter) {
        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        hql.append("select classe.nmDetalheCaracteristica as clasNmDetalhe ");
        hql.append(", classe.cdDetalheCaracteristica as clasCdDetalhe ");
        hql.append(", classe.nrOrdem as nrOrdemClasse ");
        hql.append(", tama.cdDetalheCaracteristica as tamaCdDetalhe ");
        hql.append(", tama.nmDetalheCaracteristica as tamaNmDetalhe ");
        hql.append(", tama.nrOrdem as nrOrdemTamanho ");
        hql.append(", modulo.nmDetalheCaracteristica as nmModulo ");
        hql.append(", modulo.nrOrdem as nrOrdemModulo ");
        hql.append(", sum(iten.quantidade) as qtDeCromoDouble ");
        hql.append(", unme.cdUnidadeMedida as cdUnidadeMedidaReal ");
        hql.append(", unme.idUnidadeMedida as idUnidadeMedidaReal ");

        hql.append(", orpr.idOrdemProducao as orprIdOrdemProducao ");

        hql.append("from EncerramentoOP as enop  ");
        hql.append("inner join enop.ordemProducaoBatch as orpb  ");
        hql.append("inner join orpb.ordemProducao as orpr  ");

        // The item collection is joined so that each item's product details can be read.
        hql.append("inner join enop.itensEncerramentosOps iten ");
        hql.append("inner join iten.produto prod ");
        hql.append("inner join prod.unidadeMedida unme ");
        hql.append("inner join prod.unidadeMedidaGerencial unmeg ");

        // Product details are joined twice, once restricted to the CLASSE characteristic and once
        // to TAMANHO, so every item produces one row for each class and size pair of its product.
        hql.append("inner join prod.produtosDetalhes prde ");
        hql.append("inner join prde.detalheCaracteristica classe ");
        hql.append("inner join classe.caracteristica caraClass ");

        // The module is the class's parent detail and is a left join, so classes without a parent
        // keep a null module.
        hql.append("left join classe.detalheCaracteristicaPai modulo ");

        hql.append("inner join prod.produtosDetalhes prde2 ");
        hql.append("inner join prde2.detalheCaracteristica tama ");
        hql.append("inner join tama.caracteristica caraTama ");

        hql.append("where enop.dmSituacao = 'N'   ");

        // In SIM mode the filter must carry the order; otherwise it must carry the closing.
        if (SimNao.SIM == filter.getMostrarTodasSequencias()) {
            hql.append("and orpr.idOrdemProducao = :idOrdemProducao  ");
            parameters.put("idOrdemProducao", filter.getOrdemProducao().getIdOrdemProducao());
        } else {
            hql.append("and enop.idEncerramentoOP = :idEncerramentoOP  ");
            parameters.put("idEncerramentoOP", filter.getEncerramentoOP().getIdEncerramentoOP());
        }

        // These two bindings make the two detail joins different: the first must be a class detail
        // and the second a size detail.
        hql.append("and caraClass.idCaracteristica = :idClasse ");
        parameters.put("idClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
        hql.append("and caraTama.idCaracteristica = :idTamanho ");
        parameters.put("idTamanho", CaracteristicaEnum.TAMANHO.getIdCaracteristica());


        // No order by is appended, so callers that need a print sequence must sort the rows
        // themselves.
        hql.append(" group by classe.nmDetalheCaracteristica ");
        hql.append(", classe.cdDetalheCaracteristica ");
        hql.append(", tama.cdDetalheCaracteristica ");
        hql.append(", tama.nmDetalheCaracteristica ");
        hql.append(", modulo.nmDetalheCaracteristica ");
        hql.append(", unme.cdUnidadeMedida ");
        hql.append(", unme.idUnidadeMedida ");
        hql.append(", orpr.idOrdemProducao ");
        hql.append(", classe.nrOrdem ");
        hql.append(", tama.nrOrdem ");
        hql.append(", modulo.nrOrdem ");

        return dao.namedQuery(ClasseTamanhoImpressaoOp.class, hql.toString(), parameters);
    }

    /**
     * Loads every BatchRastreabilidade reached through the openings of the given order that have a
     * lot expediente; the index and date arguments do not appear in the query.
     */
    public List<BatchRastreabilidade>  calculaPrecoCompra(Integer ordemProducao, IndiceEconomico indice, LocalDate dtIndiceEconomico, IndiceEconomico indiceEmpresa) throws AntaraException {
        StringBuffer hql = new StringBuffer();

        hql.append("select rast ");
        hql.append("from AberturaOP as abop ");
        hql.append("inner join abop.ordemProducaoBatch as batc ");
        hql.append("inner join batc.rastreabilidade as rast ");
        hql.append("inner join abop.ordemProducao as orpr ");
        hql.append("inner join rast.loteExpediente as loex ");
        hql.append("where orpr.idOrdemProducao = ? ");

        // The order id is the single positional parameter, and the entities are returned as
        // loaded.
        List<BatchRastreabilidade> rastreabilidades = dao.query(hql.toString(), ordemProducao);

        return rastreabilidades;
    }
}
