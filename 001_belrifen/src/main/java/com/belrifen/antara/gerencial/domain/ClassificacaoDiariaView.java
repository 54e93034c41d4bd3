/*
 * Describes the daily classification chart view: it registers the view ID used by
 * ClassificacaoDiaria, business area "INDUSTRIAL", and the chart-name message key
 * "CLASSIFICACAO_DIARIA".
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

class ClassificacaoDiariaView extends AbstractChartView {

    /**
     * Construct a new instance of this class.
     */
    public ClassificacaoDiariaView() {
        super("ClassificacaoDiariaID");
    }



    /**
     * {@inheritDoc}
     */
    @Override
    public String businessArea() {
        return "INDUSTRIAL";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String chartName() {
        return "CLASSIFICACAO_DIARIA";
    }

}
