/*
 * Sets the total value of each product balance list entry by looking up its average unit cost by
 * product code and own/third-party key. Quantity × cost is stored through setValorSaldo. The
 * constructor keeps the two maps it receives, and updateValores changes the balance DTOs inside
 * saldosPorProduto in place.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.valorizacao.domain.ProdutoProprioTerceiro;
import com.belrifen.antara.materiais.estoque.valorizacao.domain.ProdutoValorizacaoEstoque;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.ValorizacaoEstoqueCustoMedioCouroDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.List;
import java.util.Map;

/**
 * Servico responsavel por, para cada saldo de produtoProprioTerceiro,
 * setar o valor total do saldo de acordo com o custo medio unitario e a
 * quantidade do saldo.
 */
public class ValorizadorConformeProdutoProprioTerceiro {

    /**
     * Lookups build a new ProdutoProprioTerceiro for each balance, so a hit depends on that
     * class's equality matching by value.
     */
    private final Map<ProdutoProprioTerceiro, ProdutoValorizacaoEstoque> valoresEstoquesProdutos;
    private final Map<Produto, List<ValorizacaoEstoqueCustoMedioCouroDTO>> saldosPorProduto;

    public ValorizadorConformeProdutoProprioTerceiro(
            Map<Produto, List<ValorizacaoEstoqueCustoMedioCouroDTO>> saldosPorProduto,
            Map<ProdutoProprioTerceiro, ProdutoValorizacaoEstoque> valoresEstoquesProdutos) {
        this.saldosPorProduto = saldosPorProduto;
        this.valoresEstoquesProdutos = valoresEstoquesProdutos;
    }

    public void updateValores(){
        for(Produto produto : saldosPorProduto.keySet()){
            // Para cada saldo de cada produto
            List<ValorizacaoEstoqueCustoMedioCouroDTO> saldosEstoquesProdutos = saldosPorProduto.get(produto);

            // The stock control unit comes from the map key's product group and applies to every
            // balance listed under that product.
            PrincipalGerencial unidadeControleEstoque = produto.getGrupoProduto().getDmUnidadeControleEstoque();

            for(ValorizacaoEstoqueCustoMedioCouroDTO saldoEstoque : saldosEstoquesProdutos){
                // Busca o saldo correspondente no mapa de produtos - saldos custo medio unitario
                ProdutoProprioTerceiro produtoProprioTerceiro = new ProdutoProprioTerceiro(saldoEstoque.getProduto().getCdProduto(), saldoEstoque.getProprioTerceiro());
                ProdutoValorizacaoEstoque produtoValorizacaoEstoque = valoresEstoquesProdutos.get(produtoProprioTerceiro);

                if(produtoValorizacaoEstoque != null){
                    // Multiplica o custo medio unitario pela quantidade
                    Double quantidadEstoque = (PrincipalGerencial.GERENCIAL == unidadeControleEstoque ? saldoEstoque.getQuantidadeSaldoGer() : saldoEstoque.getQuantidadeSaldo());
                    Double valorTotal = DecimalUtil.multiplicar(4, quantidadEstoque, produtoValorizacaoEstoque.getValorCustoMedioUnitario());
                    // Seta o valor total
                    saldoEstoque.setValorSaldo(valorTotal);
                }else{
                    // A balance with no matching unit cost is valued at zero rather than left
                    // unchanged.
                    saldoEstoque.setValorSaldo(0D);
                }
                // Every balance, valued or not, is written to standard output with its product,
                // both quantities, ownership and resulting value.
                System.out.println(String.format("Produto: %s ", saldoEstoque.getProduto().toFormattedString()));
                System.out.println(String.format("Saldo: %s ", saldoEstoque.getQuantidadeSaldo()));
                System.out.println(String.format("SaldoGer: %s ", saldoEstoque.getQuantidadeSaldoGer()));
                System.out.println(String.format("ProprioTerceiro: %s ", saldoEstoque.getProprioTerceiro()));
                System.out.println(String.format("$$$: %s ", saldoEstoque.getValorSaldo()));
                System.out.println("<<<<<<<<<<<<<<<<<<<<<<<<<<<<>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            }
        }
    }
}
