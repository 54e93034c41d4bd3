/*
 * Service that returns the accounting value of a supplier-invoice item by building an input-item
 * strategy from the given item and index and its two injected BOs.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.contabil.contabilidade.bo.ValorContabilBO;
import com.belrifen.antara.fiscal.escritafiscal.bo.ParametroEscritaFiscalBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class ValorContabilItemNotaFornecedorService {

   /**
    * Passed to the strategy, which reads the company's fiscal parameters from it on the default
    * path.
    */
   @Resource private ParametroEscritaFiscalBO parametroEscritaFiscalBO;

   @Resource
   private ValorContabilBO valorContabilBO;


   public Double  extrairValorContabil(ItemNotaFornecedor itemNotaFornecedor, IndiceEconomico indiceEconomico){


          // with(parametroEscritaFiscalBO) comes first because it is only available on the
          // concrete type; withIndice and with(ValorContabilBO) return the base type. A fresh
          // strategy is built on each call.
          ValorContabilEscritaStrategy vlContabilStrategy = ValorContabilItemEntradaEscritaStrategy.create(itemNotaFornecedor)
                                                                                                    .with(parametroEscritaFiscalBO)
                                                                                                    .withIndice(indiceEconomico)
                                                                                                    .with(valorContabilBO);
         return vlContabilStrategy.getValor();
    }
}
