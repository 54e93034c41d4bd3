/*
 * Declares the schedule-place import: the Groovy script it loads and twelve columns. Ten of them
 * are required, and only cdOperacao and cdMaquina are optional.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.system.script.importer.ImporterScriptData;

public class PontoProgramacaoScriptImporterData extends AbstractScriptImporterData {
    
    /**
     * PontoProgramacaoTemplateImporterData returns the same "schedulePlace" literal, and the two
     * are kept equal by hand.
     */
    @Override
    protected String getScriptName() {
        return "schedulePlace";
    }
    
    @Override
    protected ImporterScriptData createScript(ImporterScriptDataBuilder builder) {
        
        // Integer columns are declared with withType(Integer.class) rather than asInteger().
        // dmTipoProgramacao takes the "tipoProgramacao" domain key without an explicit type. The
        // five dmAgrupa flags take their values from the SimNao enum, and
        // PontoProgramacaoTemplateImporterData fixes all five to "N". cdMaquina is the only
        // optional text column, and cdOperacao is the only optional number.
        return builder.loadScript("/com/belrifen/antara/system/script/importer/base/groovy/PontoProgramacaoImport.groovy")
            .addColumn(column -> column.withName("cdEmpresa")
                .withDescription("Plant").withType(Integer.class).required())
            .addColumn(column -> column.withName("cdPontoProgramacao")
                .withDescription("Code").withType(Integer.class).required())
            .addColumn(column -> column.withName("cdOperacao")
                .withDescription("Department").withType(Integer.class))
            .addColumn(column -> column.withName("nmPontoProgramacao")
                .withDescription("Description").asString().required())
            .addColumn(column -> column.withName("qtCapacidade")
                .withDescription("Capacity").withType(Integer.class).required())
            .addColumn(column -> column.withName("dmTipoProgramacao")
                .withDescription("Type").domain("tipoProgramacao").required())
            .addColumn(column -> column.withName("dmAgrupaArtigo")
                .withDescription("Group Article").domain(SimNao.class).required())
            .addColumn(column -> column.withName("dmAgrupaCor")
                .withDescription("Group Color").domain(SimNao.class).required())
            .addColumn(column -> column.withName("dmAgrupaCliente")
                .withDescription("Group Customer").domain(SimNao.class).required())
            .addColumn(column -> column.withName("dmAgrupaEspessura")
                .withDescription("Group Thickness").domain(SimNao.class).required())
            .addColumn(column -> column.withName("dmAgrupaFormula")
                .withDescription("Group Recipe").domain(SimNao.class).required())
            .addColumn(column -> column.withName("cdMaquina")
                .withDescription("Machine").asString())
            .build();
    }
}
