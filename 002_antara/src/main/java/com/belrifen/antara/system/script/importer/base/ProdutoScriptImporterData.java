/*
 * Declares the product import: the name it is registered under, the Groovy script it loads and
 * fifty-nine columns in a fixed order. The columns run from the product code and descriptions,
 * through the flag columns, weights and quantity, to a long run of optional attribute columns
 * (animal, skin, colour, thickness, size and similar). The list ends with the product group, the
 * fiscal classification and the maximum area. Twenty-five columns are required.
 * ProdutoTemplateImporterData returns the same script name and gives fixed values to fifty of
 * these columns, so only nine stay open in the template.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterScriptData;

import org.joda.time.LocalDate;

/**
 * Only the script name and the column definition are overridden. The LocalDate import is
 * Joda-Time's and is used only by the date column dtCadastro.
 */
public class ProdutoScriptImporterData extends AbstractScriptImporterData {
    
    /**
     * ProdutoTemplateImporterData repeats the "product" literal, and the two are kept equal by
     * hand.
     */
    @Override
    protected String getScriptName() {
        return "product";
    }
    
    /**
     * Each lambda configures one column object. Every column sets withName, withDescription and a
     * type, and only some append required(). Unlike the plan-of-accounts and schedule-place
     * importers, every column here uses withType(...) and none declares a domain, so the dm flag
     * columns are plain String columns with no list of allowed values attached. The descriptions
     * are English labels, and the names are the keys the template refers to, so renaming a column
     * here means renaming the matching fixed field in ProdutoTemplateImporterData as well.
     */
    @Override
    protected ImporterScriptData createScript(ImporterScriptDataBuilder builder) {
        
        // The required columns are nmProduto, unidadeMedida and unidadeMedidaGerencial; the twelve
        // flags from dmConsumoDireto to dmCalculaCofins; qtProduto, dmCategoriaProduto and
        // nrDiasRessuprimento; the five flags from dmApresentacao to dmConsumoControlado; and
        // grupoProduto and classificacaoFiscal, giving 3 + 12 + 3 + 5 + 2 = 25. cdProduto itself
        // is optional. Four columns are Double (qtPesoBruto, qtPesoLiquido, qtProduto,
        // qtAreaMaximaPeca) and two are Integer (nrDiasRessuprimento, grupoProduto). dtCadastro is
        // a LocalDate, and the remaining fifty-two are String, making 59 in all. The twenty-three
        // attribute columns from grupoAnimal to toque are all optional.
        return builder.loadScript("/com/belrifen/antara/system/script/importer/base/groovy/ProdutoImport.groovy")
            .addColumn(column -> column.withName("cdProduto")
                .withDescription("Code").withType(String.class))
            .addColumn(column -> column.withName("posicaoDeposito")
                .withDescription("Bin location").withType(String.class))
            .addColumn(column -> column.withName("cdProdutoZim")
                .withDescription("ZIM Product Code").withType(String.class))
            .addColumn(column -> column.withName("nmComercial")
                .withDescription("Commercial Description").withType(String.class))
            .addColumn(column -> column.withName("nmProduto")
                .withDescription("Description").withType(String.class).required())
            .addColumn(column -> column.withName("produtoSuperior")
                .withDescription("Superior Product").withType(String.class))
            .addColumn(column -> column.withName("unidadeMedida")
                .withDescription("Measure Unit").withType(String.class).required())
            .addColumn(column -> column.withName("unidadeMedidaGerencial")
                .withDescription("Manag. Measuring Unit").withType(String.class).required())
            .addColumn(column -> column.withName("dmConsumoDireto")
                .withDescription("Direct Consumption").withType(String.class).required())
            .addColumn(column -> column.withName("dmGeraMrp")
                .withDescription("Generate Mrp").withType(String.class).required())
            .addColumn(column -> column.withName("dmListaInventario")
                .withDescription("Inventory List").withType(String.class).required())
            .addColumn(column -> column.withName("dmMontaComercial")
                .withDescription("Compose Commercial Name").withType(String.class).required())
            .addColumn(column -> column.withName("dmMontaDescricao")
                .withDescription("Compose Description").withType(String.class).required())
            .addColumn(column -> column.withName("dmOrigemProduto")
                .withDescription("Origin Product").withType(String.class).required())
            .addColumn(column -> column.withName("dmSituacao")
                .withDescription("Situation").withType(String.class).required())
            .addColumn(column -> column.withName("dmControlaEstoque")
                .withDescription("Stock Control").withType(String.class).required())
            .addColumn(column -> column.withName("dmControlaPeps")
                .withDescription("Peps Control").withType(String.class).required())
            .addColumn(column -> column.withName("dmControlaBatch")
                .withDescription("Batch Managed").withType(String.class).required())
            .addColumn(column -> column.withName("dmCalculaPis")
                .withDescription("Calculate PIS").withType(String.class).required())
            .addColumn(column -> column.withName("dmCalculaCofins")
                .withDescription("Calculate COFINS").withType(String.class).required())
            .addColumn(column -> column.withName("dtCadastro")
                .withDescription("Register Date").withType(LocalDate.class))
            .addColumn(column -> column.withName("qtPesoBruto")
                .withDescription("Gross Weight").withType(Double.class))
            .addColumn(column -> column.withName("qtPesoLiquido")
                .withDescription("Net Weight").withType(Double.class))
            .addColumn(column -> column.withName("qtProduto")
                .withDescription("Product Quantity").withType(Double.class).required())
            .addColumn(column -> column.withName("dmCategoriaProduto")
                .withDescription("Product Category").withType(String.class).required())
            .addColumn(column -> column.withName("nrDiasRessuprimento")
                .withDescription("Supply Days").withType(Integer.class).required())
            .addColumn(column -> column.withName("dmApresentacao")
                .withDescription("Presentation").withType(String.class).required())
            .addColumn(column -> column.withName("dmBonificacaoRappel")
                .withDescription("Bonus Rappel").withType(String.class).required())
            .addColumn(column -> column.withName("dmNegociacao")
                .withDescription("Negotiation").withType(String.class).required())
            .addColumn(column -> column.withName("dmRisco")
                .withDescription("Risk").withType(String.class).required())
            .addColumn(column -> column.withName("dmConsumoControlado")
                .withDescription("Controlled Consumption").withType(String.class).required())
            .addColumn(column -> column.withName("dmControlaValidade")
                .withDescription("Control of Validity").withType(String.class))
            .addColumn(column -> column.withName("dmProdutoElaboracao")
                .withDescription("WIP").withType(String.class))
            .addColumn(column -> column.withName("grupoAnimal")
                .withDescription("Animal Group").withType(String.class))
            .addColumn(column -> column.withName("animalBase")
                .withDescription("Basis Animal").withType(String.class))
            .addColumn(column -> column.withName("estadoPele")
                .withDescription("Skin Status").withType(String.class))
            .addColumn(column -> column.withName("artigo")
                .withDescription("Article").withType(String.class))
            .addColumn(column -> column.withName("cor")
                .withDescription("Colour").withType(String.class))
            .addColumn(column -> column.withName("corFundo")
                .withDescription("Dyeing Colour").withType(String.class))
            .addColumn(column -> column.withName("espessura")
                .withDescription("Thickness").withType(String.class))
            .addColumn(column -> column.withName("tamanho")
                .withDescription("Size").withType(String.class))
            .addColumn(column -> column.withName("estampa")
                .withDescription("Print").withType(String.class))
            .addColumn(column -> column.withName("tipoAcabado")
                .withDescription("Finish Type").withType(String.class))
            .addColumn(column -> column.withName("brilho")
                .withDescription("Brightness").withType(String.class))
            .addColumn(column -> column.withName("caracteristicaPele")
                .withDescription("Skin Feature").withType(String.class))
            .addColumn(column -> column.withName("classificacao")
                .withDescription("Grading").withType(String.class))
            .addColumn(column -> column.withName("classe")
                .withDescription("Grade").withType(String.class))
            .addColumn(column -> column.withName("qualidade")
                .withDescription("Quality").withType(String.class))
            .addColumn(column -> column.withName("subTipo")
                .withDescription("Sub Type").withType(String.class))
            .addColumn(column -> column.withName("tingimento")
                .withDescription("Dyeing").withType(String.class))
            .addColumn(column -> column.withName("tipoPelo")
                .withDescription("Fur Type").withType(String.class))
            .addColumn(column -> column.withName("tonalidade")
                .withDescription("Tonality").withType(String.class))
            .addColumn(column -> column.withName("subcaracteristicaPele")
                .withDescription("Skin Sub-characteristic").withType(String.class))
            .addColumn(column -> column.withName("grupoArtigo")
                .withDescription("Article Group").withType(String.class))
            .addColumn(column -> column.withName("grupoTamanho")
                .withDescription("Size Group").withType(String.class))
            .addColumn(column -> column.withName("toque")
                .withDescription("Touch").withType(String.class))
            .addColumn(column -> column.withName("grupoProduto")
                .withDescription("Product Group").withType(Integer.class).required())
            .addColumn(column -> column.withName("classificacaoFiscal")
                .withDescription("Fiscal Classification").withType(String.class).required())
            .addColumn(column -> column.withName("qtAreaMaximaPeca")
                .withDescription("Maximum Area").withType(Double.class))
            .build();
    }
}
