package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

/**
 * View describing the due / overdue payables chart; its id must equal PagarVencerVencido.VIEW_ID
 * to pair with that chart.
 */
class PagarVencerVencidoView extends AbstractChartView {

    /**
     * View of the payables due / overdue chart.
     */
    public PagarVencerVencidoView() {
            super(PagarVencerVencido.VIEW_ID);
    }

    /**
     * Gets the business area of the chart.
     *
     * @return The chart's business area.
     */
    public String businessArea() {
    	// Message key for the business area, not display text.
    	return "PAGAR";
    }

    /**
     * Gets the descriptive chart name.
     *
     * @return The chart's descriptive name.
     */
    public String chartName() {
        return "TOTAL_DOS_TITULOS";
    }
}
