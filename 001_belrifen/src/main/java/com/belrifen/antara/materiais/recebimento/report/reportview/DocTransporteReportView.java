package com.belrifen.antara.materiais.recebimento.report.reportview;

/**
 * Nota Fiscal de Transporte exibida no relatório
 * 
 */
public class DocTransporteReportView extends NotaReportView {

	
}
