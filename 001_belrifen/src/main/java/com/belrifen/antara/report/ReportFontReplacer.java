/*
 * Walks a compiled Jasper report and switches text fields that use one of the four listed font
 * families to the family of a given AWT font, optionally copying its size too.
 */
package com.belrifen.antara.report;

import java.awt.Font;
import java.util.ArrayList;
import java.util.List;

import net.sf.jasperreports.engine.JRTextField;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRElementsVisitor;
import net.sf.jasperreports.engine.util.JRVisitorSupport;

public class ReportFontReplacer {

    private Font font;

    private List<String> fontsToBeReplaced = new ArrayList<String>();

    public ReportFontReplacer(Font font) {
        this.font = font;
        this.fontsToBeReplaced.add("SimSun");
        this.fontsToBeReplaced.add("WenQuanYi Zen Hei");
        this.fontsToBeReplaced.add("文泉驿正黑");
        this.fontsToBeReplaced.add("Lucida Sans");
    }

    public void replaceFontAndSize(JasperReport jasperReport) {
        replace(jasperReport, true);
    }

    public void replaceFont(JasperReport jasperReport) {
        replace(jasperReport, false);
    }

    private void replace(JasperReport jasperReport, final boolean replaceSize) {
        // A null font or a null report makes both public methods do nothing.
        if (this.font == null || jasperReport == null) {
            return;
        }

        final String fontName = font.getFamily();
        // Only text fields are changed; every other element keeps its font, because the support
        // base class does nothing for them.
        JRElementsVisitor.visitReport(jasperReport, new JRVisitorSupport(){
            @Override
            public void visitTextField(JRTextField textField) {
                if (fontsToBeReplaced.contains(textField.getFontName())) {
                    textField.setFontName(fontName);
                    if (replaceSize) {
                        // The size is set only on fields whose font name matched, and only through
                        // replaceFontAndSize.
                        textField.setFontSize(font.getSize());
                    }
                }
            };
        });
    }


}
