/*
 * Service that returns the accounting value of a customer-invoice item by building an output-item
 * strategy with the given index and its injected ValorContabilBO.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.contabil.contabilidade.bo.ValorContabilBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ValorContabilItemNotaClienteService {

    @Resource
    private ValorContabilBO valorContabilBO;

    /**
     * Builds a new strategy on each call, so nothing cached by one call carries over to the next.
     */
    public Double extrairValorContabil(ItemNotaCliente itemNotaCliente, IndiceEconomico indiceEconomico){

        ValorContabilEscritaStrategy vlContabilStrategy = ValorContabilItemSaidaEscritaStrategy.create(itemNotaCliente).withIndice(indiceEconomico).with(valorContabilBO);
        return vlContabilStrategy.getValor();
    }
}
