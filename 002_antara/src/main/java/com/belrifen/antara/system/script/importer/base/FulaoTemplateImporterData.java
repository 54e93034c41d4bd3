/*
 * Builds the "drumTemplate" template for the "drum" script: every script column starts as a
 * column-mapped field, and only dmSituacao is switched to a fixed "A", keeping its sequence
 * number.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

public class FulaoTemplateImporterData extends AbstractTemplateImporterData {

    @Override
    protected String getScriptName() {
        return "drum";
    }

    @Override
    protected String getTemplateName() {
        return "drumTemplate";
    }

    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder builder) {
        return builder
                .withFixedField("dmSituacao", "A")
                .build();
    }

}
