/*
 * Defines the product template under the same script name as ProdutoScriptImporterData. It gives
 * fixed values to fifty of that script's fifty-nine columns.
 */
package com.belrifen.antara.system.script.importer.base;

import com.belrifen.antara.system.script.importer.ImporterBusinessTemplate;

public class ProdutoTemplateImporterData extends AbstractTemplateImporterData {
    
    @Override
    protected String getScriptName() {
        return "product";
    }
    
    /**
     * The template name appends "Template" to the script name, as the planoConta and schedulePlace
     * templates do.
     */
    @Override
    protected String getTemplateName() {
        return "productTemplate";
    }
    
    @Override
    protected ImporterBusinessTemplate createTemplate(ImporterBusinessTemplateBuilder builder) {
        // Twenty-six columns are fixed to null: nmComercial, produtoSuperior, dtCadastro,
        // posicaoDeposito, cdProdutoZim, qtAreaMaximaPeca and twenty of the attribute columns. The
        // other twenty-four get string values, including "0" for the numeric nrDiasRessuprimento,
        // qtProduto, qtPesoBruto and qtPesoLiquido. Between them they cover all twenty required
        // columns that are fixed here. Nine columns get no fixed value: cdProduto, nmProduto,
        // unidadeMedida, unidadeMedidaGerencial, grupoArtigo, grupoTamanho, toque, grupoProduto
        // and classificacaoFiscal. The script marks five of these as required.
        return builder
            .withFixedField("dmConsumoDireto", "N")
            .withFixedField("nmComercial", null)
            .withFixedField("produtoSuperior", null)
            .withFixedField("dmGeraMrp", "N")
            .withFixedField("dmListaInventario", "S")
            .withFixedField("dmMontaComercial", "N")
            .withFixedField("dmMontaDescricao", "N")
            .withFixedField("dmOrigemProduto", "0")
            .withFixedField("dmSituacao", "A")
            .withFixedField("dmControlaEstoque", "S")
            .withFixedField("dmControlaPeps", "N")
            .withFixedField("dmCalculaPis", "N")
            .withFixedField("dmCalculaCofins", "N")
            .withFixedField("dtCadastro", null)
            .withFixedField("nrDiasRessuprimento", "0")
            .withFixedField("dmApresentacao", "S")
            .withFixedField("dmBonificacaoRappel", "N")
            .withFixedField("dmNegociacao", "N")
            .withFixedField("dmRisco", "N")
            .withFixedField("dmConsumoControlado", "N")
            .withFixedField("qtProduto", "0")
            .withFixedField("dmProdutoElaboracao", "N")
            .withFixedField("dmControlaValidade", "N")
            .withFixedField("dmCategoriaProduto", "C")
            .withFixedField("dmControlaBatch", "S")
            .withFixedField("qtPesoBruto", "0")
            .withFixedField("qtPesoLiquido", "0")
            .withFixedField("posicaoDeposito", null)
            .withFixedField("cdProdutoZim", null)
            .withFixedField("animalBase", null)
            .withFixedField("artigo", null)
            .withFixedField("brilho", null)
            .withFixedField("caracteristicaPele", null)
            .withFixedField("classificacao", null)
            .withFixedField("classe", null)
            .withFixedField("cor", null)
            .withFixedField("corFundo", null)
            .withFixedField("espessura", null)
            .withFixedField("estadoPele", null)
            .withFixedField("grupoAnimal", null)
            .withFixedField("qualidade", null)
            .withFixedField("subTipo", null)
            .withFixedField("tamanho", null)
            .withFixedField("tingimento", null)
            .withFixedField("tipoAcabado", null)
            .withFixedField("tipoPelo", null)
            .withFixedField("tonalidade", null)
            .withFixedField("estampa", null)
            .withFixedField("subcaracteristicaPele", null)
            .withFixedField("qtAreaMaximaPeca", null)
            .build();
    }
}
