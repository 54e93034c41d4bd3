/*
 * Links a user to an operation within a company, with its own id and audit stamps. Each setter
 * stores its value and then reports the old and new values to registered PropertyChangeListeners.
 * equals and hashCode are not overridden, so two instances with the same id remain distinct in
 * collections and comparisons, and only the same reference counts as equal.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class OperacaoMailUsuario implements Serializable {

    private Integer idOperacaoMailUsuario;

    private Empresa empresa;

    private Operacao operacao;

    private UsuarioAntara usuario;

    private String usuarioStamp;
    private Date dataStamp;

    /**
     * One support object per instance, used by every setter below with this bean as the event
     * source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
         changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
         changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdOperacaoMailUsuario() {
        return idOperacaoMailUsuario;
    }

    /**
     * An equal Integer fires no event, while a change from null to null still does.
     */
    public void setIdOperacaoMailUsuario(Integer idOperacaoMailUsuario) {
        Integer oldValue = this.idOperacaoMailUsuario;
        this.idOperacaoMailUsuario = idOperacaoMailUsuario;
        changeSupport.firePropertyChange("idOperacaoMailUsuario", oldValue, idOperacaoMailUsuario);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Operacao getOperacao() {
        return operacao;
    }

    public void setOperacao(Operacao operacao) {
        Operacao oldValue = this.operacao;
        this.operacao = operacao;
        // The event fires after the field is assigned, so a listener that reads the bean during
        // the callback already sees the new operation.
        changeSupport.firePropertyChange("operacao", oldValue, operacao);
    }

    public UsuarioAntara getUsuario() {
        return usuario;
    }

    /**
     * The event uses the property name "usuario", and listeners filtering by name must use that
     * string.
     */
    public void setUsuario(UsuarioAntara usuario) {
        UsuarioAntara oldValue = this.usuario;
        this.usuario = usuario;
        changeSupport.firePropertyChange("usuario", oldValue, usuario);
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
}
