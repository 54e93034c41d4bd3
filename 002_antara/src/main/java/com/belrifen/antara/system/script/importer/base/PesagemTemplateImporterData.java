/*
 * Supplies the "weightingTemplate" template for the "weighting" script, giving the value "N" to
 * five of that script's columns through withFixedField.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

public class PesagemTemplateImporterData extends AbstractTemplateImporterData {
    @Override
    protected String getScriptName() {
        return "weighting";
    }

    @Override
    protected String getTemplateName() {
        return "weightingTemplate";
    }

    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder builder) {

        // All five names are required string columns in PesagemScriptImporterData, so a column
        // rename there has to be repeated here.
        return builder
                .withFixedField("dmExecutado", "N")
                .withFixedField("dmExportado", "N")
                .withFixedField("dmLiberado", "N")
                .withFixedField("dmImpresso", "N")
                .withFixedField("dmPesagemManualWI", "N")
                .build();
    }

}
