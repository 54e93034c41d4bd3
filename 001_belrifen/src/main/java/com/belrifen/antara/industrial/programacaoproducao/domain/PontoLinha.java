/*
 * Holds one link between a production scheduling point and a production line, plus the stamp user
 * and date, as a JavaBean that reports every property change to registered listeners. Each setter
 * captures the old value, assigns the new one and then fires an event named after the property,
 * and two read-only text accessors expose the line's number and name for display.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class PontoLinha implements Serializable {
	
    private PontoProgramacao pontoProgramacao;
    private Linha linha;
    private Date dataStamp;
    private String usuarioStamp;

    public Integer getIdPontoLinha(){
    	return this.idPontoLinha;
    }
    public void setIdPontoLinha(Integer idPontoLinha){
    	Integer oldValue = this.idPontoLinha;
    	this.idPontoLinha = idPontoLinha;
        // The event fires after assignment, so listeners reading the bean see the new value;
        // PropertyChangeSupport sends nothing when old and new are equal and non-null.
        changeSupport.firePropertyChange("idPontoLinha",oldValue, idPontoLinha);
    }
    private Integer idPontoLinha;

    /**
     * Per-instance listener registry; events carry this object as their source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    
    
    
    
    /**
	 * Allows a Bean property change listener to be added.
	 *
	 * @param l The listener to add.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		// Listeners registered here receive every event fired by the setters of this instance.
		changeSupport.addPropertyChangeListener(l);
	}
	
	/**
	 * Removes a Bean property change listener.
	 *
	 * @param l The listener to remove.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
		
	public PontoProgramacao getPontoProgramacao(){
		return this.pontoProgramacao;
	}

	public void setPontoProgramacao(PontoProgramacao pontoProgramacao){
    	PontoProgramacao oldValue = this.pontoProgramacao;
    	this.pontoProgramacao = pontoProgramacao;
        changeSupport.firePropertyChange("pontoProgramacao",oldValue, pontoProgramacao);
    }
	public Date getDataStamp() {
		return this.dataStamp;
	}
	
	
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	
	
	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	public Linha getLinha() {
		return this.linha;
	}
	
	
	public void setLinha(Linha linha) {
		Linha oldValue = this.linha;
		this.linha = linha;
		changeSupport.firePropertyChange("linha", oldValue, linha);
	}

	/**
	 * Returns an empty string when no line is set; otherwise the line number is turned into text
	 * with toString.
	 */
	public String getTxCdLinha() {
		return getLinha()==null?"":getLinha().getNrLinha().toString();
	}
	/**
	 * Returns an empty string rather than null when no line is set, so display code needs no null
	 * check.
	 */
	public String getTxNmLinha() {
		return getLinha()==null?"":getLinha().getNmLinha();
	}


	
    
    
}
