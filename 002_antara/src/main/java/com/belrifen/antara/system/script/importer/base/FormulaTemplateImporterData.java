/*
 * Builds the "recipeTemplate" template for the "recipe" script. It starts from one column-mapped
 * field per script column and switches the listed fields to fixed values.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

public class FormulaTemplateImporterData extends AbstractTemplateImporterData {
    @Override
    protected String getScriptName() {
        return "recipe";
    }

    @Override
    protected String getTemplateName() {
        return "recipeTemplate";
    }

    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder builder) {
        // A null fixed value still marks the field FIXED, so these fields hold null instead of
        // being mapped to a column. Names must match recipe column names exactly, because an
        // unmatched name changes nothing. For example, dmPadrao keeps sequence 13 but becomes
        // FIXED with "N".
        return builder
                .withFixedField("produtoQuimico", null)
                .withFixedField("cliente", null)
                .withFixedField("faseProducao", null)
                .withFixedField("cor", null)
                .withFixedField("operacao", null)
                .withFixedField("espessuraFinal", null)
                .withFixedField("artigo", null)
                .withFixedField("tonalidade", null)
                .withFixedField("dmPadrao", "N")
                .withFixedField("qtDecimaisQuantidade", "3")
                .withFixedField("txObservacao", null)
                .withFixedField("dmFormulaCor", "N")
                .withFixedField("dmCategoriaItem", null)
                .withFixedField("dmSomaTempoProcesso", "S")
                .withFixedField("txObservacaoItem", null)
                .build();
    }

}
