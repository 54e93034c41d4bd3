/*
 * Builds the "stockLocationTemplate" template for the "stockLocation" script. It starts from one
 * column-mapped field per column and fixes eight of them, so only the other nine stay
 * column-mapped.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;
import com.belrifen.business.annotation.TemplateDefinition;

@TemplateDefinition
public class LocalizacaoEstoqueTemplateImporterData extends AbstractTemplateImporterData {

    @Override
    protected String getScriptName() {
        return "stockLocation";
    }

    @Override
    protected String getTemplateName() {
        return "stockLocationTemplate";
    }

    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder builder) {
        // Seven fields are fixed to null and dmCalculaMrp to "N". For example,
        // nrDiasMinimoEstoque, field 13, becomes FIXED with a null value.
        return builder
                .withFixedField("cdFaseValorizacao", null)
                .withFixedField("cdDeposito", null)
                .withFixedField("proprietarioPortador", null)
                .withFixedField("dmCalculaMrp", "N")
                .withFixedField("nrDiasMinimoEstoque", null)
                .withFixedField("nrDiasMaximoEstoque", null)
                .withFixedField("cdDepositoCliente", null)
                .withFixedField("cdSetorCliente", null)
                .build();
    }
}
