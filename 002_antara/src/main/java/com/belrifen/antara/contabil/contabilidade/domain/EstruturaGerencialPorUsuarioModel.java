/*
 * Screen-side model for assigning managerial structures to a user within a company. It holds the
 * company, the user, the user stamp, and the structure both as an object and as an id. Every
 * setter fires a property change with old and new values. The id and the object are set
 * independently, so setting one never updates the other, and callers must keep them consistent.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class EstruturaGerencialPorUsuarioModel implements Serializable {
	
	private Empresa empresa;
	private String usuarioStamp;    
	private UsuarioAntara usuario;
	private Integer idEstruturaGerencial;
	private EstruturaGerencial estruturaGerencial;	
    

	/**
	 * Listeners registered here receive events from all five setters, the stamp setter included.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}

	public Integer getIdEstruturaGerencial() {
		return idEstruturaGerencial;
	}

	/**
	 * Stores only the number. getEstruturaGerencial keeps returning the object last set, so
	 * setting id 5 after assigning the structure with id 3 leaves the object at 3.
	 */
	public void setIdEstruturaGerencial(Integer idEstruturaGerencial) {
		Object oldValue = this.idEstruturaGerencial;
		this.idEstruturaGerencial = idEstruturaGerencial;
		changeSupport.firePropertyChange("idEstruturaGerencial", oldValue, idEstruturaGerencial);
	}

	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		Object oldValue = this.estruturaGerencial;
		this.estruturaGerencial = estruturaGerencial;
		changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
	}


	public UsuarioAntara getUsuario() {
		return usuario;
	}

	public void setUsuario(UsuarioAntara usuario) {
        Object oldValue = this.usuario;
        this.usuario = usuario;
		changeSupport.firePropertyChange("usuario", oldValue, usuario);	
		}


	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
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
