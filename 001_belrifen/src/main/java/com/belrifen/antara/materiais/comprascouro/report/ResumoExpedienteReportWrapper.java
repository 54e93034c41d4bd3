/*
 * Holds the output of reportResumoCompra: the per-lot rows, plus three lists of group totals set
 * after all rows have been added. The row list is created in the constructor and is never null.
 * The group lists stay null until their setters are called.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ResumoExpedienteReportWrapper implements Serializable {

	private final List<ResumoExpedienteReportView> reportList;
	private List<ResumoExpedienteView> animaisBaseList;
	private List<ResumoExpedienteView> estadosPeleList;
	private List<ResumoExpedienteView> fornecedorList;

	public ResumoExpedienteReportWrapper() {
		reportList = new ArrayList<ResumoExpedienteReportView>();
	}

	public void add(final ResumoExpedienteReportView view) {
		reportList.add(view);
	}

	/**
	 * Returns the live list, not a copy; montaReport checks its size and passes it directly to the
	 * Jasper bean data source.
	 */
	public List<ResumoExpedienteReportView> getReportList() {
		return reportList;
	}

	public List<ResumoExpedienteView> getAnimaisBaseList() {
		return animaisBaseList;
	}

	public void setAnimaisBaseList(final List<ResumoExpedienteView> animaisBaseList) {
		this.animaisBaseList = animaisBaseList;
	}

	public List<ResumoExpedienteView> getEstadosPeleList() {
		return estadosPeleList;
	}

	public void setEstadosPeleList(final List<ResumoExpedienteView> estadosPeleList) {
		this.estadosPeleList = estadosPeleList;
	}

	public void setFornecedorList(final List<ResumoExpedienteView> fornecedorList) {
		this.fornecedorList = fornecedorList;
	}

	public List<ResumoExpedienteView> getFornecedorList() {
		return fornecedorList;
	}

}
