/*
 * Loads the rows of the sales-by-operation-nature report from the DAO, using the caller's
 * VendaNaturezaOperacaoRepFilter. Before returning the rows, it links each one to the full result
 * list and to its note item's production-order links.
 */
package com.belrifen.antara.venda.faturamento.report.domain;

import com.belrifen.antara.venda.faturamento.domain.ItemNotaOrdemProducao;
import com.belrifen.antara.venda.faturamento.report.dao.VendaNaturezaOperacaoReportDAO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class VendaNaturezaOperacaoReportService {

    @Resource
    private VendaNaturezaOperacaoReportDAO vendaNaturezaOperacaoReportDAO;

    public List<ItemNotaClienteIdxRepView> getReportList(VendaNaturezaOperacaoRepFilter filter) {

        // All filtering happens in the DAO call. This method only enriches the rows it gets back.
        List<ItemNotaClienteIdxRepView> result = vendaNaturezaOperacaoReportDAO.reportList(filter);

        for (ItemNotaClienteIdxRepView itemNotaClienteIdxRepView : result) {
            // Every row receives a reference to the same result list, so a row can reach all of
            // its sibling rows.
            itemNotaClienteIdxRepView.setList(result);
            // No null check happens here, so getItemNotaCliente must return an object for every
            // row the DAO produces.
            itemNotaClienteIdxRepView.setListOps(itemNotaClienteIdxRepView.getItemNotaCliente().getItensNotasOrdensProducoes());
            List<String> listItensNotasOrdensProducoes = new ArrayList<>();

            if (itemNotaClienteIdxRepView.getItemNotaCliente().getItensNotasOrdensProducoes() != null && itemNotaClienteIdxRepView.getItemNotaCliente().getItensNotasOrdensProducoes().size() > 0) {
                for (ItemNotaOrdemProducao inop : itemNotaClienteIdxRepView.getItemNotaCliente().getItensNotasOrdensProducoes()) {
                    if (inop.getOrdemProducao() != null) {
                        listItensNotasOrdensProducoes.add(inop.getOrdemProducao().toFormatedString());
                    }
                }
            }
        }

        return result;
    }
}
