/*
 * Holds the inputs of one bulk change as a bean that notifies listeners: the company, origin and
 * destination IndiceEconomico, product group or product, unit of measure, a value, a destination
 * date and a cost-type code. Each setter stores its value and then fires a property change with
 * the old and new values, so a bound form or caller can react to every edit. The class has no
 * logic, equals or hashCode of its own, so instances compare by reference.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class AlteracaoProdutoValorMoedaEmLote implements Serializable{
    
    private Empresa empresa;
    private IndiceEconomico indiceEconomicoOrigem;
    private IndiceEconomico indiceEconomicoDestino;
    private GrupoProduto grupoProduto;
    private Produto produto;
    private UnidadeMedida unidadeMedida;
    /**
     * A nullable Double with no range or sign check here, so zero, negative or null values pass
     * through unchanged.
     */
    private Double vlIndiceEconomico;
    /**
     * A joda-time LocalDate, which is immutable, so the date held here cannot be altered through
     * the caller's reference after setting.
     */
    private LocalDate dtIndiceEconomicoDestino;
    /**
     * A free string; nothing here limits it to a fixed set of codes.
     */
    private String dmTipoCusto;
    
    /**
     * Uses this bean as event source; events whose old and new values are equal and non-null are
     * dropped.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    /**
     * Only the unnamed form is offered, so a listener hears every property and must filter on
     * getPropertyName itself.
     */
    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public IndiceEconomico getIndiceEconomicoOrigem() {
        return indiceEconomicoOrigem;
    }

    /**
     * The old value is read before the assignment so the event reports both. The origin and
     * destination fields are independent and may even hold the same object.
     */
    public void setIndiceEconomicoOrigem(IndiceEconomico indiceEconomicoOrigem) {
        Object oldValue = this.indiceEconomicoOrigem;
        this.indiceEconomicoOrigem = indiceEconomicoOrigem;
        changeSupport.firePropertyChange("indiceEconomicoOrigem", oldValue, indiceEconomicoOrigem);
    }

    public IndiceEconomico getIndiceEconomicoDestino() {
        return indiceEconomicoDestino;
    }

    public void setIndiceEconomicoDestino(IndiceEconomico indiceEconomicoDestino) {
        Object oldValue = this.indiceEconomicoDestino;
        this.indiceEconomicoDestino = indiceEconomicoDestino;
        changeSupport.firePropertyChange("indiceEconomicoDestino", oldValue, indiceEconomicoDestino);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public GrupoProduto getGrupoProduto() {
        return grupoProduto;
    }

    public void setGrupoProduto(GrupoProduto grupoProduto) {
        Object oldValue = this.grupoProduto;
        this.grupoProduto = grupoProduto;
        changeSupport.firePropertyChange("grupoProduto", oldValue, grupoProduto);
    }
    
    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public Double getVlIndiceEconomico() {
        return vlIndiceEconomico;
    }

    public void setVlIndiceEconomico(Double vlIndiceEconomico) {
        Double oldValue = this.vlIndiceEconomico;
        this.vlIndiceEconomico = vlIndiceEconomico;
        changeSupport.firePropertyChange("vlIndiceEconomico", oldValue, vlIndiceEconomico);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getDmTipoCusto() {
        return dmTipoCusto;
    }

    public void setDmTipoCusto(String dmTipoCusto) {
        String oldValue = this.dmTipoCusto;
        this.dmTipoCusto = dmTipoCusto;
        changeSupport.firePropertyChange("dmTipoCusto", oldValue, dmTipoCusto);
    }

    public LocalDate getDtIndiceEconomicoDestino() {
        return dtIndiceEconomicoDestino;
    }

    public void setDtIndiceEconomicoDestino(LocalDate dtIndiceEconomicoDestino) {
        LocalDate oldValue = this.dtIndiceEconomicoDestino;
        this.dtIndiceEconomicoDestino = dtIndiceEconomicoDestino;
        changeSupport.firePropertyChange("dtIndiceEconomicoDestino", oldValue, dtIndiceEconomicoDestino);
    }

   
    
}
