/*
 * Loads compiled Jasper reports from /relatorios/ at the classpath root. When a ReportContext is
 * given, it swaps the listed fonts for the one held in the context's FONT parameter.
 */
package com.belrifen.antara.report;

import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.Resources;
import com.belrifen.system.report.ReportContext;

import java.awt.Font;

import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;

@AntaraService
public class ReportServer {

    private static final String defaultFolder = "/relatorios/";

    public JasperReport getReport(String filename) {
        return getReport(null, filename);
    }

    public JasperReport getReport(ReportContext reportContext, String fileName) {
        try {
            // Any failure, e.g. a file name that resolves to no resource, is rethrown unchecked
            // with the same message.
            JasperReport report = (JasperReport) JRLoader.loadObject(Resources.class.getResource(defaultFolder + fileName));
            if(reportContext != null) {
                replaceFonts(reportContext, report);
            }
            return report;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    private static void replaceFonts(ReportContext reportContext, JasperReport report){

        Font font = (Font) reportContext.getParameterValue("FONT");

        ReportFontReplacer fontReplacer = new ReportFontReplacer(font);
        // Only the font family changes here, never the size. A missing FONT parameter gives a null
        // font, and the report stays as loaded.
        fontReplacer.replaceFont(report);
    }


}
