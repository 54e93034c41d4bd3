/*
 * Chart view registered under the id DesclassificacaoPorMotivoID in the INDUSTRIAL area, with
 * MOTIVO_DESCLASSIFICACAO as its chart name key.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

class DesclassificacaoPorMotivoView extends AbstractChartView {

	public DesclassificacaoPorMotivoView() {
		super("DesclassificacaoPorMotivoID");
	}

	public String businessArea() {
		return "INDUSTRIAL";
	}

	public String chartName() {
		return "MOTIVO_DESCLASSIFICACAO";
	}
}
