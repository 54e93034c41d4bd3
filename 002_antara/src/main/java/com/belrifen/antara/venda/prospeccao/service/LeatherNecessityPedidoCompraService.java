/*
 * Records a snapshot of open purchase orders as balances for a leather necessity. Open orders are
 * loaded as balances and expanded through nomenclators by the INCOMING-type service. Each quantity
 * is then converted to the product's management unit, entries sharing product and forecast date
 * are merged, and the result is saved. Conversion has to come before grouping, because grouping
 * adds quantities without looking at units.
 */
package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.prospeccao.dao.LeatherNecessitySaldoEstoqueDAO;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessity;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessitySaldoEstoqueProduto;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class LeatherNecessityPedidoCompraService {

    @Resource(name = "leatherNecessityNomenclatorTipoIncomingService")
    private LeatherNecessityNomenclatorService leatherNecessityNomenclatorService;
    @Resource
    private LeatherNecessitySaldoEstoqueDAO leatherNecessitySaldoEstoqueDAO;
    @Resource
    private FatorConversaoBO fatorConversaoBO;
    @Resource
    private DaoManager dao;

    /**
     * All steps run in one transactional call, from the order query through the final save.
     */
    @AntaraTransactional
    public void geraFotoPedidosCompras(LeatherNecessity leatherNecessity) {

        List<LeatherNecessitySaldoEstoqueProduto> pedidos = leatherNecessitySaldoEstoqueDAO.pesquisaPedidosAbertos(leatherNecessity);
        List<LeatherNecessitySaldoEstoqueProduto> saldoComNomenclator = leatherNecessityNomenclatorService.geraSaldoComNomenclator(pedidos, leatherNecessity);
        // Converts quantities in place on the same objects that grouping then merges, so grouping
        // sums only converted values.
        converteQuantidadesParaADoProduto(saldoComNomenclator);
        List<LeatherNecessitySaldoEstoqueProduto> saldoAgrupado = agrupaSaldoPorProduto(saldoComNomenclator);
        leatherNecessitySaldoEstoqueDAO.saveSaldos(saldoAgrupado);
    }

    private void converteQuantidadesParaADoProduto(List<LeatherNecessitySaldoEstoqueProduto> saldoComNomenclator) {
        for (LeatherNecessitySaldoEstoqueProduto saldo : saldoComNomenclator) {
            // The product is loaded for every balance, and a conversion runs only when its
            // management unit id differs from the balance's unit id.
            Produto produto = dao.load(Produto.class, saldo.getCdProduto());
            UnidadeMedida unidadeMedidaGerencial = produto.getUnidadeMedidaGerencial();
            if (!unidadeMedidaGerencial.getIdUnidadeMedida().equals(saldo.getIdUnidadeMedida())) {
                Double qtConvertida = fatorConversaoBO.converteValores(saldo.getIdUnidadeMedida(), unidadeMedidaGerencial.getIdUnidadeMedida(), saldo.getQtEstoque());
                saldo.setQtEstoque(qtConvertida);
            }
        }
    }

    /**
     * Merges balances keyed by product code and forecast date. The first balance seen for a key is
     * kept and absorbs the quantities of later ones; for example, two entries for one product and
     * date with 10 and 5.5 become one entry of 15.5. The returned order follows the HashMap, not
     * the input.
     */
    private List<LeatherNecessitySaldoEstoqueProduto> agrupaSaldoPorProduto(List<LeatherNecessitySaldoEstoqueProduto> saldoComNomenclator) {
        Map<GenericKey, LeatherNecessitySaldoEstoqueProduto> mapSaldo = new HashMap<>();

        for (LeatherNecessitySaldoEstoqueProduto saldo : saldoComNomenclator) {
            GenericKey key = new GenericKey(saldo.getCdProduto(), saldo.getDtPrevisaoEstoque());
            if (mapSaldo.containsKey(key)) {
                // A later duplicate contributes only its quantity; its other fields are discarded
                // with it.
                mapSaldo.get(key).setQtEstoque(DecimalUtil.somar(8, mapSaldo.get(key).getQtEstoque(), saldo.getQtEstoque()));
            } else {
                mapSaldo.put(key, saldo);
            }
        }

        return new ArrayList<>(mapSaldo.values());
    }

}
