/*
 * Static helpers for JasperReports output: font replacement delegated to ReportFontReplacer,
 * merging several filled prints into one, and removing pages with no elements.
 */
package com.belrifen.antara.report;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.awt.Font;

import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;

public class JasperReportsUtil {

    public static void replaceFont(Font font, JasperReport jasperReport) {
        new ReportFontReplacer(font).replaceFont(jasperReport);
    }

    public static void replaceFontAndSize(Font font, JasperReport jasperReport) {
        new ReportFontReplacer(font).replaceFontAndSize(jasperReport);
    }

    /**
     * Appends the pages of every later print to the first one, which is changed in place and
     * returned. With three prints of 2, 1 and 3 pages, the first ends with 6. No arguments or a
     * null array gives null.
     */
    public static JasperPrint unionPages(JasperPrint ... jasperPrints){
        if (jasperPrints == null || jasperPrints.length == 0)
            return null;

        JasperPrint result = jasperPrints[0];

        for (int i=1; i< jasperPrints.length; i++){
            for (Object page: jasperPrints[i].getPages()) {
                result.addPage((JRPrintPage) page);
            }
        }
        return result;
    }

    public static void removeEmptyPages(JasperPrint jasperPrint){
        if (jasperPrint == null || CollectionsUtil.isEmpty(jasperPrint.getPages()))
            return;

        // Walks from the last index down, so removing page i does not shift pages that have not
        // been checked yet.
        for (int i = jasperPrint.getPages().size() - 1; i >= 0; i--){
            JRPrintPage page = jasperPrint.getPages().get(i);

            if (CollectionsUtil.isEmpty(page.getElements())){
                jasperPrint.removePage(i);
            }

        }
    }
}
