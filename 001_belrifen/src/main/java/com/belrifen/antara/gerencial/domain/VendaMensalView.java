/*
 * View for the monthly sales pie, registered under VendaMensal's view id, with business area
 * "FATURAMENTO" and chart name "VENDA_/_DIA".
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

class VendaMensalView extends  AbstractChartView {
    public VendaMensalView() {
        super(VendaMensal.VIEW_ID);
    }
    @Override
    public String businessArea() {
        return "FATURAMENTO";
    }
    @Override
    public String chartName() {
        return "VENDA_/_DIA";
    }

}
