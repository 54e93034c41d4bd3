/*
 * Provides the "userPermissionsTemplate" values for the "userPermissions" import and presets all
 * seven of its columns.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

public class UsuarioPermissaoTemplateImporterData extends AbstractTemplateImporterData {

    @Override
    protected String getScriptName() {
        return "userPermissions";
    }

    @Override
    protected String getTemplateName() {
        return "userPermissionsTemplate";
    }

    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder importerBusinessTemplateBuilder) {
        // The three identifying columns are fixed to null. All four permission flags are fixed to
        // "S".
        return importerBusinessTemplateBuilder
                .withFixedField("cdEmpresa", null)
                .withFixedField("username", null)
                .withFixedField("cdPrograma", null)
                .withFixedField("view", "S")
                .withFixedField("insert", "S")
                .withFixedField("update", "S")
                .withFixedField("delete", "S")
                .build();
    }

}
