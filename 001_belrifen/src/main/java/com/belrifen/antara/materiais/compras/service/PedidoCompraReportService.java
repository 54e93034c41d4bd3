/*
 * Builds the purchase-order emission report. The DAO returns the main rows for the filter, and the
 * order ids from those rows then drive four follow-up queries that attach suppliers, carriers,
 * texts and a freight summary to the rows. Suppliers, carriers and texts come from the DAO and go
 * to the first row with the same order id. Freight comes from PedidoCompraReportBO, using the
 * filter's economic index. The enrichment runs only when the main query returned rows, and every
 * row then ends up with a freight object, a zero one when none matched.
 */
package com.belrifen.antara.materiais.compras.service;

import com.belrifen.antara.materiais.compras.bo.PedidoCompraReportBO;
import com.belrifen.antara.materiais.compras.dao.PedidoCompraReportDAO;
import com.belrifen.antara.materiais.compras.report.PedidoCompraReportView;
import com.belrifen.antara.materiais.compras.report.PedidoCompraSubReportView;
import com.belrifen.antara.materiais.compras.util.PedidoCompraReportFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class PedidoCompraReportService {

    @Resource
    private PedidoCompraReportDAO reportDAO;

    @Resource
    private PedidoCompraReportBO pedidoCompraReportBO;

    public List<PedidoCompraReportView> reportEmissaoPedidoCompra(PedidoCompraReportFilter filter) throws Exception {
        List<PedidoCompraReportView> result = reportDAO.reportEmissaoPedidoCompra(filter);
        if (CollectionsUtil.isNotEmpty(result)) {
            // The order ids, held in a Set, are passed as one batch to every sub-query below.
            Set<Integer> idsPedidosCompras = CollectionsUtil.hashSet(result, "pecoIdPedidoCompra");
            updateFornecedores(result, idsPedidosCompras);
            updateTransportadoras(result, idsPedidosCompras);
            updateTextos(result, idsPedidosCompras);
            // Freight is the only step that also needs the filter, for its economic index.
            updateFretes(result, idsPedidosCompras, filter);
        }
        return result;
    }

    /**
     * The nested scan costs rows times sub-rows. Because of the break, each sub-row goes only to
     * the first main row with its order id. With rows for orders 7, 7 and 9, both suppliers of
     * order 7 attach to the first row 7, and the second row 7 gets none.
     */
    private void updateFornecedores(List<PedidoCompraReportView> list, Set<Integer> idsPedidosCompras) {
        List<PedidoCompraSubReportView> result = reportDAO.createPedCompraFornQuery(idsPedidosCompras);
        if (CollectionsUtil.isNotEmpty(result)) {
            for (PedidoCompraSubReportView viewFor : result) {
                for (PedidoCompraReportView view : list) {
                    // Compares boxed Integer ids with equals, since == on Integer compares
                    // references outside the small cached range.
                    if (viewFor.getPecoIdPedidoCompra().equals(view.getPecoIdPedidoCompra())) {
                        view.addFornecedor(viewFor);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same matching rule as updateFornecedores, applied to carriers.
     */
    private void updateTransportadoras(List<PedidoCompraReportView> list, Set<Integer> idsPedidosCompras) {
        List<PedidoCompraSubReportView> result = reportDAO.createPedCompraTranspQuery(idsPedidosCompras);
        if (CollectionsUtil.isNotEmpty(result)) {
            for (PedidoCompraSubReportView viewFor : result) {
                for (PedidoCompraReportView view : list) {
                    if (viewFor.getPecoIdPedidoCompra().equals(view.getPecoIdPedidoCompra())) {
                        view.addTransportadora(viewFor);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Same matching rule as updateFornecedores, applied to texts.
     */
    private void updateTextos(List<PedidoCompraReportView> list, Set<Integer> idsPedidosCompras) {
        List<PedidoCompraSubReportView> result = reportDAO.createPedCompraTextosQuery(idsPedidosCompras);
        if (CollectionsUtil.isNotEmpty(result)) {
            for (PedidoCompraSubReportView viewFor : result) {
                for (PedidoCompraReportView view : list) {
                    if (viewFor.getPecoIdPedidoCompra().equals(view.getPecoIdPedidoCompra())) {
                        view.addTexto(viewFor);
                        break;
                    }
                }
            }
        }
    }

    private void updateFretes(List<PedidoCompraReportView> list, Set<Integer> idsPedidosCompras, PedidoCompraReportFilter filter) {
        // The id set is copied into a new ArrayList for the BO call. getFrete removes entries from
        // the list the BO returns, so that list must allow removal.
        List<PedidoCompraSubReportView> fretes = pedidoCompraReportBO.pedidoCompraFretesQuery(new ArrayList<>(idsPedidosCompras), filter.getIndiceEconomico());
        for (PedidoCompraReportView view : list) {
            view.setFrete(getFrete(view.getPecoIdPedidoCompra(), fretes));
        }
    }

    /**
     * Linear search that removes the matched freight, so later rows search a shorter list and each
     * freight is handed out once. With freights for 7 and 9 and rows 7, 7, the first row 7 takes
     * freight 7, and the second row 7 gets a new freight with sumVlFrete 0.
     */
    private PedidoCompraSubReportView getFrete(Integer pecoIdPedidoCompra, List<PedidoCompraSubReportView> fretes) {
        if (CollectionsUtil.isNotEmpty(fretes)) {
            for (Iterator<PedidoCompraSubReportView> iterator = fretes.iterator(); iterator.hasNext(); ) {
                PedidoCompraSubReportView pedidoCompraSubReportView = iterator.next();
                if (pecoIdPedidoCompra.equals(pedidoCompraSubReportView.getPecoIdPedidoCompra())) {
                    iterator.remove();
                    return pedidoCompraSubReportView;
                }
            }
        }
        // Fallback when nothing matches or the list is empty, so setFrete never receives null.
        PedidoCompraSubReportView subRepView = new PedidoCompraSubReportView();
        subRepView.setPecoIdPedidoCompra(pecoIdPedidoCompra);
        subRepView.setSumVlFrete(0d);
        return subRepView;
    }
}
