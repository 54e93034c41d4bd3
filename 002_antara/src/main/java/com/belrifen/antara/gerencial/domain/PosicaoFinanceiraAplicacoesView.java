/*
 * Describes the financial-area chart view registered under the id PosicaoFinanceiraAplicacoesID,
 * giving AbstractChartView its business area and chart name.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

class PosicaoFinanceiraAplicacoesView extends AbstractChartView {
	
	@Override
	public String businessArea() {
		return "FINANCEIRO";
	}

	@Override
	public String chartName() {
		return "POSICAO_FINANCEIRA_APLICACOES";
	}
	
	public PosicaoFinanceiraAplicacoesView() {
		super("PosicaoFinanceiraAplicacoesID");
	}
	
}
