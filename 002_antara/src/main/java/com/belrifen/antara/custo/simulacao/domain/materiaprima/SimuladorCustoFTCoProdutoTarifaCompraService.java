/*
 * Fills each co-product of a simulator with a purchase tariff price. The first tariff item found
 * for the product and company is used. When the company's economic index differs from the
 * simulator's index, the price is converted at the simulation date. A co-product with no tariff
 * gets 0.
 */
package com.belrifen.antara.custo.simulacao.domain.materiaprima;

import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.comprascouro.dao.TarifaCompraDAO;
import com.belrifen.antara.materiais.comprascouro.domain.ItemTarifaCompra;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class SimuladorCustoFTCoProdutoTarifaCompraService {

    @Resource
    private TarifaCompraDAO            tarifaCompraDAO;
    @Resource
    private IndiceEconomicoBO          indiceEconomicoBO;

    public void insereValorTarifaCompra(SimuladorCustoFTCoProduto simuladorCustoFTCoProduto) {
        // Without co-products nothing is written.
        if (CollectionsUtil.isEmpty(simuladorCustoFTCoProduto.getCoProdutos())) {
            return;
        }
        for (SimuladorCustoFTCoProduto coProduto : simuladorCustoFTCoProduto.getCoProdutos()) {
            // The lookup is done once per co-product. The company index is also looked up again on
            // every iteration.
            ItemTarifaCompra itemTarifaCompra = getTarifaCompra(simuladorCustoFTCoProduto,
                    coProduto);
            // Defaults to 0 rather than null, so every co-product ends up with a number.
            Double vlTarifaCompra = 0d;
            if (itemTarifaCompra != null) {
                vlTarifaCompra = itemTarifaCompra.getVlPreco();
                Empresa empresa = simuladorCustoFTCoProduto.getEmpresa();
                IndiceEconomico indiceEconomicoEmpresa = indiceEconomicoBO.get(empresa);
                // No conversion happens when both indices are equal. Otherwise the company index
                // is passed as the first two index arguments, the simulator's index as the third,
                // and the simulation date as the reference date.
                if (!indiceEconomicoEmpresa.equals(simuladorCustoFTCoProduto.getIndiceEconomico())) {
                    vlTarifaCompra = indiceEconomicoBO.converteValor(simuladorCustoFTCoProduto.getDtSimulacao(),
                            indiceEconomicoEmpresa, indiceEconomicoEmpresa,
                            simuladorCustoFTCoProduto.getIndiceEconomico(), vlTarifaCompra);
                }
            }
            coProduto.setVlTarifaCompra(vlTarifaCompra);
        }
    }

    private ItemTarifaCompra getTarifaCompra(SimuladorCustoFTCoProduto simuladorCustoFTCoProduto, SimuladorCustoFTCoProduto coProduto) {
        // The query takes a one-element set holding just this product's code. If several items
        // come back, the first one in the DAO's order is used.
        List<ItemTarifaCompra> itens = tarifaCompraDAO.findTarifasComprasItens(
                new HashSet<>(Arrays.asList(coProduto.getProduto().getCdProduto())),
                simuladorCustoFTCoProduto.getEmpresa());
        if (CollectionsUtil.isNotEmpty(itens)) {
            return itens.get(0);
        }
        return null;
    }

}
