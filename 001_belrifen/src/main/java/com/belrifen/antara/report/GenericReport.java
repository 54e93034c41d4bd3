/*
 * Contract for a named report that produces a filled JasperPrint from a ReportContext.
 */
package com.belrifen.antara.report;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.system.report.ReportContext;

import net.sf.jasperreports.engine.JasperPrint;

public interface GenericReport {
    JasperPrint print(ReportContext reportContext) throws AntaraException;

    String getName();
}
