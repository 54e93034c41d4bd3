package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

/**
 * View para filtragem de produtos no grafico venda por grupo artigo
 */
class VendaPorGrupoArtigoChartView extends AbstractChartView {

    /**
     * Uses the chart's VIEW_ID so the view is linked to VendaPorGrupoArtigo.
     */
    public VendaPorGrupoArtigoChartView() {
        super(VendaPorGrupoArtigo.VIEW_ID);
    }

    @Override
    public String chartName() {
        // Returns a message key, not display text.
        return "VENDAS_POR_GRUPO_ARTIGO";
    }

    @Override
    public String businessArea() {
        return "FATURAMENTO";
    }

}
