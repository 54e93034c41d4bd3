package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

/**
 * View describing the purchase orders per supplier chart, tied to
 * PedidoCompraFornecedores.VIEW_ID.
 */
class PedidoCompraFornecedoresView extends AbstractChartView {

    /**
     * View of the purchase orders per supplier chart.
     */
    public PedidoCompraFornecedoresView() {
            super(PedidoCompraFornecedores.VIEW_ID);
    }

    /**
     * Gets the business area of the chart.
     *
     * @return The chart's business area.
     */
    public String businessArea() {
    	// Shares its business area key with the yearly purchase chart.
    	return "PEDIDOS_DE_COMPRA";
    }

    /**
     * Gets the descriptive chart name.
     *
     * @return The chart's descriptive name.
     */
    public String chartName() {
        return "PEDIDO_/_FORNECEDOR";
    }
}
