/*
 * Loads chemical purchase rows taken from supplier invoices through the DAO and folds them into a
 * map the caller supplies, keyed by each row's nmAnoMes, with one
 * CustoCompraQuimicoSobreVendasCrossSupport per key. The map is changed in place and nothing is
 * returned, so existing entries keep their other fields and only valorQuimico grows.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.industrial.custo.report.CustoCompraQuimicosSobreVendasFilter;
import com.belrifen.antara.industrial.custo.report.CustoQuimicoSobreVendasDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class CustoCompraQuimicoSobreVendaNotaFornecedorService {

    @Resource
    protected CustoCompraQuimicoSobreVendaNotaFornecedorDAO custoCompraQuimicoSobreVendaNotaFornecedorDAO;

    public void pesquisaCompraDeQuimicos(CustoCompraQuimicosSobreVendasFilter filter,
                                         Map<String, CustoCompraQuimicoSobreVendasCrossSupport> mapCustoCompraQuimicoSobreVendas) {

        List<CustoQuimicoSobreVendasDTO> comprasQuimicos = custoCompraQuimicoSobreVendaNotaFornecedorDAO.pesquisaNotaFornecedorComprasQuimicos(
                filter);

        for (CustoQuimicoSobreVendasDTO custoCompraQuimico : comprasQuimicos) {
            String key = custoCompraQuimico.getNmAnoMes();

            CustoCompraQuimicoSobreVendasCrossSupport crossSupport = null;
            // A key seen for the first time gets a new holder seeded with the row's nmAnoMes, and
            // rows that repeat a key add into that same holder.
            if (mapCustoCompraQuimicoSobreVendas.containsKey(key)) {
                crossSupport = mapCustoCompraQuimicoSobreVendas.get(key);
            } else {
                crossSupport = new CustoCompraQuimicoSobreVendasCrossSupport(custoCompraQuimico);
            }

            crossSupport.setValorQuimico(
                    DecimalUtil.somar(8, crossSupport.getValorQuimico(), custoCompraQuimico.getVlCustoQuimicoTotal()));
            // This put is what stores newly created holders; for existing ones it writes back the
            // same reference.
            mapCustoCompraQuimicoSobreVendas.put(key, crossSupport);
        }

    }
}
