/*
 * Holds one link between a ParametroQuebraPeso and a UnidadeMedida, together with an id and
 * user/date stamp fields, as a serializable JavaBean. Every setter reports its change to
 * registered PropertyChangeListeners. Each setter captures the old value, assigns the new one,
 * then fires an event named after the property, so listeners see the field already updated.
 * toString shows only the unit of measure.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class UnidadeMedidaParametroQuebraPeso implements Serializable {

	private Integer idUnidadeMedidaParametroQuebraPeso;

	private ParametroQuebraPeso parametroQuebraPeso;

	private UnidadeMedida unidadeMedida;
	
	private String usuarioStamp;
	
	private Date dataStamp;
	
    /**
     * All setters share this object. PropertyChangeSupport skips the event when old and new values
     * are equal and non-null, so setting the same value twice notifies listeners only once.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

	public Integer getIdUnidadeMedidaParametroQuebraPeso() {
	    return this.idUnidadeMedidaParametroQuebraPeso;
	}

	public void setIdUnidadeMedidaParametroQuebraPeso(Integer idUnidadeMedidaParametroQuebraPeso) {
        // The old value must be read before the assignment, otherwise the event would carry the
        // new value on both sides.
        Object oldValue = this.idUnidadeMedidaParametroQuebraPeso;
	    this.idUnidadeMedidaParametroQuebraPeso = idUnidadeMedidaParametroQuebraPeso;
        changeSupport.firePropertyChange("idUnidadeMedidaParametroQuebraPeso", oldValue, idUnidadeMedidaParametroQuebraPeso);
	}

	public ParametroQuebraPeso getParametroQuebraPeso() {
	    return this.parametroQuebraPeso;
	}

	public void setParametroQuebraPeso(ParametroQuebraPeso parametroQuebraPeso) {
        Object oldValue = this.parametroQuebraPeso;
	    this.parametroQuebraPeso = parametroQuebraPeso;
        changeSupport.firePropertyChange("parametroQuebraPeso", oldValue, parametroQuebraPeso);
	}

	public UnidadeMedida getUnidadeMedida() {
	    return this.unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        Object oldValue = this.unidadeMedida;
	    this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}

	public String getUsuarioStamp() {
	    return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
	    this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
	    return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
	    this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	/**
	 * Gives the unit's code and name: code KG and name Quilograma yield "KG - Quilograma". With no
	 * unit set it returns null rather than a string.
	 */
	@Override
	public String toString() {
	    return
	        unidadeMedida == null
	            ? null : unidadeMedida.getCdUnidadeMedida() + " - " + unidadeMedida.getNmUnidadeMedida();
	}
}
