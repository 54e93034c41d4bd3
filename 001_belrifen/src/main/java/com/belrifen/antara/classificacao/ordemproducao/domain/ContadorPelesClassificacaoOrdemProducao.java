/*
 * Keeps a counter of peles for the classification identified by idClassificacaoOrdemProducao, and
 * reads a null count as zero. increment and decrement both go through setContadorPeles, so each
 * step fires a contadorPeles change event. decrement never takes the count below zero.
 */
package com.belrifen.antara.classificacao.ordemproducao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ContadorPelesClassificacaoOrdemProducao implements Serializable {

    private Integer idContadorPelesClassificacaoOrdemProducao;
    private Integer idClassificacaoOrdemProducao;
    private Integer contadorPeles;
    private Date dataStamp;

    private PropertyChangeSupport changeSupport;

    /**
     * The change support must exist before any setter runs, because every setter fires through it.
     */
    public ContadorPelesClassificacaoOrdemProducao() {
        changeSupport    = new PropertyChangeSupport( this );
    }
    
    public ContadorPelesClassificacaoOrdemProducao(
            Integer idClassificacaoOrdemProducao
    ) {
		// Chaining to this() first creates the change support that the setter on the next line
		// uses.
		this();
        setIdClassificacaoOrdemProducao(idClassificacaoOrdemProducao);
    }
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    public Integer getIdContadorPelesClassificacaoOrdemProducao() {
        return idContadorPelesClassificacaoOrdemProducao;
    }

    public void setIdContadorPelesClassificacaoOrdemProducao(Integer idContadorPelesClassificacaoOrdemProducao) {
        Object oldValue = this.idContadorPelesClassificacaoOrdemProducao;
        this.idContadorPelesClassificacaoOrdemProducao = idContadorPelesClassificacaoOrdemProducao;
        changeSupport.firePropertyChange("idContadorPelesClassificacaoOrdemProducao", oldValue, idContadorPelesClassificacaoOrdemProducao);
    }

    public Integer getIdClassificacaoOrdemProducao() {
        return idClassificacaoOrdemProducao;
    }

    public void setIdClassificacaoOrdemProducao(Integer idClassificacaoOrdemProducao) {
        Object oldValue = this.idClassificacaoOrdemProducao;
        this.idClassificacaoOrdemProducao = idClassificacaoOrdemProducao;
        changeSupport.firePropertyChange("idClassificacaoOrdemProducao", oldValue, idClassificacaoOrdemProducao);
    }

    public Integer getContadorPeles() {
        // A null count reads as 0, so a counter starts from zero without being initialised.
        return (contadorPeles==null?0:contadorPeles);
    }

    public void setContadorPeles(Integer contadorPeles) {
        // The old value is captured before the assignment so the event carries both values; when
        // the field was null, the event's old value is null, not 0.
        Object oldValue = this.contadorPeles;
        this.contadorPeles = contadorPeles;
        changeSupport.firePropertyChange("contadorPeles", oldValue, contadorPeles);
    }
    
    public void decrement() {
    	// The count cannot go below zero: a count of 3 becomes 2, while 0 stays 0 and fires no
    	// event.
    	if (getContadorPeles().intValue() > 0) {
    		this.setContadorPeles(this.getContadorPeles()-1);	
    	}
    }
    
    public void increment() {
    	// A null count is treated as 0, so the first call stores 1; at Integer.MAX_VALUE the
    	// addition wraps to Integer.MIN_VALUE.
    	this.setContadorPeles(this.getContadorPeles()+1);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

}
