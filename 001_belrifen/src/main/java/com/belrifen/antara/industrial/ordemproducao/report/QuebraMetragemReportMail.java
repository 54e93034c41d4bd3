/*
 * Declares the single operation that mails the quebra metragem report for a given DTO.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

public interface QuebraMetragemReportMail {

	public void enviaMail(final QuebraMetragemMailDTO dto);
	
}
