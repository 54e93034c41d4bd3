/*
 * Lets a type turn itself into a CargaReportView row.
 */
package com.belrifen.antara.transporte.domain;

public interface CargaReportViewTransformable {

	public CargaReportView toCargaReportView();

}
