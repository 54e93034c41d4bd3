/*
 * Template periodoApuracaoTemplate for the periodoApuracao script: its only fixed field sets
 * sqPeriodoApuracao, a required integer column in the script, to "1"; no other column is fixed.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

public class PeriodoApuracaoTemplateImporterData extends AbstractTemplateImporterData {
    @Override
    protected String getScriptName() {
        return "periodoApuracao";
    }

    @Override
    protected String getTemplateName() {
        return "periodoApuracaoTemplate";
    }

    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder builder) {

        return builder
                .withFixedField("sqPeriodoApuracao","1")
                .build();

    }
}
