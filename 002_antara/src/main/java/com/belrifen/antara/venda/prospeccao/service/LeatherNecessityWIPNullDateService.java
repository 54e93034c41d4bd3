/*
 * Builds and saves a WIP stock snapshot for one leather necessity, with the forecast date left
 * null. Balances come from the DAO's pesquisaSaldoWIPProdutoAberturaOP and pass through
 * leatherNecessityEstoqueWIPService.geraSaldoWIP. They are then merged to one row per product
 * code, and each merged row gets the necessity, no date and the WIP balance type. saveSaldos
 * writes them all inside one transaction.
 */
package com.belrifen.antara.venda.prospeccao.service;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.enums.TipoSaldoLeatherNecessity;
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
public class LeatherNecessityWIPNullDateService implements LeatherNecessityWIPService {

    @Resource
    private LeatherNecessitySaldoEstoqueDAO leatherNecessitySaldoEstoqueDAO;

    @Resource
    private LeatherNecessityEstoqueWIPService leatherNecessityEstoqueWIPService;

    @Override
    @AntaraTransactional
    public void geraFotoEstoqueWIP(LeatherNecessity leatherNecessity) {
        List<LeatherNecessitySaldoEstoqueProduto> saldosWIPs = leatherNecessitySaldoEstoqueDAO.pesquisaSaldoWIPProdutoAberturaOP(leatherNecessity);
        List<LeatherNecessitySaldoEstoqueProduto> saldosWIPsNomenclator = leatherNecessityEstoqueWIPService.geraSaldoWIP(saldosWIPs, leatherNecessity);
        // Merging comes before the stamping loop so that saveSaldos receives one row per product.
        List<LeatherNecessitySaldoEstoqueProduto> saldoWIPAgrupado = agrupaSaldoPorProduto(saldosWIPsNomenclator);

        for ( LeatherNecessitySaldoEstoqueProduto saldoWIP : saldoWIPAgrupado ) {
            saldoWIP.setLeatherNecessity(leatherNecessity);
            saldoWIP.setDtPrevisaoEstoque(null);
            saldoWIP.setTipoSaldo(TipoSaldoLeatherNecessity.WIP);
        }

        leatherNecessitySaldoEstoqueDAO.saveSaldos(saldoWIPAgrupado);
    }

    /**
     * Keeps the first row seen for each cdProduto and adds each later row's qtEstoque into it with
     * DecimalUtil.somar, so rows A 2.5, A 1.5, B 3 give A 4.0 and B 3. This works only if
     * GenericKey treats equal product codes as equal keys. The kept rows are the input objects
     * themselves, so they are mutated, and the result order follows the HashMap rather than the
     * input.
     */
    private List<LeatherNecessitySaldoEstoqueProduto> agrupaSaldoPorProduto(List<LeatherNecessitySaldoEstoqueProduto> saldoComNomenclator){
        Map<GenericKey, LeatherNecessitySaldoEstoqueProduto> mapSaldo = new HashMap<>();
        for(LeatherNecessitySaldoEstoqueProduto saldo : saldoComNomenclator){
            GenericKey key = new GenericKey(saldo.getCdProduto());
            if (mapSaldo.containsKey(key)){
                mapSaldo.get(key).setQtEstoque(DecimalUtil.somar(8,mapSaldo.get(key).getQtEstoque(),saldo.getQtEstoque()));
            }else{
                mapSaldo.put(key,saldo);
            }
        }

        return new ArrayList<>(mapSaldo.values());
    }
}
