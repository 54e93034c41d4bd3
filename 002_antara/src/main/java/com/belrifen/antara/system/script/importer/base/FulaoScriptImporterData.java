/*
 * Defines the importer script named "drum". It reads FulaoImport.groovy from the classpath as the
 * script text and declares the input columns in order through addColumn, each with a name, a
 * description, a type or domain and, for some, required(). FulaoTemplateImporterData uses the same
 * "drum" name and fixes dmSituacao by name. ImporterBusinessTemplateBuilder turns each declared
 * column into a template field numbered in this order.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.system.script.importer.ImporterScriptData;

public class FulaoScriptImporterData extends AbstractScriptImporterData {

    /**
     * Must stay equal to the script name in FulaoTemplateImporterData, which also returns "drum".
     */
    @Override
    protected String getScriptName() {
        return "drum";
    }

    /**
     * addColumn appends without looking at names, so each call adds exactly one column and the
     * template later gets one field per call. A withFixedField call on a name then updates every
     * field that carries that name.
     */
    @Override
    protected ImporterScriptData createScript(ImporterScriptDataBuilder builder) {
        // The 36 addColumn calls yield template fields from 1 (empresa) through 36
        // (txDiretorioDestino). Domains come either from the SimNao enum class or from string keys
        // such as "tipoFulao" and "ativoInativo". dmSituacao uses the "ativoInativo" key, and
        // FulaoTemplateImporterData replaces its column mapping with a fixed value. Quantities and
        // the temperature are declared with asDouble, counts and numeric addresses with asInteger,
        // and codes, names, the IP address and directory paths with asString.
        return builder.loadScript("/com/belrifen/antara/system/script/importer/base/groovy/FulaoImport.groovy")
                .addColumn(column -> column.withName("empresa").withDescription("Company").asInteger().required())
                .addColumn(column -> column.withName("cdMaquina").withDescription("Code").asString().required())
                .addColumn(column -> column.withName("nmMaquina").withDescription("Description").asString().required())
                .addColumn(column -> column.withName("nrFuncionarios").withDescription("Employee Qty").asInteger())
                .addColumn(column -> column.withName("nrPrioridade").withDescription("Priority#").asInteger())
                .addColumn(column -> column.withName("nrSetupMinTrocaItem").withDescription("Minimum Number of Setup item changes").asInteger())
                .addColumn(column -> column.withName("nrSetupMinTrocaOp").withDescription("Minimum Number of Setup PO changes").asInteger())
                .addColumn(column -> column.withName("nrSetupMinTrocaOperacao").withDescription("Minimum Number of Setup Operation changes").asInteger())
                .addColumn(column -> column.withName("qtLoteEconomico").withDescription("Economic Lot Qty").asDouble())
                .addColumn(column -> column.withName("cdFulaoIntegracao").withDescription("Integration code").asString())
                .addColumn(column -> column.withName("qtLoteEconomico").withDescription("Capacity Qty").asDouble())
                .addColumn(column -> column.withName("qtCapacidade").withDescription("Capacity Qty").asDouble())
                .addColumn(column -> column.withName("unidadeMedida").withDescription("Basis Unit Measure").asString().required())
                .addColumn(column -> column.withName("estruturaGerencial").withDescription("Managerial Structure").asInteger())
                .addColumn(column -> column.withName("qtCargaMaxima").withDescription("Max Weight Qty").asDouble())
                .addColumn(column -> column.withName("qtVolumeMaximo").withDescription("Max Volume Qty").asDouble())
                .addColumn(column -> column.withName("nrTemperatura").withDescription("Temperature").asDouble())
                .addColumn(column -> column.withName("dmTipoFulao").withDescription("Drum Type").domain("tipoFulao").required())
                .addColumn(column -> column.withName("dmPossuiDreno").withDescription("Draining System").domain(SimNao.class).required())
                .addColumn(column -> column.withName("dmLaboratorio").withDescription("Laboratory").domain(SimNao.class).required())
                .addColumn(column -> column.withName("dmPossuiInversor").withDescription("Inverter").domain(SimNao.class).required())
                .addColumn(column -> column.withName("nrEnderecoModBus").withDescription("Modbus Address").asInteger())
                .addColumn(column -> column.withName("nrEndInicialEscrita").withDescription("Initial Address Writing").asInteger())
                .addColumn(column -> column.withName("nrEndFinalEscrita").withDescription("Final Address Writing").asInteger())
                .addColumn(column -> column.withName("nrEndInicialLeitura").withDescription("Initial Address Reading").asInteger())
                .addColumn(column -> column.withName("nrEndFinalLeitura").withDescription("Final Address Reading").asInteger())
                .addColumn(column -> column.withName("nrEnderecoIp").withDescription("IP Address").asString())
                .addColumn(column -> column.withName("cdMaquinaIntegracao").withDescription("Integration machine code").asString())
                .addColumn(column -> column.withName("dmControlaTemperatura").withDescription("Temperature Control").domain(SimNao.class).required())
                .addColumn(column -> column.withName("nrIntervaloTempo").withDescription("Time Interval").asInteger())
                .addColumn(column -> column.withName("dmSituacao").withDescription("Situation").domain("ativoInativo").required())
                .addColumn(column -> column.withName("dmIntegracaoHuni").withDescription("Have Huni Integration").domain(SimNao.class).required())
                .addColumn(column -> column.withName("txNomeArquivo").withDescription("File Name").asString())
                .addColumn(column -> column.withName("txDiretorioOrigem").withDescription("Origin Directory").asString())
                .addColumn(column -> column.withName("txDiretorioDestino").withDescription("Destination Directory").asString())
                .build();
    }
}
