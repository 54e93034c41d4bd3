package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.Pedido;
import com.belrifen.antara.venda.pedido.domain.TipoPedido;

import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Holds one pedido item for the leather cost query; possuiOpNaoEncerrada starts false and only
 * setDmSituacaoOp can change it.
 */
public class ConsultaCustoCouroPedidoView implements Serializable{
    
    private LocalDate dtEmissao;
    private ItemPedido itemPedido;
    private Pedido pedido;
    private Pessoa cliente;
    private DetalheCaracteristica artigo;
    private DetalheCaracteristica cor;
    private TipoPedido tipoPedido;
    private boolean possuiOpNaoEncerrada = false;

    public TipoPedido getTipoPedido() {
        return tipoPedido;
    }

    public void setTipoPedido(TipoPedido tipoPedido) {
        this.tipoPedido = tipoPedido;
    }

    
    /**
     * @return the dtEmissao
     */
    public LocalDate getDtEmissao() {
        return dtEmissao;
    }
    
    /**
     * @param dtEmissao the dtEmissao to set
     */
    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    /**
     * @return the pedido
     */
    public Pedido getPedido() {
        return pedido;
    }

    /**
     * @param pedido the pedido to set
     */
    public void setPedido(Pedido pedido) {
        this.pedido = pedido;
    }

    /**
     * @return the cliente
     */
    public Pessoa getCliente() {
        return cliente;
    }

    /**
     * @param cliente the cliente to set
     */
    public void setCliente(Pessoa cliente) {
        this.cliente = cliente;
    }

    /**
     * @return the artigo
     */
    public DetalheCaracteristica getArtigo() {
        return artigo;
    }

    /**
     * @param artigo the artigo to set
     */
    public void setArtigo(DetalheCaracteristica artigo) {
        this.artigo = artigo;
    }

    /**
     * @return the cor
     */
    public DetalheCaracteristica getCor() {
        return cor;
    }

    /**
     * @param cor the cor to set
     */
    public void setCor(DetalheCaracteristica cor) {
        this.cor = cor;
    }

    /**
     * @return the itemPedido
     */
    public ItemPedido getItemPedido() {
        return itemPedido;
    }

    /**
     * @param itemPedido the itemPedido to set
     */
    public void setItemPedido(ItemPedido itemPedido) {
        this.itemPedido = itemPedido;
    }
    
    /**
     * True once any situacao passed to setDmSituacaoOp was not "1"; reuse of an instance keeps an
     * earlier true.
     */
    public boolean possuiOpNaoEncerrada() {
        return possuiOpNaoEncerrada;
    }
    
    /**
     * Accumulates over calls: any situacao other than "1", including null, sets the flag to true,
     * and a later "1" never clears it. Feeding situations "1", "3", "1" leaves it true.
     */
    public void setDmSituacaoOp(String dmSituacaoOp) {
        if(!("1".equals(dmSituacaoOp))) {
            this.possuiOpNaoEncerrada = true;
        }
    }
    
}
