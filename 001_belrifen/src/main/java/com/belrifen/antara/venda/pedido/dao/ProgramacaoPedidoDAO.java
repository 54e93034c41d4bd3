/*
 * Builds HQL report queries over order items for order scheduling by composing one shared select
 * list, one shared group-by/order-by list and one join/where builder. The filter search sums
 * ordered quantities per article, unit, dates, color, client and client order number, and wraps
 * every resulting row into a single view. The two movement searches take a set of item ids and sum
 * movement quantities of one movement type, either from a start date onward per movement date or
 * before it. Each plain select column is repeated in the group list, so the two builders must
 * change together.
 */
package com.belrifen.antara.venda.pedido.dao;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.SituacaoPedidoReportEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.venda.pedido.report.ProgramacaoPedidoFilter;
import com.belrifen.antara.venda.pedido.report.ProgramacaoPedidoReportView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ProgramacaoPedidoDAO {
    /**
     * Used only by the filter search, which binds its named parameters from the filter.
     */
    @Resource
    private DaoManager dao;

    /**
     * Used by the two movement searches, which pass a parameter map plus an id set for the "<set>"
     * marker.
     */
    @Resource
    private SessionQueryHelperService sessionQueryHelperService;


    /**
     * Returns a list holding exactly one wrapper view whose entregas are all query rows, or null
     * rather than an empty list when nothing matches, so callers must check for null.
     */
    public List<ProgramacaoPedidoReportView> searchProgramacaoPedido(ProgramacaoPedidoFilter filter) throws AntaraException {
        StringBuffer hql = montaHqlSelect();
        hql.append("      ,sum(itpe.qtPedido) as qtPedido ");
        // Item mode adds per-order and per-item columns; qtPedidoGer is summed, while the other
        // three must also be added to the group list below, or the query would group incorrectly.
        if (filter.getDmTipoRelatorioProgramacaoPedido().isWithItemPedido()) {
            hql.append("      ,pedi.nrPedido as nrPedido ");
            hql.append("      ,itpe.sqItemPedido as sqItemPedido ");
            hql.append("      ,itpe.idItemPedido as idItemPedido ");
            hql.append("      ,sum(itpe.qtPedidoGer) as qtPedidoGer ");
        }
        hql.append("from ItemPedido as itpe ");
        // Passing false keeps out the inner join on movements; joining that collection would
        // repeat each item row once per movement and multiply sum(itpe.qtPedido).
        hql.append(montaHqlJoinWhere(filter, false));

        StringBuffer hqlGroupOrder = montaHqlGroupOrder();
        if (filter.getDmTipoRelatorioProgramacaoPedido().isWithItemPedido()) {
            hqlGroupOrder.append("      ,pedi.nrPedido ");
            hqlGroupOrder.append("      ,itpe.sqItemPedido ");
            hqlGroupOrder.append("      ,itpe.idItemPedido ");
        }
        // The group list begins with "by", so the same text serves both the group by and the order
        // by clause.
        hql.append(" group " + hqlGroupOrder.toString());
        hql.append(" order " + hqlGroupOrder.toString());
        // The filter's parameter map must supply every named parameter the where clause uses, such
        // as nrEmissaoDe and nrEmissaoAte when they are set.
        List<ProgramacaoPedidoReportView> listQuery = dao.namedQuery(ProgramacaoPedidoReportView.class, hql.toString(), filter.getParameters());
        if (listQuery == null || listQuery.size() == 0) {
            return null;
        }


        ProgramacaoPedidoReportView itemCurrent = new ProgramacaoPedidoReportView();
        itemCurrent.setEntregas(listQuery);
        return Arrays.asList(itemCurrent);
    }

    /**
     * The list has no quantity column and every later column starts with a comma, so callers
     * append their own columns, each starting with a comma, before the from clause.
     */
    private StringBuffer montaHqlSelect() {
        StringBuffer hql = new StringBuffer();
        hql.append("select arti.cdDetalheCaracteristica as cdArtigo");
        hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
        hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
        // Takes the item's generated unit when it exists, otherwise the product's unit; with unmg
        // absent and unpr "KG" the column is "KG".
        hql.append("      ,coalesce(unmg.cdUnidadeMedida, unpr.cdUnidadeMedida) as cdUnidadeMedidaGer ");
        hql.append("      ,itpe.dtEntrega as dtEntrega ");
        hql.append("      ,itpe.dtConfirmacaoPedido as dtConfirmacaoPedido ");
        hql.append("      ,cor.cdDetalheCaracteristica as cdCor ");
        hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
        hql.append("      ,clie.cdPessoa as cdCliente ");
        hql.append("      ,clie.nmFantasia as nmCliente ");
        hql.append("      ,itpe.nrPedidoCliente as nrPedidoCliente ");

        return hql;
    }

    /**
     * Lists the same plain columns as the select, with both unit joins listed separately because
     * the select combines them in coalesce.
     */
    private StringBuffer montaHqlGroupOrder() {
        StringBuffer hql = new StringBuffer();
        hql.append("    by arti.cdDetalheCaracteristica ");
        hql.append("      ,arti.nmDetalheCaracteristica ");
        hql.append("      ,unme.cdUnidadeMedida ");
        hql.append("      ,unmg.cdUnidadeMedida ");
        hql.append("      ,unpr.cdUnidadeMedida ");
        hql.append("      ,itpe.dtEntrega ");
        hql.append("      ,itpe.dtConfirmacaoPedido ");
        hql.append("      ,cor.cdDetalheCaracteristica ");
        hql.append("      ,cor.nmDetalheCaracteristica ");
        hql.append("      ,clie.cdPessoa ");
        hql.append("      ,clie.nmFantasia ");
        hql.append("      ,itpe.nrPedidoCliente ");

        return hql;
    }

    /**
     * The where clause starts with "1 = 1" so every optional condition can be appended with a
     * leading "and" regardless of which ones apply.
     */
    private String montaHqlJoinWhere(ProgramacaoPedidoFilter filter, boolean comMovimentos) {

        final StringBuffer hql = new StringBuffer();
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
        hql.append("left join prod.unidadeMedida as unpr ");
        hql.append("left join itpe.cor as cor ");
        hql.append("left join itpe.artigo as arti ");
        hql.append("left join itpe.espessuraFinal as esfi ");
        hql.append("left join itpe.tipoAcabado as tiac ");
        hql.append("left join itpe.modulo as modu ");
        hql.append("left join itpe.tamanho as tama ");
        hql.append("left join itpe.qualidade as qual ");
        // No caller in this class passes true; when it is set, an inner join on movements would
        // drop items that have no movement.
        if (comMovimentos) {
            hql.append(" inner join itpe.movimentosPedidos mope ");
        }

        hql.append("where 1 = 1 ");

        if (filter.getNrEmissaoDe() != null) {
            // The cross-tab layout filters by confirmation date, falling back to delivery date for
            // items not yet confirmed; every other layout filters by the order's emission date.
            if ("crossTabArtigoSemanaCor".equals(filter.getLayout())) {
                // With only the start date given, the range collapses to an equality on that date.
                if (filter.getNrEmissaoAte() != null) {
                    hql.append(" and ((itpe.dtConfirmacaoPedido between :nrEmissaoDe and :nrEmissaoAte) ")
                            .append("or(itpe.dtConfirmacaoPedido is null and itpe.dtEntrega between :nrEmissaoDe and :nrEmissaoAte)) ");
                } else {
                    hql.append(" and ((itpe.dtConfirmacaoPedido = :nrEmissaoDe) ")
                            .append("or (itpe.dtConfirmacaoPedido is null and itpe.dtEntrega = :nrEmissaoDe)) ");
                }
            } else {
                if (filter.getNrEmissaoAte() != null) {
                    hql.append(" and pedi.dtEmissao between :nrEmissaoDe and :nrEmissaoAte ");
                } else {
                    hql.append(" and pedi.dtEmissao = :nrEmissaoDe ");
                }
            }
        }

        if (filter.hasNrPedido()) {
            hql.append(" and pedi.nrPedido = :nrPedido ");
        }
        if (filter.hasNrPedidoAgente()) {
            hql.append(" and pedi.nrPedidoCliente = :nrPedidoAgente ");
        }
        if (filter.hasNrPedidoCliente()) {
            hql.append(" and itpe.nrPedidoCliente = :nrPedidoCliente ");
        }
        // The sequence filter applies only when the filter explicitly says not to include all
        // sequences; a null setting skips it.
        if ((SimNao.NAO.equals(filter.getDmTodasSequencias())) && (filter.hasSqItemPedido())) {
            hql.append(" and itpe.sqItemPedido = :sqItemPedido ");
        }
        if (filter.getDmSituacaoPedido() != null && !filter.getDmSituacaoPedido().equals(SituacaoPedidoReportEnum.TODOS)) {
            hql.append(" and itpe.dmSituacao = " + filter.getDmSituacaoPedido().getFilterSituacaoPedido() + " ");
        }

        // Each parse call records a condition on one path from one filter list, and all of them
        // are appended together after a single "and".
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("empr.cdEmpresa", filter.getListaEmpresas(), true);
        parser.parse("repr.cdPessoa", filter.getCdsRepresentantes(), true);
        parser.parse("clie.cdPessoa", filter.getCdsClientes(), true);
        parser.parse("clen.cdPessoa", filter.getCdsClientesEntregas(), true);
        parser.parse("tipe.cdSigla", filter.getCdsSiglasPedidos(), false);
        parser.parse("comp.idCompanhia", filter.getIdsCompanhias(), true);
        parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
        parser.parse("cor.cdDetalheCaracteristica", filter.getCdsCores(), false);
        parser.parse("modu.cdDetalheCaracteristica", filter.getCdsModulos(), false);
        parser.parse("tama.cdDetalheCaracteristica", filter.getCdsTamanhos(), false);
        parser.parse("tiac.cdDetalheCaracteristica", filter.getCdsTiposAcabados(), false);
        parser.parse("cope.idContatoPessoa", filter.getIdsContatosPessoas(), false);

        hql.append("and ").append(parser.hql());

        return hql.toString();
    }

    /**
     * Movements are left joined here, and the joins from montaHqlJoinWhere are appended after this
     * from clause.
     */
    private String montaHqlFromProgramacaoPedidoProduzido() {
        final StringBuffer hql = new StringBuffer();
        hql.append("from ItemPedido as itpe  ");
        hql.append("left join itpe.movimentosPedidos mope ");
        return hql.toString();
    }

    /**
     * Returns one row per item, unit, dates and movement date on or after dtInicial, with the
     * despatched quantity summed from type '4' movements of the given items.
     */
    public List<ProgramacaoPedidoReportView> searchProgramacaoPedidoProduzido(final LocalDate dtInicial, final Set<Integer> idsItensPedidos) throws AntaraException {
        final Map<String, Object> params = new HashMap<>();
        final StringBuffer hql = montaHqlSelect();
        hql.append("      ,pedi.nrPedido as nrPedido ");
        hql.append("      ,itpe.sqItemPedido as sqItemPedido ");
        hql.append("      ,itpe.idItemPedido as idItemPedido ");
        hql.append("      ,itpe.qtPedido as qtPedido ");
        hql.append("      ,itpe.qtPedidoGer as qtPedidoGer ");
        hql.append("      ,mope.dtMovimento as dtDespacho ");
        // Because the where clause keeps only type '4' movements, the CASE always takes the sum
        // branch here; for example, two movements of 10 and 5 on the same date give 15.
        hql.append("      ,(CASE WHEN mope.dmTipoMovimentoPedido = '4' THEN sum(mope.qtMovimento) ELSE 0 END) as qtDespachado  ");
        hql.append(montaHqlFromProgramacaoPedidoProduzido());

        // A blank filter with its date, situation and sequence settings nulled makes
        // montaHqlJoinWhere add only the joins, "1 = 1" and the parser's output.
        final ProgramacaoPedidoFilter filter = new ProgramacaoPedidoFilter();
        filter.setNrEmissaoDe(null);
        filter.setDmSituacaoPedido(null);
        filter.setDmTodasSequencias(null);

        hql.append(montaHqlJoinWhere(filter, false));

        // The "<set>" marker is matched with idsItensPedidos, which is handed to find separately
        // from the named parameters.
        hql.append("  and itpe.idItemPedido in (<set>) ");
        // This condition on mope turns the left join into an inner one in effect, dropping items
        // with no type '4' movement on or after dtInicial.
        hql.append("  and mope.dmTipoMovimentoPedido = :dmTipoMovimentoPedido ");
        params.put("dmTipoMovimentoPedido", "4");

        hql.append("  and mope.dtMovimento >= :dtMovimentoPedido ");
        params.put("dtMovimentoPedido", dtInicial);

        // Item quantities are read directly rather than summed here, so they, the movement date
        // and the movement type must all be grouped.
        StringBuffer hqlGroupOrder = montaHqlGroupOrder();
        hqlGroupOrder.append("      ,pedi.nrPedido ");
        hqlGroupOrder.append("      ,itpe.sqItemPedido ");
        hqlGroupOrder.append("      ,itpe.idItemPedido ");
        hqlGroupOrder.append("      ,itpe.qtPedido ");
        hqlGroupOrder.append("      ,itpe.qtPedidoGer ");
        hqlGroupOrder.append("      ,mope.dtMovimento ");
        hqlGroupOrder.append("      ,mope.dmTipoMovimentoPedido ");
        hql.append(" group " + hqlGroupOrder.toString());
        hql.append(" order " + hqlGroupOrder.toString());

        return sessionQueryHelperService.find(ProgramacaoPedidoReportView.class, hql.toString(), params, idsItensPedidos);
    }

    /**
     * Sums movement quantities per item, reported as qtPedido, for the given item ids with no
     * report filters applied.
     */
    public List<ProgramacaoPedidoReportView> searchProgramacaoPedidoProduzidoInicial(final LocalDate dtInicial, final Set<Integer> idsItensPedidos,
                                                                                     final NormalCancelado normalCancelado) throws AntaraException {
        final Map<String, Object> params = new HashMap<>();
        final StringBuffer hql = new StringBuffer();

        hql.append("select itpe.idItemPedido as idItemPedido ");
        hql.append("      ,(CASE WHEN mope.dmTipoMovimentoPedido = :dmTipoMovimentoPedido THEN sum(mope.qtMovimento) ELSE 0 END) as qtPedido ");
        hql.append(montaHqlFromProgramacaoPedidoProduzido());
        hql.append("where itpe.idItemPedido in (<set>) ");
        String dmTipoMovimentoPedido = "";
        // NORMAL counts type '4' movements dated before dtInicial; any other value, null included,
        // counts type '9' movements of any date and binds no date parameter.
        if (NormalCancelado.NORMAL.equals(normalCancelado)) {
            hql.append("  and mope.dtMovimento < :dtMovimentoPedido ");
            params.put("dtMovimentoPedido", dtInicial);

            dmTipoMovimentoPedido = "4";
        } else {
            dmTipoMovimentoPedido = "9";
        }

        hql.append("  and mope.dmTipoMovimentoPedido = :dmTipoMovimentoPedido ");
        params.put("dmTipoMovimentoPedido", dmTipoMovimentoPedido);

        // Grouping by movement type as well keeps the CASE valid, and since the where clause fixes
        // a single type, this gives one row per item that has a matching movement.
        hql.append("group by itpe.idItemPedido, mope.dmTipoMovimentoPedido ");
        hql.append("order by itpe.idItemPedido, mope.dmTipoMovimentoPedido ");

        return sessionQueryHelperService.find(ProgramacaoPedidoReportView.class, hql.toString(), params, idsItensPedidos);
    }
}
