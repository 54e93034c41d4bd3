/*
 * Takes a stock snapshot for one need. Balances per product are read without work in progress, the
 * nomenclator service then extends them, and the result is summed per product code and saved. The
 * whole sequence runs in a single transaction, so the saved snapshot matches what was read.
 */
package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.prospeccao.dao.LeatherNecessitySaldoEstoqueDAO;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessity;
import com.belrifen.antara.venda.prospeccao.domain.LeatherNecessitySaldoEstoqueProduto;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class LeatherNecessitySaldoEstoqueService {

    /**
     * The bean injected here is the one registered under this name, not one chosen by type.
     */
    @Resource(name = "leatherNecessityNomenclatorTipoNomenclatorService")
    private LeatherNecessityNomenclatorService      leatherNecessityNomenclatorService;
    @Resource
    private LeatherNecessitySaldoEstoqueDAO         leatherNecessitySaldoEstoqueDAO;

    /**
     * Seleciona e guarda a foto do estoque, agrupada por produto, para o LeatherNecessity passado
     * @param leatherNecessity Não inicializado
     */
    @AntaraTransactional
    public void geraFotoEstoque(LeatherNecessity leatherNecessity) {

        List<LeatherNecessitySaldoEstoqueProduto> saldos = leatherNecessitySaldoEstoqueDAO.pesquisaSaldoEstoquePorProdutoSemWIP(leatherNecessity);
        // The nomenclator step can return several rows for the same product, which is why grouping
        // comes after it.
        List<LeatherNecessitySaldoEstoqueProduto> saldoComNomenclator = leatherNecessityNomenclatorService.geraSaldoComNomenclator(saldos, leatherNecessity);
        List<LeatherNecessitySaldoEstoqueProduto> saldosAgrupadosPorProduto = agrupaSaldoPorProduto(saldoComNomenclator);

        leatherNecessitySaldoEstoqueDAO.saveSaldos(saldosAgrupadosPorProduto);
    }

    private List<LeatherNecessitySaldoEstoqueProduto> agrupaSaldoPorProduto(List<LeatherNecessitySaldoEstoqueProduto> saldoComNomenclator) {

        Map<String, LeatherNecessitySaldoEstoqueProduto> mapSaldo = new HashMap<>();
        for (LeatherNecessitySaldoEstoqueProduto saldo : saldoComNomenclator) {
            String key = saldo.getCdProduto();
            if (mapSaldo.containsKey(key)) {
                // Quantities are added at scale 8 into the first row seen for the product. For
                // example, rows of 2, 1.5 and 0.25 for one code leave 3.75 on the first row, and
                // the other two rows are not saved.
                mapSaldo.get(key).setQtEstoque(DecimalUtil.somar(8, mapSaldo.get(key).getQtEstoque(), saldo.getQtEstoque()));
            } else {
                mapSaldo.put(key, saldo);
            }
        }

        // The saved list follows HashMap order, not the order in which the balances were read.
        return new ArrayList<>(mapSaldo.values());
    }
}
