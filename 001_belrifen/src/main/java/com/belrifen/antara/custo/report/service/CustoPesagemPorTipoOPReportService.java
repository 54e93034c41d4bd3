package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.report.filter.CustoPesagemPorTipoOPFilter;

/**
 * Serviço que monta o conteúdo do relatório de custo de pesagem por tipo de OP a partir do filtro CustoPesagemPorTipoOPFilter
 */
public interface CustoPesagemPorTipoOPReportService {

    /**
     * Builds the report content for the given filter.
     */
    public CustoPesagermPorTipoOPReportContent getReportList(CustoPesagemPorTipoOPFilter filter);

}
