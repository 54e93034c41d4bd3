/*
 * Holds the state of an order's operational-instruction maintenance: the production order, the
 * user stamp and the list of item rows being edited. Each setter stores the new value and then
 * notifies registered PropertyChangeListeners with the old and new values, so bound views can
 * refresh.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

/**
 * Program Purpose : Domain para Manutencao dos Instrucoes
 *
 */


@SuppressWarnings("serial")
public class ManutencaoOPOperacionalInstrucao  implements Serializable {

	
	private OrdemProducao ordemProducao;


	private String usuarioStamp;
	/**
	 * Listeners hear only when the list reference is replaced; adding, removing or editing
	 * elements in place fires no event here.
	 */
	private List<ManutencaoOPOperacionalInstrucaoItem> manutencoesOPOperacionaisInstrucoesView;

	
	/**
	 * Created per instance with this bean as the event source. PropertyChangeSupport skips the
	 * event when old and new values are equal and non-null, so setting the same order twice
	 * notifies nobody.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public ManutencaoOPOperacionalInstrucao() {

	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public OrdemProducao getOrdemProducao() {
		return this.ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao value) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = value;
		changeSupport.firePropertyChange ( "ordemProducao", oldValue, value);
	}
	
	public List<ManutencaoOPOperacionalInstrucaoItem> getManutencoesOPOperacionaisInstrucoesView() {
		return this.manutencoesOPOperacionaisInstrucoesView;
	}

	public void setManutencoesOPOperacionaisInstrucoesView(List<ManutencaoOPOperacionalInstrucaoItem> value) {
		Object oldValue = this.manutencoesOPOperacionaisInstrucoesView;
		this.manutencoesOPOperacionaisInstrucoesView = value;
		changeSupport.firePropertyChange ( "manutencoesOPOperacionaisInstrucoesView", oldValue, value);
	}
	
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String value) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = value;
		changeSupport.firePropertyChange ( "usuarioStamp", oldValue, value);
	}
	

}
