/*
 * Registers the "stateTemplate" template for the "state" import. It presets no columns.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

public class UnidadeFederativaTemplateImporterData extends AbstractTemplateImporterData {

    @Override
    protected String getScriptName() {
        return "state";
    }

    @Override
    protected String getTemplateName() {
        return "stateTemplate";
    }

    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder importerBusinessTemplateBuilder) {
        // No withFixedField calls are made, so every column comes from the user.
        return importerBusinessTemplateBuilder.build();
    }

}
