package com.belrifen.antara.venda.pedido.service;

import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.antara.venda.pedido.domain.SaldoItemPedido;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

/**
 * Classe responsável por montar os saldos dos itens pedidos a partir dos movimentos informados
 * e dos demais movimentos de cada item pedido
 */

@AntaraService
public class ConfiguracaoMovimentoPedidoOutrosBuilder {

    @Resource
    private DaoManager dao;


    /**
     * Cria a configuração com os saldos, ordenados, dos itens pedidos dos movimentos informados
     */
    public ConfiguracaoMovimentoPedidoOutros createConfiguracao(List<MovimentoPedido> movimentosPedidos) {
        // The map is keyed by ItemPedido, so several movements of the same item share one saldo;
        // this relies on ItemPedido equality.
        ConfiguracaoMovimentoPedidoOutros configuracao = new ConfiguracaoMovimentoPedidoOutros();
        Map<ItemPedido, SaldoItemPedido> saldosPorItemPedido = new HashMap<>();
        adicionarMovimentos(movimentosPedidos, saldosPorItemPedido);
        adicionarOutrosMovimentosDosItensPedidos(saldosPorItemPedido);
        // Sorting happens after the list is set and modifies it in place, without firing another
        // change event.
        configuracao.setSaldosItensPedidos(new ArrayList<>(saldosPorItemPedido.values()));
        Collections.sort(configuracao.getSaldosItensPedidos());
        return configuracao;
    }

    /**
     * Cria o saldo de cada ItemPedido e adiciona a ele os movimentos informados
     */
    private void adicionarMovimentos(List<MovimentoPedido> movimentosPedidos, Map<ItemPedido, SaldoItemPedido> saldosPorItemPedido) {
        for (MovimentoPedido movimentoPedido : movimentosPedidos) {
            // Loads the item again through the dao so its pedido, units and movement collection
            // can be initialized and read.
            ItemPedido itemPedido = dao.load(ItemPedido.class, movimentoPedido.getItemPedido().getIdItemPedido());
            dao.initialize(itemPedido.getPedido());
            dao.initialize(itemPedido.getUnidadeMedida());
            dao.initialize(itemPedido.getUnidadeMedidaGer());
            SaldoItemPedido saldo = saldosPorItemPedido.get(itemPedido);
            if (saldo == null) {
                saldo = new SaldoItemPedido();
                saldo.setItemPedido(itemPedido);
                saldo.setQtdeSaldoInicial(itemPedido.getQtPedido());
                saldo.setQtdeSaldoInicialGer(itemPedido.getQtPedidoGer());
                saldosPorItemPedido.put(itemPedido, saldo);
            }
            // The informed movements are added with true, the item's other movements later with
            // false.
            saldo.add(movimentoPedido, true);
        }
    }

    /**
     * Adiciona ao saldo os demais movimentos de cada item pedido e marca como selecionado
     * o saldo cuja quantidade final não é positiva
     */
    private void adicionarOutrosMovimentosDosItensPedidos(Map<ItemPedido, SaldoItemPedido> saldosPorItemPedido) {
        // Runs after all informed movements are added, so the final saldo considers both groups.
        for (ItemPedido itemPedido : saldosPorItemPedido.keySet()) {
            SaldoItemPedido saldo = saldosPorItemPedido.get(itemPedido);
            for (MovimentoPedido movimentoPedido : itemPedido.getMovimentosPedidos()) {
                saldo.add(movimentoPedido, false);
            }
            // A saldo that is zero or negative after all movements is preselected with "S".
            if (saldo.getQtdeSaldoFinal() <= 0) {
                saldo.setDmSelecionada("S");
            }
        }
    }
}
