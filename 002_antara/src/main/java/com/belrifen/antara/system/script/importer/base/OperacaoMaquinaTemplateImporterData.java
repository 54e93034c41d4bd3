/*
 * Template for the machineOperation script under the same name: the builder is built unchanged,
 * with no withFixedField calls, so no column gets a preset value.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

public class OperacaoMaquinaTemplateImporterData extends AbstractTemplateImporterData {
    @Override
    protected String getScriptName() {
        return "machineOperation";
    }

    @Override
    protected String getTemplateName() {
        return "machineOperation";
    }

    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder builder) {
        return  builder.build();
    }
}
