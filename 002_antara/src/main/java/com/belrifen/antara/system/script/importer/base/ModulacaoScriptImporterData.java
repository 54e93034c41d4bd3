/*
 * Declares the modulacao import: the Groovy script to load and fourteen columns, nine required and
 * five optional, built in one chain on the supplied builder.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.enums.TipoIndiceEconomico;
import com.belrifen.antara.system.script.importer.ImporterScriptData;

public class ModulacaoScriptImporterData extends AbstractScriptImporterData {
    @Override
    protected String getScriptName() {
        // Matches ModulacaoTemplateImporterData.getScriptName, the template that fixes the
        // dmTipoMoeda value for this column set.
        return "modulacao";
    }

    @Override
    protected ImporterScriptData createScript(ImporterScriptDataBuilder builder) {
        // Two kinds of domain column appear here. dmTipoModulacao names its domain by the string
        // tipoModulacao. dmTipoMoeda passes the enum class TipoIndiceEconomico and, unlike the
        // other domain column, is optional. The other optional columns are cdCliente, nmCor,
        // cdEspessura and cdProduto. peModulacao and vlModulacao are both required doubles, and
        // indiceEconomico is a required integer.
        return  builder.loadScript("/com/belrifen/antara/system/script/importer/base/groovy/ModulacaoImport.groovy")
                .addColumn(c -> c.withName("cdEmpresa").withDescription("Company").asInteger().required())
                .addColumn(c -> c.withName("cdModulacao").withDescription("Code").asString().required())
                .addColumn(c -> c.withName("nmModulacao").withDescription("Description").asString().required())
                .addColumn(c -> c.withName("dmTipoModulacao").withDescription("Type Modulation").domain("tipoModulacao").required())
                .addColumn(c -> c.withName("dmTipoMoeda").withDescription("Currency Type").domain(TipoIndiceEconomico.class))
                .addColumn(c -> c.withName("indiceEconomico").withDescription("Economic Index").asInteger().required())
                .addColumn(c -> c.withName("cdCliente").withDescription("Customer").asInteger())
                .addColumn(c -> c.withName("nmArtigo").withDescription("Article").asString().required())
                .addColumn(c -> c.withName("nmCor").withDescription("Color").asString())
                .addColumn(c -> c.withName("cdEspessura").withDescription("Thickness").asString())
                .addColumn(c -> c.withName("cdProduto").withDescription("Product").asString())
                .addColumn(c -> c.withName("nmClasse").withDescription("Grade").asString().required())
                .addColumn(c -> c.withName("peModulacao").withDescription("%").asDouble().required())
                .addColumn(c -> c.withName("vlModulacao").withDescription("Value").asDouble().required())
                .build();
    }
}
