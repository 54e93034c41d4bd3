/*
 * Chart view paired with DesclassificacaoPorMotivoRelacaoTotal through the shared VIEW_ID, placed
 * in the INDUSTRIAL area under a message-key chart name.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

class DesclassificacaoPorMotivoRelacaoTotalChartView extends AbstractChartView {

	public DesclassificacaoPorMotivoRelacaoTotalChartView() {
		super(DesclassificacaoPorMotivoRelacaoTotal.VIEW_ID);
	}

	public String businessArea() {
		return "INDUSTRIAL";
	}

	public String chartName() {
		return "DESCLASSIFICACAO_POR_MOTIVO_RELACAO_TOTAL";
	}
}
