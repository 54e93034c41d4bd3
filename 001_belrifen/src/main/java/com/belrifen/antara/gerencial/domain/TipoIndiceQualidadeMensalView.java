/*
 * Gives the quality-index chart view the shared VIEW_ID, the INDUSTRIAL business area and the
 * TIPO_INDICE chart name key.
 */
package com.belrifen.antara.gerencial.domain;

import com.belrifen.antara.gerencial.AbstractChartView;

/**
 * 
 * Classe de view do gráfico <code>TipoIndiceQualidadeMensal</code>.
 * 
 */
class TipoIndiceQualidadeMensalView extends AbstractChartView {

	public TipoIndiceQualidadeMensalView() {
		super(TipoIndiceQualidadeMensal.VIEW_ID);
	}

	public String businessArea() {
		return "INDUSTRIAL";
	}

	public String chartName() {
		return "TIPO_INDICE";
	}

}
