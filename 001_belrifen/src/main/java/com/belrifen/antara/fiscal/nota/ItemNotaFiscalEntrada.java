/*
 * Holds an invoice item on the incoming side: it links the item to its NotaFiscalEntrada, which
 * getNotaFiscal returns as the general NotaFiscal, and adds an EstruturaGerencial and two Double
 * quantities. Each setter saves the old value, assigns the new one, then fires a bound-property
 * event through this class's own PropertyChangeSupport. Because the event fires after the
 * assignment, a listener that reads the getter during the callback sees the new value.
 */
package com.belrifen.antara.fiscal.nota;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;

import java.beans.PropertyChangeSupport;

public class ItemNotaFiscalEntrada extends ItemNotaFiscal {

	private NotaFiscalEntrada notaFiscalEntrada;
	private EstruturaGerencial estruturaGerencial;
    private Double qtEstoque;
    
    private Double qtEstoqueGer;
    
    /**
	 * @return the notaFiscalEntrada
	 */
	public NotaFiscalEntrada getNotaFiscalEntrada() {
		return notaFiscalEntrada;
	}

	/**
	 * Returns the same reference as getNotaFiscalEntrada, and returns null until
	 * setNotaFiscalEntrada runs.
	 */
	@Override
	public NotaFiscal getNotaFiscal() {
		return notaFiscalEntrada;
	}
	/**
	 * @param notaFiscalEntrada the notaFiscalEntrada to set
	 */
	public void setNotaFiscalEntrada(NotaFiscalEntrada notaFiscalEntrada) {
		NotaFiscalEntrada oldValue =this.notaFiscalEntrada;
		this.notaFiscalEntrada = notaFiscalEntrada;
		changeSupport.firePropertyChange("notaFiscalEntrada", oldValue, notaFiscalEntrada);
	}
	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}

	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		EstruturaGerencial oldValue =this.estruturaGerencial;
		this.estruturaGerencial = estruturaGerencial;
		changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
	}

	public Double getQtEstoque() {
		return qtEstoque;
	}

	/**
	 * Setting 3.0 over 3.0 fires nothing, because equal non-null values are skipped, while setting
	 * null over null still fires.
	 */
	public void setQtEstoque(Double qtEstoque) {
		Double oldValue =this.qtEstoque;
		this.qtEstoque = qtEstoque;
		changeSupport.firePropertyChange("qtEstoque", oldValue, qtEstoque);
	}

	public Double getQtEstoqueGer() {
		return qtEstoqueGer;
	}

	public void setQtEstoqueGer(Double qtEstoqueGer) {
		Double oldValue =this.qtEstoqueGer;
		this.qtEstoqueGer = qtEstoqueGer;
		changeSupport.firePropertyChange("qtEstoqueGer", oldValue, qtEstoqueGer);
	}

	/**
	 * @return the changeSupport
	 */
	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	/**
	 * @param changeSupport the changeSupport to set
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		// Listeners registered on the replaced object stop receiving events from these setters.
		this.changeSupport = changeSupport;
	}

	/** utilitarios para mandar mudanças para esta class
     * 
     */

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
            this);

	
}
