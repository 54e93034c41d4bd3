/*
 * Builds and runs HQL report queries that set customer order items against the production orders
 * and modulation lines tied to them. The main search and the weekly article and color report share
 * one join graph over ItemPedido, its order and its item characteristics. Both add optional
 * conditions from a PedidoVersusOrdemProducaoReportFilter and run through DaoManager.namedQuery
 * with named parameters. The two other queries take a set of item ids, such as the idItemPedido
 * values the main search returns, and run through SessionQueryHelperService.find. One of them
 * fetches each item's production orders at their current programming step, and the other fetches
 * each item's modulation lines.
 */
package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoOpReportEnum;
import com.belrifen.antara.enums.SituacaoPedidoReportEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.venda.pedido.domain.PedidoVersusOpModulacaoRepView;
import com.belrifen.antara.venda.pedido.domain.PedidoVersusOpPedidoOpRepView;
import com.belrifen.antara.venda.pedido.domain.PedidoVersusOrdemProducaoRepView;
import com.belrifen.antara.venda.pedido.report.ItemPedidoSemanaReportView;
import com.belrifen.antara.venda.pedido.report.PedidoVersusOrdemProducaoReportFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

/**
 * Holds no per-call state: the two injected helpers are its only fields, and each method starts
 * from its own params map and StringBuffer, so calls don't affect each other.
 */
@AntaraService
public class PedidoVersusOrdemProducaoRepDAO {

    /**
     * Runs the two queries whose only inputs are named parameters: the main search and the weekly
     * report.
     */
    @Resource
    private DaoManager dao;

    /**
     * Runs the two queries that are limited by an item-id set, which is passed next to the params
     * map as a separate argument.
     */
    @Resource
    private SessionQueryHelperService sessionQueryHelperService;

    /**
     * Returns one row per ItemPedido that passes the filter, with order, company, client, product
     * and characteristic values flattened into each row. Each row carries idItemPedido, the kind
     * of id the two set-based queries take as input.
     */
    public List<PedidoVersusOrdemProducaoRepView> searchPedidoVersusOrdemProducao(PedidoVersusOrdemProducaoReportFilter filter) throws AntaraException {

        Map<String, Object> params = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        hql.append("select pedi.idPedido as idPedido ");
        hql.append("      ,empr.cdEmpresa as cdEmpresa ");
        hql.append("      ,emma.cdEmpresa as cdEmpresaMatriz ");
        hql.append("      ,pedi.nrPedido as nrPedido ");
        hql.append("      ,tipe.cdSigla as cdSigla ");
        hql.append("      ,itpe.sqItemPedido as sqItemPedido ");
        hql.append("      ,clie.nmFantasia as nmCliente ");
        hql.append("      ,itpe.idItemPedido as idItemPedido ");
        hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
        hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
        hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
        hql.append("      ,tiac.nmDetalheCaracteristica as nmTipoAcabado ");
        hql.append("      ,modu.nmDetalheCaracteristica as nmModulo ");
        hql.append("      ,tama.nmDetalheCaracteristica as nmTamanho ");
        hql.append("      ,qual.nmDetalheCaracteristica as nmQualidade ");
        hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("      ,itpe.qtPedido as qtPedido ");
        hql.append("      ,itpe.qtPedidoGer as qtPedidoGer ");
        hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
        hql.append("      ,itpe.txCorCliente as txCorCliente ");
        hql.append("      ,itpe.nrPedidoCliente as nrPedidoCliente ");
        hql.append("      ,itpe.peQuebra as peQuebra ");
        hql.append("      ,itpe.dtEntrega as dtEntrega ");
        hql.append("      ,prod.cdProduto as cdProduto ");
        hql.append("      ,prod.nmProduto as nmProduto ");
        hql.append("      ,cor.cdDetalheCaracteristica as cdCor ");

        // The inner joins on pedido, empresa, tipoPedido, cliente and representante drop any item
        // whose order lacks one of them. The left joins keep items with missing optional parts and
        // give null columns instead; for example, an item without a cor yields nmCor and cdCor as
        // null.
        hql.append("from ItemPedido as itpe ");
        hql.append("inner join itpe.pedido as pedi ");
        hql.append("left join itpe.produto as prod ");

        hql.append("inner join pedi.empresa as empr ");
        hql.append("left join empr.empresaMatriz as emma ");
        hql.append("inner join pedi.tipoPedido as tipe ");
        hql.append("inner join pedi.cliente as clie ");
        hql.append("inner join pedi.representante as repr ");
        hql.append("left join pedi.companhia as comp ");
        hql.append("left join pedi.clienteContato as cope ");
        hql.append("left join pedi.clienteEntrega as clen ");
        hql.append("left join itpe.unidadeMedida as unme ");
        hql.append("left join itpe.unidadeMedidaGer as unmg ");
        hql.append("left join itpe.cor as cor ");
        hql.append("left join itpe.artigo as arti ");
        hql.append("left join itpe.espessuraFinal as esfi ");
        hql.append("left join itpe.tipoAcabado as tiac ");
        hql.append("left join itpe.modulo as modu ");
        hql.append("left join itpe.tamanho as tama ");
        hql.append("left join itpe.qualidade as qual ");
        // Always true, so each optional condition below can begin with " and " no matter which of
        // them are present.
        hql.append("where 1 = 1 ");

        // With only De set, the query matches that exact emission date; with both De and Ate set,
        // it uses an inclusive between. Ate alone is ignored, because the whole block depends on
        // De.
        if (filter.getNrEmissaoDe() != null) {
            params.put("nrEmissaoDe", filter.getNrEmissaoDe());
            if (filter.getNrEmissaoAte() != null) {
                hql.append(" and pedi.dtEmissao between :nrEmissaoDe and :nrEmissaoAte ");
                params.put("nrEmissaoAte", filter.getNrEmissaoAte());
            } else {
                hql.append(" and pedi.dtEmissao = :nrEmissaoDe ");
            }
        }

        if (filter.hasNrPedido()) {
            hql.append(" and pedi.nrPedido = :nrPedido ");
            params.put("nrPedido", filter.getNrPedido());
        }

        // The agent order number is compared with the order-level nrPedidoCliente, while the next
        // block compares the item-level field of the same name.
        if (filter.hasNrPedidoAgente()) {
            hql.append(" and pedi.nrPedidoCliente = :nrPedidoAgente ");
            params.put("nrPedidoAgente", filter.getNrPedidoAgente());
        }

        if (filter.hasNrPedidoCliente()) {
            hql.append(" and itpe.nrPedidoCliente = :nrPedidoCliente ");
            params.put("nrPedidoCliente", filter.getNrPedidoCliente());
        }

        // The sequence filter applies only when dmTodasSequencias is exactly NAO. A null or any
        // other value skips it, so every sequence of the matching orders is returned.
        if (SimNao.NAO.equals(filter.getDmTodasSequencias())) {
            if (filter.hasSqItemPedido()) {
                hql.append(" and itpe.sqItemPedido = :sqItemPedido ");
                params.put("sqItemPedido", filter.getSqItemPedido());
            }
        }

        if (filter.getDmSituacaoPedido() != null) {
            if (!filter.getDmSituacaoPedido().equals(SituacaoPedidoReportEnum.TODOS)) {
                hql.append(" and itpe.dmSituacao = " + filter.getDmSituacaoPedido().getFilterSituacaoPedido() + " ");
            }
        }

        // One parser gathers the conditions for every list filter below; what the boolean argument
        // changes is decided inside HQLRangeParser.
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("empr.cdEmpresa", filter.getListaEmpresas(), true);
        parser.parse("repr.cdPessoa", filter.getCdsRepresentantes(), true);
        parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
        parser.parse("clen.cdPessoa", filter.getCdsClientesEntregas(), true);
        parser.parse("tipe.id", filter.getIdsTiposPedidos(), false);
        parser.parse("comp.idCompanhia", filter.getIdsCompanhias(), true);
        parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
        parser.parse("cor.cdDetalheCaracteristica", filter.getCdsCores(), false);
        parser.parse("modu.cdDetalheCaracteristica", filter.getCdsModulos(), false);
        parser.parse("tama.cdDetalheCaracteristica", filter.getCdsTamanhos(), false);
        parser.parse("tiac.cdDetalheCaracteristica", filter.getCdsTiposAcabados(), false);
        parser.parse("cope.idContatoPessoa", filter.getIdsContatosPessoas(), false);

        // The parser's combined text follows a literal "and ", so it becomes one more conjunct of
        // the where clause.
        hql.append("and ").append(parser.hql());

        // The params map holds only the keys whose conditions were added above, so it always
        // matches the named parameters in the text.
        List<PedidoVersusOrdemProducaoRepView> result = dao.namedQuery(PedidoVersusOrdemProducaoRepView.class, hql.toString(), params);

        return result;
    }

    /**
     * Returns, for the given item ids, each production order linked to them through PedidoOp and
     * the item's routing line, reduced to the order's current programming step. The filter adds
     * limits on company, OP situation and OP type.
     */
    public List<PedidoVersusOpPedidoOpRepView> getPedidosOp(PedidoVersusOrdemProducaoReportFilter filter,
                                                            Set<Integer> idsItensPedidos
    ) {
        Map<String, Object> params = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        hql.append("select itpe.idItemPedido as idItemPedido ");
        hql.append("      ,peop.idPedidoOp as idPedidoOp ");
        hql.append("      ,orpr.idOrdemProducao as idOrdemProducao ");
        hql.append("      ,orpr.nrOrdemProducao as nrOrdemProducao ");
        hql.append("      ,empr.cdLetraEmpresa as cdLetraEmpresa ");
        hql.append("      ,lean.txLetraAno as txLetraAno ");
        hql.append("      ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
        hql.append("      ,orpr.dmSituacao as dmSituacao ");
        hql.append("      ,prog.dtRealizada as dtRealizada ");
        hql.append("      ,oper.nmOperacao as nmOperacao ");
        hql.append("      ,orpr.qtPrincipal as qtPrincipal ");
        hql.append("      ,unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");
        hql.append("      ,orpr.qtGerencial as qtGerencial ");
        hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("      ,itpe.qtPedido as qtPedido ");
        hql.append("      ,itpe.qtPedidoGer as qtPedidoGer ");
        hql.append("      ,prog.dtPrevista as dtPrevista ");
        hql.append("      ,umip.cdUnidadeMedida as cdUnidadeMedidaItpe ");
        hql.append("      ,umig.cdUnidadeMedida as cdUnidadeMedidaGerItpe ");
        hql.append("      ,peop.qtPrincipal as qtPrincipalPeop ");
        hql.append("      ,peop.qtGerencial as qtGerencialPeop ");
        hql.append("      ,tiop.dmRetrabalho as dmRetrabalho ");
        hql.append("      ,roip.idRoteiroItemPedido as idRoteiroItemPedido ");
        hql.append("      ,roip.sqRoteiroItemPedido as sqRoteiroItemPedido ");

        // Starting from PedidoOp makes each row one item-to-OP link. An item appears once for each
        // OP it feeds, and the link's own quantities (qtPrincipalPeop, qtGerencialPeop) are kept
        // apart from the OP totals.
        hql.append("from PedidoOp as peop  ");
        hql.append("inner join peop.roteiroItemPedido as roip  ");
        hql.append("inner join roip.empresaFabricacao as emfa  ");
        hql.append("inner join roip.itemPedido as itpe  ");
        // The item's main unit is an inner join, unlike its managerial unit further down, so items
        // without a main unit produce no rows.
        hql.append("inner join itpe.unidadeMedida as umip  ");
        hql.append("inner join peop.ordemProducao as orpr  ");
        hql.append("inner join orpr.letraAno as lean  ");
        hql.append("inner join orpr.tipoOrdemProducao as tiop  ");
        hql.append("inner join orpr.empresa as empr  ");

        // Each OP row is multiplied here by its programming steps, and the coalesce condition
        // below cuts that back to one step. An OP with no steps produces no row at all.
        hql.append("inner join orpr.programacoes prog ");
        hql.append("inner join prog.operacao as oper ");

        hql.append("left join itpe.unidadeMedidaGer as umig  ");
        hql.append("left join orpr.unidadeMedida as unme  ");
        hql.append("left join orpr.unidadeMedidaGer as unmg  ");

        // <set> is not an HQL named parameter: the ids reach find as its separate last argument,
        // outside params.
        hql.append("where itpe.idItemPedido in (<set>) ");

        HQLRangeParser parser = new HQLRangeParser();
        // The parentheses keep the or inside this single condition. A link passes when its
        // fabricating company matches the filter's company ranges or is the company of the item's
        // own order.
        hql.append("and ( ");
        parser.parse("emfa.cdEmpresa", filter.getListaEmpresas(), true);
        hql.append(parser.hql());
        hql.append(" or emfa.cdEmpresa = itpe.pedido.empresa.cdEmpresa) ");

        // Any choice other than TODAS_OP inserts the enum's getFilterSituacaoOp text straight into
        // an in clause.
        if (filter.getDmSituacaoOp() != SituacaoOpReportEnum.TODAS_OP) {
            hql.append("and orpr.dmSituacao in ( " + filter.getDmSituacaoOp().getFilterSituacaoOp() + ") ");
        }

        // Current step: the one after the last completed step, the last step when all are done, or 1 when none is done
        hql.append("and prog.sqOpProgramacao = coalesce( (select CASE WHEN max(oppr1.sqOpProgramacao) < max(oppr2.sqOpProgramacao) ");
        // Example: an OP with steps 1 to 5, of which steps 1 to 3 have dtRealizada, gives max1 = 3
        // and max2 = 5; since 3 < 5, step 4 is chosen. With all five done, 5 < 5 fails and 5 is
        // kept. With none done, the subquery yields null and coalesce gives 1. The +1 relies on
        // the step numbers of one OP being consecutive.
        hql.append("\t\t\t\t\t\t\t\tTHEN (max(oppr1.sqOpProgramacao)+1) ELSE max(oppr1.sqOpProgramacao) END ");
        hql.append("\t\t\t\t\t\t\t\tfrom OpProgramacao as oppr1 ");
        hql.append("                                inner join oppr1.ordemProducao as orpr1  ");
        // oppr2 is cross-joined over the same OP's steps with no date test, so its maximum is the
        // last step number. The duplicate rows from the cross product leave both maxima unchanged.
        hql.append("                                ,OpProgramacao as oppr2  ");
        hql.append("                                inner join oppr2.ordemProducao orpr2  ");
        // Both step sets are tied to the outer OP, so the subquery is evaluated separately for
        // each OP row.
        hql.append("                                where orpr1.idOrdemProducao = orpr.idOrdemProducao ");
        hql.append("                                and orpr2.idOrdemProducao = orpr.idOrdemProducao ");
        hql.append("                                and oppr1.dtRealizada is not null),1) ");

        // A new parser is used so that the company ranges already appended above are not emitted
        // again.
        if (filter.hasTiposOrdensProducoes()) {
            parser = new HQLRangeParser();
            parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
            hql.append("and ").append(parser.hql());
        }

        // Sorting by routing line first keeps all OP links of one routing line together, ordered
        // by OP number and then by company letter, year letter and OP type.
        hql.append("order by roip.idRoteiroItemPedido, orpr.nrOrdemProducao, empr.cdLetraEmpresa,lean.txLetraAno, tiop.cdTipoOrdemProducao  ");

        List<PedidoVersusOpPedidoOpRepView> result = sessionQueryHelperService.find(PedidoVersusOpPedidoOpRepView.class, hql.toString(), params, idsItensPedidos);

        return result;
    }

    /**
     * Returns one row per ModulacaoItemPedido of the given items, with the item's tamanho,
     * qualidade and modulacao codes and the line's classe. An item with no modulation lines
     * returns no rows.
     */
    public List<PedidoVersusOpModulacaoRepView> getModulacoesPedido(PedidoVersusOrdemProducaoReportFilter filter,
                                                                    Set<Integer> idsItensPedidos
    ) {
        Map<String, Object> params = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        hql.append("select itpe.idItemPedido as idItemPedido ");
        hql.append("      ,tama.cdDetalheCaracteristica as cdTamanho ");
        hql.append("      ,qual.cdDetalheCaracteristica as cdQualidade ");
        hql.append("      ,moip.idModulacaoItemPedido as idModulacaoItemPedido ");
        hql.append("      ,moip.peModulacao as peModulacao ");
        hql.append("      ,moip.vlModulacao as vlModulacao ");
        hql.append("      ,clas.cdDetalheCaracteristica as cdClasse ");
        hql.append("      ,clas.nmDetalheCaracteristica as nmClasse ");
        hql.append("      ,modu.cdModulacao as cdModulacao ");

        hql.append("from ModulacaoItemPedido as moip ");
        hql.append("inner join moip.itemPedido as itpe ");
        hql.append("left join itpe.tamanho as tama ");
        hql.append("left join itpe.qualidade as qual ");
        hql.append("left join itpe.modulacao as modu ");
        hql.append("left join moip.classe as clas ");

        // Sorted by item id so that all modulation lines of one item are adjacent for grouping.
        hql.append("where itpe.idItemPedido in (<set>) ");
        hql.append("order by itpe.idItemPedido ");

        List<PedidoVersusOpModulacaoRepView> result = sessionQueryHelperService.find(PedidoVersusOpModulacaoRepView.class, hql.toString(), params, idsItensPedidos);

        return result;
    }

    /**
     * Sums each item's order movements into an ordered quantity and a quantity for all other
     * movements, grouped by article, unit, dates, color, client and client order number. It uses
     * the same filters as searchPedidoVersusOrdemProducao, except for the date test.
     */
    public List<ItemPedidoSemanaReportView> reportProgramacaoArtigoSemanaCor(PedidoVersusOrdemProducaoReportFilter filter)
            throws AntaraException {

        Map<String, Object> params = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        hql.append("select arti.cdDetalheCaracteristica as cdArtigo");
        hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
        hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("      ,itpe.dtEntrega as dtEntrega ");
        hql.append("      ,itpe.dtConfirmacaoPedido as dtConfirmacaoPedido ");
        hql.append("      ,cor.cdDetalheCaracteristica as cdCor ");
        hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
        hql.append("      ,clie.cdPessoa as cdCliente ");
        hql.append("      ,clie.nmFantasia as nmCliente ");
        hql.append("      ,itpe.nrPedidoCliente as nrPedidoCliente ");
        // Example: a group with movements of type '1' = 100, type '2' = 30 and type '3' = 20 gives
        // qtPedido 100 and qtMovimento 50. Both sums use 0.0 for the other branch, so they stay
        // decimal.
        hql.append("      ,sum(CASE WHEN mope.dmTipoMovimentoPedido = '1' THEN mope.qtMovimento else 0.0 end) as qtPedido ");
        hql.append("      ,sum(CASE WHEN mope is null or mope.dmTipoMovimentoPedido = '1' THEN 0.0 else mope.qtMovimento end) as qtMovimento ");

        hql.append("from ItemPedido as itpe ");
        hql.append("inner join itpe.pedido as pedi ");
        hql.append("left join itpe.produto as prod ");

        hql.append("inner join pedi.empresa as empr ");
        hql.append("left join empr.empresaMatriz as emma ");
        hql.append("inner join pedi.tipoPedido as tipe ");
        hql.append("inner join pedi.cliente as clie ");
        hql.append("inner join pedi.representante as repr ");
        hql.append("left join pedi.companhia as comp ");
        hql.append("left join pedi.clienteContato as cope ");
        hql.append("left join pedi.clienteEntrega as clen ");
        hql.append("left join itpe.unidadeMedida as unme ");
        hql.append("left join itpe.unidadeMedidaGer as unmg ");
        hql.append("left join itpe.cor as cor ");
        hql.append("left join itpe.artigo as arti ");
        hql.append("left join itpe.espessuraFinal as esfi ");
        hql.append("left join itpe.tipoAcabado as tiac ");
        hql.append("left join itpe.modulo as modu ");
        hql.append("left join itpe.tamanho as tama ");
        hql.append("left join itpe.qualidade as qual ");

        // Inner join, so an item with no movimentosPedidos produces no rows and appears in no
        // group.
        hql.append("inner join itpe.movimentosPedidos mope ");

        hql.append("where 1 = 1 ");

        // The range applies to the confirmation date and falls back to the delivery date only for
        // unconfirmed items. An unconfirmed item is kept when its delivery date is in range, while
        // a confirmed item is judged by its confirmation date alone, even if its delivery date is
        // in range. As in the main search, Ate without De is ignored.
        if (filter.getNrEmissaoDe() != null) {
            params.put("nrEmissaoDe", filter.getNrEmissaoDe());
            if (filter.getNrEmissaoAte() != null) {
                hql.append(" and ((itpe.dtConfirmacaoPedido between :nrEmissaoDe and :nrEmissaoAte) or(itpe.dtConfirmacaoPedido is null and itpe.dtEntrega between :nrEmissaoDe and :nrEmissaoAte)) ");
                params.put("nrEmissaoAte", filter.getNrEmissaoAte());
            } else {
                hql.append(" and ((itpe.dtConfirmacaoPedido = :nrEmissaoDe) or (itpe.dtConfirmacaoPedido is null and itpe.dtEntrega = :nrEmissaoDe)) ");
            }
        }

        if (filter.hasNrPedido()) {
            hql.append(" and pedi.nrPedido = :nrPedido ");
            params.put("nrPedido", filter.getNrPedido());
        }

        if (filter.hasNrPedidoAgente()) {
            hql.append(" and pedi.nrPedidoCliente = :nrPedidoAgente ");
            params.put("nrPedidoAgente", filter.getNrPedidoAgente());
        }

        if (filter.hasNrPedidoCliente()) {
            hql.append(" and itpe.nrPedidoCliente = :nrPedidoCliente ");
            params.put("nrPedidoCliente", filter.getNrPedidoCliente());
        }

        if (SimNao.NAO.equals(filter.getDmTodasSequencias())) {
            if (filter.hasSqItemPedido()) {
                hql.append(" and itpe.sqItemPedido = :sqItemPedido ");
                params.put("sqItemPedido", filter.getSqItemPedido());
            }
        }

        if (filter.getDmSituacaoPedido() != null) {
            if (!filter.getDmSituacaoPedido().equals(SituacaoPedidoReportEnum.TODOS)) {
                hql.append(" and itpe.dmSituacao = " + filter.getDmSituacaoPedido().getFilterSituacaoPedido() + " ");
            }
        }

        // These are the same list filters as in the main search, so both reports select the same
        // items apart from the date test.
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("empr.cdEmpresa", filter.getListaEmpresas(), true);
        parser.parse("repr.cdPessoa", filter.getCdsRepresentantes(), true);
        parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
        parser.parse("clen.cdPessoa", filter.getCdsClientesEntregas(), true);
        parser.parse("tipe.id", filter.getIdsTiposPedidos(), false);
        parser.parse("comp.idCompanhia", filter.getIdsCompanhias(), true);
        parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
        parser.parse("cor.cdDetalheCaracteristica", filter.getCdsCores(), false);
        parser.parse("modu.cdDetalheCaracteristica", filter.getCdsModulos(), false);
        parser.parse("tama.cdDetalheCaracteristica", filter.getCdsTamanhos(), false);
        parser.parse("tiac.cdDetalheCaracteristica", filter.getCdsTiposAcabados(), false);
        parser.parse("cope.idContatoPessoa", filter.getIdsContatosPessoas(), false);

        hql.append("and ").append(parser.hql());

        // Rows that share all ten grouped columns merge into one with summed quantities. For
        // example, two items from different orders with the same article, color, client, dates,
        // unit and nrPedidoCliente come out as a single line.
        hql.append("group by arti.cdDetalheCaracteristica ");
        hql.append("      ,arti.nmDetalheCaracteristica ");
        hql.append("      ,unme.cdUnidadeMedida ");
        hql.append("      ,itpe.dtEntrega ");
        hql.append("      ,itpe.dtConfirmacaoPedido ");
        hql.append("      ,cor.cdDetalheCaracteristica ");
        hql.append("      ,cor.nmDetalheCaracteristica ");
        hql.append("      ,clie.cdPessoa ");
        hql.append("      ,clie.nmFantasia ");
        hql.append("      ,itpe.nrPedidoCliente ");

        // The sort uses the same columns as the grouping, so rows are ordered by article, then
        // unit, dates, color, client and client order number.
        hql.append("order by arti.cdDetalheCaracteristica ");
        hql.append("      ,arti.nmDetalheCaracteristica ");
        hql.append("      ,unme.cdUnidadeMedida ");
        hql.append("      ,itpe.dtEntrega ");
        hql.append("      ,itpe.dtConfirmacaoPedido ");
        hql.append("      ,cor.cdDetalheCaracteristica ");
        hql.append("      ,cor.nmDetalheCaracteristica ");
        hql.append("      ,clie.cdPessoa ");
        hql.append("      ,clie.nmFantasia ");
        hql.append("      ,itpe.nrPedidoCliente ");

        // Runs with only the named parameters whose conditions were added; the grouping means each
        // result row covers one or more items.
        List<ItemPedidoSemanaReportView> result = dao.namedQuery(ItemPedidoSemanaReportView.class, hql.toString(), params);

        return result;
    }
}
