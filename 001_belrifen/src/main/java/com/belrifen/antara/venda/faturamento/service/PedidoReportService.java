/*
 * Builds the order-item report rows for a filter, then enriches them in place with five follow-up
 * queries. Transports and delivery locations are fetched by order id, and routes, item indexes and
 * loading locations are fetched by order-item id. Each query fetches the sub-rows for all ids at
 * once. Each sub-row is then attached to a matching report row, and the same list that the DAO
 * returned is handed back.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.dao.PedidoReportDAO;
import com.belrifen.antara.venda.faturamento.report.PedidoItemRepView;
import com.belrifen.antara.venda.faturamento.report.PedidoItemSubRepView;
import com.belrifen.antara.venda.pedido.dto.PedidoFilter;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class PedidoReportService {


    @Resource
    private PedidoReportDAO reportDAO;

    public List<PedidoItemRepView> reportQuery(PedidoFilter filter) throws AntaraException {
        // When CollectionsUtil.isNotEmpty rejects the result, it is returned as is and no
        // follow-up query runs.
        List<PedidoItemRepView> result = reportDAO.reportQuery(filter);

        if(CollectionsUtil.isNotEmpty(result)) {

                // The order ids are gathered once and shared by both order-level queries. Each
                // query therefore runs once for the whole report, not once per row.
                Set<Integer> idsPedidos = CollectionsUtil.hashSet(result, "idPedido");
                updateTransportes(result, idsPedidos);
                updateLocaisEntregas(result, idsPedidos);

                // The item ids are likewise gathered once and shared by the three item-level
                // queries.
                Set<Integer> idsItensPedidos = CollectionsUtil.hashSet(result, "idItemPedido");
                updateRoteiros(result, idsItensPedidos);
                updateItensIdx(result, idsItensPedidos);
                updateLocaisCarregamentos(result, idsItensPedidos);
        }

        return result;
    }

    /**
     * Each transport sub-row goes to the first report row with an equal idPedido, and the break
     * stops the scan there. Several item rows can share one order, so only the earliest of them
     * receives it. For example, with rows for items 10 and 11 of order 5, a transport of order 5
     * is added to item 10's row alone. Sub-rows matching no row are dropped. A null idPedido on a
     * sub-row throws NullPointerException at equals. The work grows as sub-rows times rows.
     */
    private void updateTransportes(List<PedidoItemRepView> list, Set<Integer> idsPedidos) {
        List<PedidoItemSubRepView> result = reportDAO.createPedidoTransporteQuery(idsPedidos);

        if(CollectionsUtil.isNotEmpty(result)) {

            for (PedidoItemSubRepView viewFor : result) {
                for (PedidoItemRepView view : list) {
                    if(viewFor.getIdPedido().equals(view.getIdPedido())) {
                        view.addTransporte(viewFor);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Uses the same first-match-by-order rule as the transports, so a delivery location lands on
     * only the first row of its order.
     */
    private void updateLocaisEntregas(List<PedidoItemRepView> list, Set<Integer> idsPedidos) {
        List<PedidoItemSubRepView> result = reportDAO.createLocalEntregaCobrancaQuery(idsPedidos);

        if(CollectionsUtil.isNotEmpty(result)) {

            for (PedidoItemSubRepView viewFor : result) {
                for (PedidoItemRepView view : list) {
                    if(viewFor.getIdPedido().equals(view.getIdPedido())) {
                        view.addLocalEntrega(viewFor);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Matches by idItemPedido instead, and the break attaches each route to the first row carrying
     * that item id.
     */
    private void updateRoteiros(List<PedidoItemRepView> list, Set<Integer> idsItensPedidos) {
        List<PedidoItemSubRepView> result = reportDAO.createRoteiroItemPedidoQuery(idsItensPedidos);

        if(CollectionsUtil.isNotEmpty(result)) {

            for (PedidoItemSubRepView viewFor : result) {
                for (PedidoItemRepView view : list) {
                    if(viewFor.getIdItemPedido().equals(view.getIdItemPedido())) {
                        view.addRoteiro(viewFor);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Uses the same item-id first-match rule as the routes, applied to the index sub-rows.
     */
    private void updateItensIdx(List<PedidoItemRepView> list, Set<Integer> idsItensPedidos) {
        List<PedidoItemSubRepView> result = reportDAO.createItemPedidoIdxQuery(idsItensPedidos);

        if(CollectionsUtil.isNotEmpty(result)) {

            for (PedidoItemSubRepView viewFor : result) {
                for (PedidoItemRepView view : list) {
                    if(viewFor.getIdItemPedido().equals(view.getIdItemPedido())) {
                        view.addItemIdx(viewFor);
                        break;
                    }
                }
            }
        }
    }


    /**
     * Uses the same item-id first-match rule again, this time for loading locations. A sub-row
     * with no matching item row is ignored.
     */
    private void updateLocaisCarregamentos(List<PedidoItemRepView> list, Set<Integer> idsItensPedidos) {
        List<PedidoItemSubRepView> result = reportDAO.createLocalCarregamentoQuery(idsItensPedidos);

        if(CollectionsUtil.isNotEmpty(result)) {

            for (PedidoItemSubRepView viewFor : result) {
                for (PedidoItemRepView view : list) {
                    if(viewFor.getIdItemPedido().equals(view.getIdItemPedido())) {
                        view.addLocalCarregamento(viewFor);
                        break;
                    }
                }
            }
        }
    }




}
