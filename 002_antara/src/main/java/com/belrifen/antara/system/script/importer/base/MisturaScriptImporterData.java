/*
 * Declares the mixture import by handing createScript's builder a Groovy script path and an
 * ordered list of typed columns, then returning the built definition.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterScriptData;

/**
 * Paired with MisturaTemplateImporterData, which returns the same script name and fixes the value
 * of one of the columns declared here.
 */
public class MisturaScriptImporterData extends  AbstractScriptImporterData{
    @Override
    protected String getScriptName() {
        // Same key that MisturaTemplateImporterData.getScriptName returns, so changing it here
        // alone leaves the two classes naming different scripts.
        return "mixture";
    }

    @Override
    protected ImporterScriptData createScript(ImporterScriptDataBuilder builder) {
       // The column descriptions show that each row flattens three levels: mixture header fields
       // first, then recipe fields (suffix Recipe), then recipe item fields (suffix RecipeItem).
       // Of the 23 columns, only txObservacao and cdMaquinaRecipe are optional; every other column
       // calls required(). Each column's type is set with asInteger, asString or asDouble, and
       // every quantity and factor column is a double. dmImpresso is a required string column
       // here, and the mixture template fixes it to "N".
       return  builder.loadScript("/com/belrifen/antara/system/script/importer/base/groovy/MisturaImport.groovy")
                .addColumn(c -> c.withName("cdEmpresa").withDescription("Company Code").asInteger().required())
                .addColumn(c -> c.withName("nrMistura").withDescription("Mixture number").asInteger().required())
                .addColumn(c -> c.withName("dmImpresso").withDescription("Printed S/N").asString().required())
                .addColumn(c -> c.withName("txObservacao").withDescription("Remarks").asString())
                .addColumn(c -> c.withName("cdComposicao").withDescription("Composition code").asString().required())
                .addColumn(c -> c.withName("cdPessoaFuncionario").withDescription("Employee person code").asInteger().required())
                .addColumn(c -> c.withName("cdPessoaCliente").withDescription("Customer person code").asInteger().required())
                .addColumn(c -> c.withName("cdUnMedidaPreparo").withDescription("Code Unit of measure preparation").asString().required())
                .addColumn(c -> c.withName("idOrdemProducao").withDescription("Control Number/ ID Production Order - Mixture PO").asInteger().required())
                .addColumn(c -> c.withName("cdOperacao").withDescription("Operation Code  - Mixture PO").asInteger().required())
                .addColumn(c -> c.withName("sqMisturaFormulaRecipe").withDescription("Recipe Sequence").asInteger().required())
                .addColumn(c -> c.withName("cdFormulaRecipe").withDescription("Recipe Code").asString().required())
                .addColumn(c -> c.withName("cdProdutoRecipe").withDescription("Recipe Product Code").asString().required())
                .addColumn(c -> c.withName("cdMaquinaRecipe").withDescription("Recipe Machine code").asString())
                .addColumn(c -> c.withName("qtMisturaRecipe").withDescription("Recipe Mixture Qty.").asDouble().required())
                .addColumn(c -> c.withName("qtMisturaGerRecipe").withDescription("Recipe Mixture Man. Qty").asDouble().required())
                .addColumn(c -> c.withName("peFatorFormulaRecipe").withDescription("Recipe Factor").asDouble().required())
                .addColumn(c -> c.withName("qtSetupTintaRecipe").withDescription("Recipe Mixture Setup Quantity").asDouble().required())
                .addColumn(c -> c.withName("sqMisturaItemRecipeItem").withDescription("Recipe Item Sequence").asInteger().required())
                .addColumn(c -> c.withName("cdProdutoRecipeItem").withDescription("Recipe Item Product Code").asString().required())
                .addColumn(c -> c.withName("peMaterialRecipeItem").withDescription("Recipe Item Material Factor").asDouble().required())
                .addColumn(c -> c.withName("qtItemRecipeItem").withDescription("Recipe Item Quantity").asDouble().required())
                .addColumn(c -> c.withName("qtItemGerencialRecipeItem").withDescription("Recipe Item Managerial Quantity").asDouble().required())

                .build();

    }
}
