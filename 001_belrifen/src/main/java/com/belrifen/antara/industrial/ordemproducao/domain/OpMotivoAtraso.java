/*
 * Serializable bean that links an OrdemProducao to a MotivoAtraso and adds a date, a free-text
 * txObservacao and the usuarioStamp/dataStamp pair. Each setter stores the new value first and
 * then fires a PropertyChangeEvent named after its field, so a listener that calls the getter sees
 * the new value. Listeners can be registered for every property or for a single property name.
 * equals is not overridden, so instances compare by reference.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class OpMotivoAtraso implements Serializable {
	private Integer idOpMotivoAtraso;
	private OrdemProducao ordemProducao;
	private MotivoAtraso motivoAtraso;

	/**
	 * dtOpMotivoAtraso is a Joda LocalDate with no time or zone, while dataStamp is a
	 * java.util.Date that carries an instant.
	 */
	private LocalDate dtOpMotivoAtraso;
	private String txObservacao;
	
	private String usuarioStamp;
	private Date dataStamp;
	
    /**
     * All setters share this object. PropertyChangeSupport skips the event only when old and new
     * are both non-null and equal, so setting the same value again notifies nobody.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
            changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
            changeSupport.removePropertyChangeListener(l);
    }
    /**
     * The name must match the literal string that a setter passes, for example "motivoAtraso", or
     * the listener never receives an event.
     */
    public void addPropertyChangeListener(String name, PropertyChangeListener l) {
            changeSupport.addPropertyChangeListener(name, l);
    }
    public void removePropertyChangeListener(String name, PropertyChangeListener l) {
            changeSupport.removePropertyChangeListener(name, l);
    }
	
	public Integer getIdOpMotivoAtraso() {
		return idOpMotivoAtraso;
	}

	public void setIdOpMotivoAtraso(Integer idOpMotivoAtraso) {
		// The old value is captured before assignment so the event can carry both values.
		// Replacing null with null still fires, because the equality check applies only when both
		// values are non-null.
		Object oldValue = this.idOpMotivoAtraso;
		this.idOpMotivoAtraso = idOpMotivoAtraso;
		changeSupport.firePropertyChange("idOpMotivoAtraso", oldValue, idOpMotivoAtraso);
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
	}

	public MotivoAtraso getMotivoAtraso() {
		return motivoAtraso;
	}

	public void setMotivoAtraso(MotivoAtraso motivoAtraso) {
		Object oldValue = this.motivoAtraso;
		this.motivoAtraso = motivoAtraso;
		changeSupport.firePropertyChange("motivoAtraso", oldValue, motivoAtraso);
	}

	public LocalDate getDtOpMotivoAtraso() {
		return dtOpMotivoAtraso;
	}

	public void setDtOpMotivoAtraso(LocalDate dtOpMotivoAtraso) {
		Object oldValue = this.dtOpMotivoAtraso;
		this.dtOpMotivoAtraso = dtOpMotivoAtraso;
		changeSupport.firePropertyChange("dtOpMotivoAtraso", oldValue, dtOpMotivoAtraso);
	}
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getTxObservacao() {
		return txObservacao;
	}
	public void setTxObservacao(String txObservacao) {
		Object oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue,txObservacao);
	}

}
