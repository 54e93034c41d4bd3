/*
 * A plain, mutable holder for one stock valuation line: a Produto with its location, portador
 * code, ownership and possession enums, two quantities each with its own UnidadeMedida, a unit
 * value, a total value and a set of ItemNotaCliente entries. Unlike the other classes in this
 * package, it is not Serializable and it fires no property change events. Every getter returns
 * exactly what its setter stored, and no field has an initializer, so each one reads null until it
 * is set.
 */
package com.belrifen.antara.materiais.maiorprecovenda.domain;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.TipoPropriedadePosse;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;

import java.util.Set;

public class ValorizacaoEstoqueMaiorPrecoVenda {
    
    private Produto produto;
    
    private Integer cdPortador;
    
    private ProprioTerceiro proprioTerceiro;
    
    private InternoExterno internoExterno;
    
    /**
     * Stored independently of vlTotal. Changing this value does not recompute the total.
     */
    private Double vlUnitario;
    
    private Double quantidade;
    
    /**
     * No conversion between quantidade and quantidadeGer, or between their units, happens in this
     * class. Each is kept exactly as the caller supplies it.
     */
    private Double quantidadeGer;
    
    private UnidadeMedida unidadeMedida;
    
    private UnidadeMedida unidadeMedidaGer;
    
    /**
     * Not derived here. With vlUnitario 2.5 and quantidade 4.0, this still reads null unless a
     * caller sets it, for example to 10.0.
     */
    private Double vlTotal;
    
    private LocalizacaoEstoque localizacaoEstoque;
    
    private TipoPropriedadePosse propriedadePosse;
    
    /**
     * Has no initializer, unlike the lazily created list in ParametroMaiorPrecoVenda, so it stays
     * null until setItensNotasClientes is called.
     */
    private Set<ItemNotaCliente> itensNotasClientes;
    
    public Produto getProduto() {
        return produto;
    }
    
    public void setProduto(Produto produto) {
        this.produto = produto;
    }
    
    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }
    
    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
        this.localizacaoEstoque = localizacaoEstoque;
    }
    
    public Double getQuantidade() {
        return quantidade;
    }
    
    public void setQuantidade(Double quantidade) {
        this.quantidade = quantidade;
    }
    
    public Double getVlUnitario() {
        return vlUnitario;
    }
    
    public void setVlUnitario(Double vlUnitario) {
        this.vlUnitario = vlUnitario;
    }
    
    public TipoPropriedadePosse getPropriedadePosse() {
        return propriedadePosse;
    }
    
    public void setPropriedadePosse(TipoPropriedadePosse propriedadePosse) {
        this.propriedadePosse = propriedadePosse;
    }
    
    public Double getVlTotal() {
        return vlTotal;
    }
    
    public void setVlTotal(Double vlTotal) {
        this.vlTotal = vlTotal;
    }
    
    public Integer getCdPortador() {
        return cdPortador;
    }
    
    public void setCdPortador(Integer cdPortador) {
        this.cdPortador = cdPortador;
    }
    
    public ProprioTerceiro getProprioTerceiro() {
        return proprioTerceiro;
    }
    
    public void setProprioTerceiro(ProprioTerceiro proprioTerceiro) {
        this.proprioTerceiro = proprioTerceiro;
    }
    
    public InternoExterno getInternoExterno() {
        return internoExterno;
    }
    
    public void setInternoExterno(InternoExterno internoExterno) {
        this.internoExterno = internoExterno;
    }
    
    public Double getQuantidadeGer() {
        return quantidadeGer;
    }
    
    public void setQuantidadeGer(Double quantidadeGer) {
        this.quantidadeGer = quantidadeGer;
    }
    
    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }
    
    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        this.unidadeMedida = unidadeMedida;
    }
    
    public UnidadeMedida getUnidadeMedidaGer() {
        return unidadeMedidaGer;
    }
    
    public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
        this.unidadeMedidaGer = unidadeMedidaGer;
    }
    
    /**
     * Returns the stored set itself, which may be null. Changes made to a non-null set show up in
     * this object.
     */
    public Set<ItemNotaCliente> getItensNotasClientes() {
        return itensNotasClientes;
    }
    
    /**
     * Keeps a reference to the caller's set rather than a copy, so later changes the caller makes
     * to that set are visible here.
     */
    public void setItensNotasClientes(Set<ItemNotaCliente> itensNotasClientes) {
        this.itensNotasClientes = itensNotasClientes;
    }
}
