package com.belrifen.antara.materiais.recebimento.report.reportview;

import java.util.ArrayList;
import java.util.List;

/**
 * Fatura de Nota Fiscal de Transporte exibida no relatório
 * 
 */
public class FaturaDocTransporteReportView extends NotaReportView {

	/**
	 * Stays null until set or until the first vinculaDocTransporte call, so getDocsTransportes may
	 * return null.
	 */
	private List<NotaReportView> docsTransportes;

	/**
	 * Stores the caller's list reference as is, so later changes to that list show up here.
	 */
	public void setNotasTransportes(List<NotaReportView> notasTransportes) {
		this.docsTransportes = notasTransportes;
	}
	
	
	/**
	 * @return the docsTransportes
	 */
	public List<NotaReportView> getDocsTransportes() {
		return docsTransportes;
	}
	
	
	/**
	 * Vincula documento de transporte à fatura atual
	 * 
	 * @param notaTransporte
	 */
	public void vinculaDocTransporte(NotaReportView notaTransporte) {
		// Creates the list lazily on first link. Duplicates and null entries are appended without
		// checks.
		if (docsTransportes == null)
			docsTransportes = new ArrayList<NotaReportView>();
		docsTransportes.add(notaTransporte);
	}
}
