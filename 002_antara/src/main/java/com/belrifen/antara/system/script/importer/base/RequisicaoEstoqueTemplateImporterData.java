/*
 * Supplies fixed column values for the "stockRequisition" import under the template key
 * "stockRequisitionTemplate". Each field fixed here is optional in
 * RequisicaoEstoqueScriptImporterData, so none of the eight required columns is preset.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

public class RequisicaoEstoqueTemplateImporterData extends AbstractTemplateImporterData {

    @Override
    protected String getScriptName() {
        return "stockRequisition";
    }

    @Override
    protected String getTemplateName() {
        return "stockRequisitionTemplate";
    }

    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder importerBusinessTemplateBuilder) {
        // Values are passed as strings or null, whatever the declared column type, so funcionario
        // (Integer) and dtItemRequisicao (LocalDateTime) are both fixed to null.
        return importerBusinessTemplateBuilder
                .withFixedField("dmTipoMoeda", "N")
                .withFixedField("ignoreIntegration", "N")
                .withFixedField("funcionario", null)
                .withFixedField("maquina", null)
                .withFixedField("dtItemRequisicao", null)
                .withFixedField("txObservacao", null)
                .withFixedField("vlIndiceEconomico", null)
                .withFixedField("dmTipoMoeda", null)
                .build();
    }

}
