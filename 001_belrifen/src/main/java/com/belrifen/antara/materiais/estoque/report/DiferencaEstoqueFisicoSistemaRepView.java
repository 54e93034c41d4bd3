/*
 * Carries two lists of DiferencaEstoqueFisicoSistemaCross rows, one for the report body and one
 * for a chart. Both stay null until set, and the setters store the given list reference as is.
 */
package com.belrifen.antara.materiais.estoque.report;

import java.io.Serializable;
import java.util.List;

public class DiferencaEstoqueFisicoSistemaRepView implements Serializable {
	
	private List<DiferencaEstoqueFisicoSistemaCross> reportList;
	private List<DiferencaEstoqueFisicoSistemaCross> graficoList;
	
	public DiferencaEstoqueFisicoSistemaRepView() {
		
	}
	
	public void setReportList(List<DiferencaEstoqueFisicoSistemaCross> reportList) {
		this.reportList = reportList;
	}
	
	public List<DiferencaEstoqueFisicoSistemaCross> getReportList() {
		return reportList;
	}
	
	public void setGraficoList(List<DiferencaEstoqueFisicoSistemaCross> graficoList) {
		this.graficoList = graficoList;
	}
	
	public List<DiferencaEstoqueFisicoSistemaCross> getGraficoList() {
		return graficoList;
	}

}
