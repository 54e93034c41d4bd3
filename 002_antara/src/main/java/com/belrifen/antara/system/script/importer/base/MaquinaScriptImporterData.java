/*
 * Defines the importer script named "machine". It reads MaquinaImport.groovy from the classpath as
 * the script text and declares the input columns in order through addColumn, with a type or domain
 * per column and required() on some. MaquinaTemplateImporterData uses the same "machine" name and
 * fixes dmSituacao by name. The template gets one field per column, numbered in this order from 1
 * (empresa) to 18 (dmSituacao).
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.enums.MaquinaHomemEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.system.script.importer.ImporterScriptData;

public class MaquinaScriptImporterData extends AbstractScriptImporterData {

    /**
     * Must match MaquinaTemplateImporterData's script name, which is also "machine".
     */
    @Override
    protected String getScriptName() {
        return "machine";
    }

    @Override
    protected ImporterScriptData createScript(ImporterScriptDataBuilder builder) {
        // nmMaquina is the only column here with a maximum size, set to 50 through
        // withMaxSizeField. Domains come in two forms: enum classes (SimNao for dmBoi,
        // MaquinaHomemEnum for dmTipoCentroTrabalho) and string keys ("tipoMaquina" and
        // "ativoInativo").
        return builder.loadScript("/com/belrifen/antara/system/script/importer/base/groovy/MaquinaImport.groovy")
                .addColumn(column -> column.withName("empresa").withDescription("Company").asInteger().required())
                .addColumn(column -> column.withName("cdMaquina").withDescription("Machine Code").asString().required())
                .addColumn(column -> column.withName("nmMaquina").withDescription("Description").asString().withMaxSizeField(50).required())
                .addColumn(column -> column.withName("estruturaGerencial").withDescription("Managerial Structure").asInteger())
                .addColumn(column -> column.withName("unidadeMedida").withDescription("Basis Unit Measure").asString())
                .addColumn(column -> column.withName("setor").withDescription("Department").asInteger())
                .addColumn(column -> column.withName("nrFuncionarios").withDescription("Employee Qty").asInteger())
                .addColumn(column -> column.withName("nrSetupMinTrocaItem").withDescription("Minimum Number of Setup item changes").asInteger())
                .addColumn(column -> column.withName("qtLoteEconomico").withDescription("Economic Lot Qty").asDouble())
                .addColumn(column -> column.withName("nrPrioridade").withDescription("Priority").asInteger())
                .addColumn(column -> column.withName("nrSetupMinTrocaOp").withDescription("Minimum Number of Setup PO changes").asInteger())
                .addColumn(column -> column.withName("qtCapacidade").withDescription("Capacity Qty").asDouble())
                .addColumn(column -> column.withName("nrSetupMinTrocaOperacao").withDescription("Minimum Number of Setup Operation changes").asInteger())
                .addColumn(column -> column.withName("qtSetupTinta").withDescription("Mixture Setup Quantity").asDouble())
                .addColumn(column -> column.withName("dmTipoMaquina").withDescription("Machine Type").domain("tipoMaquina").required())
                .addColumn(column -> column.withName("dmBoi").withDescription("Board of Investment").domain(SimNao.class))
                .addColumn(column -> column.withName("dmTipoCentroTrabalho").withDescription("Work Center Type").domain(MaquinaHomemEnum.class).required())
                .addColumn(column -> column.withName("dmSituacao").withDescription("Situation").domain("ativoInativo").required())
                .build();
    }
}
