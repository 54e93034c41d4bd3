/*
 * Appends a grand-total entry to a month-keyed result map. The produced quantity, invoiced value
 * and chemical value of every holder are summed into one holder stored under the "TOTAL" message,
 * and copies of all their invoice items are added to it. Because the items go through
 * addItemFaturamento, the total's qtFaturadoTotal is rebuilt from the copied items.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.util.BeanUtils;

import java.util.HashMap;
import java.util.Map;

@AntaraService
public class CustoCompraQuimicoSobreVendaTotalizador {

    public void adicionaTotais(Map<String, CustoCompraQuimicoSobreVendasCrossSupport> result) {
        Map<String, CustoCompraQuimicoSobreVendasCrossSupport> mapTotais = new HashMap<String, CustoCompraQuimicoSobreVendasCrossSupport>();
        for (CustoCompraQuimicoSobreVendasCrossSupport crossSupport : result.values()) {
            String key = DefaultMessages.get("TOTAL");

            // The total holder is created on the first value, so an empty result map gets no total
            // entry.
            if (!mapTotais.containsKey(key)) {
                mapTotais.put(key, new CustoCompraQuimicoSobreVendasCrossSupport());
            }

            CustoCompraQuimicoSobreVendasCrossSupport custoCompraQuimicoSobreVendaTotal = mapTotais.get(key);

            custoCompraQuimicoSobreVendaTotal.setNmAnoMes(key);
            custoCompraQuimicoSobreVendaTotal.setQtProduzido(DecimalUtil.somar(8, custoCompraQuimicoSobreVendaTotal.getQtProduzido(), crossSupport.getQtProduzido()));
            custoCompraQuimicoSobreVendaTotal.setValorFaturado(DecimalUtil.somar(8, custoCompraQuimicoSobreVendaTotal.getValorFaturado(), crossSupport.getValorFaturado()));
            custoCompraQuimicoSobreVendaTotal.setValorQuimico(DecimalUtil.somar(8, custoCompraQuimicoSobreVendaTotal.getValorQuimico(), crossSupport.getValorQuimico()));;

            for (CrossSupportItemCustoCompraQuimico itemCrossSupport : crossSupport.getItens()) {
                CrossSupportItemCustoCompraQuimico newItem = new CrossSupportItemCustoCompraQuimico();
                // A fresh item per copy keeps the total's list from holding the per-month item
                // objects; each qtFaturado must be non-null, as addItemFaturamento unboxes it.
                BeanUtils.copy(itemCrossSupport, newItem);
                custoCompraQuimicoSobreVendaTotal.addItemFaturamento(newItem);
            }

            mapTotais.put(key, custoCompraQuimicoSobreVendaTotal);
        }

        // putAll runs after the loop, so result is not changed while its values are being
        // iterated.
        result.putAll(mapTotais);

    }

}
