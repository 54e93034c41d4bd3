/*
 * Declares the standardTime import: the Groovy script to load and fifteen columns keyed by
 * company, machine, unit of measure, operation and department, with time measurements on each row.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterScriptData;

public class MtBancoTempoImporterData extends AbstractScriptImporterData{

    @Override
    protected String getScriptName() {
        // Also returned by MtBancoTempoTemplateImporterData as both its script name and its
        // template name. It is a separate key from standardTimeConfiguration, which declares its
        // own script.
        return "standardTime";
    }

    @Override
    protected ImporterScriptData createScript(ImporterScriptDataBuilder builder) {
        // Nine columns are required: the five keys cdEmpresa through cdOperacaoSetor, and the four
        // measures qtOperadores, qtTempos, nrTempoCronometrado and qtFator, the last two as
        // doubles. Both cdOperacao and cdOperacaoSetor are integers. The six classification codes
        // between the keys and the measures are optional. All of these are strings except
        // cdItemGrupoTamPrima, which is read as an integer.
        return  builder.loadScript("/com/belrifen/antara/system/script/importer/base/groovy/MtBancoTempoImport.groovy")
                .addColumn(c -> c.withName("cdEmpresa").withDescription("Company Code").asInteger().required())
                .addColumn(c -> c.withName("cdMaquina").withDescription("Machine code").asString().required())
                .addColumn(c -> c.withName("cdUnidadeMedida").withDescription("Unit of measure code").asString().required())
                .addColumn(c -> c.withName("cdOperacao").withDescription("Operation code").asInteger().required())
                .addColumn(c -> c.withName("cdOperacaoSetor").withDescription("Department code").asInteger()
                        .required())
                .addColumn(c -> c.withName("cdArtigo").withDescription("Article Code").asString())
                .addColumn(c -> c.withName("cdArticleGroup").withDescription("Article Group Code").asString())
                .addColumn(c -> c.withName("cdThickness").withDescription("Thickness Code").asString())
                .addColumn(c -> c.withName("cdBasisAnimal").withDescription("Basis Animal Code").asString())
                .addColumn(c -> c.withName("cdAnimalGroup").withDescription("Animal Group Code").asString())
                .addColumn(c -> c.withName("cdItemGrupoTamPrima").withDescription("code of item-size group of raw material").asInteger())
                .addColumn(c -> c.withName("qtOperadores").withDescription("Qtty of operators").asInteger().required())
                .addColumn(c -> c.withName("qtTempos").withDescription("Qtty of times").asInteger().required())
                .addColumn(c -> c.withName("nrTempoCronometrado").withDescription("chronometer time").asDouble().required())
                .addColumn(c -> c.withName("qtFator").withDescription("Factor qtty").asDouble().required())

                .build();
    }
}
