/*
 * Computes open balances for the ItemPedidoRepView rows returned by
 * SaldoAFaturarPedidosDAO.getSaldoItensPedidos and writes the results into those objects in place.
 * getSaldoAFaturar also adds up a value total and, for report type "2", gives each item's
 * percentage share of that total. getPedidosPendentes attaches the full list to each item and can
 * set negative balances to zero.
 */
package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.dao.SaldoAFaturarPedidosDAO;
import com.belrifen.antara.venda.pedido.domain.ConsultaPedidosPendentesFilter;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoRepView;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class SaldoAFaturarPedidosService {

    @Resource
    protected SaldoAFaturarPedidosDAO saldoAFaturarPedidosDAO;

    public List<ItemPedidoRepView> getSaldoAFaturar(ConsultaPedidosPendentesFilter bean) {

        List<ItemPedidoRepView> result = saldoAFaturarPedidosDAO.getSaldoItensPedidos(bean);
        Double totalReport = 0d;

        for (ItemPedidoRepView itemPedidoRepView : result) {
            // A null invoiced quantity counts as 0, so an item with qtPedido 120 and nothing
            // invoiced gets saldo 120. saldoGer follows the same rule using the Ger quantities.
            itemPedidoRepView.setSaldo(DecimalUtil.subtrair(itemPedidoRepView.getQtPedido(), Double.valueOf(itemPedidoRepView.getQtFaturadaPrincipalRoteiroItemPedido() == null ? 0d : itemPedidoRepView.getQtFaturadaPrincipalRoteiroItemPedido().doubleValue()), 3));
            itemPedidoRepView.setSaldoGer(DecimalUtil.subtrair(itemPedidoRepView.getQtPedidoGer(), Double.valueOf(itemPedidoRepView.getQtFaturadaGerRoteiroItemPedido() == null ? 0d : itemPedidoRepView.getQtFaturadaGerRoteiroItemPedido().doubleValue()), 3));
            itemPedidoRepView.setVlTotal(DecimalUtil.multiplicar(itemPedidoRepView.getSaldo(), itemPedidoRepView.getVlUnitarioItem(), 3));
            totalReport = DecimalUtil.somar(totalReport, itemPedidoRepView.getVlTotal(),6);
        }

        // The shares need the finished totalReport, hence a second pass. For example, an item with
        // saldo 10 at unit value 5 contributes 50, and with totalReport 200 its peParticipacao is
        // 50 / 200 * 100 = 25. Here the product is recomputed at 6 decimals rather than reusing
        // vlTotal.
        if("2".equals(bean.getTipoRelatorio())) {
            for (ItemPedidoRepView itemPedidoRepView : result)
                itemPedidoRepView.setPeParticipacao(DecimalUtil.multiplicar(DecimalUtil.dividir(
                        DecimalUtil.multiplicar(itemPedidoRepView.getSaldo(), itemPedidoRepView.getVlUnitarioItem(), 6), totalReport, 6), 100d, 6));
        }

        return result;
    }

    public List<ItemPedidoRepView> getPedidosPendentes(ConsultaPedidosPendentesFilter bean) {

        List<ItemPedidoRepView> result = saldoAFaturarPedidosDAO.getSaldoItensPedidos(bean);

        for (ItemPedidoRepView itemPedidoRepView : result) {
            itemPedidoRepView.setSaldo(DecimalUtil.subtrair(itemPedidoRepView.getQtPedido(), Double.valueOf(itemPedidoRepView.getQtFaturadaPrincipalRoteiroItemPedido() == null ? 0d : itemPedidoRepView.getQtFaturadaPrincipalRoteiroItemPedido().doubleValue()), 3));
            itemPedidoRepView.setVlTotal(DecimalUtil.multiplicar(itemPedidoRepView.getSaldo(), itemPedidoRepView.getVlUnitarioItem(), 3));
            // Every item receives a reference to the same full result list.
            itemPedidoRepView.setReportList(result);
        }

        // getDmZerarPedidosNegativos() must be non-null. The clamping runs after vlTotal is
        // computed, so an item whose saldo is set to 0 keeps the vlTotal from its negative
        // balance.
        if(bean.getDmZerarPedidosNegativos().equals(SimNao.SIM)) {
            zerarSaldoNegativos(result);
        }

        return result;
    }

    private void zerarSaldoNegativos(List<ItemPedidoRepView> result) {
        for (ItemPedidoRepView itemPedidoRepView : result) {
            if(itemPedidoRepView.getSaldo() < 0){
                itemPedidoRepView.setSaldo(0d);
            }
        }

    }


}
