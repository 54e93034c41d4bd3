/*
 * Registers the poOpeningTemplate template over the poOpening script; createTemplate adds nothing,
 * so the template keeps what the builder derives from that script alone.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

/**
 * Abertura de OP
 *
 */
public class AberturaOPTemplateImporterData extends AbstractTemplateImporterData {


    @Override
    protected String getScriptName() {
        return "poOpening";
    }

    @Override
    protected String getTemplateName() {
        return "poOpeningTemplate";
    }

    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder builder) {
        return builder.build();
    }
}
