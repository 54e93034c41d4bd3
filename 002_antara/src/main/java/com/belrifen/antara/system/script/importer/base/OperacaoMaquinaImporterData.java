/*
 * Declares the machineOperation import, a three-column link of company, machine and operation in
 * which every column is required.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterScriptData;

public class OperacaoMaquinaImporterData extends AbstractScriptImporterData{
    @Override
    protected String getScriptName() {
        return "machineOperation";
    }

    @Override
    protected ImporterScriptData createScript(ImporterScriptDataBuilder builder) {
       // Company and operation are read as integers and the machine code as a string. The template
       // class of the same name fixes none of these three columns.
       return builder.loadScript("/com/belrifen/antara/system/script/importer/base/groovy/OperacaoMaquinaImport.groovy")
                .addColumn(c -> c.withName("cdEmpresa").withDescription("Company Code").asInteger()
                        .required())
                .addColumn(c -> c.withName("cdMaquina").withDescription("Machine Code").asString()
                        .required())
                .addColumn(c -> c.withName("cdOperacao").withDescription("Operation Code").asInteger()
                        .required())
                .build();

    }
}
