/*
 * Builds and runs one HQL query that lists production orders for a delivery-compliance report,
 * each with its scheduled date, order item, article, colour, thickness and customer, narrowed by
 * the fields of a CumprimentoDataOPFilter. The query text grows in a StringBuilder: fixed left
 * joins, two correlated subqueries that keep only the latest item delivery and the latest schedule
 * per order, then optional conditions. Some conditions go straight in with named parameters, while
 * others are collected in an HQLRangeParser whose combined text is appended once after every
 * filter is read. Rows are then ordered by the chosen break, deduplicated, and their associations
 * initialized before returning.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.enums.CumprimentoDataOPTipoDataEnum;
import com.belrifen.antara.industrial.ordemproducao.report.CumprimentoDataOPFilter;
import com.belrifen.antara.industrial.ordemproducao.report.CumprimentoDataOPReportView;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class CumprimentoDataOPRepDAO {

    @Resource
    private DaoManager dao;

    public List<CumprimentoDataOPReportView> queryCumprimentoDataOP(CumprimentoDataOPFilter filter) {
        // Collects the range-style filters from every parse call below; nothing reaches the query
        // until parser.hql() is appended after the last filter.
        HQLRangeParser parser = new HQLRangeParser();
        HashMap<String, Object> parameters = new HashMap<>();
        StringBuilder hql = new StringBuilder();

        // The to-many joins to pedidosOp and programacoes can repeat an order, which distinct
        // reduces.
        hql.append(" select distinct ");
        hql.append(" orpr as ordemProducao, ");
        hql.append(" oppr.dtPrevista as dtPrevista, ");
        hql.append(" itpe as itemPedido, ");
        hql.append(" arti as artigo, ");
        hql.append(" cor as cor, ");
        hql.append(" espe as espessura, ");
        hql.append(" clie as pessoaCliente ");
        hql.append(" from OrdemProducao as orpr ");
        hql.append(" left join orpr.artigo as arti ");
        hql.append(" left join orpr.cor as cor  ");
        hql.append(" left join orpr.espessuraFinal as espe ");
        hql.append(" left join orpr.cliente as clie ");
        hql.append(" left join orpr.pedidosOp as peop ");
        hql.append(" left join peop.roteiroItemPedido as roip ");
        hql.append(" left join roip.itemPedido as itpe ");
        hql.append(" left join itpe.pedido as pedi ");
        hql.append(" left join pedi.representante as repr ");
        hql.append(" left join orpr.programacoes as oppr ");
        hql.append(" left join orpr.tipoOrdemProducao as tiop ");
        // An always-true start lets every later condition begin with "and" whatever filters are
        // present.
        hql.append(" where 1=1 ");

        // Only the order item with the latest delivery date of each production order
        hql.append(" and ( itpe is null or itpe.dtEntrega = ( ");
        hql.append(" \t select max(itpe1.dtEntrega) ");
        hql.append("\t from PedidoOp as peop1  ");
        hql.append("\t inner join peop1.ordemProducao as orpr1 ");
        hql.append("\t inner join peop1.roteiroItemPedido as roip1 ");
        hql.append("\t inner join roip1.itemPedido as itpe1 ");
        hql.append("\t where orpr1.idOrdemProducao = orpr.idOrdemProducao ");
        hql.append("\t ) ");
        hql.append(" ) ");

        // Only the scheduling with the latest expected date of each production order
        hql.append(" and ( oppr is null or oppr.dtPrevista is null or oppr.dtPrevista = ( ");
        hql.append("\t select max(oppr2.dtPrevista)  ");
        hql.append("\t from OpProgramacao as oppr2 ");
        hql.append("\t inner join oppr2.ordemProducao as orpr2 ");
        hql.append("\t where oppr2.dtPrevista is not null ");
        hql.append("\t and orpr2.idOrdemProducao = orpr.idOrdemProducao ");
        hql.append("\t ) ");
        hql.append(" ) ");

        // The situation list is placed as text inside in (...), so it must already be a
        // comma-separated list of values valid in HQL.
        hql.append(" and orpr.dmSituacao in (").append(filter.getSituacoesPossiveisOP()).append(") ");
        hql.append(" and orpr.empresa.cdEmpresa = :cdEmpresa ");
        // The company is mandatory: getEmpresa() must not be null here.
        parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());

        if (StringUtils.isNotEmpty(filter.getCdEmpresaFabricacao())) {
            parser.parse("roip.empresaFabricacao.cdEmpresa", filter.getCdEmpresaFabricacao(), true);
        }

        if (filter.filtrarPorData()) {
            hql.append(" and ");
            // The chosen date type picks which column the between applies to; the five cases map
            // to item delivery, item confirmation, original delivery, closing and expected dates.
            switch (filter.getCumprimentoDataOPTipoDataEnum()) {
                case DATA_ENTREGA_PEDIDO:
                    hql.append("itpe.dtEntrega");
                    break;
                case DATA_CONFIRMACAO:
                    hql.append("itpe.dtConfirmacaoPedido");
                    break;
                case DATA_ENTREGA_ORIGINAL:
                    hql.append("orpr.dtEntregaOriginal");
                    break;
                case DATA_ENCERRAMENTO:
                    hql.append("orpr.dtEncerramento");
                    break;
                case DATA_ENTREGA_PREVISTA:
                    hql.append("oppr.dtPrevista");
                    break;
            }
            // Between is inclusive at both ends.
            hql.append(" between :dtInicial and :dtFinal ");

            // The expected date holds a time, so the range covers the whole days
            if (filter.getCumprimentoDataOPTipoDataEnum() == CumprimentoDataOPTipoDataEnum.DATA_ENTREGA_PREVISTA) {
                // For a filter from day D1 to day D2 the bounds become D1 at 00:00:00 and D2 at
                // 23:59:59, so a schedule at 14:30 on D2 still matches, which a plain date bound
                // would exclude.
                parameters.put("dtInicial", DateUtils.convertLocalDateToLocalDateTime(filter.getDtInicial(), 0, 0, 0));
                parameters.put("dtFinal", DateUtils.convertLocalDateToLocalDateTime(filter.getDtFinal(), 23, 59, 59));
            } else {
                // The other date columns receive the filter dates unchanged.
                parameters.put("dtInicial", filter.getDtInicial());
                parameters.put("dtFinal", filter.getDtFinal());
            }
        }

        if (StringUtils.isNotEmpty(filter.getNrOrdemCompraAgente())) {
            hql.append("  and pedi.nrPedidoCliente = :nrOrdemCompraAgente ");
            parameters.put("nrOrdemCompraAgente", filter.getNrOrdemCompraAgente());
        }

        if (StringUtils.isNotEmpty(filter.getNrOrdemCompraCliente())) {
            hql.append("  and pedi.nrPedidoCliente = :nrPedidoCliente ");
            parameters.put("nrPedidoCliente", filter.getNrOrdemCompraCliente());
        }

        if (StringUtils.isNotEmpty(filter.getIdTipoPedido())) {
            parser.parse("pedi.tipoPedido.idTipoPedido", filter.getIdTipoPedido(), true);
        }

        // The order number is checked for null rather than emptiness, since it is not a string.
        if (filter.getNrPedido() != null) {
            hql.append("  and pedi.nrPedido = :nrPedido ");
            parameters.put("nrPedido", filter.getNrPedido());
        }

        if (StringUtils.isNotEmpty(filter.getCdPessoaRepresentante())) {
            parser.parse("repr.cdPessoa", filter.getCdPessoaRepresentante(), true);
        }

        if (StringUtils.isNotEmpty(filter.getIdZonaVenda())) {
            parser.parse("repr.zonaVenda.idZonaVenda", filter.getIdZonaVenda(), true);
        }

        if (StringUtils.isNotEmpty(filter.getCdModulacao())) {
            parser.parse("itpe.modulacao.cdModulacao", filter.getCdModulacao(), false);
        }

        if (StringUtils.isNotEmpty(filter.getCdCliente())) {
            parser.parse("orpr.cliente.cdPessoa", filter.getCdCliente(), true);
        }

        if (StringUtils.isNotEmpty(filter.getCdClienteEntrega())) {
            parser.parse("pedi.clienteEntrega.cdPessoa", filter.getCdClienteEntrega(), true);
        }

        if (StringUtils.isNotEmpty(filter.getIdCompanhia())) {
            parser.parse("orpr.companhia.idCompanhia", filter.getIdCompanhia(), true);
        }

        if (StringUtils.isNotEmpty(filter.getCdPais())) {
            parser.parse("orpr.pais.cdPais", filter.getCdPais(), false);
        }

        if (StringUtils.isNotEmpty(filter.getCdUnidadeMedida())) {
            parser.parse("orpr.unidadeMedida.cdUnidadeMedida", filter.getCdUnidadeMedida(), false);
        }

        if (StringUtils.isNotEmpty(filter.getCdArtigo())) {
            parser.parse("arti.cdDetalheCaracteristica", filter.getCdArtigo(), false);
        }

        if (StringUtils.isNotEmpty(filter.getCdCor())) {
            parser.parse("cor.cdDetalheCaracteristica", filter.getCdCor(), false);
        }

        if (StringUtils.isNotEmpty(filter.getCdEstadoPele())) {
            parser.parse("pedi.estadoPele.cdDetalheCaracteristica", filter.getCdEstadoPele(), false);
        }

        if (StringUtils.isNotEmpty(filter.getCdTamanho())) {
            parser.parse("itpe.tamanho.cdDetalheCaracteristica", filter.getCdTamanho(), false);
        }

        if (StringUtils.isNotEmpty(filter.getCdAnimalBase())) {
            parser.parse("itpe.animalBase.cdDetalheCaracteristica", filter.getCdAnimalBase(), false);
        }

        if (StringUtils.isNotEmpty(filter.getCdTipoAcabado())) {
            parser.parse("itpe.tipoAcabado.cdDetalheCaracteristica", filter.getCdTipoAcabado(), false);
        }

        if (StringUtils.isNotEmpty(filter.getCdTipoOrdemProducao())) {
            parser.parse("tiop.cdTipoOrdemProducao", filter.getCdTipoOrdemProducao(), false);
        }

        // Joins every parsed range condition into the where clause in one step.
        hql.append(" and ").append(parser.hql()).append(" ");

        // Ordering by article name or customer name keeps rows of the same break together; without
        // a break the orders follow their entry date.
        switch (filter.getCumprimentoDataOPTipoQuebraEnum()) {
            case QUEBRA_POR_ARTIGO:
                hql.append(" order by arti.nmDetalheCaracteristica ");
                break;
            case QUEBRA_POR_CLIENTE:
                hql.append(" order by clie.nmRazaoSocial ");
                break;
            case SEM_QUEBRA:
                hql.append(" order by orpr.dtEntrada ");
                break;
        }

        // The select aliases name the values placed in each CumprimentoDataOPReportView returned.
        List<CumprimentoDataOPReportView> queryResult = dao.namedQuery(CumprimentoDataOPReportView.class, hql.toString(), parameters);

        List<CumprimentoDataOPReportView> result = new ArrayList<>();
        for (CumprimentoDataOPReportView opView : queryResult) {
            // Every row carries the delay-analysis type from the filter, because the view itself
            // has no other source for it.
            opView.setCumprimentoDataOPTipoDataAnaliseAtrasoEnum(filter.getCumprimentoDataOPTipoDataAnaliseAtrasoEnum());
            // Removes rows distinct could not merge, judged by the view's equals, while keeping
            // the first occurrence and so the order chosen above; contains scans the list, so the
            // cost grows with the square of the row count.
            if (!result.contains(opView)) {
                result.add(opView);
                // Each association the report prints is initialized here through dao, only for
                // rows actually kept.
                dao.initialize(opView.getOrdemProducaoToFormattedString());
                dao.initialize(opView.getOrdemProducao().getUnidadeMedidaGer());
                dao.initialize(opView.getOrdemProducao().getUnidadeMedida());
                dao.initialize(opView.getArtigoToFormattedString());
                dao.initialize(opView.getCorToFormattedString());
                dao.initialize(opView.getEspessuraToFormattedString());
                dao.initialize(opView.getPessoaClienteToFormattedString());
                // The item comes from a left join and may be null for orders without items, so it
                // is initialized only when present.
                if (opView.getItemPedido() != null) {
                    dao.initialize(opView.getItemPedido().toFormattedString2());
                }
            }
        }
        // The list holds one entry per distinct view, in query order.
        return result;
    }

}
