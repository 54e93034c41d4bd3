/*
 * Loads the report rows matching the filter and attaches each row's observations by
 * production-order id. It then collapses rows that share an order id into one. For a repeated id
 * the first row is kept, and later non-blank order remarks are appended to it one per line. The
 * merged rows are returned sorted by the view's natural ordering.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.industrial.ordemproducao.dao.OpTipoFabricacaoReportDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTipoFabricacaoFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.OpTipoFabricacaoReportView;
import com.belrifen.antara.industrial.qualidade.reports.OpObservacaoDAO;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class OpTipoFabricacaoReportService {

    @Resource private OpTipoFabricacaoReportDAO opTipoFabricacaoReportDAO;

    @Resource private OpObservacaoDAO opObservacaoDAO;
    
    public List<OpTipoFabricacaoReportView> pesquisaOPsTipoFabricacao(OpTipoFabricacaoFilter opTipoFabricacaoFilter)
    {
    	Map<Integer, OpTipoFabricacaoReportView> result = new HashMap<>();
    	List<OpTipoFabricacaoReportView> list = this.opTipoFabricacaoReportDAO.getOpTipoFabricacao(opTipoFabricacaoFilter);

        // Observations are fetched for every row before deduplication, so duplicate rows for one
        // order each trigger their own lookup.
        for(OpTipoFabricacaoReportView opTipoFabricacaoReportView : list) {
            opTipoFabricacaoReportView.setListObservacaoReportView(opObservacaoDAO.searchObservacoes(opTipoFabricacaoReportView.getIdOrdemProducao()));
        }

        for(OpTipoFabricacaoReportView opTipoFabricacaoReportView : list) {

            Integer key = opTipoFabricacaoReportView.getIdOrdemProducao();

            // Only the remark is merged from duplicate rows; every other field, including
            // observations, comes from the first row kept.
            if (result.containsKey(key)) {
                if (StringUtils.isNotBlank(opTipoFabricacaoReportView.getTxObservacaoPedido())) {

                    OpTipoFabricacaoReportView reportView = result.get(key);
                    // A null remark on the kept row counts as empty, so no leading newline
                    // appears. Kept null, then remark A, then B gives "A\nB".
                    String txObservacao = reportView.getTxObservacaoPedido() == null ? "" : reportView.getTxObservacaoPedido();
                    txObservacao = txObservacao.concat((StringUtils.isNotBlank(txObservacao) ?  "\n" : "") + opTipoFabricacaoReportView.getTxObservacaoPedido());

                    reportView.setTxObservacaoPedido(txObservacao);
                }
            } else {
                result.put(key, opTipoFabricacaoReportView);
            }
        }

        ArrayList<OpTipoFabricacaoReportView> resultList = new ArrayList<>(result.values());
        Collections.sort(resultList);

        return resultList;
    }
}
