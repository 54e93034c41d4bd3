/*
 * Links a stock location to a user within a company, with its own id and audit stamp fields. Each
 * setter stores the value and then fires a property change event through the shared changeSupport,
 * so bound views follow edits. The class does not override equals or hashCode, so two instances
 * are equal only when they are the same object.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class LocalizacaoEstoqueMailUsuario implements Serializable {

    private Integer idLocalizacaoEstoqueMailUsuario;
    private Empresa empresa;
    /**
     * The stock location this user entry belongs to; the user goes in usuario and the company in
     * empresa.
     */
    private LocalizacaoEstoque localizacaoEstoque;
    private UsuarioAntara usuario;
    private String usuarioStamp;
    private Date dataStamp;

    // PropertyChangeListener
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners registered here receive the events fired by the setters below.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
	this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {

	this.changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdLocalizacaoEstoqueMailUsuario() {

	return this.idLocalizacaoEstoqueMailUsuario;
    }

    public void setIdLocalizacaoEstoqueMailUsuario(Integer idLocalizacaoEstoqueMailUsuario) {

	Integer oldValue = this.idLocalizacaoEstoqueMailUsuario;
	this.idLocalizacaoEstoqueMailUsuario = idLocalizacaoEstoqueMailUsuario;
	// The event carries the field name, letting listeners tell the id change apart from the other
	// properties.
	this.changeSupport.firePropertyChange("idLocalizacaoEstoqueMailUsuario", oldValue, idLocalizacaoEstoqueMailUsuario);
    }

    public Empresa getEmpresa() {

	return this.empresa;
    }

    public void setEmpresa(Empresa empresa) {

	Empresa oldValue = this.empresa;
	this.empresa = empresa;
	this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalizacaoEstoque getLocalizacaoEstoque() {

	return this.localizacaoEstoque;
    }

    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {

	LocalizacaoEstoque oldValue = this.localizacaoEstoque;
	this.localizacaoEstoque = localizacaoEstoque;
	this.changeSupport.firePropertyChange("localizacaoEstoque", oldValue, localizacaoEstoque);
    }

    public UsuarioAntara getUsuario() {

	return this.usuario;
    }

    public void setUsuario(UsuarioAntara usuario) {

	UsuarioAntara oldValue = this.usuario;
	this.usuario = usuario;
	this.changeSupport.firePropertyChange("usuario", oldValue, usuario);
    }

    public String getUsuarioStamp() {

	return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {

	String oldValue = this.usuarioStamp;
	this.usuarioStamp = usuarioStamp;
	// As with every setter here, no event is sent when old and new values are equal and non-null.
	this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {

	return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {

	Date oldValue = this.dataStamp;
	this.dataStamp = dataStamp;
	this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

}
