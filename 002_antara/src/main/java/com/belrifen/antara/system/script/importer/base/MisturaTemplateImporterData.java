/*
 * Template mixtureTemplate for the mixture script: it fixes the script's required string column
 * dmImpresso to "N" and makes no other withFixedField call.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

public class MisturaTemplateImporterData extends AbstractTemplateImporterData {
    @Override
    protected String getScriptName() {
        return "mixture";
    }

    @Override
    protected String getTemplateName() {
        return "mixtureTemplate";
    }

    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder builder) {
        return  builder.withFixedField("dmImpresso","N")

                .build();


    }
}
