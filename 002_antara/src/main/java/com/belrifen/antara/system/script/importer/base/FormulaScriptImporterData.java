/*
 * Defines the importer script named "recipe". It loads the FormulaImport.groovy classpath resource
 * as the script text and declares the input columns in order through the builder's addColumn
 * chain, each with a name, a description, a type or domain, and required() where set. The order
 * matters because ImporterBusinessTemplateBuilder numbers template fields from 1 in script column
 * order. FormulaTemplateImporterData fixes several of these columns by name.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoFormulaEnum;
import com.belrifen.antara.system.script.importer.ImporterScriptData;

public class FormulaScriptImporterData extends AbstractScriptImporterData {

    /**
     * FormulaTemplateImporterData returns the same "recipe" as its script name, so the two values
     * must change together.
     */
    @Override
    protected String getScriptName() {
        return "recipe";
    }

    /**
     * Each lambda configures a fresh ScriptColumnDefinitionBuilder bound to the script being
     * built, and the finished column is appended, so the chain's order is the stored column order.
     * Domains appear in two forms: an enum class, as for dmTipoFormula, dmPadrao and
     * dmSomaTempoProcesso, or a string key, as for dmCategoriaItem.
     */
    @Override
    protected ImporterScriptData createScript(ImporterScriptDataBuilder builder) {
        // The path starts with a slash, so the resource is resolved from the classpath root rather
        // than relative to a package. With 30 columns, a template built on this script gets fields
        // numbered from 1 (empresa) to 30 (txObservacaoItem).
        return builder.loadScript("/com/belrifen/antara/system/script/importer/base/groovy/FormulaImport.groovy")
                .addColumn(column -> column.withName("empresa").withDescription("Company").asInteger().required())
                .addColumn(column -> column.withName("cdFormula").withDescription("Code").asString().required())
                .addColumn(column -> column.withName("nmFormula").withDescription("Description").asString().required())
                .addColumn(column -> column.withName("produtoQuimico").withDescription("Mixture").asString())
                .addColumn(column -> column.withName("cliente").withDescription("Customer").asInteger())
                .addColumn(column -> column.withName("faseProducao").withDescription("Production Phase").asString())
                .addColumn(column -> column.withName("cor").withDescription("Colour").asString())
                .addColumn(column -> column.withName("operacao").withDescription("Operation").asInteger())
                .addColumn(column -> column.withName("espessuraFinal").withDescription("Final thickness").asString())
                .addColumn(column -> column.withName("artigo").withDescription("Article").asString())
                .addColumn(column -> column.withName("tonalidade").withDescription("Tonality").asString())
                .addColumn(column -> column.withName("dmTipoFormula").withDescription("Recipe Type").domain(TipoFormulaEnum.class).required())
                .addColumn(column -> column.withName("dmPadrao").withDescription("Standard").domain(SimNao.class).required())
                .addColumn(column -> column.withName("qtDecimaisQuantidade").withDescription("Num. Decimals Quantity").asInteger().required())
                .addColumn(column -> column.withName("txObservacao").withDescription("Remark").asString())
                .addColumn(column -> column.withName("operacaoMaquina").withDescription("Machine Operation").asInteger())
                .addColumn(column -> column.withName("dmFormulaCor").withDescription("Colour Recipe").domain(SimNao.class))
                .addColumn(column -> column.withName("produto").withDescription("Product").asString())
                .addColumn(column -> column.withName("dmCategoriaItem").withDescription("Item Category").domain("categoriaItem"))
                .addColumn(column -> column.withName("qtMinutos").withDescription("Minutes Qty").asInteger().required())
                .addColumn(column -> column.withName("peMaterial").withDescription("% Material").asDouble().required())
                .addColumn(column -> column.withName("qtMaterial").withDescription("Material Quantity").asDouble().required())
                .addColumn(column -> column.withName("dmSomaTempoProcesso").withDescription("Consider Process time").domain(SimNao.class).required())
                .addColumn(column -> column.withName("nrTemperatura").withDescription("Temperature").asDouble().required())
                .addColumn(column -> column.withName("txPh").withDescription("pH").asString())
                .addColumn(column -> column.withName("nrDiluicao1").withDescription("Dilution 1").asInteger())
                .addColumn(column -> column.withName("nrDiluicao2").withDescription("Dilution 2").asInteger())
                .addColumn(column -> column.withName("nrTemperaturaDiluicao").withDescription("Dilution Temperature").asInteger())
                .addColumn(column -> column.withName("txIdentificacao").withDescription("Identification").asString())
                .addColumn(column -> column.withName("txObservacaoItem").withDescription("Remark Item").asString())
                .build();
    }
}
