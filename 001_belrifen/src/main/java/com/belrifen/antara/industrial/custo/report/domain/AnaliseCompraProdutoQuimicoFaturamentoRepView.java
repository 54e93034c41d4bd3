/*
 * Holds two lists of AnaliseCompraProdutoQuimicoFaturamentoCross rows, reportList and
 * reportListQuimico, as a serializable bean. Each setter stores the list reference it is given,
 * and each getter returns that same reference.
 */
package com.belrifen.antara.industrial.custo.report.domain;

import com.belrifen.antara.industrial.custo.report.AnaliseCompraProdutoQuimicoFaturamentoCross;

import java.io.Serializable;
import java.util.List;

public class AnaliseCompraProdutoQuimicoFaturamentoRepView implements Serializable {
	
	/**
	 * Stays null until setReportList is called, and the caller's list is kept as is, so the
	 * caller's later changes show here.
	 */
	private List<AnaliseCompraProdutoQuimicoFaturamentoCross> reportList;
	/**
	 * Stays null until setReportListQuimico is called, and the caller's list is kept by reference,
	 * just as reportList is.
	 */
	private List<AnaliseCompraProdutoQuimicoFaturamentoCross> reportListQuimico;
	
	public void setReportList(
			List<AnaliseCompraProdutoQuimicoFaturamentoCross> reportList) {
		this.reportList = reportList;
	}

	public List<AnaliseCompraProdutoQuimicoFaturamentoCross> getReportList() {
		return reportList;
	}

	public void setReportListQuimico(
			List<AnaliseCompraProdutoQuimicoFaturamentoCross> reportListQuimico) {
		this.reportListQuimico = reportListQuimico;
	}

	public List<AnaliseCompraProdutoQuimicoFaturamentoCross> getReportListQuimico() {
		return reportListQuimico;
	}

	
}
