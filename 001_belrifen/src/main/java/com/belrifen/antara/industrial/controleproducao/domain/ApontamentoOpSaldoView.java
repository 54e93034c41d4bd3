/*
 * Holds balance figures for recording production against an OP. Each setter notifies the
 * registered PropertyChangeListeners with the old and new value, so bound views can refresh. The
 * quantity still to produce is not stored but computed on each read from the stored figures.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Contém valores calculados de saldo para o apontamento de OP.
 *   
 */
public class ApontamentoOpSaldoView implements Serializable {  
  
	/**
	 * Shared by all setters; PropertyChangeSupport fires no event when the old and new values are
	 * equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
    public void addPropertyChangeListener(PropertyChangeListener l) { 
    	changeSupport.addPropertyChangeListener(l); 
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) { 
    	changeSupport.removePropertyChangeListener(l); 
    }
	private String nrOrdemProducaoFormatted;
	
	private Double qtdeInicialOp;
	
	private Double qtdeEncerrada;
	
	private Double qtdeDesclassificada;
	  
	private Double qtdeSaldo;  

	private Double qtdeProduzida;
	
	
	public String getNrOrdemProducaoFormatted() {
		return nrOrdemProducaoFormatted;
	}

	public void setNrOrdemProducaoFormatted(String nrOrdemProducaoFormatted) {
		String oldValue = this.nrOrdemProducaoFormatted;
		this.nrOrdemProducaoFormatted = nrOrdemProducaoFormatted;
		changeSupport.firePropertyChange("nrOrdemProducaoFormatted", oldValue, nrOrdemProducaoFormatted);
	}
	
	public Double getQtdeInicialOp() {
		return qtdeInicialOp;
	}
	
	public void setQtdeInicialOp(Double qtdeInicialOp) {
		Double oldValue = this.qtdeInicialOp;
		this.qtdeInicialOp = qtdeInicialOp;
		changeSupport.firePropertyChange("qtdeInicialOp", oldValue, qtdeInicialOp);
	}
	
	public Double getQtdeEncerrada() {
		return qtdeEncerrada;
	}
	
	public void setQtdeEncerrada(Double qtdeEncerrada) {
		Double oldValue = this.qtdeEncerrada;
		this.qtdeEncerrada = qtdeEncerrada;
		changeSupport.firePropertyChange("qtdeEncerrada", oldValue, qtdeEncerrada);
	}
	
	public Double getQtdeDesclassificada() {
		return qtdeDesclassificada;
	}
	
	public void setQtdeDesclassificada(Double qtdeDesclassificada) {
		Double oldValue = this.qtdeDesclassificada;
		this.qtdeDesclassificada = qtdeDesclassificada;
		changeSupport.firePropertyChange("qtdeDesclassificada", oldValue, qtdeDesclassificada);
	}
	
	public Double getQtdeSaldo() {
		return qtdeSaldo;
	}
	
	public void setQtdeSaldo(Double qtdeSaldo) { 
		Double oldValue = this.qtdeSaldo;
		this.qtdeSaldo = qtdeSaldo;
		changeSupport.firePropertyChange("qtdeSaldo", oldValue, qtdeSaldo);
	}
	
	public Double getQtdeProduzida() {
		return qtdeProduzida;
	}
	
	public void setQtdeProduzida(Double qtdeProduzida) {
		Double oldValue = this.qtdeProduzida;
		this.qtdeProduzida = qtdeProduzida;
		changeSupport.firePropertyChange("qtdeProduzida", oldValue, qtdeProduzida);
	}

    /**  
     * Getter para a propriedade <code>qtdeAProduzir</code>  
     * @return valor da propriedade <code>qtdeAProduzir</code>  
     */  
    public Double getQtdeAProduzir() {  
		// Initial OP quantity less produced and disqualified quantities, with 2 passed as
		// DecimalUtil's first argument; e.g. 100 - 60 - 5 = 35. It has no field or event of its
		// own, so listeners are told only of changes to its inputs.
		return DecimalUtil.subtrair(2, getQtdeInicialOp(), getQtdeProduzida(), getQtdeDesclassificada());
    }  




}
