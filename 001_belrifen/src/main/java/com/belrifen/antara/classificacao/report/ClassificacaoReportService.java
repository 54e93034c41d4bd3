/*
 * Declares the classification report operations: producing a JasperPrint of pre-volume labels from
 * a ReportContext, building label rows for pre-volume or volume id sets, and looking up a
 * company's report type by code and its available printers for a program.
 */
package com.belrifen.antara.classificacao.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.report.Printer;
import com.belrifen.antara.report.ReportType;
import com.belrifen.system.report.ReportContext;

import java.util.List;
import java.util.Set;

import net.sf.jasperreports.engine.JasperPrint;

/**
 * Classe de serviços para relatórios simples.
 */
public interface ClassificacaoReportService {

    JasperPrint generateEtiquetasForPreVolumes(ReportContext context);

    List<EtiquetaClassificacaoWebBlueCrustRepView> createTagsForPreVolumes(Set<Integer> idsPreVolumes, Integer numberOfColumns, Empresa empresa);


    /**
     * Recupera o Etiqueta de sistema defaul de acordo com a empresa.
     */
    ReportType getReportTypeFor(Empresa empresa, String codigo);


    List<Printer> getAvaliablePrinters(Empresa empresa, String programa);

    List<EtiquetaClassificacaoWebBlueCrustRepView> createTagsForVolumes(Empresa empresa, Set<Integer> idsVolume, boolean usarAssunto);

}
