/*
 * Describes the swatch import script. It points at a Groovy script on the classpath and declares
 * the twelve input columns that script expects. Each column has a name, a readable description and
 * a value type, and some are also marked required. The script name is the same string that
 * CartelaTemplateImporterData returns.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterScriptData;
import com.belrifen.antara.system.script.importer.ScriptColumnDefinitionBuilder;

@SuppressWarnings("unused")
public class CartelaScriptImporterData extends AbstractScriptImporterData {

    @Override
    protected String getScriptName() {
        // Same string as CartelaTemplateImporterData.getScriptName, so keep the two in step when
        // renaming.
        return "swatch(Cartela)";
    }

    @Override
    protected ImporterScriptData createScript(ImporterScriptDataBuilder builder) {
        // The resource path is spelled out in full, so moving the Groovy file means changing it
        // here. Six columns are required: empresa, tipoCartela, pessoa, dtCadastro, artigo and
        // cor. cdCartela, cdCartelaCliente and the four descriptive text columns are optional.
        // empresa, cdCartela and pessoa are integers, dtCadastro is a LocalDate, and the rest are
        // strings.
        return builder.loadScript("/com/belrifen/antara/system/script/importer/base/groovy/CartelaImport.groovy")
                .addColumn(column -> column.withName("empresa")
                        .withDescription("Company")
                        .asInteger()
                        .required())
                .addColumn(col -> col.withName("tipoCartela")
                        .withDescription("Swatch Type")
                        .asString()
                        .required())
                .addColumn(col -> col.withName("cdCartela")
                        .withDescription("Code")
                        .asInteger())
                .addColumn(col -> col.withName("cdCartelaCliente")
                        .withDescription("Customer Code")
                        .asString())
                .addColumn(col -> col.withName("pessoa")
                        .withDescription("Customer")
                        .asInteger()
                        .required())
                .addColumn(col -> col.withName("dtCadastro")
                        .withDescription("Register Date")
                        .asLocalDate()
                        .required())
                .addColumn(col -> col.withName("artigo")
                        .withDescription("Article")
                        .asString()
                        .required())
                .addColumn(col -> col.withName("cor")
                        .withDescription("Color")
                        .asString()
                        .required())
                .addColumn(col -> col.withName("txObservacao")
                        .withDescription("Remark")
                        .asString())
                .addColumn(col -> col.withName("txEstacao")
                        .withDescription("Season")
                        .asString())
                .addColumn(col -> col.withName("animalBase")
                        .withDescription("Basis Animal")
                        .asString())
                .addColumn(col -> col.withName("espessura")
                        .withDescription("Thickness")
                        .asString())
                .build();
    }
}
