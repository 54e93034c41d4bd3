/*
 * Holds one programming detail line for a production order: limit and delivery dates, quantities,
 * a factor, the related order-item release and the generated order. Each setter stores the new
 * value and then reports old and new values through a PropertyChangeSupport. As a result,
 * registered listeners, such as bound UI components, see every change made through the setters.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ProgramacaoOPDetalhe implements Serializable {
	private LocalDate dtLimite;
	private LocalDate dtEntrega;
	private Double quantidade;
	private Double quantidadeGer;
	private Double fator;
	private LiberacaoItemPedidoProgramacaoOP liberacaoItemPedidoProgramacaoOP;
	private OrdemProducao ordemProducaoGerada;
	
	/**
	 * PropertyChangeSupport skips an event when the old and new values are equal and non-null.
	 * Setting the same value again therefore notifies no one.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	    /**
	     * Listeners registered here receive events from every setter in the class, each tagged
	     * with that field's name.
	     */
	    public void addPropertyChangeListener(PropertyChangeListener l) {
	        changeSupport.addPropertyChangeListener(l);
	    }

	    public void removePropertyChangeListener(PropertyChangeListener l) {
	        changeSupport.removePropertyChangeListener(l);
	    }
			
	    public LocalDate getDtLimite() {
	    	return dtLimite;
	    }
	    
	    public void setDtLimite(LocalDate dtLimite) {
	    	// The previous value is captured before assignment so the event can carry both old and
	    	// new values. The same pattern repeats in each setter below.
	    	Object oldValue = this.dtLimite;
	    	this.dtLimite = dtLimite;
	    	changeSupport.firePropertyChange("dtLimite", oldValue, dtLimite);
	    }
	    
	    public LocalDate getDtEntrega() {
	    	return dtEntrega;
	    }
	    
	    public void setDtEntrega(LocalDate dtEntrega) {
	    	Object oldValue = this.dtEntrega;
	    	this.dtEntrega = dtEntrega;
	    	changeSupport.firePropertyChange("dtEntrega", oldValue, dtEntrega);
	    }
	    
	    public Double getQuantidade() {
	    	return quantidade;
	    }
	    
	    public void setQuantidade(Double quantidade) {
	    	Object oldValue = this.quantidade;
	    	this.quantidade = quantidade;
	    	changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
	    }
	    
	    public Double getQuantidadeGer() {
	    	return quantidadeGer;
	    }
	    
	    public void setQuantidadeGer(Double quantidadeGer) {
	    	Object oldValue = this.quantidadeGer;
	    	this.quantidadeGer = quantidadeGer;
	    	changeSupport.firePropertyChange("quantidadeGer", oldValue, quantidadeGer);
	    }
	    
	    public Double getFator() {
	    	return fator;
	    }
	    
	    public void setFator(Double fator) {
	    	Object oldValue = this.fator;
	    	this.fator = fator;
	    	changeSupport.firePropertyChange("fator", oldValue, fator);
	    }
	    
	    public LiberacaoItemPedidoProgramacaoOP getLiberacaoItemPedidoProgramacaoOP() {
	    	return liberacaoItemPedidoProgramacaoOP;
	    }
	    
	    public void setLiberacaoItemPedidoProgramacaoOP(LiberacaoItemPedidoProgramacaoOP liberacaoItemPedidoProgramacaoOP) {
	    	Object oldValue = this.liberacaoItemPedidoProgramacaoOP;
	    	this.liberacaoItemPedidoProgramacaoOP = liberacaoItemPedidoProgramacaoOP;
	    	changeSupport.firePropertyChange("liberacaoItemPedidoProgramacaoOP", oldValue, liberacaoItemPedidoProgramacaoOP);
	    }
	    
	    public OrdemProducao getOrdemProducaoGerada() {
	    	return ordemProducaoGerada;
	    }
	    
	    public void setOrdemProducaoGerada(OrdemProducao ordemProducaoGerada) {
	    	Object oldValue = this.ordemProducaoGerada;
	    	this.ordemProducaoGerada = ordemProducaoGerada;
	    	changeSupport.firePropertyChange("ordemProducaoGerada", oldValue, ordemProducaoGerada);
	    }
}
