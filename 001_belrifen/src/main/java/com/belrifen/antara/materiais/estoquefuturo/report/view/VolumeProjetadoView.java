/*
 * Bean for a projected volume row that notifies registered listeners of each change. Every setter
 * keeps the old value, stores the new one and then fires a PropertyChangeEvent named after the
 * property through the shared PropertyChangeSupport. Because the field is assigned before the
 * event fires, a listener that reads the bean back sees the new value. PropertyChangeSupport does
 * not fire when the old and new values are equal and non-null, so setting the same value again
 * notifies no one.
 */
package com.belrifen.antara.materiais.estoquefuturo.report.view;

import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class VolumeProjetadoView implements Serializable {

    private Batch batch;

    private LocalizacaoEstoque localizacaoEstoque;

    private Produto produto;

    private Double qtPrincipal;

    private Double qtGerencial;

    private LocalDate dtInicio;

    /**
     * Protected so subclasses can fire their own property events through the same listener list,
     * with this instance as the event source.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(
            this);

    /**
     * Listeners added here receive every event the setters fire; adding the same listener twice
     * makes it receive each event twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
	changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
	changeSupport.removePropertyChangeListener(l);
    }

    public Batch getBatch() {
	return batch;
    }

    public void setBatch(Batch batch) {
	Object oldValue = this.batch;
	this.batch = batch;
	// The event name has to stay equal to the property name, because listeners that filter events
	// by name rely on it.
	changeSupport.firePropertyChange("batch", oldValue, this.batch);
    }

     public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
	Object oldValue = this.produto;
	this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, this.produto);
    }

    public LocalDate getDtInicio() {
        return dtInicio;
    }

    public void setDtInicio(LocalDate dtInicio) {
        Object oldValue = this.dtInicio;
	this.dtInicio = dtInicio;
        changeSupport.firePropertyChange("dtInicio", oldValue, this.dtInicio);
    }

    public Double getQtPrincipal() {
	return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
	Object oldValue = this.qtPrincipal;
	this.qtPrincipal = qtPrincipal;
        changeSupport.firePropertyChange("qtPrincipal", oldValue, this.qtPrincipal);
    }

    public Double getQtGerencial() {
	return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
	Object oldValue = this.qtGerencial;
	this.qtGerencial = qtGerencial;
        changeSupport.firePropertyChange("qtGerencial", oldValue, this.qtGerencial);
    }

    public LocalizacaoEstoque getLocalizacaoEstoque() {
	return localizacaoEstoque;
    }

    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
	Object oldValue = this.localizacaoEstoque;
	this.localizacaoEstoque = localizacaoEstoque;
        changeSupport.firePropertyChange("localizacaoEstoque", oldValue, this.localizacaoEstoque);
    }
}
