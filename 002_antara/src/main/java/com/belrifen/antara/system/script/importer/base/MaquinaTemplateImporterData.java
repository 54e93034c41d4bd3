/*
 * Builds the "machineTemplate" template for the "machine" script: every script column starts as a
 * column-mapped field, and only dmSituacao, field 18, is switched to a fixed "A".
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

public class MaquinaTemplateImporterData extends AbstractTemplateImporterData {

    @Override
    protected String getScriptName() {
        return "machine";
    }

    @Override
    protected String getTemplateName() {
        return "machineTemplate";
    }

    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder builder) {
        return builder
                .withFixedField("dmSituacao", "A")
                .build();
    }

}
