/*
 * Bean for a line identified by idLinha, with nrLinha and nmLinha carrying lookup annotations,
 * user and date stamps, and a list of PontoProgramacao. Every setter stores the value and fires a
 * property change through one PropertyChangeSupport. Nothing in this class fills the stamps or the
 * list on its own.
 */
package com.belrifen.antara.industrial.programacaoproducao.domain;

import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Linha implements Serializable {
	private Integer idLinha;
	/**
	 * The annotation attribute does not limit the value here: setNrLinha stores any Integer,
	 * including null.
	 */
	@LookupFilter(maxLenght=4)
	private Integer nrLinha;
	@LookupProperty(maxLenght=35)
	private String nmLinha;
	
	private String usuarioStamp;
	private Date dataStamp;
	
	/**
	 * Kept by reference: the setter stores the caller's list and the getter returns it, so edits
	 * to its contents fire no event; only a new call to setPontosProgramacoes does.
	 */
	private List<PontoProgramacao> pontosProgramacoes;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }    

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public List<PontoProgramacao> getPontosProgramacoes() {
		return pontosProgramacoes;
	}

	public void setPontosProgramacoes(List<PontoProgramacao> pontosProgramacoes) {
		List<PontoProgramacao> oldValue = this.pontosProgramacoes;
		
		this.pontosProgramacoes = pontosProgramacoes;
		
		// Replacing the list with an equal list of the same entries stays silent, since no event
		// fires when old and new are equal and non-null.
		changeSupport.firePropertyChange("pontosProgramacoes", oldValue, pontosProgramacoes);
	}

	public Integer getIdLinha() {
		return idLinha;
	}

	public void setIdLinha(Integer idLinha) {
		Integer oldValue = this.idLinha;
		this.idLinha = idLinha;
		changeSupport.firePropertyChange("idLinha", oldValue, idLinha);
	}

	public Integer getNrLinha() {
		return nrLinha;
	}

	public void setNrLinha(Integer nrLinha) {
		Integer oldValue = this.nrLinha;
		this.nrLinha = nrLinha;
		changeSupport.firePropertyChange("nrLinha", oldValue, nrLinha);
	}

	public String getNmLinha() {
		return nmLinha;
	}

	public void setNmLinha(String nmLinha) {
		String oldValue = this.nmLinha;
		this.nmLinha = nmLinha;
		changeSupport.firePropertyChange("nmLinha", oldValue, nmLinha);
	}

}
