package com.belrifen.antara.enums;

import com.belrifen.domain.Domain;
import com.belrifen.domain.EnumDomain;

/**
 * Codes run "1" to "15" and are stored as strings. Each meaning repeats its constant name and is
 * shown untranslated.
 */
public enum MrpTipoPesquisaEnum implements EnumDomain {
    //Pesquisa Fornecedores Produtos
    FornecedoresProdutos("1", "FornecedoresProdutos"),
    //Produtos Quantidades
    ProdutosQuantidades("2", "ProdutosQuantidades"),
    //Produtos Saldo Em Estoque
    ProdutosSaldoEmEstoque("3", "ProdutosSaldoEmEstoque"),
    ProdutosSaldoEmEstoqueExterno("4","ProdutosSaldoEmEstoqueExterno"),
    //Produtos Em Pesagens
    ProdutosEmPesagens("5", "ProdutosEmPesagens"),
    //Produtos Em Misturas
    ProdutosEmMisturas("6", "ProdutosEmMisturas"),
    //Produtos Em Cotações de Compras
    ProdutosEmCotacoesCompra("7", "ProdutosEmCotacoesCompra"),
    //Produtos Em Pedidos de Compras
    ProdutosEmPedidosCompra("8", "ProdutosEmPedidosCompra"),
    //Produtos Em Pedidos de Compras até o Periodo
    ProdutosEmPedidosCompraAntes("9", "ProdutosEmPedidosCompraAntes"),
    //Produtos Em Pedidos de Compras após o Periodo
    ProdutosEmPedidosCompraDepois("10", "ProdutosEmPedidosCompraDepois"),
    //Produtos Em Pedidos de Compras Externo
    ProdutosEmPedidosCompraExterno("11", "ProdutosEmPedidosCompraExterno"),
    //Produtos Em Pedidos de Compras até o Periodo Externo
    ProdutosEmPedidosCompraAntesExterno("12", "ProdutosEmPedidosCompraAntesExterno"),
    //Produtos Em Pedidos de Compras após o Periodo Externo
    ProdutosEmPedidosCompraDepoisExterno("13", "ProdutosEmPedidosCompraDepoisExterno"),
    //Produtos Em Requisições de Compras
    ProdutosEmRequisicoesCompra("14", "ProdutosEmRequisicoesCompra"),
    //Produtos Em Requisições de Compras Externo
    ProdutosEmRequisicoesCompraExterno("15", "ProdutosEmRequisicoesCompraExterno");

    private String value;
    private String meaning;

    MrpTipoPesquisaEnum(String value, String meaning) {
        this.value = value;
        this.meaning = meaning;
    }

    /**
     * The label array holds one entry per constant, in declaration order. Keep both lists in step
     * when adding or reordering a constant.
     */
    public static Domain analiticoSintetico() {
        return new Domain(MrpTipoPesquisaEnum.values(), new String[] {
                "FornecedoresProdutos",
                "ProdutosQuantidades",
                "ProdutosSaldoEmEstoque",
                "ProdutosSaldoEmEstoqueExterno",
                "ProdutosEmPesagens",
                "ProdutosEmMisturas",
                "ProdutosEmCotacoesCompra",
                "ProdutosEmPedidosCompra",
                "ProdutosEmPedidosCompraAntes",
                "ProdutosEmPedidosCompraDepois",
                "ProdutosEmPedidosCompraExterno",
                "ProdutosEmPedidosCompraAntesExterno",
                "ProdutosEmPedidosCompraDepoisExterno",
                "ProdutosEmRequisicoesCompra",
                "ProdutosEmRequisicoesCompraExterno"
        });
    }

    @Override
    public String getValue() {
        return value;
    }

    /**
     * Returns the raw meaning, not a DefaultMessages lookup, so the text is the same in every
     * locale.
     */
    @Override
    public String toString() {
        return meaning;
    }

}
