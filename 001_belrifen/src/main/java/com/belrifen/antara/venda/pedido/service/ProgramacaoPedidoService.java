/*
 * Builds ProgramacaoPedidoReportView rows through ProgramacaoPedidoDAO. For the PRODUZIDO report
 * type, it extends the entregas list of the first returned row with rows from
 * searchProgramacaoPedidoProduzido, carried-over quantities and cancellations.
 * reportProgramacaoPedido runs updateSaldoInicial, updateCancelados and calculaSaldo in that
 * order, each changing the same row objects in place. It then drops rows without a dtDespacho.
 * Other report types are returned as the DAO built them.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.ProgramacaoPedidoReportEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.dao.ProgramacaoPedidoDAO;
import com.belrifen.antara.venda.pedido.report.ProgramacaoPedidoFilter;
import com.belrifen.antara.venda.pedido.report.ProgramacaoPedidoReportView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class ProgramacaoPedidoService implements Serializable {

    @Resource
    private ProgramacaoPedidoDAO programacaoPedidoDao;

    public List<ProgramacaoPedidoReportView> reportProgramacaoPedido(ProgramacaoPedidoFilter filter) throws AntaraException {
        List<ProgramacaoPedidoReportView> result = programacaoPedidoDao.searchProgramacaoPedido(filter);
        // Only the first row's getEntregas list is processed. If the DAO returns null, an empty
        // list, a null first row or a first row with no entregas, the method returns null.
        if(result != null && !result.isEmpty() && result.get(0) != null && !CollectionsUtil.isEmpty(result.get(0).getEntregas())) {

            if (ProgramacaoPedidoReportEnum.PRODUZIDO.equals(filter.getDmTipoRelatorioProgramacaoPedido())) {

                List<ProgramacaoPedidoReportView> list = result.get(0).getEntregas();
                Set<Integer> setIdsItensPedidos = new HashSet<Integer>();
                for (ProgramacaoPedidoReportView view : list)
                    setIdsItensPedidos.add(view.getIdItemPedido());

                List<ProgramacaoPedidoReportView> resultMovimentos = programacaoPedidoDao.searchProgramacaoPedidoProduzido(filter.getNrEmissaoDe(), setIdsItensPedidos);
                list.addAll(resultMovimentos);

                // The order matters. updateSaldoInicial gives matching rows a dtDespacho, which
                // keeps them through the final removal. calculaSaldo runs last, so its per-item
                // saldo replaces the saldo the two update passes set on rows whose id is in the
                // set.
                updateSaldoInicial(list, filter.getNrEmissaoDe(), setIdsItensPedidos);
                updateCancelados(list, filter.getNrEmissaoDe(), setIdsItensPedidos);
                calculaSaldo(list, setIdsItensPedidos);

                List<ProgramacaoPedidoReportView> listRemover = new ArrayList<ProgramacaoPedidoReportView>();
                // Rows are collected first and removed afterwards, because removing inside this
                // for-each would throw ConcurrentModificationException.
                for (ProgramacaoPedidoReportView view : list) {
                    if (view.getDtDespacho() == null)
                        listRemover.add(view);
                }

                list.removeAll(listRemover);
            }
            return result;
        }
        return null;
    }

    private void calculaSaldo(List<ProgramacaoPedidoReportView> list, Set<Integer> setIdsItensPedidos) {
        Set<Integer> listPedidos = new HashSet<Integer>(setIdsItensPedidos);
        List<ProgramacaoPedidoReportView> listMovtos = null;
        Double qtDespachado = 0d;
        // For each item id, this sums qtDespachado over all of that item's rows and gives each of
        // those rows the same saldo: its own qtPedido, minus its own qtCancelado, minus that
        // total. Example: two rows of item 7, each with qtPedido 100 and qtCancelado 5, with
        // qtDespachado 10 and 15, both get saldo 100 - 5 - 25 = 70. Each id scans the whole list.
        for(Integer idPedido : listPedidos) {
            listMovtos = new ArrayList<ProgramacaoPedidoReportView>();
            qtDespachado = 0d;

            for (ProgramacaoPedidoReportView viewMovto : list)
                if (idPedido.equals(viewMovto.getIdItemPedido())) {
                    listMovtos.add(viewMovto);
                    qtDespachado = DecimalUtil.somar(3, qtDespachado, viewMovto.getQtDespachado());
                }

            for (ProgramacaoPedidoReportView viewMovto : listMovtos)
                viewMovto.setQtSaldo(DecimalUtil.subtrair(3, viewMovto.getQtPedido(), viewMovto.getQtCancelado(), qtDespachado));
        }
    }

    private void updateSaldoInicial(List<ProgramacaoPedidoReportView> list, LocalDate dtInicial, Set<Integer> setIdsItensPedidos) {
        List<ProgramacaoPedidoReportView> resultSaldoInicial = programacaoPedidoDao.searchProgramacaoPedidoProduzidoInicial(dtInicial, setIdsItensPedidos, NormalCancelado.NORMAL);
        if (CollectionsUtil.isNotEmpty(resultSaldoInicial))
            for (ProgramacaoPedidoReportView viewSaldo : resultSaldoInicial)
                for (ProgramacaoPedidoReportView view : list)
                    if (viewSaldo.getIdItemPedido().equals(view.getIdItemPedido())) {
                        // Each row of a matching item, not just one, gets the carried-over
                        // quantity as both qtSaldoInicial and qtDespachado. It also gets a
                        // dtDespacho one day before dtInicial, which places it before the searched
                        // period and keeps it from the null-dtDespacho removal.
                        view.setQtSaldoInicial(viewSaldo.getQtPedido());
                        view.setQtDespachado(viewSaldo.getQtPedido());
                        view.setDtDespacho(dtInicial.minusDays(1));
                        view.setTxNrSemanaAnoDespacho(" " + DefaultMessages.get("ANTERIOR"));
                        view.setQtSaldo(DecimalUtil.subtrair(3, view.getQtPedido(), view.getQtCancelado(), view.getQtDespachado()));
                    }
    }

    private void updateCancelados(List<ProgramacaoPedidoReportView> list, LocalDate dtInicial, Set<Integer> setIdsItensPedidos) {
        List<ProgramacaoPedidoReportView> resultCancelados = programacaoPedidoDao.searchProgramacaoPedidoProduzidoInicial(dtInicial, setIdsItensPedidos, NormalCancelado.CANCELADO);
        if (CollectionsUtil.isNotEmpty(resultCancelados))
            for (ProgramacaoPedidoReportView viewCancelado : resultCancelados)
                for (ProgramacaoPedidoReportView view : list)
                    if (viewCancelado.getIdItemPedido().equals(view.getIdItemPedido())) {
                        // The qtPedido of the NormalCancelado.CANCELADO query becomes qtCancelado
                        // on each row of that item. The saldo is recomputed at once, using the
                        // row's current qtDespachado.
                        view.setQtCancelado(viewCancelado.getQtPedido());
                        view.setQtSaldo(DecimalUtil.subtrair(3, view.getQtPedido(), view.getQtCancelado(), view.getQtDespachado()));
                    }
    }

}
