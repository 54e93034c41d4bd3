/*
 * Declares the periodoApuracao import: the Groovy script path and eight columns describing a dated
 * period for each company and tax, with a sequence, a text code and a value.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterScriptData;

public class PeriodoApuracaoScriptImporterData extends AbstractScriptImporterData {
    @Override
    protected String getScriptName() {
        return "periodoApuracao";
    }

    @Override
    protected ImporterScriptData createScript(ImporterScriptDataBuilder builder) {
        // Seven columns are required; only txObservacao is optional. The period bounds
        // dtInicialApuracao and dtFinalApuracao are LocalDate columns. textoApuracao is an integer
        // column described as Determination Text, and vlApuracao is a double. The template for
        // this script fixes sqPeriodoApuracao to "1".
        return  builder.loadScript("/com/belrifen/antara/system/script/importer/base/groovy/PeriodoApuracaoImport.groovy")
                .addColumn(c -> c.withName("empresa").withDescription("Company").asInteger().required())
                .addColumn(c -> c.withName("imposto").withDescription("Tax").asInteger().required())
                .addColumn(c -> c.withName("sqPeriodoApuracao").withDescription("Sequence").asInteger().required())
                .addColumn(c -> c.withName("dtInicialApuracao").withDescription("Initial date").asLocalDate().required())
                .addColumn(c -> c.withName("dtFinalApuracao").withDescription("Final date").asLocalDate().required())
                .addColumn(c -> c.withName("txObservacao").withDescription("Remarks").asString())
                .addColumn(c -> c.withName("textoApuracao").withDescription("Determination Text").asInteger().required())
                .addColumn(c -> c.withName("vlApuracao").withDescription("Value").asDouble().required())
                .build();
    }
}
