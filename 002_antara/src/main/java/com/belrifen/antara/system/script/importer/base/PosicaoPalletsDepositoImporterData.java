/*
 * Declares the pallet bin-location import: the Groovy script it loads and five columns, all
 * required. They name the company, volume, year, packing and bin location of each row.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterScriptData;

public class PosicaoPalletsDepositoImporterData extends AbstractScriptImporterData {
    
    @Override
    protected String getScriptName() {
        return "palletsBinLocation";
    }
    
    @Override
    protected ImporterScriptData createScript(ImporterScriptDataBuilder builder) {
        
        // nrVolume is the only column typed Long, via withType(Long.class), while cdEmpresa and
        // nrAno use asInteger(). cdEmbalagem and cdPosicaoDeposito are text codes.
        return builder.loadScript("/com/belrifen/antara/system/script/importer/base/groovy/PosicaoPalletsDepositoImport.groovy")
            .addColumn(column -> column.withName("cdEmpresa")
                .withDescription("Company Code").asInteger().required())
            .addColumn(column -> column.withName("nrVolume")
                .withDescription("Volume Number").withType(Long.class).required())
            .addColumn(column -> column.withName("nrAno")
                .withDescription("Year").asInteger().required())
            .addColumn(column -> column.withName("cdEmbalagem")
                .withDescription("Packing Code").asString().required())
            .addColumn(column -> column.withName("cdPosicaoDeposito")
                .withDescription("BinLocationCode").asString().required())
            .build();
    }
}
