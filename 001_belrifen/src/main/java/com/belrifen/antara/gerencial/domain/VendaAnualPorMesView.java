/*
 * View for the annual sales chart, registered under VendaAnualPorMes's view id, with business area
 * "FATURAMENTO" and chart name "VENDA_/_ANO".
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

class VendaAnualPorMesView extends  AbstractChartView {
    public VendaAnualPorMesView() {
        super(VendaAnualPorMes.VIEW_ID);
    }
    @Override
    public String businessArea() {
        return "FATURAMENTO";
    }
    @Override
    public String chartName() {
        return "VENDA_/_ANO";
    }

}
