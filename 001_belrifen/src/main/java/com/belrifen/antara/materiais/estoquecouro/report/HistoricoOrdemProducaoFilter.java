/*
 * Holds the criteria for the production-order history report as a bound bean. Each setter fires a
 * property change with the old and new values. Two query helpers tell whether the order criterion
 * and the EntradaSaida criterion are set. The facade passes this object unchanged to the DAO
 * query.
 */
package com.belrifen.antara.materiais.estoquecouro.report;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class HistoricoOrdemProducaoFilter implements Serializable{

	private OrdemProducao ordemProducao;
	private LoteExpediente loteExpediente;
	private EntradaSaida entradaSaida;
	
	/**
	 * Backs all three setters; no event fires when a value is set to the same value again.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this); 
	
	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}
	
	public HistoricoOrdemProducaoFilter(){
		super();
	}
	
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		Object oldValue = this.loteExpediente;
		this.loteExpediente = loteExpediente;
		changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
	}

	public EntradaSaida getEntradaSaida() {
		return entradaSaida;
	}

	
	public void setEntradaSaida(EntradaSaida entradaSaida) {
		Object oldValue = this.entradaSaida;
		this.entradaSaida = entradaSaida;
		changeSupport.firePropertyChange("entradaSaida", oldValue, entradaSaida);
	}
	
	/**
	 * Returns true only when an order was chosen; setting loteExpediente does not count.
	 */
	public boolean possuiOrdemProducao(){
		return this.ordemProducao!=null;
	}
	
	/**
	 * Returns true only when an EntradaSaida value was chosen.
	 */
	public boolean filtraEntradaOuSaida(){
		return this.entradaSaida!=null;
	}

}
