/*
 * Links one UsuarioAntara to one TipoTeste under its own id, together with the user and time that
 * stamped the link. All setters capture the previous value as Object, store the new one and fire a
 * bound property event through a shared PropertyChangeSupport. Two links count as the same only
 * when both have non-null ids and those ids are equal. The linked user and test type play no part
 * in equals, hashCode or toString.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class UsuarioTipoTeste implements Serializable {

	// Fields

	private Integer idUsuarioTipoTeste;
	/**
	 * This is the user side of the link. Replacing it notifies listeners under the name
	 * usuarioAntara.
	 */
	private UsuarioAntara usuarioAntara;
	/**
	 * This is the test type side of the link. Replacing it notifies listeners under the name
	 * tipoTeste.
	 */
	private TipoTeste tipoTeste;
	private String usuarioStamp;
	private Date dataStamp;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l ) {
    	changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l ) {
    	changeSupport.removePropertyChangeListener(l);
	}
	
	
	// Constructors

	/** default constructor */
	public UsuarioTipoTeste() {
	}


	// Property accessors

	public Integer getIdUsuarioTipoTeste() {
		return this.idUsuarioTipoTeste;
	}

	public void setIdUsuarioTipoTeste(Integer idUsuarioTipoTeste) {
        // The old value is read before the assignment. An equal non-null replacement fires
        // nothing, while any other change, including null to null, does.
        Object oldValue = this.idUsuarioTipoTeste;
		this.idUsuarioTipoTeste = idUsuarioTipoTeste;
        changeSupport.firePropertyChange("idUsuarioTipoTeste", oldValue, this.idUsuarioTipoTeste);
	}

	public UsuarioAntara getUsuarioAntara() {
		return this.usuarioAntara;
	}

	public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
        Object oldValue = this.usuarioAntara;
		this.usuarioAntara = usuarioAntara;
        changeSupport.firePropertyChange("usuarioAntara", oldValue, this.usuarioAntara);
	}

	public TipoTeste getTipoTeste() {
		return this.tipoTeste;
	}

	public void setTipoTeste(TipoTeste tipoTeste) {
        Object oldValue = this.tipoTeste;
		this.tipoTeste = tipoTeste;
        changeSupport.firePropertyChange("tipoTeste", oldValue, this.tipoTeste);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
	}
	
    /**
     * Links with id 20 are equal even if they point at different users or test types. Two unsaved
     * links with null ids stay unequal, so a set keeps both.
     */
    public boolean equals(Object o) {
    	// if same object
        if (this == o) 
            return true;
        
        // if different type (including null) return false
        if ((o == null) 
            ||(!(o instanceof UsuarioTipoTeste))) 
            return false;
            
        UsuarioTipoTeste castedObj = (UsuarioTipoTeste)o;
        if (this.getIdUsuarioTipoTeste()!= null && castedObj.getIdUsuarioTipoTeste() != null) {
            return this.getIdUsuarioTipoTeste().equals(castedObj.getIdUsuarioTipoTeste());
        }
        else {
            // two transient objects are not equal!
            return false;
        }
    }
	
    
    
	public int hashCode() {
		// The hash uses the class name and the id only, agreeing with the id-based equals.
		return BeanUtils.calculateHashcode(getClass().getName(), this.idUsuarioTipoTeste);
	}

	public String toString() {
		// Only the id and the stamps are printed. The linked user and test type are not included.
		StringBuffer buffer = new StringBuffer();
 		buffer.append("[UsuarioTipoTeste:");
		buffer.append(" idUsuarioTipoTeste: ");
		buffer.append(this.idUsuarioTipoTeste);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");
		return buffer.toString();
	}

}
