/*
 * Supplies the planoConta template under the same script name as PlanoContaScriptImporterData. It
 * fixes aoBloqueada and tpEstruturaGerencial to "N" and nrDigitoControle to "0", which are three
 * of that script's required columns.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

public class PlanoContaTemplateImporterData extends AbstractTemplateImporterData {

    @Override
    protected String getScriptName() {

        return "planoConta";
    }

    @Override
    protected String getTemplateName() {

        return "planoContaTemplate";
    }

    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder builder) {

        return builder
            .withFixedField("aoBloqueada", "N")
            .withFixedField("tpEstruturaGerencial", "N")
            .withFixedField("nrDigitoControle", "0")
            .build();
    }
}
