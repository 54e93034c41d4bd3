/*
 * Chart view for the best-selling products pie, sharing ProdutoMaisVendido.VIEW_ID and filed under
 * FATURAMENTO.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

class ProdutoMaisVendidoView extends AbstractChartView{

	public ProdutoMaisVendidoView() {
		super(ProdutoMaisVendido.VIEW_ID);
	}

	@Override
	public String businessArea() {
		return "FATURAMENTO";
	}

	@Override
	public String chartName() {
		return "PRODUTOS_MAIS_VENDIDOS_POR_MES";
	}

}
