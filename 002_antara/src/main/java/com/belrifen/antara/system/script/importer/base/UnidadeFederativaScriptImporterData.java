/*
 * Defines the state import: the "state" key, the UnidadeFederativaImport.groovy script, and six
 * columns. Five of the columns are required; peIcms is the only optional one.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.system.script.importer.ImporterScriptData;

public class UnidadeFederativaScriptImporterData extends AbstractScriptImporterData {

    @Override
    protected String getScriptName() {
        return "state";
    }

    @Override
    protected ImporterScriptData createScript(ImporterScriptDataBuilder importerScriptDataBuilder) {
        // Code, name, country, region and dmNumeroSuframa are all mandatory. The country is read
        // as String, and the code and region as Integer. peIcms is a Double and may be empty.
        // dmNumeroSuframa takes the SimNao domain.
        return importerScriptDataBuilder
                .loadScript("/com/belrifen/antara/system/script/importer/base/groovy/UnidadeFederativaImport.groovy")
                .addColumn(column -> column
                        .withName("cdUnidadeFederativa")
                        .withDescription("Code")
                        .asInteger()
                        .required())
                .addColumn(column -> column
                        .withName("nmUnidadeFederativa")
                        .withDescription("Description")
                        .asString()
                        .required())
                .addColumn(column -> column
                        .withName("pais")
                        .withDescription("Country")
                        .asString()
                        .required())
                .addColumn(column -> column
                        .withName("regiaoPais")
                        .withDescription("Region Country")
                        .asInteger()
                        .required())
                .addColumn(column -> column
                        .withName("peIcms")
                        .withDescription("% VAT")
                        .asDouble())
                .addColumn(column -> column
                        .withName("dmNumeroSuframa")
                        .withDescription("Suframa Number")
                        .domain(SimNao.class)
                        .required())
                .build();
    }

}
