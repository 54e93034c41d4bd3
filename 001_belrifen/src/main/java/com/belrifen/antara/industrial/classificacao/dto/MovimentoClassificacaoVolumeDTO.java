/*
 * Carries the inputs for one classification stock movement: the batch volume, the inbound stock
 * operation and location, and the quantity in principal and managerial units. It is a plain holder
 * with no logic.
 */
package com.belrifen.antara.industrial.classificacao.dto;

import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;

public class MovimentoClassificacaoVolumeDTO {
    
    private VolumeBatch volumeBatch;
    private OperacaoEstoque operacaoEstoqueEntrada;
    private LocalizacaoEstoque localizacaoEstoqueEntrada;
    private Double quantidade;
    private Double quantidadeGerencial;


    public VolumeBatch getVolumeBatch() {
        return volumeBatch;
    }
    
    public void setVolumeBatch(VolumeBatch volumeBatch) {
        this.volumeBatch = volumeBatch;
    }
    
    /**
     * The getter drops the Entrada suffix but returns the inbound operation set by
     * setOperacaoEstoqueEntrada.
     */
    public OperacaoEstoque getOperacaoEstoque() {
        return operacaoEstoqueEntrada;
    }
    
    public void setOperacaoEstoqueEntrada(OperacaoEstoque operacaoEstoqueEntrada) {
        this.operacaoEstoqueEntrada = operacaoEstoqueEntrada;
    }
    
    /**
     * Likewise, this returns the location set by setLocalizacaoEstoqueEntrada.
     */
    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoqueEntrada;
    }
    
    public void setLocalizacaoEstoqueEntrada(LocalizacaoEstoque localizacaoEstoqueEntrada) {
        this.localizacaoEstoqueEntrada = localizacaoEstoqueEntrada;
    }
    
    public Double getQuantidade() {
        return quantidade;
    }
    
    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }
    
    public Double getQuantidadeGerencial() {
        return quantidadeGerencial;
    }
    
    public void setQuantidadeGerencial(Double quantidadeGerencial) {
        this.quantidadeGerencial = quantidadeGerencial;
    }
        
}
