/*
 * Template for the standardTimeConfiguration script under that same name: the builder is built
 * with no withFixedField call, so no column receives a fixed value.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

public class MtBancoTempoConfiguracaoTemplateImporterData extends AbstractTemplateImporterData {
    @Override
    protected String getScriptName() {
        return "standardTimeConfiguration";
    }

    @Override
    protected String getTemplateName() {
        return  "standardTimeConfiguration";

    }

    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder builder) {

        return  builder
                .build();
    }
}
