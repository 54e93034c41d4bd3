/*
 * Builds one HQL report of one company's customer visits within a date range, listing each visit's
 * linked orders with item quantities summed per unit. The report can be narrowed by customer and
 * representative codes.
 */
package com.belrifen.antara.venda.prospeccao.dao;

import com.belrifen.antara.venda.prospeccao.domain.VisitaClienteRepView;
import com.belrifen.antara.venda.prospeccao.domain.VisitasFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class VisitaClienteDAO {

    @Resource
    private DaoManager dao;

    /**
     * Left joins from the visit onward keep visits that have no linked order, leaving the order,
     * unit and sum columns empty. The salesperson, customer and company joins are inner, so a
     * visit missing any of them is dropped. getEmpresa() is read without a null check, so the
     * filter must carry a company.
     */
    public List<VisitaClienteRepView> queryReport(VisitasFilter bean) {
        Map<String, Object> parameters = new HashMap<>();
        StringBuffer hql = new StringBuffer();
        hql.append(" select   repr.nmRazaoSocial    as nmRepresentante ");
        hql.append(" 	     ,repr.cdPessoa         as cdRepresentante ");
        hql.append(" 	     ,clie.nmRazaoSocial    as nmCliente ");
        hql.append(" 	     ,clie.cdPessoa         as cdCliente ");
        hql.append(" 	     ,vicl.dtVisita         as dtVisita ");
        hql.append(" 	     ,vicl.txObservacao     as txObservacao ");
        hql.append(" 	     ,SUM(itpe.qtPedido)    as quantidade ");
        hql.append(" 	     ,SUM(itpe.qtPedidoGer) as quantidadeGer ");
        hql.append(" 	     ,pedi.nrPedido         as nrPedido ");
        hql.append(" 	     ,pedi.nrAno            as nrAno ");
        hql.append("         ,tipe.dmTipoPedidoAmostra as dmTipoPedido ");
        hql.append("         ,unme.cdUnidadeMedida  as cdUnidadeMedida ");
        hql.append("         ,unme.idUnidadeMedida  as idUnidadeMedida ");

        hql.append(" from VisitaCliente vicl ");
        hql.append(" inner join vicl.vendedor repr ");
        hql.append(" inner join vicl.cliente clie ");
        hql.append(" left join vicl.visitasPedidos vipe ");
        hql.append(" left join vipe.pedido pedi ");
        hql.append(" left join pedi.tipoPedido tipe ");
        hql.append(" left join pedi.itensPedidos itpe ");
        hql.append(" left join itpe.unidadeMedida unme ");
        hql.append(" inner join vicl.empresa empr ");

        hql.append(" where 1=1 ");
        // The visit date range is always applied, and both bounds are passed from the filter as
        // given.
        hql.append(" and vicl.dtVisita between :dtInicial and :dtFinal ");
        parameters.put("dtInicial", bean.getDtInicial());
        parameters.put("dtFinal", bean.getDtFinal());

        hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());

        // A single parser receives the customer codes and then the representative codes, each only
        // if non-empty, and its combined fragment is appended once.
        HQLRangeParser parser = new HQLRangeParser();
        if (StringUtils.isNotEmpty(bean.getCdsCliente()))
            parser.parse("clie.cdPessoa", bean.getCdsCliente(), true);

        if (StringUtils.isNotEmpty(bean.getCdsRepresentantes()))
            parser.parse("repr.cdPessoa", bean.getCdsRepresentantes(), true);

        hql.append(" and ").append(parser.hql());

        // Grouping by every non-summed column makes the sums per visit, order and unit. For
        // example, an order with items of 10 and 5 in KG and 3 in UN gives two rows: 15 KG and 3
        // UN.
        hql.append(" group by repr.nmRazaoSocial ");
        hql.append("          ,repr.cdPessoa ");
        hql.append("          ,clie.nmRazaoSocial ");
        hql.append("          ,clie.cdPessoa ");
        hql.append("          ,vicl.dtVisita ");
        hql.append("          ,vicl.txObservacao ");
        hql.append("          ,pedi.nrPedido ");
        hql.append("          ,pedi.nrAno ");
        hql.append("          ,tipe.dmTipoPedidoAmostra ");
        hql.append("          ,unme.cdUnidadeMedida ");
        hql.append("          ,unme.idUnidadeMedida ");

        return dao.namedQuery(VisitaClienteRepView.class, hql.toString(), parameters);
    }
}
