/*
 * Builds the schedulePlace template under the same script name as
 * PontoProgramacaoScriptImporterData, with its own template name. It fixes the five required
 * dmAgrupa flags to "N", so only the other seven columns remain without a fixed value.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

public class PontoProgramacaoTemplateImporterData extends AbstractTemplateImporterData {
    
    @Override
    protected String getScriptName() {
        return "schedulePlace";
    }
    
    @Override
    protected String getTemplateName() {
        return "schedulePlaceTemplate";
    }
    
    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder builder) {
        return builder
            .withFixedField("dmAgrupaArtigo", "N")
            .withFixedField("dmAgrupaCor", "N")
            .withFixedField("dmAgrupaCliente", "N")
            .withFixedField("dmAgrupaEspessura", "N")
            .withFixedField("dmAgrupaFormula", "N")
            .build();
    }
}
