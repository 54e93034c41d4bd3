/*
 * Declares the cityTemplate template for the city script, which is the same script name
 * CidadeScriptImporterData uses, with no fields added to the builder before building.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

@SuppressWarnings("unused")
public class CidadeTemplateImporterData  extends AbstractTemplateImporterData {
    @Override
    protected String getScriptName() {
        return "city";
    }

    @Override
    protected String getTemplateName() {
        return "cityTemplate";
    }

    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder builder) {
        return builder.build();
    }
}
