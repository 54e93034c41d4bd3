/*
 * Links one user to one managerial structure as a record with an id and audit stamps. Every
 * setter, including those for dataStamp and usuarioStamp, fires a property change carrying the old
 * and new values, so listeners see each field change. No equals or hashCode is defined, so two
 * records with the same id are still unequal unless they are the same object.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class EstruturaGerencialPorUsuario implements Serializable {
	
	private Integer idEstruturaGerencialUsuario;
			
	private UsuarioAntara usuario;
	
	private EstruturaGerencial estruturaGerencial;
	
    private Date dataStamp;
    private String usuarioStamp;

	/**
	 * Kept private, so subclasses reach listeners only through the add and remove methods.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    public Integer getIdEstruturaGerencialUsuario() {
		return idEstruturaGerencialUsuario;
	}

	/**
	 * The event name is "idEstruturaGerencialUsuario", matching the property name, so listeners
	 * bound by name must use it exactly.
	 */
	public void setIdEstruturaGerencialUsuario(Integer idEstruturaGerencialUsuario) {
        Object oldValue = this.idEstruturaGerencialUsuario;
        this.idEstruturaGerencialUsuario = idEstruturaGerencialUsuario;
        changeSupport.firePropertyChange("idEstruturaGerencialUsuario", oldValue, idEstruturaGerencialUsuario);
	}

	public UsuarioAntara getUsuario() {
		return usuario;
	}

	public void setUsuario(UsuarioAntara usuario) {
        Object oldValue = this.usuario;
        this.usuario = usuario;
		changeSupport.firePropertyChange("usuario", oldValue, usuario);	
		}

	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}

	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
        Object oldValue = this.estruturaGerencial;
        this.estruturaGerencial = estruturaGerencial;
		changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
	}

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
}
