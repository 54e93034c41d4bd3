/*
 * Template modulacaoTemplate for the modulacao script: it fixes dmTipoMoeda, an optional
 * enum-domain column in that script, to "N" and sets nothing else.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

public class ModulacaoTemplateImporterData extends AbstractTemplateImporterData {
    @Override
    protected String getScriptName() {
        return "modulacao";
    }

    @Override
    protected String getTemplateName() {
        return "modulacaoTemplate";
    }

    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder builder) {
        return builder.withFixedField("dmTipoMoeda","N")
                .build();
    }
}
