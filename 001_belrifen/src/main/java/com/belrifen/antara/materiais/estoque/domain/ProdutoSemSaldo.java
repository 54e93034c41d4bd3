/*
 * Holds a product's figures at a stock location as a JavaBean: movement and stock dates, movement
 * and balance quantities and values, and the linked LoteExpediente and Batch. Each setter reads
 * the old value, stores the new one, and then fires a PropertyChangeSupport event named exactly
 * after the field, so listeners bound by those strings see the update after the field already
 * holds it. The class defines no equals or hashCode, so instances compare by reference.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ProdutoSemSaldo implements Serializable {
	private Produto produto;
	private LoteExpediente loteExpediente;
	private LocalizacaoEstoque localizacaoEstoque;
	private LocalDate dtMovimento;
	private LocalDate dtEstoque;
	private Double qtMovimento;
	private Double qtSaldo;
	private Double vlMovimento;
	private Double vlSaldo;
	private Batch batch;

	/**
	 * Uses this bean as the event source. No event fires when the old and new values are equal and
	 * non-null, so setting qtSaldo from 5.0 to 5.0 notifies no one, while changing null to null
	 * still fires.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners receive events for every property, and the same listener added twice is called
     * twice for each event.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes one registration only, so a listener added twice is still called once per event
     * afterwards.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtEstoque() {
		return this.dtEstoque;
 	}

	public void setDtEstoque(LocalDate dtEstoque) {
		LocalDate oldValue = this.dtEstoque;
		this.dtEstoque = dtEstoque;
        // Fires after the assignment, so a listener that calls getDtEstoque inside propertyChange
        // already sees the new date.
        changeSupport.firePropertyChange("dtEstoque", oldValue, dtEstoque);
	}

    public LocalDate getDtMovimento() {
		return this.dtMovimento;
 	}

	public void setDtMovimento(LocalDate dtMovimento) {
		LocalDate oldValue = this.dtMovimento;
		this.dtMovimento = dtMovimento;
        changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);
	}

    public LocalizacaoEstoque getLocalizacaoEstoque() {
		return this.localizacaoEstoque;
 	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		LocalizacaoEstoque oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
        changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
	}

    public Produto getProduto() {
		return this.produto;
 	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
	}

    public Double getQtMovimento() {
		return this.qtMovimento;
 	}

	public void setQtMovimento(Double qtMovimento) {
		Double oldValue = this.qtMovimento;
		this.qtMovimento = qtMovimento;
        changeSupport.firePropertyChange("qtMovimento", oldValue, qtMovimento);
	}

    public Double getQtSaldo() {
		return this.qtSaldo;
 	}

	/**
	 * Doubles are compared with equals, so changing 0.0 to -0.0 fires an event even though the two
	 * are numerically equal.
	 */
	public void setQtSaldo(Double qtSaldo) {
		Double oldValue = this.qtSaldo;
		this.qtSaldo = qtSaldo;
        changeSupport.firePropertyChange("qtSaldo", oldValue, qtSaldo);
	}

	
	/**
	 * Unlike the getters above, this pair puts the setter before the getter, but the event works
	 * the same way: old value first, then the assignment, then the fire.
	 */
	public void setVlMovimento(Double vlMovimento) {
		Double oldValue = this.vlMovimento;
		this.vlMovimento = vlMovimento;		
		changeSupport.firePropertyChange("vlMovimento", oldValue, vlMovimento);
	}

	public Double getVlMovimento() {
		return vlMovimento;
	}

	public void setVlSaldo(Double vlSaldo) {
		Double oldValue = this.vlSaldo;
		this.vlSaldo = vlSaldo;		
		changeSupport.firePropertyChange("vlSaldo", oldValue, vlSaldo);
	}

	public Double getVlSaldo() {
		return vlSaldo;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		LoteExpediente oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);		
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	public Batch getBatch() {
	 	return this.batch;
	}

	/**
	 * The event name must stay "batch"; listeners that filter by property name stop hearing this
	 * change if the string and the field drift apart.
	 */
	public void setBatch(Batch batch) {
		Batch oldValue = this.batch;
		this.batch = batch;
		changeSupport.firePropertyChange("batch", oldValue, batch);
	}
}
