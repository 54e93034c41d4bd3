package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

/**
 * View describing the yearly purchase orders chart, tied to PedidoCompraAnual.VIEW_ID.
 */
class PedidoCompraAnualView extends AbstractChartView {

    /**
     * View of the yearly purchase orders chart.
     */
    public PedidoCompraAnualView() {
            super(PedidoCompraAnual.VIEW_ID);
    }

    /**
     * Gets the business area of the chart.
     *
     * @return The chart's business area.
     */
    public String businessArea() {
    	return "PEDIDOS_DE_COMPRA";
    }

    /**
     * Gets the descriptive chart name.
     *
     * @return The chart's descriptive name.
     */
    public String chartName() {
        // Message key, also reused as part of the chart title.
        return "PEDIDO_/_ANO";
    }
}
