/*
 * Parameter holder for DesclassificacaoPorGrupo, bound to its view id and filed under INDUSTRIAL
 * as GRUPO_DESCLASSIFICACAO.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

class DesclassificacaoPorGrupoView extends AbstractChartView {

	public DesclassificacaoPorGrupoView() {
		super(DesclassificacaoPorGrupo.VIEW_ID);
	}

	@Override
	public String businessArea() {
		return "INDUSTRIAL";
	}

	@Override
	public String chartName() {
		return "GRUPO_DESCLASSIFICACAO";
	}
}
