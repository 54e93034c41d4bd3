/*
 * Describes the city import script: the classpath location of its Groovy file and the seven
 * columns it reads, each typed and described, with three of them marked required.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterScriptData;
import com.belrifen.antara.system.script.importer.ScriptColumnDefinitionBuilder;

@SuppressWarnings("unused")
public class CidadeScriptImporterData  extends AbstractScriptImporterData {

    @Override
    protected String getScriptName() {
        return "city";
    }

    @Override
    protected ImporterScriptData createScript(ImporterScriptDataBuilder builder) {
        // Only cdCidade, nmCidade and unidadeFederativa are required, and all three are strings.
        // The dddCidade, municipioIbge, municipioDmd and regiao columns are optional integers.
        return builder.loadScript("/com/belrifen/antara/system/script/importer/base/groovy/CidadeImport.groovy")
                .addColumn(column -> column.withName("cdCidade").withDescription("City Abbreviation").asString().required())
                .addColumn(column -> column.withName("nmCidade").withDescription("Description").asString().required())
                .addColumn(column -> column.withName("dddCidade").withDescription("DDD City").asInteger())
                .addColumn(column -> column.withName("municipioIbge").withDescription("IBGE City").asInteger())
                .addColumn(column -> column.withName("municipioDmd").withDescription("DMD City").asInteger())
                .addColumn(column -> column.withName("unidadeFederativa").withDescription("State").asString().required())
                .addColumn(column -> column.withName("regiao").withDescription("Region").asInteger())
                .build();
    }
}
