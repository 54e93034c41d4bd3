/*
 * Declares report operations for classification by production order. It builds a JasperPrint of
 * labels from a report context and builds label view rows from sets of pre-volume or volume ids
 * for a company. It also picks a report type and lists available printers per company and report,
 * and gathers subtotal rows per origin order.
 */
package com.belrifen.antara.classificacao.ordemproducao.service;

import com.belrifen.antara.classificacao.ordemproducao.dto.SubtotalOpOrigemClassificacaoOpDto;
import com.belrifen.antara.classificacao.report.EtiquetaClassificacaoWebBlueCrustRepView;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.report.Printer;
import com.belrifen.antara.report.ReportType;
import com.belrifen.system.report.ReportContext;

import java.util.List;
import java.util.Set;

import net.sf.jasperreports.engine.JasperPrint;

public interface ClassificacaoOPReportService {

	public abstract JasperPrint generateEtiquetasForPreVolumes(
			ReportContext reportContext);

	public abstract List<EtiquetaClassificacaoWebBlueCrustRepView> createTagsForPreVolumes(
			Set<Long> idsPreVolumes, Empresa empresa);

	public abstract ReportType getReportTypeFor(Empresa empresa,
			String nomeRelatorio);

	/**
	 * Volume ids are Integer while pre-volume ids are Long, so the two label builders take
	 * different id sets and cannot share one.
	 */
	public abstract List<EtiquetaClassificacaoWebBlueCrustRepView> createTagsForVolumes(
			Empresa empresa, Set<Integer> idsVolumes, boolean reimpressao);

	public abstract List<Printer> getAvaliablePrinters(Empresa empresa,
			String tipoRelatorio);

	public abstract List<SubtotalOpOrigemClassificacaoOpDto> getSubtotalOpOrigemReportData(
			Integer idOrdemProducao, Empresa empresa);

}
