/*
 * Declares the standardTimeConfiguration import: a Groovy script path and fifteen columns that
 * give, per company, operation and unit of measure, a validity date range and a set of cross
 * flags.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterScriptData;

public class MtBancoTempoConfiguracaoImporterData extends AbstractScriptImporterData {
    @Override
    protected String getScriptName() {
        // Shared with MtBancoTempoConfiguracaoTemplateImporterData, which returns this same string
        // as both its script name and its template name.
        return "standardTimeConfiguration";
    }

    @Override
    protected ImporterScriptData createScript(ImporterScriptDataBuilder builder) {
        // The first seven columns are required: the three codes, both validity dates (read as
        // LocalDate), and the machine and operation cross flags. The remaining eight dmBancoTempo
        // flags are optional strings. Their subjects (basis animal, article, thickness, item size
        // group, animal group, article group, employee count, unit of measure) parallel the
        // classification and count columns of the standardTime script. Here cdOperacao carries the
        // description Department code.
        return builder.loadScript("/com/belrifen/antara/system/script/importer/base/groovy/MtBancoTempoConfiguracaoImport.groovy")
                .addColumn(c -> c.withName("cdEmpresa").withDescription("Company Code").asInteger().required())
                .addColumn(c -> c.withName("cdOperacao").withDescription("Department code").asInteger().required())
                .addColumn(c -> c.withName("cdUnidadeMedida").withDescription("Unit of measure code").asString().required())
                .addColumn(c -> c.withName("dtValidadeInicio").withDescription("Validity date start").asLocalDate().required())
                .addColumn(c -> c.withName("dtValidadeFim").withDescription("Validity date end").asLocalDate().required())
                .addColumn(c -> c.withName("dmBancoTempoMachine").withDescription("Cross for Machine").asString().required())
                .addColumn(c -> c.withName("dmBancoTempoOperation").withDescription("Cross for Operation").asString().required())
                .addColumn(c -> c.withName("dmBancoTempoBasisAnimal").withDescription("Cross for Basis Animal").asString())
                .addColumn(c -> c.withName("dmBancoTempoArticle").withDescription("Cross for Article").asString())
                .addColumn(c -> c.withName("dmBancoTempoThickness").withDescription("Cross for Thickness").asString())
                .addColumn(c -> c.withName("dmBancoTempoItemSizeGroupPrime").withDescription("Cross for Item Size Group Prime").asString())
                .addColumn(c -> c.withName("dmBancoTempoAnimalGroup").withDescription("Cross for Animal Group").asString())
                .addColumn(c -> c.withName("dmBancoTempoArticleGroup").withDescription("Cross for Article Group").asString())
                .addColumn(c -> c.withName("dmBancoTempoQtEmployees").withDescription("Cross for Qtty. Employees").asString())
                .addColumn(c -> c.withName("dmBancoTempoUnitOfMeasure").withDescription("Cross for Unit of Measure").asString())


                .build();
    }
}
