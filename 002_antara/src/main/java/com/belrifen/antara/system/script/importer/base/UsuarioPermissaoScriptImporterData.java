/*
 * Defines the user-permission import: the "userPermissions" key, the UsuarioPermissaoImport.groovy
 * script, and seven columns, all of them required.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.system.script.importer.ImporterScriptData;

public class UsuarioPermissaoScriptImporterData extends AbstractScriptImporterData {

    @Override
    protected String getScriptName() {
        return "userPermissions";
    }

    @Override
    protected ImporterScriptData createScript(ImporterScriptDataBuilder importerScriptDataBuilder) {
        // Each row is identified by a company code (Integer), a username and a program code (both
        // String). It then carries four SimNao flags: view, insert, update and delete. The column
        // names "insert", "update" and "delete" must match how UsuarioPermissaoImport.groovy reads
        // each row.
        return importerScriptDataBuilder
                .loadScript("/com/belrifen/antara/system/script/importer/base/groovy/UsuarioPermissaoImport.groovy")
                .addColumn(column -> column
                        .withName("cdEmpresa")
                        .withDescription("Company")
                        .asInteger()
                        .required())
                .addColumn(column -> column
                        .withName("username")
                        .withDescription("Username")
                        .asString()
                        .required())
                .addColumn(column -> column
                        .withName("cdPrograma")
                        .withDescription("Program Code")
                        .asString()
                        .required())
                .addColumn(column -> column
                        .withName("view")
                        .withDescription("View")
                        .domain(SimNao.class)
                        .required())
                .addColumn(column -> column
                        .withName("insert")
                        .withDescription("Insert")
                        .domain(SimNao.class)
                        .required())
                .addColumn(column -> column
                        .withName("update")
                        .withDescription("Update")
                        .domain(SimNao.class)
                        .required())
                .addColumn(column -> column
                        .withName("delete")
                        .withDescription("Delete")
                        .domain(SimNao.class)
                        .required())
                .build();
    }

}
