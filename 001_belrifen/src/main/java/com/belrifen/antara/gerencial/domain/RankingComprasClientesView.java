/*
 * Describes the purchase ranking chart: it takes RankingComprasClientes.VIEW_ID and returns fixed
 * business area and chart name strings.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

class RankingComprasClientesView extends AbstractChartView {

	public RankingComprasClientesView() {
		super(RankingComprasClientes.VIEW_ID);
	}

	public String businessArea() {
		return "FATURAMENTO";
	}

	public String chartName() {
		return "RANKING_VENDAS_POR_CLIENTE";
	}
}
