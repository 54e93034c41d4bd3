/*
 * Adds produced quantities to the same kind of month-keyed map that
 * CustoCompraQuimicoSobreVendaNotaFornecedorService fills, so one map can carry both chemical
 * value and produced quantity per nmAnoMes. Each DAO row's quantidade is summed into qtProduzido
 * of the holder for its key, and the holder is created the first time its key appears.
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
public class CustoCompraQuimicoSobreVendaPcsProduzidasService {

    @Resource
    protected CustoCompraQuimicoSobreVendaPcsProduzidasDAO custoCompraQuimicoSobreVendaPcsProduzidasDAO;

    public void pesquisaPcsProduzidas(CustoCompraQuimicosSobreVendasFilter filter,
                                      Map<String, CustoCompraQuimicoSobreVendasCrossSupport> mapCustoCompraQuimicoSobreVendas) {
        List<CustoQuimicoSobreVendasDTO> pcsProduzidas = custoCompraQuimicoSobreVendaPcsProduzidasDAO.pesquisaQtdProduzidasVendasDeQuimicos(
                filter);

        for (CustoQuimicoSobreVendasDTO dto : pcsProduzidas) {
            String key = dto.getNmAnoMes();
            CustoCompraQuimicoSobreVendasCrossSupport crossSupport = null;
            if (mapCustoCompraQuimicoSobreVendas.containsKey(key)) {
                crossSupport = mapCustoCompraQuimicoSobreVendas.get(key);
            } else {
                crossSupport = new CustoCompraQuimicoSobreVendasCrossSupport(dto);
            }
            // Several DAO rows can share a key, one per unit of measure, and all of them add into
            // this single qtProduzido.
            crossSupport.setQtProduzido(DecimalUtil.somar(8, crossSupport.getQtProduzido(), dto.getQuantidade()));
            mapCustoCompraQuimicoSobreVendas.put(key, crossSupport);
        }
    }

}
