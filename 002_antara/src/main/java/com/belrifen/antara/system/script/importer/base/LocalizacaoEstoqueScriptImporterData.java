/*
 * Defines the importer script named "stockLocation". It reads LocalizacaoEstoqueImport.groovy from
 * the classpath as the script text and declares the input columns in order through addColumn.
 * Unlike the machine, drum and recipe definitions, each column gets an explicit Java type through
 * withType(Integer.class) or withType(String.class) instead of asInteger, asString or a domain,
 * and the class carries @ImporterDefinition. LocalizacaoEstoqueTemplateImporterData uses the same
 * script name and fixes several of these columns by name.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterScriptData;
import com.belrifen.business.annotation.ImporterDefinition;

@ImporterDefinition
public class LocalizacaoEstoqueScriptImporterData extends AbstractScriptImporterData {

    /**
     * Shared with LocalizacaoEstoqueTemplateImporterData, whose script name is also
     * "stockLocation".
     */
    @Override
    protected String getScriptName() {
        return "stockLocation";
    }


    /**
     * Column order fixes the template field sequence: cdEmpresa becomes field 1 and cdSetorCliente
     * field 17. Flag-like columns such as dmAnaliticoSintetico and dmCalculaMrp are declared as
     * plain String, with no domain limiting their values here. dmCalculaMrp is marked required,
     * and the template also fixes it to "N".
     */
    @Override
    protected ImporterScriptData createScript(ImporterScriptDataBuilder builder) {
        // Eight columns are marked required(): cdEmpresa, cdLocalizacaoEstoque,
        // nmLocalizacaoEstoque, nrDigito, dmAnaliticoSintetico, internoExterno, proprioTerceiro
        // and dmCalculaMrp. The other nine are not.
        return builder.loadScript("/com/belrifen/antara/system/script/importer/base/groovy/LocalizacaoEstoqueImport.groovy")
                .addColumn(column -> column
                        .withName("cdEmpresa")
                        .withDescription("Plant")
                        .withType(Integer.class)
                        .required())
                .addColumn(column -> column
                        .withName("cdLocalizacaoEstoque")
                        .withDescription("Code")
                        .withType(String.class)
                        .required())
                .addColumn(column -> column
                        .withName("nmLocalizacaoEstoque")
                        .withDescription("Description")
                        .withType(String.class)
                        .required())
                .addColumn(column -> column
                        .withName("nrDigito")
                        .withDescription("Digit")
                        .withType(Integer.class)
                        .required())
                .addColumn(column -> column
                        .withName("cdLocalizacaoEstoqueOrigem")
                        .withDescription("Origin Stock Location")
                        .withType(String.class))
                .addColumn(column -> column
                        .withName("cdFaseValorizacao")
                        .withDescription("Valuation Phase")
                        .withType(String.class))
                .addColumn(column -> column
                        .withName("cdDeposito")
                        .withDescription("Warehouse")
                        .withType(String.class))
                .addColumn(column -> column
                        .withName("dmAnaliticoSintetico")
                        .withDescription("Analytic/Synthetic")
                        .withType(String.class)
                        .required())
                .addColumn(column -> column
                        .withName("internoExterno")
                        .withDescription("Location")
                        .withType(String.class)
                        .required())
                .addColumn(column -> column
                        .withName("proprioTerceiro")
                        .withDescription("Stock Type")
                        .withType(String.class)
                        .required())
                .addColumn(column -> column
                        .withName("proprietarioPortador")
                        .withDescription("Stock Type")
                        .withType(String.class))
                .addColumn(column -> column
                        .withName("dmCalculaMrp")
                        .withDescription("Calculate MRP")
                        .withType(String.class)
                        .required())
                .addColumn(column -> column
                        .withName("nrDiasMinimoEstoque")
                        .withDescription("Wait Minimun Time")
                        .withType(Integer.class))
                .addColumn(column -> column
                        .withName("nrDiasMaximoEstoque")
                        .withDescription("Maximum waiting time")
                        .withType(Integer.class))
                .addColumn(column -> column
                        .withName("dmLocalizacaoElaboracao")
                        .withDescription("WIP Stock Location")
                        .withType(String.class))
                .addColumn(column -> column
                        .withName("cdDepositoCliente")
                        .withDescription("Client Warehouse")
                        .withType(String.class))
                .addColumn(column -> column
                        .withName("cdSetorCliente")
                        .withDescription("Department")
                        .withType(String.class))
                .build();
    }
}
