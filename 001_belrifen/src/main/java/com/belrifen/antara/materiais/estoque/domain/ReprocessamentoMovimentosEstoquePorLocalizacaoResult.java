/*
 * Holds one result row of a stock-movement reprocessing by storage location: a product, its
 * location, an economic index and the resulting quantity and value balances. Each setter stores
 * the new value and then notifies the listeners registered on the shared change-support object.
 * That lets bound UI components or other observers react to each property as it is filled in.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ReprocessamentoMovimentosEstoquePorLocalizacaoResult
        implements Serializable {

    private Produto produto;

    private LocalizacaoEstoque localizacaoEstoque;

    private IndiceEconomico indiceEconomico;

    private Double saldoQuantidade;

    private Double saldoValor;

    /**
     * All setters of this bean go through this one support instance. Listeners added here get an
     * event for every property name used in the setters below.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Produto getProduto() {
        return produto;
    }
    
    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        // PropertyChangeSupport sends no event when the old and new values are equal and non-null,
        // so setting the same product again notifies nobody.
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }
    
    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }
    
    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
        Object oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;
        changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
    }
    
    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }
    
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }
    
    public Double getSaldoQuantidade() {
        return saldoQuantidade;
    }
    
    
    public void setSaldoQuantidade(Double saldoQuantidade) {
        Object oldValue = this.saldoQuantidade;
        this.saldoQuantidade = saldoQuantidade;
        // The balance is a boxed Double, so null is a valid value, distinct from a zero balance;
        // an event is fired when it changes between null and a number.
        changeSupport.firePropertyChange("saldoQuantidade", oldValue, saldoQuantidade);
    }

    public Double getSaldoValor() {
        return saldoValor;
    }
    
    public void setSaldoValor(Double saldoValor) {
        Object oldValue = this.saldoValor;
        this.saldoValor = saldoValor;
        changeSupport.firePropertyChange("saldoValor", oldValue, saldoValor);
    }    

    
}
