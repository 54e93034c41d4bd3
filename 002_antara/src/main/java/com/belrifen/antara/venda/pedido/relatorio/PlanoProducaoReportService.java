/*
 * Builds and runs one HQL query that lists production-plan rows for order items routed to a given
 * manufacturing company, one row per route item. Each row carries the summed management quantity
 * of its linked production orders and a per-item subquery total of certain order movements.
 * Filters are appended only when set, and each one adds its '?' text and its params entry together
 * so both stay in the same order. The order observation text either comes from the main query,
 * when dao.supportDistinctText() is true, or from a second query merged by order id.
 */
package com.belrifen.antara.venda.pedido.relatorio;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.EstoqueException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.antara.venda.pedido.domain.ConsultaPlanoProducaoFilter;
import com.belrifen.antara.venda.pedido.domain.PlanoProducaoRepView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

/**
 * Holds no state beyond its two injected collaborators, and getPlanosProducoes is its one entry
 * point.
 */
@AntaraService
public class PlanoProducaoReportService {

    /**
     * Runs the main query, and its supportDistinctText() answer decides in three places whether
     * the observation column, join and group-by entry are added. All three must agree, because a
     * selected column missing from the group by makes the query invalid.
     */
    @Resource
    private DaoManager dao;

    /**
     * Used only for the second observation query, whose "<set>" placeholder is filled from the
     * collection of order ids.
     */
    @Resource
    private SessionQueryHelperService queryHelperService;

    /**
     * filter and empresa must be non-null, since both are dereferenced before the query runs.
     * indiceEconomico may be null, which means no index filter. The result is ordered by order
     * number and then item sequence.
     */
    public List<PlanoProducaoRepView> getPlanosProducoes(ConsultaPlanoProducaoFilter filter, Empresa empresa, IndiceEconomico indiceEconomico) throws AntaraException {
        try {
            // Every '?' appended below must have its value added here in the same order, because
            // the values are bound by position.
            List<Object> params = new ArrayList<>();
            StringBuffer hql = new StringBuffer();
            hql.append("select pedi.idPedido                as idPedido ");
            hql.append("      ,roip.idRoteiroItemPedido     as idRoteiroItemPedido ");
            hql.append("      ,repr.nmFantasia\t\t\t    as nmFantasiaRepresentante ");
            hql.append("      ,pedi.dtEmissao \t\t\t    as dtEmissao ");
            hql.append("      ,clie.nmFantasia \t\t\t\tas nmFantasiaCliente ");
            hql.append("      ,comp.nmCompanhia \t\t    as nmCompanhia ");
            hql.append("      ,pedi.nrPedido  \t\t\t\tas nrPedido ");
            hql.append("      ,itpe.sqItemPedido \t\t    as sqItemPedido ");
            hql.append("      ,pedi.nrPedidoCliente         as nrPedidoCliente ");
            hql.append("      ,itpe.nrPedidoCliente         as nrPedidoClienteItemPedido ");
            hql.append("      ,itpe.txArtigoCliente         as txArtigoCliente ");
            hql.append("      ,arti.nmDetalheCaracteristica as cdArtigo ");
            hql.append("      ,tiac.nmDetalheCaracteristica as cdTipoAcabado ");
            hql.append("      ,cor.nmDetalheCaracteristica  as nmCor ");
            hql.append("      ,itpe.txCorCliente \t\t\tas txCorCliente ");
            hql.append("      ,modu.nmDetalheCaracteristica as nmModulo ");
            hql.append("      ,tama.nmDetalheCaracteristica as cdTamanho ");
            hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
            hql.append("      ,unme.cdUnidadeMedida  \t\tas cdUnidadeMedida ");
            hql.append("      ,itpe.qtPedido  \t\t\t\tas qtPedidoItemPedido ");
            // Sums qtGerencial over all production orders reached through the left joins; the
            // group by folds several orders for one route item into this single total, which is
            // null when none exist.
            hql.append("      ,sum(orpr.qtGerencial)  \t\tas qtGerencialOP ");
            // A correlated scalar subquery per item: only movements of type '4' or '5' add their
            // qtMovimento, and every other type adds 0. Because it is evaluated per item, it is
            // not multiplied by the production-order join rows.
            hql.append("      ,(select sum(CASE WHEN (movp.dmTipoMovimentoPedido  = '4' or movp.dmTipoMovimentoPedido = '5') ");
            hql.append("                        THEN movp.qtMovimento ");
            hql.append("                        ELSE 0 ");
            hql.append("                        END) ");
            hql.append("\t    from MovimentoPedido movp ");
            hql.append("\t    inner join movp.itemPedido itpe2 ");
            hql.append("\t    where itpe2.idItemPedido = itpe.idItemPedido) as qtMovimento ");
            hql.append("      ,itpe.dtEntrega \t\t\t   as dtEntrega ");
            hql.append("      ,itpi.vlUnitario             as vlUnitario ");
            hql.append("      ,pedi.peImposto \t\t\t   as peImposto ");
            // Adds the observation column only when the DAO reports support; the matching join
            // follows the same test below.
            if (dao.supportDistinctText()) {
                hql.append("      ,peob.txObservacao \t  \t   as txObservacaoPedido ");
            }
            hql.append("      ,itpe.txObservacao           as txObservacaoItemPedido ");
            hql.append("      ,itpe.idItemPedido \t\t   as nrIdItemPedido ");
            hql.append("      ,tiop.nmTipoOrdemProducao    as nmTipoOrdemProducao");
            // Rooted at the route item, so each route item becomes one group. The inner joins drop
            // items that lack an index row, order, representative or client, while the left joins
            // keep items with null for the missing attribute.
            hql.append(" from      RoteiroItemPedido     as roip  \t");
            hql.append(" inner join roip.itemPedido      as itpe    ");
            hql.append(" left join roip.pedidosOp        as peop  \t");
            hql.append(" left join peop.ordemProducao    as orpr  \t");
            // With an indiceEconomico given, this join is also narrowed below to the index rows of
            // that economic index.
            hql.append(" inner join itpe.itensPedidosIdx as itpi \t");
            hql.append(" inner join itpe.pedido          as pedi \t");
            hql.append(" inner join pedi.representante   as repr \t");
            hql.append(" inner join pedi.cliente         as clie \t");
            if (dao.supportDistinctText()) {
                hql.append(" left join pedi.observacao        as peob  \t");
            }
            hql.append(" left join pedi.companhia        as comp  \t");
            hql.append(" left join itpe.artigo           as arti  \t");
            hql.append(" left join itpe.tipoAcabado      as tiac  \t");
            hql.append(" left join itpe.cor              as cor   \t");
            hql.append(" left join itpe.modulo           as modu  \t");
            hql.append(" left join itpe.tamanho          as tama  \t");
            hql.append(" left join itpe.espessuraFinal   as esfi     ");
            hql.append(" left join itpe.unidadeMedida    as unme     ");
            hql.append(" left join roip.tipoOrdemProducao   as tiop ");
            // Always restricts to route items manufactured by the given company.
            hql.append("where roip.empresaFabricacao.cdEmpresa = ? "); // EMPRESA FABRICACAO
            params.add(empresa.getCdEmpresa());
            // between includes both ends, so orders issued exactly on dtInicial or dtFinal are
            // listed.
            hql.append("  and pedi.dtEmissao between ? and ? ");
            params.add(filter.getDtInicial());
            params.add(filter.getDtFinal());
            // This condition is on a left-joined column, so a route item with no production order
            // gives a null dmSituacao and is kept by the null test.
            hql.append("  and (orpr.dmSituacao is null or orpr.dmSituacao <> '2') ");

            // Without a situation filter the items default to situation '0'; "ALL" skips the filter
            if (filter.getDmSituacao() != null && !"ALL".equals(filter.getDmSituacao()) && !"".equals(filter.getDmSituacao())) {
                hql.append(" and itpe.dmSituacao = ? ");
                params.add(filter.getDmSituacao());
            } else if (!"ALL".equals(filter.getDmSituacao())) {
                hql.append(" and itpe.dmSituacao = '0' ");
            }
            if (indiceEconomico != null) {
                hql.append("  and itpi.parametroIndexador.indiceEconomico.idIndiceEconomico = ? ");
                params.add(indiceEconomico.getIdIndiceEconomico());
            }
            if (filter.getRepresentante() != null) {
                hql.append("  and repr.cdPessoa = ? ");
                params.add(filter.getRepresentante().getCdPessoa());
            }
            if (filter.getCliente() != null) {
                hql.append("  and clie.cdPessoa = ? ");
                params.add(filter.getCliente().getCdPessoa());
            }
            if (filter.getCompanhia() != null) {
                hql.append("  and comp.idCompanhia = ? ");
                params.add(filter.getCompanhia().getIdCompanhia());
            }
            if (filter.getNrPedido() != null) {
                hql.append("  and pedi.nrPedido = ? ");
                params.add(filter.getNrPedido());
            }
            // Compares with the order-level nrPedidoCliente. A null or "" value skips the filter,
            // but a whitespace-only string such as " " is not empty and is still applied.
            if (!StringUtils.isEmpty(filter.getNrPedidoAgente()) && filter.getNrPedidoAgente() != null) {
                hql.append("  and pedi.nrPedidoCliente = ? ");
                params.add(filter.getNrPedidoAgente());
            }
            // Same test as above, but it matches the item-level nrPedidoCliente instead of the
            // order's.
            if (!StringUtils.isEmpty(filter.getNrPedidoCliente()) && filter.getNrPedidoCliente() != null) {
                hql.append("  and itpe.nrPedidoCliente = ? ");
                params.add(filter.getNrPedidoCliente());
            }
            // These characteristic filters compare ids on left-joined aliases, so once one is set,
            // items without that characteristic drop out, since a null never equals the bound id.
            if (filter.getArtigo() != null) {
                hql.append("  and arti.idDetalheCaracteristica = ? ");
                params.add(filter.getArtigo().getIdDetalheCaracteristica());
            }
            if (filter.getTipoAcabado() != null) {
                hql.append("  and tiac.idDetalheCaracteristica = ? ");
                params.add(filter.getTipoAcabado().getIdDetalheCaracteristica());
            }
            if (filter.getCor() != null) {
                hql.append("  and cor.idDetalheCaracteristica = ? ");
                params.add(filter.getCor().getIdDetalheCaracteristica());
            }
            if (filter.getModuloClasse() != null) {
                hql.append("  and modu.idDetalheCaracteristica = ? ");
                params.add(filter.getModuloClasse().getIdDetalheCaracteristica());
            }
            if (filter.getTamanho() != null) {
                hql.append("  and tama.idDetalheCaracteristica = ? ");
                params.add(filter.getTamanho().getIdDetalheCaracteristica());
            }
            if (filter.getEspessura() != null) {
                hql.append("  and esfi.idDetalheCaracteristica = ? ");
                params.add(filter.getEspessura().getIdDetalheCaracteristica());
            }

            // Must list every non-aggregated selected column, so a column added to the select
            // needs an entry here as well. idRoteiroItemPedido keeps each route item in its own
            // group.
            hql.append("group by pedi.idPedido ");
            hql.append("        ,repr.nmFantasia,pedi.dtEmissao  ");
            hql.append("        ,clie.nmFantasia  ");
            hql.append("        ,comp.nmCompanhia  ");
            hql.append("        ,pedi.nrPedido  ");
            hql.append("        ,itpe.sqItemPedido  ");
            hql.append("        ,pedi.nrPedidoCliente  ");
            hql.append("        ,itpe.nrPedidoCliente  ");
            hql.append("        ,itpe.txArtigoCliente  ");
            hql.append("        ,arti.nmDetalheCaracteristica ");
            hql.append("        ,tiac.nmDetalheCaracteristica ");
            hql.append("        ,cor.nmDetalheCaracteristica  ");
            hql.append("        ,itpe.txCorCliente  ");
            hql.append("        ,modu.nmDetalheCaracteristica  ");
            hql.append("        ,tama.nmDetalheCaracteristica ");
            hql.append("        ,esfi.nmDetalheCaracteristica  ");
            hql.append("        ,unme.cdUnidadeMedida  ");
            hql.append("        ,itpe.qtPedido ");
            hql.append("        ,itpe.dtEntrega  ");
            hql.append("        ,itpi.vlUnitario  ");
            hql.append("        ,pedi.peImposto  ");
            if (dao.supportDistinctText()) {
                hql.append("        ,peob.txObservacao  ");
            }
            hql.append("        ,itpe.txObservacao  ");
            hql.append("        ,roip.idRoteiroItemPedido  ");
            hql.append("        ,itpe.idItemPedido ");
            hql.append("        ,tiop.nmTipoOrdemProducao ");
            hql.append("order by pedi.nrPedido, itpe.sqItemPedido");

            // The params list becomes the positional argument array, in the order the placeholders
            // were appended.
            List<PlanoProducaoRepView> result = dao.query(PlanoProducaoRepView.class, hql.toString(), params.toArray());

            // Text columns cannot be grouped here, so the order observations are loaded separately
            if (!dao.supportDistinctText()) {
                // Several rows can share one order, so the ids are collected into a set to query
                // each order once.
                Set<Integer> idsPedido = result.stream().map(PlanoProducaoRepView::getIdPedido).collect(Collectors.toSet());
                String query = "select p.idPedido as idPedido, p.txObservacao as txObservacaoPedido from PedidoHeaderObservacao p where p.idPedido in (<set>) and p.txObservacao is not null ";
                List<PlanoProducaoRepView> observacoes = queryHelperService.find(PlanoProducaoRepView.class, query, idsPedido);
                // Collectors.toMap throws IllegalStateException if two rows share an idPedido, so
                // each order may have at most one non-null observation row. The not-null condition
                // in the query avoids the NullPointerException that toMap raises on null values.
                Map<Integer, String> observacoesMap = observacoes.stream().collect(Collectors.toMap(PlanoProducaoRepView::getIdPedido, PlanoProducaoRepView::getTxObservacaoPedido));
                // Orders with no observation row get null from the map.
                result.forEach(i -> i.setTxObservacaoPedido(observacoesMap.get(i.getIdPedido())));
            }

            return result;
        } catch (AntaraException e) {
            // Only AntaraException is wrapped here; runtime exceptions, such as one from toMap,
            // pass through unchanged.
            throw new EstoqueException("ERRO_AO_BUSCAR_MOVIMENTOS_DO_PERIODO", e, true);
        }
    }
}
