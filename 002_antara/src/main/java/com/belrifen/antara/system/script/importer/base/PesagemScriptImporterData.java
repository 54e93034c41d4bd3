/*
 * Declares the column layout of the "weighting" import and ties it to a Groovy script loaded from
 * the classpath. As a subclass of AbstractScriptImporterData it supplies two things: the script
 * name and, through createScript, a finished ImporterScriptData built from the
 * ImporterScriptDataBuilder the caller hands in. createScript first loads the Groovy resource,
 * then registers 41 columns in a fixed order, then calls build. By their names and descriptions
 * the columns fall into four runs: weighting header fields, fields ending in Recipe,
 * production-order weight fields starting with peop, and weighting-item fields ending in WI.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterScriptData;
import com.belrifen.antara.system.script.importer.ScriptColumnDefinitionBuilder;

/**
 * Declares no fields, so the two overrides are all it contributes. Across the 41 columns,
 * dtAbertura is the only asLocalDate column. Quantities, percentages, peFormulaRecipe and
 * nrTemperaturaWI use asDouble. Codes and sequence numbers are split between asInteger and
 * asString: cdMaquinaFulao, cdComposicao and cdFormulaWI are strings, while cdEmpresa,
 * cdOperacaoMaquinaWI and sqFormulaWI are integers. nrTemperaturaDiluicaoWI is an integer even
 * though nrTemperaturaWI is a double, so the two temperatures are not declared alike.
 */
public class PesagemScriptImporterData extends AbstractScriptImporterData {

    /**
     * Returns a constant, so every call gives the same key. PesagemTemplateImporterData returns
     * the identical string from its own getScriptName. In the shown code the two are kept equal,
     * so renaming it here without changing it there would leave them disagreeing.
     */
    @Override
    protected String getScriptName() {
        // The literal is English while the class and column names are Portuguese, so searching for
        // the class name will not find this key.
        return "weighting";
    }

    /**
     * Uses only the builder it is given and returns whatever the chain's build call produces, so
     * nothing is stored on this object between calls. The columns are registered in this order: 14
     * header columns from usernameImportacao to cdComposicao, then 3 Recipe columns, then 7 peop
     * columns, then 17 WI columns ending with dmPesagemManualWI. Each addColumn lambda receives a
     * ScriptColumnDefinitionBuilder and returns the end of its own chain: withName,
     * withDescription, one type method and, where present, required.
     */
    @Override
    protected ImporterScriptData createScript(ImporterScriptDataBuilder builder) {
        // loadScript is called before any addColumn, and build comes last after all 41 columns. Of
        // the 41 columns, 29 call required() and 12 do not. The 12 are txObservacao, cdComposicao,
        // the three Recipe columns, cdProdutoWI, txPhWI, nrDiluicao1WI, nrDiluicao2WI,
        // nrTemperaturaDiluicaoWI, txIdentificacaoWI and txObservacaoWI. dmExecutado, dmExportado,
        // dmLiberado, dmImpresso and dmPesagemManualWI are required strings, and they are exactly
        // the five that PesagemTemplateImporterData fills with "N". Every peop column is required.
        return
                builder.loadScript("/com/belrifen/antara/system/script/importer/base/groovy/PesagemImport.groovy")

                        .addColumn((ScriptColumnDefinitionBuilder col) ->
                            col.withName("usernameImportacao")
                                        .withDescription("Username for import (must exists in antara, can't be 'importador')")
                                        .asString()
                                        .required()
                        )
                        .addColumn((ScriptColumnDefinitionBuilder col) ->
                                col.withName("nrPesagem")
                                        .withDescription("Weighting Number")
                                        .asInteger()
                                        .required()
                        )
                        .addColumn((ScriptColumnDefinitionBuilder col) ->
                                col.withName("cdEmpresa")
                                        .withDescription("Company Code")
                                        .asInteger()
                                        .required()
                        )

                        .addColumn((ScriptColumnDefinitionBuilder col) ->
                                col.withName("dmExecutado")
                                        .withDescription("S/N Executed")
                                        .asString()
                                        .required()
                        )
                        .addColumn((ScriptColumnDefinitionBuilder col) ->
                                col.withName("dmExportado")
                                        .withDescription("S/N Exported")
                                        .asString()
                                        .required()
                        )
                        .addColumn((ScriptColumnDefinitionBuilder col) ->
                                col.withName("dmLiberado")
                                        .withDescription("S/N Released")
                                        .asString()
                                        .required()
                        )
                        .addColumn((ScriptColumnDefinitionBuilder col) ->
                                col.withName("dmImpresso")
                                        .withDescription("S/N Printed")
                                        .asString()
                                        .required()
                        )
                        .addColumn((ScriptColumnDefinitionBuilder col) ->
                                col.withName("cdPessoaResponsavel")
                                        .withDescription("Responsible Person Code")
                                        .asInteger()
                                        .required()
                        )
                        .addColumn((ScriptColumnDefinitionBuilder col) ->
                                col.withName("dtAbertura")
                                        .withDescription("Opening date")
                                        .asLocalDate()
                                        .required()
                        )
                        .addColumn((ScriptColumnDefinitionBuilder col) ->
                                col.withName("cdMaquinaFulao")
                                        .withDescription("Drum machine code")
                                        .asString()
                                        .required()
                        )
                        .addColumn((ScriptColumnDefinitionBuilder col) ->
                                col.withName("cdEstruturaGerencial")
                                        .withDescription("Managerial Structure Code")
                                        .asInteger()
                                        .required()
                        )
                        .addColumn((ScriptColumnDefinitionBuilder col) ->
                                col.withName("txObservacao")
                                        .withDescription("Remarks")
                                        .asString()
                        )
                        .addColumn((ScriptColumnDefinitionBuilder col) ->
                                col.withName("qtPesagem")
                                        .withDescription("Weight Quantity")
                                        .asDouble()
                                        .required()
                        )
                        .addColumn((ScriptColumnDefinitionBuilder col) ->
                                col.withName("cdComposicao")
                                        .withDescription("Composition Code")
                                        .asString()
                        )

            .addColumn((ScriptColumnDefinitionBuilder col) ->
                    col.withName("cdComposicaoRecipe")
                            .withDescription("Composition Code - Recipe")
                            .asString()
            )
            .addColumn((ScriptColumnDefinitionBuilder col) ->
                    col.withName("seqComposicaoItemRecipe")
                            .withDescription("Seq. Item of Composition - Recipe")
                            .asInteger()
            )
            .addColumn((ScriptColumnDefinitionBuilder col) ->
                    col.withName("peFormulaRecipe")
                            .withDescription("Factor - Recipe")
                            .asDouble()
            )
            .addColumn((ScriptColumnDefinitionBuilder col) ->
                    col.withName("peopIdOrdemProducao")
                            .withDescription("PO Control Number - PO Weight")
                            .asInteger()
                            .required()
            )
            .addColumn((ScriptColumnDefinitionBuilder col) ->
                    col.withName("peopCdUnidadeMedida")
                            .withDescription("Code of main unit of measure - PO Weight")
                            .asString()
                            .required()
            )
            .addColumn((ScriptColumnDefinitionBuilder col) ->
                    col.withName("peopCdUnidadeMedidaGerencial")
                            .withDescription("Code of managerial unit of measure - PO Weight")
                            .asString()
                            .required()
            )
                        .addColumn((ScriptColumnDefinitionBuilder col) ->
                                col.withName("peopQtPrincipal")
                                        .withDescription("Main Qtty - PO Weight")
                                        .asDouble()
                                        .required()
                        )
                        .addColumn((ScriptColumnDefinitionBuilder col) ->
                                col.withName("peopQtGerencial")
                                        .withDescription("Managerial Qtty - PO Weight")
                                        .asDouble()
                                        .required()
                        )
                        .addColumn((ScriptColumnDefinitionBuilder col) ->
                                col.withName("peopQtPeso")
                                        .withDescription("Weight - PO Weight")
                                        .asDouble()
                                        .required()
            )
            .addColumn((ScriptColumnDefinitionBuilder col) ->
                    col.withName("peopCdOperacao")
                            .withDescription("Operation Code - PO Weight")
                            .asInteger()
                            .required()
            )


                .addColumn((ScriptColumnDefinitionBuilder col) ->
                                col.withName("sqPesagemItemWI")
                                        .withDescription("Sequence - Weighting Item")
                                        .asInteger()
                                        .required()
                )
                .addColumn((ScriptColumnDefinitionBuilder col) ->
                        col.withName("qtExplosaoWI")
                                .withDescription("Quantity - Weighting Item")
                                .asDouble()
                                .required()
                )
                .addColumn((ScriptColumnDefinitionBuilder col) ->
                        col.withName("qtExplosaoGerWI")
                                .withDescription("Managerial Quantity - Weighting Item")
                                .asDouble()
                                .required()
                )
                .addColumn((ScriptColumnDefinitionBuilder col) ->
                        col.withName("cdProdutoWI")
                                .withDescription("Product code - Weighting Item")
                                .asString()
                )
                .addColumn((ScriptColumnDefinitionBuilder col) ->
                        col.withName("dmFormaAdicaoWI")
                                .withDescription("Adition Method (M=Manual, T=Tank, A=Automatic)- Weighting Item")
                                .asString()
                                .required()
                )
                .addColumn((ScriptColumnDefinitionBuilder col) ->
                        col.withName("peMaterialWI")
                                .withDescription("% material - Weighting Item")
                                .asDouble()
                                .required()
                )
                .addColumn((ScriptColumnDefinitionBuilder col) ->
                        col.withName("cdOperacaoMaquinaWI")
                                .withDescription("Machine Operation Code/ID - Weighting Item")
                                .asInteger()
                                .required()
                )
                .addColumn((ScriptColumnDefinitionBuilder col) ->
                        col.withName("txPhWI")
                                .withDescription("Ph - Weighting Item")
                                .asString()
                )
                .addColumn((ScriptColumnDefinitionBuilder col) ->
                        col.withName("nrTemperaturaWI")
                                .withDescription("Temperature - Weighting Item")
                                .asDouble()
                                .required()
                )
                .addColumn((ScriptColumnDefinitionBuilder col) ->
                        col.withName("nrDiluicao1WI")
                                .withDescription("Dilution 1 - Weighting Item")
                                .asInteger()
                )
                .addColumn((ScriptColumnDefinitionBuilder col) ->
                        col.withName("nrDiluicao2WI")
                                .withDescription("Dilution 2 - Weighting Item")
                                .asInteger()
                )
                .addColumn((ScriptColumnDefinitionBuilder col) ->
                        col.withName("nrTemperaturaDiluicaoWI")
                                .withDescription("Temperature dilution - Weighting Item")
                                .asInteger()
                )
                .addColumn((ScriptColumnDefinitionBuilder col) ->
                        col.withName("txIdentificacaoWI")
                                .withDescription("Identification - Weighting Item")
                                .asString()
                )
                .addColumn((ScriptColumnDefinitionBuilder col) ->
                        col.withName("txObservacaoWI")
                                .withDescription("Remark - Weighting Item")
                                .asString()
                )
                .addColumn((ScriptColumnDefinitionBuilder col) ->
                        col.withName("cdFormulaWI")
                                .withDescription("Recipe code - Weighting Item")
                                .asString().required()
                )
                .addColumn((ScriptColumnDefinitionBuilder col) ->
                        col.withName("sqFormulaWI")
                                .withDescription("Seq. Recipe - Weighting Item")
                                .asInteger().required()
                )
                .addColumn((ScriptColumnDefinitionBuilder col) ->
                        col.withName("dmPesagemManualWI")
                                .withDescription("Manual weighting - Weighting Item")
                                .asString().required()
                )
                        .build();
    }
}
