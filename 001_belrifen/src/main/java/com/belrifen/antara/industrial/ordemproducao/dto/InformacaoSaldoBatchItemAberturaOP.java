/*
 * Gathers a batch's principal and gerencial stock quantities plus the product's gerencial unit,
 * derives the gerencial-per-principal factor, and uses it to convert another principal quantity
 * into gerencial. Callers chain create(), one of the fill overloads, then calcular().
 * calculaQtGerencialAPartirDoFatorDoBatch returns null until calcular has stored a nonzero factor.
 * Each fill writes the same three fields, and a null source leaves them unchanged, so values from
 * an earlier fill survive.
 */
package com.belrifen.antara.industrial.ordemproducao.dto;

import com.belrifen.antara.industrial.expedicao.dto.VolumeBatchData;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoBatchLocalDTO;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDetalheDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class InformacaoSaldoBatchItemAberturaOP {

    private Double qtPrincipalBatch;
    private Double qtGerencialBatch;
    /**
     * Set only by calcular; it stays null while either quantity is null or zero.
     */
    private Double qtFatorSaldoBatch;
    private UnidadeMedida unidadeMedidaGer;


    public static InformacaoSaldoBatchItemAberturaOP create(){
        return new InformacaoSaldoBatchItemAberturaOP();
    }

    public InformacaoSaldoBatchItemAberturaOP fill(VolumeBatchData batch){
        if(batch == null) return this;
        this.qtPrincipalBatch = batch.getQuantidade();
        this.qtGerencialBatch = batch.getQuantidadeGer();
        this.unidadeMedidaGer = extractUnidadeMedidaGerencial(batch.getBatch().getProduto());
        return this;
    }

    public InformacaoSaldoBatchItemAberturaOP fill(SaldoProdutoDetalheDTO saldo){
        if(saldo == null) return this;
        this.qtPrincipalBatch = saldo.getQuantidade();
        this.qtGerencialBatch = saldo.getQuantidadeGerencial();
        this.unidadeMedidaGer = extractUnidadeMedidaGerencial(saldo.getProduto());
        return this;
    }

    public InformacaoSaldoBatchItemAberturaOP fill(SaldoProdutoBatchLocalDTO saldo){
        if(saldo == null)return this;
        this.qtPrincipalBatch = saldo.getQtEstoque();
        this.qtGerencialBatch = saldo.getQtEstoqueGer();
        this.unidadeMedidaGer = extractUnidadeMedidaGerencial(saldo.getProduto());
        return this;
    }

    public InformacaoSaldoBatchItemAberturaOP fill(ItemAberturaOP itemAberturaOP){
        if(itemAberturaOP == null) return this;
        this.qtPrincipalBatch = itemAberturaOP.getQuantidade();
        this.qtGerencialBatch = itemAberturaOP.getQuantidadeGer();
        this.unidadeMedidaGer = extractUnidadeMedidaGerencial(itemAberturaOP.getBatch().getProduto());
        return this;
    }

    /**
     * A null produto yields a null unit, which makes rounding fall back to 3 places.
     */
    private UnidadeMedida extractUnidadeMedidaGerencial(Produto produto){
        return produto != null ? produto.getUnidadeMedidaGerencial() : null;
    }



    //**************************************************
    //******************* funcoes **********************
    //**************************************************


    public InformacaoSaldoBatchItemAberturaOP calcular(){
        // calcula o fator de saldo do batch
        if(qtGerencialBatch == null || qtGerencialBatch == 0 ) return this;
        // Both guards return without touching qtFatorSaldoBatch, so a factor from an earlier
        // calcular is kept. Example: gerencial 50 and principal 100 give a factor of 0.5.
        if(qtPrincipalBatch == null || qtPrincipalBatch == 0 ) return this;
        this.qtFatorSaldoBatch = DecimalUtil.dividir(qtGerencialBatch,qtPrincipalBatch,10);
        return this;
    }

    public boolean possuiFatorSaldoBatch(){
        return qtFatorSaldoBatch != null && qtFatorSaldoBatch != 0;
    }


    public Double calculaQtGerencialAPartirDoFatorDoBatch(Double quantidadePrincipal){
        if(! possuiFatorSaldoBatch()) return null;
        if(quantidadePrincipal == null ) return null;

        // When the requested quantity matches the batch's principal within 0.001, the stored
        // gerencial is returned as is instead of being recomputed. Converting the whole batch
        // therefore gives back its exact total, not a rounded product.
        if( ! DecimalUtil.isValorDiferente(quantidadePrincipal, qtPrincipalBatch, 0.001)){
            return qtGerencialBatch;
        }
        // Otherwise the result is principal times factor, rounded to the unit's places: 40 × 0.5 =
        // 20.
        return DecimalUtil.multiplicar(quantidadePrincipal,qtFatorSaldoBatch,getArredondadmentoUnidadeMedida());
    }

    private int getArredondadmentoUnidadeMedida(){
        if(this.unidadeMedidaGer != null){
            return unidadeMedidaGer.getNrCasasArrendondamento();
        }
        return 3;
    }

}
