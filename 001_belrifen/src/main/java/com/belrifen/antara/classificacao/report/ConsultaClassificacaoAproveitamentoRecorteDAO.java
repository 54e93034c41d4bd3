/*
 * Builds and runs HQL report queries over ClassificacaoAproveitamentoCortePele rows, which link a
 * classification header, a grading item of a cut model and a production order, and over the
 * ClassificacaoAproveitamentoCorte headers themselves. Each public method assembles its statement
 * in a fresh HQLBuilder. It appends optional and-conditions taken from a
 * ClassificacaoAproveitamentoRecorteReportFilter or from a view row, then hands the text and the
 * collected named parameters to the injected DaoManager, which returns a list of view rows. The
 * pele-level queries keep only rows whose rework flag is null or 'N'. Several methods then pass
 * each row's production order and related objects to dao.initialize before returning; the private
 * helpers turn a list of orders into ids and perform that initialization.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.classificacao.domain.ClassificacaoQuantidadeAproveitamentoOPView;
import com.belrifen.antara.classificacao.domain.ClassificacaoTableView;
import com.belrifen.antara.classificacao.domain.ConsultaAproveitamentoCorteDetalhadoGeralView;
import com.belrifen.antara.classificacao.domain.ConsultaClassificacaoAproveitamentoRecorteView;
import com.belrifen.antara.enums.PedidoItemPedidoEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Holds no state besides the injected dao; each method creates its own HQLBuilder and parsers per
 * call, so nothing carries over between queries.
 */
@AntaraService
public class ConsultaClassificacaoAproveitamentoRecorteDAO {

    /**
     * Injected DaoManager that runs every statement built here through namedQuery and also
     * initializes associated objects of the returned rows; each method assumes it is set before
     * being called.
     */
    @Resource
    private DaoManager dao;


    /**
     * Returns one ConsultaClassificacaoAproveitamentoRecorteView per matching pele row, with
     * model, grading item, class, header and order data. The statement is a fixed select and join
     * part followed by optional and-conditions, each added only when its filter value is present;
     * it is then ordered and run, and initialize loads each row's order associations. An empty
     * filter returns every non-rework row.
     */
    public List<ConsultaClassificacaoAproveitamentoRecorteView> query(ClassificacaoAproveitamentoRecorteReportFilter filter) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select");
        hql.append("  moap.idModeloAproveitamentoCorte    as idModeloAproveitamentoCorte      ");
        hql.append(" ,moap.nmModeloAproveitamento         as nmModeloAproveitamento           ");
        hql.append(" ,unModelo.nmUnidadeMedida            as nmUnidadeMedidaModelo           ");
        hql.append(" ,moit.idModeloAproveitamentoItem     as idModeloAproveitamentoItem       ");
        hql.append(" ,classi.nmDetalheCaracteristica      as nmClassificacao                  ");
        hql.append(" ,moit.sqItemModelo                   as sqItemModelo                     ");
        hql.append(" ,moit.peCorte                        as peCorte                          ");
        hql.append(" ,claco.idClassificacaoAproveitamento as idClassificacaoAproveitamento    ");
        hql.append(" ,claco.dtClassificacao               as dtClassificacao                  ");
        // orpr selects the whole OrdemProducao entity rather than a column, which is why
        // initialize later walks its associations.
        hql.append(" ,orpr                                as ordemProducao                    ");
        hql.append(" ,cacp.sqPele                         as sqPele                           ");
        hql.append(" ,cacp.qtAreaPele                     as qtAreaPele                       ");
        hql.append(" ,cacp.dtClassificacao                as dtClassificacao                  ");
        hql.append(" ,opart.nmDetalheCaracteristica       as nmArtigo                         ");
        hql.append(" ,opcor.nmDetalheCaracteristica       as nmCor                            ");
        hql.append(" ,opespe.nmDetalheCaracteristica      as nmEspessura                      ");
        hql.append(" ,unmg.nmUnidadeMedida                as nmUnGerencial                    ");
        hql.append(" ,unmg.idUnidadeMedida                as idUnidadeMedidaGerencial                    ");
        hql.append(" ,unm.nmUnidadeMedida                 as nmUnPrincipal                    ");
        // The query starts from pele rows, so a classification header with three pele rows
        // produces three result rows.
        hql.append(" from ClassificacaoAproveitamentoCortePele  cacp    ");
        // These inner joins drop any pele row whose header, grading item, model, model unit,
        // class, order, company, classifier or order units are missing; only the four left joins
        // below tolerate absence.
        hql.append(" inner join cacp.classificacao          as claco    ");
        hql.append(" inner join cacp.grading                as moit     ");
        hql.append(" inner join moit.modeloAproveitamento   as moap     ");
        hql.append(" inner join moap.unidadeMedidaModelo    as unModelo      ");
        hql.append(" inner join moit.classificacao          as classi   ");
        hql.append(" inner join claco.ordemProducao         as orpr     ");
        hql.append(" inner join orpr.empresa                as empr     ");
        hql.append(" inner join claco.classificador         as pescl    ");
        hql.append(" inner join orpr.unidadeMedidaGer       as unmg     ");
        hql.append(" inner join orpr.unidadeMedida          as unm     ");
        // The left joins keep orders with no artigo, cor, cliente or espessura and give null names
        // for them; once a code filter on one of these is set, those orders drop out, because the
        // condition cannot match a null.
        hql.append(" left join orpr.artigo                  as opart    ");
        hql.append(" left join orpr.cor                     as opcor    ");
        hql.append(" left join orpr.cliente                 as clie     ");
        hql.append(" left join orpr.espessuraFinal          as opespe   ");
        // Keeps rows whose rework flag is null or 'N'; any other value is excluded. Every later
        // condition starts with ' and ', which relies on this where clause being present.
        hql.append(" where (cacp.rework is null or cacp.rework='N' )  ");

        // Each optional condition passes its value along with the fragment; the builder collects
        // it under the placeholder name, and toNamedParameters() supplies it when the query runs.
        if (filter.getCdEmpresa() != null) {
            hql.append(" and empr.cdEmpresa = :cdEmpresa ", filter.getCdEmpresa());
        }
        // Both date bounds are inclusive and independent. With only dtInicial set, every header on
        // or after it is kept; with both set, a header dated exactly dtFinal is still kept. The
        // date compared is the header's, not the pele row's.
        if (null != filter.getDtInicial()) {
            hql.append(" and claco.dtClassificacao >= :dtInicial", filter.getDtInicial());
        }
        if (null != filter.getDtFinal()) {
            hql.append(" and claco.dtClassificacao <= :dtFinal", filter.getDtFinal());
        }
        // Only the id is read from the filter's model object, so a non-null model is the only
        // precondition.
        if (null != filter.getModeloAproveitamentoCorte()) {
            hql.append(" and moap.idModeloAproveitamentoCorte = :idModeloAproveitamentoCorte", filter.getModeloAproveitamentoCorte().getIdModeloAproveitamentoCorte());
        }
        // The null check comes first, and an empty list adds no condition, so an empty 'in' list
        // is never built.
        if (null != filter.getOrdensProducoes() && CollectionsUtil.isNotEmpty(filter.getOrdensProducoes())) {
            hql.append(" and orpr.idOrdemProducao in (:idsOrdensProducoes)", getOrdensProducoesIds(filter.getOrdensProducoes()));
        }
        // HQLRangeParser turns the filter's code text into an HQL condition on the given path,
        // which is appended between ' and ' and a trailing space; a blank text adds nothing.
        // Person-code paths are parsed with true as the third argument, and product and
        // characteristic codes with false.
        if (StringUtils.isNotBlank(filter.getCdsClassificadores())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("pescl.cdPessoa", filter.getCdsClassificadores(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        // The cliente filter goes through the left join, so setting it drops orders that have no
        // cliente.
        if (StringUtils.isNotBlank(filter.getCdsClientes())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsMateriais())) {
            HQLRangeParser parser = new HQLRangeParser();
            // orpr.produto.cdProduto navigates from the order without a declared join for produto.
            parser.parse("orpr.produto.cdProduto", filter.getCdsMateriais(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsArtigos())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("opart.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsCores())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("opcor.cdDetalheCaracteristica", filter.getCdsCores(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsEspessuras())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("opespe.cdDetalheCaracteristica", filter.getCdsEspessuras(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        // Restricts the result to orders linked through PedidoOp to a customer order item. The
        // exists subquery is correlated on peop.ordemProducao = orpr, so an order with several
        // linked items still appears once per pele row, not once per link.
        if (filter.getItemPedido() != null) {
            hql.append(" and exists ( select 1 ");
            hql.append(" from PedidoOp peop ");
            hql.append(" inner join peop.roteiroItemPedido roit ");
            hql.append(" inner join roit.itemPedido itpe ");
            hql.append(" inner join itpe.pedido pedi ");
            hql.append(" where peop.ordemProducao = orpr ");
            // The closing parenthesis of the exists subquery sits inside each branch's fragment,
            // so any new branch must close it too. With ITEM_PEDIDO only the chosen item matches;
            // for any other pedidoFiltro value, including null, every item of the same pedido
            // matches, and getItemPedido().getPedido() must then be non-null.
            if (filter.getPedidoFiltro() == PedidoItemPedidoEnum.ITEM_PEDIDO) {
                hql.append(" and itpe.idItemPedido = :idItemPedido ) ", filter.getItemPedido().getIdItemPedido());
            } else {
                hql.append(" and pedi.idPedido = :idPedido ) ", filter.getItemPedido().getPedido().getIdPedido());
            }
        }
        // Rows come grouped by model id and, within a model, by pele sequence ascending; rows with
        // equal sqPele from different orders have no defined order among themselves.
        hql.append(" order by  moap.idModeloAproveitamentoCorte , cacp.sqPele ASC ");
        // namedQuery receives the finished text and every parameter collected while appending;
        // initialize then runs on the same list so callers can read the order's associations.
        List<ConsultaClassificacaoAproveitamentoRecorteView> found = dao.namedQuery(ConsultaClassificacaoAproveitamentoRecorteView.class, hql.toString(), hql.toNamedParameters());
        initialize(found);
        return found;
    }

    /**
     * Per-pele detail rows with classifier code and name, model unit id and the order's
     * unidadeMedidaGer, restricted to grading items whose dmIsDescarte is 'N', so rows graded into
     * those items are left out. It has no order-item filter and ends by initializing each row's
     * order associations.
     */
    public List<ClassificacaoAproveitamentoRecorteReportView> queryDetailedReportCliente(ClassificacaoAproveitamentoRecorteReportFilter filter) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select ");
        hql.append("   cacp.idClassPele                     as idClassPele                   ");
        hql.append("  ,cacp.qtAreaPele                      as qtAreaPele                    ");
        hql.append("  ,cacp.sqPele                          as sqPele                        ");
        hql.append("  ,cacp.dtClassificacao                 as dtClassificacao               ");
        hql.append("  ,pescl.cdPessoa                       as cdClassificador               ");
        hql.append("  ,pescl.nmRazaoSocial                  as nmClassificador               ");
        hql.append("  ,claco.idClassificacaoAproveitamento  as idClassificacaoAproveitamento ");
        hql.append("  ,classi.nmDetalheCaracteristica       as nmClassificacao               ");
        hql.append("  ,unme.nmUnidadeMedida                 as nmUnidadeMedidaModelo         ");
        hql.append("  ,unme.idUnidadeMedida                 as idUnidadeMedidaModelo         ");
        hql.append("  ,moit.sqItemModelo                    as sqItemModelo                  ");
        hql.append("  ,moit.peCorte                         as peCorte                       ");
        hql.append("  ,moit.idModeloAproveitamentoItem      as idModeloAproveitamentoItem    ");
        hql.append("  ,moap.nmModeloAproveitamento          as nmModeloAproveitamento        ");
        hql.append("  ,moap.idModeloAproveitamentoCorte     as idModeloAproveitamentoCorte   ");
        hql.append("  ,orpr                                 as ordemProducao                 ");
        hql.append("  ,unmgPO.idUnidadeMedida               as idUnMedGerOP                  ");
        hql.append("  ,unmgPO.nmUnidadeMedida               as nmUnMedGerOP                  ");
        hql.append("  ,opart.nmDetalheCaracteristica        as nmArtigo                      ");
        hql.append("  ,opcor.nmDetalheCaracteristica        as nmCor                         ");
        hql.append("  ,opespe.nmDetalheCaracteristica       as nmEspessura                   ");
        // The join set matches query() except that the order's unidadeMedida is not joined, so
        // rows are not dropped for lacking it.
        hql.append(" from ClassificacaoAproveitamentoCortePele  cacp    ");
        hql.append(" inner join cacp.classificacao          as claco    ");
        hql.append(" inner join cacp.grading                as moit     ");
        hql.append(" inner join moit.modeloAproveitamento   as moap     ");
        hql.append(" inner join moap.unidadeMedidaModelo    as unme     ");
        hql.append(" inner join moit.classificacao          as classi   ");
        hql.append(" inner join claco.ordemProducao         as orpr      ");
        hql.append(" inner join orpr.unidadeMedidaGer       as unmgPO   ");
        hql.append(" inner join orpr.empresa                as empr     ");
        hql.append(" inner join claco.classificador  as pescl           ");
        hql.append(" left join orpr.artigo                  as opart    ");
        hql.append(" left join orpr.cor                     as opcor    ");
        hql.append(" left join orpr.cliente                 as clie     ");
        hql.append(" left join orpr.espessuraFinal          as opespe   ");
        hql.append("  where (cacp.rework is null or cacp.rework='N' ) ");
        // Among the three pele-level detail queries, only this one has this condition; any
        // dmIsDescarte value other than 'N', including null, fails the comparison and removes the
        // row.
        hql.append("  and moit.dmIsDescarte='N'");

        // The optional filters below follow the same pattern as in query(): each adds an
        // and-condition only when its value is set, with the same inclusive date bounds.
        if (filter.getCdEmpresa() != null) {
            hql.append(" and empr.cdEmpresa = :cdEmpresa ", filter.getCdEmpresa());
        }
        if (null != filter.getDtInicial()) {
            hql.append(" and claco.dtClassificacao >= :dtInicial", filter.getDtInicial());
        }
        if (null != filter.getDtFinal()) {
            hql.append(" and claco.dtClassificacao <= :dtFinal", filter.getDtFinal());
        }
        if (null != filter.getModeloAproveitamentoCorte()) {
            hql.append(" and moap.idModeloAproveitamentoCorte = :idModeloAproveitamentoCorte", filter.getModeloAproveitamentoCorte().getIdModeloAproveitamentoCorte());
        }
        if (null != filter.getOrdensProducoes() && CollectionsUtil.isNotEmpty(filter.getOrdensProducoes())) {
            hql.append(" and orpr.idOrdemProducao in (:idsOrdensProducoes)", getOrdensProducoesIds(filter.getOrdensProducoes()));
        }
        if (StringUtils.isNotBlank(filter.getCdsClassificadores())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("pescl.cdPessoa", filter.getCdsClassificadores(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsMateriais())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("orpr.produto.cdProduto", filter.getCdsMateriais(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsClassificadores())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("pescl.cdPessoa", filter.getCdsClassificadores(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsClientes())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsMateriais())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("orpr.produto.cdProduto", filter.getCdsMateriais(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsArtigos())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("opart.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsCores())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("opcor.cdDetalheCaracteristica", filter.getCdsCores(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsEspessuras())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("opespe.cdDetalheCaracteristica", filter.getCdsEspessuras(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        // Ordering by model, then order id and number, then pele sequence keeps each order's rows
        // together within a model, in pele order.
        hql.append(" order by  moap.idModeloAproveitamentoCorte ,orpr.idOrdemProducao, orpr.nrOrdemProducao, cacp.sqPele ASC ");
        List<ClassificacaoAproveitamentoRecorteReportView> found = dao.namedQuery(ClassificacaoAproveitamentoRecorteReportView.class, hql.toString(), hql.toNamedParameters());
        // Runs before returning so the order, letraAno, empresa, tipoOrdemProducao and produto of
        // every row are initialized.
        reportInitialize(found);
        return found;
    }

    /**
     * Per-pele detail rows over the same select, joins and filters as queryDetailedReportCliente,
     * ordered by model, order and pele sequence, with each row's order associations initialized
     * afterwards.
     */
    public List<ClassificacaoAproveitamentoRecorteReportView> queryDetailedReport(ClassificacaoAproveitamentoRecorteReportFilter filter) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select ");
        hql.append("   cacp.idClassPele                     as idClassPele                   ");
        hql.append("  ,cacp.qtAreaPele                      as qtAreaPele                    ");
        hql.append("  ,cacp.sqPele                          as sqPele                        ");
        hql.append("  ,cacp.dtClassificacao                 as dtClassificacao               ");
        hql.append("  ,pescl.cdPessoa                       as cdClassificador               ");
        hql.append("  ,pescl.nmRazaoSocial                  as nmClassificador               ");
        hql.append("  ,claco.idClassificacaoAproveitamento  as idClassificacaoAproveitamento ");
        hql.append("  ,classi.nmDetalheCaracteristica       as nmClassificacao               ");
        hql.append("  ,unme.nmUnidadeMedida                 as nmUnidadeMedidaModelo         ");
        hql.append("  ,unme.idUnidadeMedida                 as idUnidadeMedidaModelo         ");
        hql.append("  ,moit.sqItemModelo                    as sqItemModelo                  ");
        hql.append("  ,moit.peCorte                         as peCorte                       ");
        hql.append("  ,moit.idModeloAproveitamentoItem      as idModeloAproveitamentoItem    ");
        hql.append("  ,moap.nmModeloAproveitamento          as nmModeloAproveitamento        ");
        hql.append("  ,moap.idModeloAproveitamentoCorte     as idModeloAproveitamentoCorte   ");
        hql.append("  ,orpr                                 as ordemProducao                 ");
        hql.append("  ,unmgPO.idUnidadeMedida               as idUnMedGerOP                  ");
        hql.append("  ,unmgPO.nmUnidadeMedida               as nmUnMedGerOP                  ");
        hql.append("  ,opart.nmDetalheCaracteristica        as nmArtigo                      ");
        hql.append("  ,opcor.nmDetalheCaracteristica        as nmCor                         ");
        hql.append("  ,opespe.nmDetalheCaracteristica       as nmEspessura                   ");
        hql.append(" from ClassificacaoAproveitamentoCortePele  cacp    ");
        hql.append(" inner join cacp.classificacao          as claco    ");
        hql.append(" inner join cacp.grading                as moit     ");
        hql.append(" inner join moit.modeloAproveitamento   as moap     ");
        hql.append(" inner join moap.unidadeMedidaModelo    as unme     ");
        hql.append(" inner join moit.classificacao          as classi   ");
        hql.append(" inner join claco.ordemProducao         as orpr     ");
        hql.append(" inner join orpr.unidadeMedidaGer       as unmgPO   ");
        hql.append(" inner join orpr.empresa                as empr     ");
        hql.append(" inner join claco.classificador  as pescl           ");
        hql.append(" left join orpr.artigo                  as opart    ");
        hql.append(" left join orpr.cor                     as opcor    ");
        hql.append(" left join orpr.cliente                 as clie     ");
        hql.append(" left join orpr.espessuraFinal          as opespe   ");
        // No condition on moit.dmIsDescarte follows, so rows graded into items with any
        // dmIsDescarte value are returned, unlike the client variant.
        hql.append(" where (cacp.rework is null or cacp.rework='N' )    ");

        if (filter.getCdEmpresa() != null) {
            hql.append(" and empr.cdEmpresa = :cdEmpresa ", filter.getCdEmpresa());
        }
        if (null != filter.getDtInicial()) {
            hql.append(" and claco.dtClassificacao >= :dtInicial", filter.getDtInicial());
        }
        if (null != filter.getDtFinal()) {
            hql.append(" and claco.dtClassificacao <= :dtFinal", filter.getDtFinal());
        }
        if (null != filter.getModeloAproveitamentoCorte()) {
            hql.append(" and moap.idModeloAproveitamentoCorte = :idModeloAproveitamentoCorte", filter.getModeloAproveitamentoCorte().getIdModeloAproveitamentoCorte());
        }
        if (null != filter.getOrdensProducoes() && CollectionsUtil.isNotEmpty(filter.getOrdensProducoes())) {
            hql.append(" and orpr.idOrdemProducao in (:idsOrdensProducoes)", getOrdensProducoesIds(filter.getOrdensProducoes()));
        }
        if (StringUtils.isNotBlank(filter.getCdsClassificadores())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("pescl.cdPessoa", filter.getCdsClassificadores(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsMateriais())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("orpr.produto.cdProduto", filter.getCdsMateriais(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsClassificadores())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("pescl.cdPessoa", filter.getCdsClassificadores(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsClientes())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsMateriais())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("orpr.produto.cdProduto", filter.getCdsMateriais(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsArtigos())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("opart.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsCores())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("opcor.cdDetalheCaracteristica", filter.getCdsCores(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsEspessuras())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("opespe.cdDetalheCaracteristica", filter.getCdsEspessuras(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        hql.append(" order by  moap.idModeloAproveitamentoCorte ,orpr.idOrdemProducao, orpr.nrOrdemProducao, cacp.sqPele ASC ");
        List<ClassificacaoAproveitamentoRecorteReportView> found = dao.namedQuery(ClassificacaoAproveitamentoRecorteReportView.class, hql.toString(), hql.toNamedParameters());
        reportInitialize(found);
        return found;
    }

    /**
     * For one classification header, returns one row per item of its model with the item's
     * peCorte, class and two correlated subqueries: the total qtAreaPele and the count of
     * non-rework pele rows graded into that item within this header. Example: an item with two
     * rows of area 2.5 and 3.0 yields qtAreaNaClasse 5.5 and qtPelesNaClasse 2. An item with no
     * rows still appears, with a count of 0 and a sum that SQL returns as null.
     */
    public List<ClassificacaoAproveitamentoSummaryDetailView> queryDetails(ClassificacaoAproveitamentoSummaryView filter) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select  ");
        hql.append("  itmo.peCorte as peRecorteClasseClassificacao ");
        hql.append(", itmo.idModeloAproveitamentoItem as idClasseClassificacao ");
        hql.append(", detcar.nmDetalheCaracteristica as nmClasseClassificacao ");
        hql.append(", detcar.idDetalheCaracteristica as idDetalheClaracteristica ");
        // The subquery sums over pele rows rather than reading any stored total, so the figure
        // reflects the rows at query time.
        hql.append(", ( select sum(iClape.qtAreaPele) from ClassificacaoAproveitamentoCortePele as iClape ");
        hql.append("   inner join iClape.classificacao as iClas " );
        hql.append("   inner join iClape.grading as iClapecla " );
        // The header id is bound here, again for the count subquery, and once more in the outer
        // where, each time under its own placeholder name and always with
        // filter.getIdClassificacao(), so both subqueries stay tied to the header selected below.
        hql.append("   where iClas.idClassificacaoAproveitamento = :idClass3 ", filter.getIdClassificacao());
        // Correlates the subquery with the outer model item, so each item's total covers only the
        // rows graded into it.
        hql.append("   and iClapecla.idModeloAproveitamentoItem = itmo.idModeloAproveitamentoItem " );
        hql.append("   and (iClape.rework is null or iClape.rework='N' )  " );
        hql.append(" ) as qtAreaNaClasse " );
        hql.append(", ( select count(iClape.idClassPele) from ClassificacaoAproveitamentoCortePele as iClape ");
        hql.append("   inner join iClape.classificacao as iClas " );
        hql.append("   inner join iClape.grading as iClapecla " );
        hql.append("   where iClas.idClassificacaoAproveitamento = :idClass2 ", filter.getIdClassificacao());
        hql.append("   and iClapecla.idModeloAproveitamentoItem = itmo.idModeloAproveitamentoItem " );
        hql.append("   and (iClape.rework is null or iClape.rework='N' )  " );
        hql.append(" ) as qtPelesNaClasse " );
        hql.append(", itmo.dmIsDescarte as  isDescarte ");
        // The query walks from the header to its model's item list, so items without pele rows
        // still produce a row; a header id that matches nothing returns an empty list.
        hql.append(" from ClassificacaoAproveitamentoCorte as clas ");
        hql.append("inner join clas.modelo as mode ");
        hql.append("inner join mode.itensModelo as itmo ");
        hql.append("inner join itmo.classificacao as detcar ");
        hql.append(" where clas.idClassificacaoAproveitamento = :idClass1 ", filter.getIdClassificacao());
        // Items come in model sequence order, not by class name.
        hql.append(" order by itmo.sqItemModelo ASC ");
        List<ClassificacaoAproveitamentoSummaryDetailView> found = dao.namedQuery(ClassificacaoAproveitamentoSummaryDetailView.class, hql.toString(), hql.toNamedParameters());
        return found;
    }


    /**
     * Returns one row per classification header, not per pele row, with its cliente, order and
     * final product entities plus model, classifier and unit data. The rows are filtered like the
     * detail reports and ordered by classification date, order and model. Afterwards each row's
     * order, cliente and product are passed to dao.initialize, together with the results of their
     * formatting methods.
     */
    public List<ClassificacaoAproveitamentoSummaryView> querySummaryPOReport(ClassificacaoAproveitamentoRecorteReportFilter filter) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select  ");
        hql.append("  clie as cliente ");
        hql.append(", orpr as ordemProducao ");
        hql.append(", prfinal as produtoFinal ");
        // This is the header's date, the same value the date filters below compare.
        hql.append(", clas.dtClassificacao as dtClassificacao ");
        hql.append(", clas.idClassificacaoAproveitamento as idClassificacao ");
        hql.append(", mode.nmModeloAproveitamento as nmModeloAproveitamento ");
        hql.append("  ,opart.nmDetalheCaracteristica        as nmArtigo                      ");
        hql.append("  ,opcor.nmDetalheCaracteristica        as nmCor                         ");
        hql.append("  ,opespe.nmDetalheCaracteristica       as nmEspessura                   ");
        hql.append("  ,opespe.nmDetalheCaracteristica       as nmEspessura                   ");
        hql.append("  ,pess.nmRazaoSocial                   as nmClassificador               ");
        hql.append("  ,unme.idUnidadeMedida                 as idUnidadeMedidaModelo         ");
        hql.append("  ,unme.nmUnidadeMedida                 as nmUnidadeMedidaModelo         ");
        hql.append("  ,unmgPO.idUnidadeMedida               as idUnMedGerOP                  ");
        hql.append("  ,unmgPO.nmUnidadeMedida               as nmUnMedGerOP                  ");
        // The inner joins on produto and cliente leave out orders without a cliente or product,
        // while the pele-level queries keep them through a left join on cliente.
        hql.append("from ClassificacaoAproveitamentoCorte as clas  ");
        hql.append("inner join clas.modelo                  as mode     ");
        hql.append("inner join mode.unidadeMedidaModelo     as unme     ");
        hql.append("inner join clas.ordemProducao           as orpr     ");
        hql.append("inner join orpr.unidadeMedidaGer       as unmgPO   ");
        hql.append("inner join orpr.empresa                 as empr     ");
        hql.append("inner join clas.classificador           as pess     ");
        hql.append("inner join orpr.produto                 as prfinal  ");
        hql.append("inner join orpr.cliente                 as clie     ");
        hql.append(" left join orpr.artigo                  as opart    ");
        hql.append(" left join orpr.cor                     as opcor    ");
        hql.append(" left join orpr.espessuraFinal          as opespe   ");
        // Headers without a classification date are skipped, and this clause also gives the
        // following ' and ' conditions a where to extend.
        hql.append("where clas.dtClassificacao is not null ");
        if (filter.getCdEmpresa() != null) {
            hql.append(" and empr.cdEmpresa = :cdEmpresa ", filter.getCdEmpresa());
        }
        if (null != filter.getDtInicial()) {
            hql.append(" and clas.dtClassificacao >= :dtInicial", filter.getDtInicial());
        }
        if (null != filter.getDtFinal()) {
            hql.append(" and clas.dtClassificacao <= :dtFinal", filter.getDtFinal());
        }
        if (null != filter.getModeloAproveitamentoCorte()) {
            hql.append(" and mode.idModeloAproveitamentoCorte = :idModeloAproveitamentoCorte", filter.getModeloAproveitamentoCorte().getIdModeloAproveitamentoCorte());
        }
        if (null != filter.getOrdensProducoes() && CollectionsUtil.isNotEmpty(filter.getOrdensProducoes())) {
            hql.append(" and orpr.idOrdemProducao in (:idsOrdensProducoes)", getOrdensProducoesIds(filter.getOrdensProducoes()));
        }
        if (StringUtils.isNotBlank(filter.getCdsClassificadores())) {
            HQLRangeParser parser = new HQLRangeParser();
            // Person-code filter on the header's classifier, parsed with true like the other
            // person codes.
            parser.parse(" pess.cdPessoa", filter.getCdsClassificadores(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsMateriais())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse(" prfinal.cdProduto", filter.getCdsMateriais(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsClassificadores())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("pess.cdPessoa", filter.getCdsClassificadores(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsClientes())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsMateriais())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("orpr.produto.cdProduto", filter.getCdsMateriais(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsArtigos())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("opart.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsCores())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("opcor.cdDetalheCaracteristica", filter.getCdsCores(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsEspessuras())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("opespe.cdDetalheCaracteristica", filter.getCdsEspessuras(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        // The rows sort by date first, so the same order can appear at several positions when it
        // was classified on different dates.
        hql.append(" order by clas.dtClassificacao ASC ");
        hql.append(" , orpr.idOrdemProducao ASC ");
        hql.append(" , mode.idModeloAproveitamentoCorte ASC ");

        List<ClassificacaoAproveitamentoSummaryView> found = dao.namedQuery(ClassificacaoAproveitamentoSummaryView.class, hql.toString(), hql.toNamedParameters());
        // The loop reads getOrdemProducao(), getCliente() and getProdutoFinal() without null
        // checks; the inner joins above ensure each is present on every row.
        for(ClassificacaoAproveitamentoSummaryView row : found){
            dao.initialize(row.getOrdemProducao());
            // Calling the formatting methods here makes them run before the list leaves this
            // method, so whatever they read from the entity is loaded now; the returned strings
            // are only passed to initialize and are not stored on the row.
            dao.initialize(row.getOrdemProducao().toFormatedString());
            dao.initialize(row.getCliente());
            dao.initialize(row.getCliente().toFormattedString());
            dao.initialize(row.getProdutoFinal());
            dao.initialize(row.getProdutoFinal().toFormattedString());
        }
        return found;
    }

    /**
     * Returns one row per classification header with the order's id, number, closing date,
     * cliente, product, artigo, cor, espessura and unit names. Its row type is the view that
     * getClassificacoesQuantidadesOP takes, and that method reads idOrdemProducao from it. No
     * distinct is applied, so an order with two headers yields two rows with the same order data.
     */
    public List<ConsultaAproveitamentoCorteDetalhadoGeralView> queryGeneralSummary(ClassificacaoAproveitamentoRecorteReportFilter filter) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select  ");
        hql.append("  orpr.idOrdemProducao                  as idOrdemProducao               ");
        hql.append(" , orpr.nrOrdemProducao                 as nrOrdemProducao               ");
        hql.append(" , clie.cdPessoa                        as cdCliente                     ");
        hql.append(" , clie.nmRazaoSocial                   as nmCliente                     ");
        hql.append(" , prod.cdProduto                       as cdProduto                     ");
        hql.append(" , prod.nmProduto                       as nmProdudo                     ");
        hql.append(" , orpr.dtEncerramento                  as dtEncerramentoOP                     ");
        hql.append("  ,opart.nmDetalheCaracteristica        as nmArtigo                      ");
        hql.append("  ,opcor.nmDetalheCaracteristica        as nmCor                         ");
        hql.append("  ,opespe.nmDetalheCaracteristica       as nmEspessura                   ");
        hql.append("  ,unmg.nmUnidadeMedida                as nmUnGerencial                    ");
        hql.append("  ,unm.nmUnidadeMedida                 as nmUnPrincipal                    ");
        // The query selects from headers, not pele rows, so no rework condition applies here.
        hql.append(" from ClassificacaoAproveitamentoCorte claco    ");
        // The model is reached through the header's modelo, not through a grading item as in the
        // pele-level queries.
        hql.append("  inner join claco.modelo             as moap   ");
        hql.append("  inner join claco.ordemProducao      as orpr   ");
        hql.append("  inner join orpr.empresa             as empr   ");
        hql.append("  inner join orpr.cliente             as clie   ");
        hql.append("  inner join orpr.produto             as prod   ");
        hql.append("  left  join orpr.artigo              as opart  ");
        hql.append("  left  join orpr.cor                 as opcor  ");
        hql.append("  left  join orpr.espessuraFinal      as opespe ");
        hql.append("  inner join orpr.unidadeMedidaGer    as unmg   ");
        hql.append("  inner join orpr.unidadeMedida       as unm    ");
        hql.append("inner join claco.classificador as pess ");
        // 1=1 lets every optional condition begin with ' and ', even when no filter value is set.
        hql.append(" where 1=1 ");

        if (filter.getCdEmpresa() != null) {
            hql.append(" and empr.cdEmpresa = :cdEmpresa ", filter.getCdEmpresa());
        }
        if (null != filter.getModeloAproveitamentoCorte()) {
            hql.append(" and moap.idModeloAproveitamentoCorte = :idModeloAproveitamentoCorte", filter.getModeloAproveitamentoCorte().getIdModeloAproveitamentoCorte());
        }
        if (null != filter.getOrdensProducoes() && CollectionsUtil.isNotEmpty(filter.getOrdensProducoes())) {
            hql.append(" and orpr.idOrdemProducao in (:idsOrdensProducoes)", getOrdensProducoesIds(filter.getOrdensProducoes()));
        }
        if (null != filter.getDtInicial()) {
            hql.append(" and claco.dtClassificacao >= :dtInicial", filter.getDtInicial());
        }
        if (null != filter.getDtFinal()) {
            hql.append(" and claco.dtClassificacao <= :dtFinal", filter.getDtFinal());
        }
        if (StringUtils.isNotBlank(filter.getCdsClassificadores())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("pess.cdPessoa", filter.getCdsClassificadores(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsMateriais())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse(" prod.cdProduto", filter.getCdsMateriais(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsClientes())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsMateriais())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("orpr.produto.cdProduto", filter.getCdsMateriais(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsArtigos())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("opart.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsCores())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("opcor.cdDetalheCaracteristica", filter.getCdsCores(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        if (StringUtils.isNotBlank(filter.getCdsEspessuras())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("opespe.cdDetalheCaracteristica", filter.getCdsEspessuras(), false);
            hql.append(" and ").append(parser.hql()).append(" ");
        }
        // No order by is added, so the database decides the row order.
        List<ConsultaAproveitamentoCorteDetalhadoGeralView> found = dao.namedQuery(ConsultaAproveitamentoCorteDetalhadoGeralView.class, hql.toString(), hql.toNamedParameters());
        return found;
    }

    /**
     * For the order in view.getIdOrdemProducao(), returns one row per non-rework pele row of that
     * order. Each row carries three correlated values computed over pele rows with the same order,
     * header and class: qtGerencial is their area total, qtPrincipal their count, and peRecorte
     * the sum of their items' peCorte divided by that count. Example: three rows graded into items
     * with peCorte 10, 10 and 20 give peRecorte 40/3 and qtPrincipal 3. Without grouping, those
     * values repeat on every pele row that shares the header and class.
     */
    public List<ClassificacaoQuantidadeAproveitamentoOPView> getClassificacoesQuantidadesOP(ConsultaAproveitamentoCorteDetalhadoGeralView view, ClassificacaoAproveitamentoRecorteReportFilter filter) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select  ");
        hql.append(" orpr.idOrdemProducao as idOrdemProducao ");
        hql.append(" , (select sum(iClape.qtAreaPele) ");
        // Each subquery joins from a header alias of its own and ties back to the outer row
        // through orpr, classi and claco, so its values are scoped to one header even when the
        // order has several.
        hql.append(" from ClassificacaoAproveitamentoCorte claco2 ");
        hql.append(" inner join claco2.classificacoesPeles as iClape ");
        hql.append(" inner join iClape.classificacao as iClas ");
        hql.append(" inner join iClas.ordemProducao as orpr2 ");
        hql.append(" inner join iClape.grading as iClapecla ");
        hql.append(" inner join iClapecla.classificacao as classi2 ");
        hql.append(" where orpr2.idOrdemProducao = orpr.idOrdemProducao ");
        hql.append("  and classi2.idDetalheCaracteristica = classi.idDetalheCaracteristica ");
        hql.append("  and (iClape.rework is null or iClape.rework='N' ) ");
        hql.append("  and claco2.idClassificacaoAproveitamento = claco.idClassificacaoAproveitamento ) as qtGerencial ");

        // Summing each row's item peCorte and dividing by the row count weights every item by how
        // many pele rows were graded into it; the subquery repeats the rework filter, so rework
        // rows never enter the figure.
        hql.append(" , (select (sum(iClapecla.peCorte)/count(iClape.idClassPele)) ");
        hql.append(" from ClassificacaoAproveitamentoCorte claco3 ");
        hql.append(" inner join claco3.classificacoesPeles as iClape  ");
        hql.append(" inner join iClape.classificacao as iClas ");
        hql.append(" inner join iClape.grading as iClapecla ");
        hql.append(" inner join iClas.ordemProducao as orpr3 ");
        hql.append(" inner join iClapecla.classificacao as classi3 ");
        hql.append(" where orpr3.idOrdemProducao = orpr.idOrdemProducao ");
        hql.append("  and classi3.idDetalheCaracteristica = classi.idDetalheCaracteristica ");
        hql.append("  and (iClape.rework is null or iClape.rework='N' ) ");
        hql.append("  and claco3.idClassificacaoAproveitamento = claco.idClassificacaoAproveitamento ) as peRecorte ");

        // The count uses the same conditions as the peRecorte divisor, so qtPrincipal equals that
        // divisor on every row.
        hql.append(" , (select count(iClape.idClassPele) ");
        hql.append(" from ClassificacaoAproveitamentoCorte claco3 ");
        hql.append(" inner join claco3.classificacoesPeles as iClape  ");
        hql.append(" inner join iClape.classificacao as iClas ");
        hql.append(" inner join iClape.grading as iClapecla ");
        hql.append(" inner join iClas.ordemProducao as orpr3 ");
        hql.append(" inner join iClapecla.classificacao as classi3 ");
        hql.append(" where orpr3.idOrdemProducao = orpr.idOrdemProducao ");
        hql.append("  and classi3.idDetalheCaracteristica = classi.idDetalheCaracteristica ");
        hql.append("  and (iClape.rework is null or iClape.rework='N' ) ");
        hql.append("  and claco3.idClassificacaoAproveitamento = claco.idClassificacaoAproveitamento ) as qtPrincipal ");

        hql.append(" , classi.nmDetalheCaracteristica as nmClassificacao ");
        hql.append(" , classi.idDetalheCaracteristica as idClassificacao ");
        hql.append(" , moit.dmIsDescarte as isDescarte ");
        hql.append(" from ClassificacaoAproveitamentoCortePele clacop ");
        hql.append(" inner join clacop.classificacao as claco ");
        // moap is joined from the header's modelo, and it is used only by the optional model
        // condition below.
        hql.append(" inner join claco.modelo as moap ");
        hql.append(" inner join claco.ordemProducao as orpr ");
        // The inner joins on cliente and produto drop pele rows of orders that lack either, even
        // though neither is selected.
        hql.append(" inner join orpr.cliente as clie ");
        hql.append(" inner join orpr.produto as prod ");
        hql.append(" inner join clacop.grading as moit ");
        hql.append(" inner join moit.classificacao as classi ");
        // This outer rework filter decides which pele rows produce result rows, while the
        // subqueries apply their own; the two must change together for the counts to describe the
        // listed rows.
        hql.append(" where (clacop.rework is null or clacop.rework='N' ) ");
        // The order id comes from the view row, not the filter; the only thing read from the
        // filter is the model.
        hql.append(" and orpr.idOrdemProducao= :idOrdemProducao ", view.getIdOrdemProducao());
        if (filter.getModeloAproveitamentoCorte() != null) {
            // Binds the model entity itself and compares it to moap, whereas the other methods
            // bind the model's id.
            hql.append(" and moap = :modeloAproveitamentoCorte ", filter.getModeloAproveitamentoCorte());
        }
        return dao.namedQuery(ClassificacaoQuantidadeAproveitamentoOPView.class, hql.toString(), hql.toNamedParameters());

    }

    /**
     * Lists the class name and id of every item of the given cut model, sorted by class name. A
     * class used by two items appears twice, and a model id that matches nothing, or null, gives
     * an empty list.
     */
    public List<ClassificacaoTableView> getClassificacoesModelo(Integer idModeloClassificacaoCorte) {
        HQLBuilder hql = new HQLBuilder();

        // The query selects from model items, not from classifications, so it lists every class
        // the model defines, even one no pele row has used.
        hql.append(" select classi.nmDetalheCaracteristica as nmClassificacao , classi.idDetalheCaracteristica as idClassificacao  from ModeloAproveitamentoCorteItem moit ");
        hql.append(" inner join moit.modeloAproveitamento as moap ");
        hql.append(" inner join moit.classificacao as classi      ");
        hql.append(" where moap.idModeloAproveitamentoCorte = :idModeloAproveitamento", idModeloClassificacaoCorte);
        hql.append(" order by classi.nmDetalheCaracteristica      ");
        List<ClassificacaoTableView> found = dao.namedQuery(ClassificacaoTableView.class, hql.toString(), hql.toNamedParameters());
        return found;
    }


    /**
     * Maps the orders to their ids in list order for the 'in' parameter; for example, orders with
     * ids 5, 8 and 9 become [5, 8, 9]. Callers invoke it only after checking the list is non-null
     * and non-empty, and an order with a null id adds a null entry.
     */
    private List<Integer> getOrdensProducoesIds(List<OrdemProducao> ops) {
        List<Integer> idsOrdensProducoes = new ArrayList<Integer>();
        for (OrdemProducao op : ops) {
            idsOrdensProducoes.add(op.getIdOrdemProducao());
        }
        return idsOrdensProducoes;
    }

    /**
     * Walks the rows of query() and passes each row's OrdemProducao and its letraAno, empresa,
     * tipoOrdemProducao and produto to dao.initialize, so callers can read these from the returned
     * rows; a null or empty list is skipped by the isNotEmpty check.
     */
    private void initialize(List<ConsultaClassificacaoAproveitamentoRecorteView> found) {
        if (CollectionsUtil.isNotEmpty(found)) {
            for (ConsultaClassificacaoAproveitamentoRecorteView bean : found) {
                dao.initialize(bean.getOrdemProducao());
                // getOrdemProducao() is not checked for null; query() reaches orpr through an
                // inner join, so every row has one.
                dao.initialize(bean.getOrdemProducao().getLetraAno());
                dao.initialize(bean.getOrdemProducao().getEmpresa());
                dao.initialize(bean.getOrdemProducao().getTipoOrdemProducao());
                dao.initialize(bean.getOrdemProducao().getProduto());
            }
        }
    }

    /**
     * Performs the same initialization as initialize for the report view rows returned by
     * queryDetailedReport and queryDetailedReportCliente; only the row type differs.
     */
    private void reportInitialize(List<ClassificacaoAproveitamentoRecorteReportView> found) {
        if (CollectionsUtil.isNotEmpty(found)) {
            for (ClassificacaoAproveitamentoRecorteReportView bean : found) {
                dao.initialize(bean.getOrdemProducao());
                dao.initialize(bean.getOrdemProducao().getLetraAno());
                dao.initialize(bean.getOrdemProducao().getEmpresa());
                dao.initialize(bean.getOrdemProducao().getTipoOrdemProducao());
                dao.initialize(bean.getOrdemProducao().getProduto());
            }
        }
    }
}
