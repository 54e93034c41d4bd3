/*
 * Describes the machine-stoppage chart view: it registers the view ID used by
 * ApontamentoParadaMaquina, business area "INDUSTRIAL", and the chart-name message key
 * "VALORES_APONTAMENTO".
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

class ApontamentoParadaMaquinaView extends AbstractChartView {

    /**
     * Construct a new instance of this class.
     */
    public ApontamentoParadaMaquinaView() {
        super("ApontamentoParadaMaquinaID");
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
        return "VALORES_APONTAMENTO";
    }

}
