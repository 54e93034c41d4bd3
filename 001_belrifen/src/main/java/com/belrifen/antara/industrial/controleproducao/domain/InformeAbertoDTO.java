/*
 * Carries the display fields of one entry in the open-report list. Every setter fires a bound
 * property event to listeners added through the add and remove methods, and toString gives a short
 * text form of the main fields.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/** 
 * Objetos deste tipo são usados para montar a lista de Informes Abertos 
 */
@SuppressWarnings("serial")
public class InformeAbertoDTO implements Serializable {

	private Integer idInformeAberto;
    private Date dtEntrada;
    private String nmOperadorLider;
    private String txOrdemProducao;
    private String nmMaquina;
    private String nmOperacao;
    private String nmEventoParada;

    // Reference to an object delegating the support for property change support
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
 
    // Methods to manage listeners on the object
    public void addPropertyChangeListener(PropertyChangeListener l) {
        // Each setter's change reaches listeners through this shared support object; a listener
        // added twice is notified twice, because PropertyChangeSupport keeps duplicates.
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }	
	
	public Integer getIdInformeAberto() {
		return idInformeAberto;
	}

	/**
	 * Every setter follows the same pattern: keep the old value, assign, then fire under the
	 * property name, so listeners receive both the old and the new value.
	 */
	public void setIdInformeAberto(Integer idInformeAberto) {
        Integer oldValue = this.idInformeAberto;
        this.idInformeAberto = idInformeAberto;        
        changeSupport.firePropertyChange("idInformeAberto", oldValue, idInformeAberto);	
	}
	
	public Date getDtEntrada() {
		return dtEntrada;
	}

	public void setDtEntrada(Date dtEntrada) {
        Date oldValue = this.dtEntrada;
        this.dtEntrada = dtEntrada;        
        changeSupport.firePropertyChange("dtEntrada", oldValue, dtEntrada);		
	}
	
	public String getNmMaquina() {
		return nmMaquina;
	}

	public void setNmMaquina(String nmMaquina) {
        Object oldValue = this.nmMaquina;
        this.nmMaquina = nmMaquina;                
        changeSupport.firePropertyChange("nmMaquina", oldValue, nmMaquina);		
	}
	
	public String getNmOperacao() {
		return nmOperacao;
	}

	public void setNmOperacao(String nmOperacao) {
        Object oldValue = this.nmOperacao;
        this.nmOperacao = nmOperacao;                
        changeSupport.firePropertyChange("nmOperacao", oldValue, nmOperacao);		
	}
		
	public String getTxOrdemProducao() {
		// Null is reported as an empty string so bound views never show null, while the field
		// itself still holds null and toString prints it as "null".
		return (txOrdemProducao == null) ? "" : txOrdemProducao;
	}

	public void setTxOrdemProducao(String txOrdemProducao) {
        Object oldValue = this.txOrdemProducao;
        this.txOrdemProducao = txOrdemProducao;                
        changeSupport.firePropertyChange("txOrdemProducao", oldValue, txOrdemProducao);		
	}
	
	public String getNmOperadorLider() {
		return nmOperadorLider;
	}

	public void setNmOperadorLider(String nmOperadorLider) {
        Object oldValue = this.nmOperadorLider;
        this.nmOperadorLider = nmOperadorLider;                
        changeSupport.firePropertyChange("nmOperadorLider", oldValue, nmOperadorLider);		
	}
	
	
	
	
	public String getNmEventoParada() {
		return nmEventoParada;
	}

	public void setNmEventoParada(String nmEventoParada) {
		Object oldValue = this.nmEventoParada;
        this.nmEventoParada = nmEventoParada;                
        changeSupport.firePropertyChange("eventoParada", oldValue, nmEventoParada);
	}

	/**
	 * Lists the id, leader, order text, operation and machine, but leaves out the entry date and
	 * the stop event. Null fields print as "null" because the raw fields are appended instead of
	 * the getters.
	 */
	public String toString() {
    	StringBuffer buffer = new StringBuffer();
		buffer.append( "[InformeAbertoDTO:");
		buffer.append( idInformeAberto );
		buffer.append( " nmOperadorLider:");
		buffer.append( nmOperadorLider );
		buffer.append( " txOrdemProducao:");
		buffer.append( txOrdemProducao );
		buffer.append( " nmOperacao:");
		buffer.append( nmOperacao );
		buffer.append( " nmMaquina:");
		buffer.append( nmMaquina );
		buffer.append( "]");
		return buffer.toString();
	}
    
}
