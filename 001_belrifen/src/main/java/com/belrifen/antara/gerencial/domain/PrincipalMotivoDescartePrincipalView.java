/*
 * Chart view for the discard-reason bar chart, reusing its VIEW_ID and filed under INDUSTRIAL with
 * its chart name message key.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

class PrincipalMotivoDescartePrincipalView extends AbstractChartView{

	public PrincipalMotivoDescartePrincipalView() {
		super(PrincipalMotivoDescartePrincipalChart.VIEW_ID);
	}

	@Override
	public String businessArea() {
		return "INDUSTRIAL";
	}

	@Override
	public String chartName() {
		return "PRINCIPAIS_MOTIVOS_DESCARTE_PRINCIPAL";
	}

}
