/*
 * Template standardTime for the standardTime script, built straight from the builder without any
 * withFixedField call, so no column is preset.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

public class MtBancoTempoTemplateImporterData extends AbstractTemplateImporterData {
    @Override
    protected String getScriptName() {
        return "standardTime";
    }

    @Override
    protected String getTemplateName() {
        return "standardTime";
    }

    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder builder) {
        return builder.build();
    }
}
