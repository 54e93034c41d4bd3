/*
 * Groups rows for the cost evolution report under one titulo: a serializable pair of a title and a
 * list of EvolucaoCustoMateriaPrimaReportView, with no logic. The setter keeps the list reference
 * it receives, so later changes to that list show through the getter.
 */
package com.belrifen.antara.industrial.custo.report;

import java.io.Serializable;
import java.util.List;

public class EvolucaoCustoMateriaPrimaGrupoProdutoView implements Serializable {
	
	
	private String titulo;
	
	private List<EvolucaoCustoMateriaPrimaReportView> listEvolucaoCustoMateriaPrimaReportView;

	public String getTitulo() {
		return titulo;
	}

	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}

	public List<EvolucaoCustoMateriaPrimaReportView> getListEvolucaoCustoMateriaPrimaReportView() {
		return listEvolucaoCustoMateriaPrimaReportView;
	}

	public void setListEvolucaoCustoMateriaPrimaReportView(
			List<EvolucaoCustoMateriaPrimaReportView> listEvolucaoCustoMateriaPrimaReportView) {
		this.listEvolucaoCustoMateriaPrimaReportView = listEvolucaoCustoMateriaPrimaReportView;
	}
	
	
	

}
