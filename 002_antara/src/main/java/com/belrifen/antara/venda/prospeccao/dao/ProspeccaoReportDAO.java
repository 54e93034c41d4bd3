/*
 * Builds and runs HQL reports that pair each order item with the sample item it came from,
 * returning AmostraPedidoRepView rows. The public method uses the filter's visit setting to pick
 * one or both of two queries: items of orders linked to a customer visit, and items of orders
 * linked to none. Both queries are assembled in the same order from shared helpers: select list,
 * joins, where clause with its named parameters, then the query's own condition and ordering. Each
 * query call starts with a fresh buffer and parameter map.
 */
package com.belrifen.antara.venda.prospeccao.dao;

import com.belrifen.antara.enums.VisitaFilterEnum;
import com.belrifen.antara.venda.prospeccao.report.AmostraPedidoRepFilter;
import com.belrifen.antara.venda.prospeccao.report.AmostraPedidoRepView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ProspeccaoReportDAO {

    @Resource
    private DaoManager dao;

    /**
     * equals is called on the constants, so a null visit setting does not throw and falls to the
     * last branch, which returns both sets.
     */
    public List<AmostraPedidoRepView> geraListaRelatorioAmostraPedido(AmostraPedidoRepFilter filter) {

        List<AmostraPedidoRepView> result = new ArrayList<>();

        if (VisitaFilterEnum.COM_VISITA.equals(filter.getVisitaFilter())) {
            result = queryComVisita(filter);
        } else if (VisitaFilterEnum.SEM_VISITA.equals(filter.getVisitaFilter())) {
            result = querySemVisita(filter);
        } else {
            // Rows without a visit come before rows with one, and each part is sorted only within
            // itself, so the combined list has no single overall order.
            result.addAll(querySemVisita(filter));
            result.addAll(queryComVisita(filter));
        }
        return result;
    }

    /**
     * Unlike queryComVisita, the select list here has no dtVisita column.
     */
    private List<AmostraPedidoRepView> querySemVisita(AmostraPedidoRepFilter filter) {
        HashMap<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        hqlData(hql);
        hql.append("from ItemPedido itpe ");

        hqlJoin(hql);

        // hqlWhere opens the where clause, so it must come after every join, and the conditions
        // that follow it start with "and".
        hqlWhere(filter, parameters, hql);

        // The correlated subquery under "not exists" keeps only orders linked to no
        // VisitaCliente, however many visits an order is linked to.
        hql.append("and not exists (select vicl.idVisitaCliente from VisitaCliente vicl ");
        hql.append("      inner join vicl.visitasPedidos vipe     \t         ");
        hql.append("      inner join vipe.pedido pedi2 \t\t                 ");
        hql.append("      where pedi2.idPedido = pedi.idPedido )             ");
        // Ordering by sample number and sample item first keeps all order items derived from one
        // sample item together.
        hql.append(" order by amos.nrPedido, itam.sqItemPedido, pedi.nrPedido, itpe.sqItemPedido ");

        return dao.namedQuery(AmostraPedidoRepView.class, hql.toString(), parameters);
    }

    /**
     * Lists VisitaCliente as a second from element and matches its orders in the where clause, so
     * an order linked to two visits yields each of its items twice, once per visit date.
     */
    private List<AmostraPedidoRepView> queryComVisita(AmostraPedidoRepFilter filter) {
        HashMap<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        hqlData(hql);
        // Extends the select list that hqlData leaves open, so it must come right after hqlData
        // and before the from clause.
        hql.append(" ,vicl.dtVisita as dtVisita ");

        hql.append("from ItemPedido itpe, VisitaCliente vicl ");
        hqlJoin(hql);

        hql.append(" inner join vicl.visitasPedidos vipe ");
        hql.append(" inner join vipe.pedido pedi2 ");


        hqlWhere(filter, parameters, hql);

        // Ties the visit's order to the item's order; without it every item would pair with every
        // visit-order link.
        hql.append(" and pedi.idPedido = pedi2.idPedido ");

        hql.append(" order by amos.nrPedido, itam.sqItemPedido, pedi.nrPedido, itpe.sqItemPedido ");

        return dao.namedQuery(AmostraPedidoRepView.class, hql.toString(), parameters);
    }

    /**
     * Each alias names the view property it fills, and the select list is left open with no from
     * clause so that a caller can add columns.
     */
    private void hqlData(StringBuffer hql) {
        hql.append("select itam.sqItemPedido as sqItemAmostra ");

        hql.append(", itam.idItemPedido as idItemAmostra ");

        hql.append(", amos.nrPedido as nrAmostra ");
        hql.append(", amos.nrAno as nrAnoAmostra ");
        hql.append(", tiam.nmTipoPedido as nmTipoAmostra ");
        hql.append(", amos.dtEmissao as dtEmissaoAmostra ");
        hql.append(", clam.cdPessoa as cdClienteAmostra ");
        hql.append(", clam.nmFantasia as nmClienteAmostra ");
        hql.append(", ream.cdPessoa as cdRepresentanteAmostra ");
        hql.append(", ream.nmFantasia as nmRepresentanteAmostra ");
        hql.append(", coam.nmCompanhia as nmCompanhiaAmostra ");

        hql.append(", itpe.sqItemPedido as sqItemPedido ");
        hql.append(", itpe.qtPedido as qtItemPedido ");
        hql.append(", unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append(", itpe.qtPedidoGer as qtGerItemPedido ");
        hql.append(", unmg.cdUnidadeMedida as cdUnidadeMedidaGer ");

        hql.append(", iidx.vlUnitario as vlUnitarioItem ");
        // The line value is computed in the query; for example, a unit value of 2.5 and a quantity
        // of 4 give 10.
        hql.append(", (iidx.vlUnitario * itpe.qtPedido) as vlItem ");

        hql.append(", pedi.nrPedido as nrPedido ");
        hql.append(", pedi.nrAno as nrAnoPedido ");
        hql.append(", tipe.nmTipoPedido as nmTipoPedido ");
        hql.append(", cope.nmCompanhia as nmCompanhiaPedido ");
        hql.append(", pedi.dtEmissao as dtEmissaoPedido ");
        hql.append(", clpe.cdPessoa as cdClientePedido ");
        hql.append(", clpe.nmFantasia as nmClientePedido ");
        hql.append(", repe.cdPessoa as cdRepresentantePedido ");
        hql.append(", repe.nmFantasia as nmRepresentantePedido ");


    }

    /**
     * Inner joins drop any item that lacks a unit, second unit, index entry, order, order type,
     * customer, company or sample item, or whose sample lacks a type or customer. Representatives
     * and companhia use left joins, so rows without them stay, with those columns empty.
     */
    private void hqlJoin(StringBuffer hql) {
        hql.append("inner join itpe.unidadeMedida unme ");
        hql.append("inner join itpe.unidadeMedidaGer unmg ");
        // The economic index condition in hqlWhere narrows these index entries to the chosen
        // index, so the unit value comes from it.
        hql.append("inner join itpe.itensPedidosIdx iidx ");
        hql.append("inner join iidx.parametroIndexador pain ");
        hql.append("inner join pain.indiceEconomico inec ");
        hql.append("inner join itpe.pedido pedi ");
        hql.append("inner join pedi.tipoPedido tipe ");
        hql.append("inner join pedi.cliente clpe ");
        hql.append("inner join pedi.empresa empr ");
        hql.append("left join pedi.representante repe ");
        hql.append("left join pedi.companhia cope ");
        hql.append("inner join itpe.itemAmostra itam ");
        hql.append("inner join itam.pedido amos ");
        hql.append("inner join amos.tipoPedido tiam ");
        hql.append("inner join amos.cliente clam ");
        hql.append("left join amos.representante ream ");
        hql.append("left join amos.companhia coam ");
    }

    /**
     * The index and the company are always applied and are read without null checks, so both must
     * be set on the filter. Every other criterion applies only when present.
     */
    private void hqlWhere(AmostraPedidoRepFilter filter, HashMap<String, Object> parameters, StringBuffer hql) {
        hql.append("where 1=1 ");

        hql.append("and inec.idIndiceEconomico = :idIndiceEconomico ");
        parameters.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

        hql.append("and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

        if (filter.getItemAmostra() != null) {
            hql.append("and itam.idItemPedido = :idItemAmostra ");
            parameters.put("idItemAmostra", filter.getItemAmostra().getIdItemPedido());
        }

        if (filter.getItemPedido() != null) {
            hql.append("and itpe.idItemPedido = :idItemPedido ");
            parameters.put("idItemPedido", filter.getItemPedido().getIdItemPedido());
        }

        // A range applies only when both ends are set, and a lone start or end date is ignored;
        // the order date range below follows the same rule.
        if (filter.getDtInicialAmostra() != null && filter.getDtFinalAmostra() != null) {
            hql.append("and amos.dtEmissao between :dtInicialAmostra and :dtFinalAmostra ");
            parameters.put("dtInicialAmostra", filter.getDtInicialAmostra());
            parameters.put("dtFinalAmostra", filter.getDtFinalAmostra());
        }

        if (filter.getDtInicialPedido() != null && filter.getDtFinalPedido() != null) {
            hql.append("and pedi.dtEmissao between :dtInicialPedido and :dtFinalPedido ");
            parameters.put("dtInicialPedido", filter.getDtInicialPedido());
            parameters.put("dtFinalPedido", filter.getDtFinalPedido());
        }

        // Each non-empty code text goes to its own HQLRangeParser for the given column, and the
        // resulting fragment is joined with " and ". A null or empty text adds nothing.
        if (StringUtils.isNotEmpty(filter.getCdsRepresentantesAmostras())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("ream.cdPessoa", filter.getCdsRepresentantesAmostras(), true);
            hql.append(" and ").append(parser.hql());
        }

        if (StringUtils.isNotEmpty(filter.getCdsClientesAmostras())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("clam.cdPessoa", filter.getCdsClientesAmostras(), true);
            hql.append(" and ").append(parser.hql());
        }

        if (StringUtils.isNotEmpty(filter.getCdsRepresentantesPedidos())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("repe.cdPessoa", filter.getCdsRepresentantesPedidos(), true);
            hql.append(" and ").append(parser.hql());
        }

        if (StringUtils.isNotEmpty(filter.getCdsClientesPedidos())) {
            HQLRangeParser parser = new HQLRangeParser();
            parser.parse("clpe.cdPessoa", filter.getCdsClientesPedidos(), true);
            hql.append(" and ").append(parser.hql());
        }

        if (filter.getUnidadeMedida() != null) {
            hql.append("and unme.cdUnidadeMedida = :unidadeMedida ");
            parameters.put("unidadeMedida", filter.getUnidadeMedida().getCdUnidadeMedida());
        }

    }

}
