/*
 * Links an Empresa, a UsuarioAntara and a Programa, plus three dm flags for insert, update and
 * delete and the audit stamps, in a serializable bean. Setters store the new value and then fire a
 * change event named after the field through one PropertyChangeSupport, so listeners learn of each
 * edit. hasPermission and hasPrograma only read the stored fields and fire nothing.
 */
package com.belrifen.antara.usuario.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 *
 * DataBeans que relaciona uma 'Empresa', com um 'UsuarioAntara' e um Programa (Permissao de acesso)
 *  .firePropertyChange - Controla itens alterados no DataBeans, organizaçao
 */
public class UsuarioEmpresaPrograma implements Serializable {
    
    private Integer idUsuarioEmpresaPrograma;
    private Empresa empresa;
    private UsuarioAntara usuario;
    private Programa programa;
    private String dmInsert;
    private String dmUpdate;
    private String dmDelete;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * Shared by every setter; events carry this bean as their source, and setting an unchanged
     * non-null value (old equal to new) raises no event.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    /**
     * Leaves every field null, so hasPermission() and hasPrograma() both return false until the
     * setters run.
     */
    public UsuarioEmpresaPrograma() {
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        final Object old = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", old, dataStamp);
    }

    public String getDmDelete() {
        return dmDelete;
    }

    public void setDmDelete(String dmDelete) {

        // The previous value must be read before the assignment; read afterwards, old and new
        // would be the same object and PropertyChangeSupport would suppress the event for any
        // non-null value.
        final Object old = this.dmDelete;
        this.dmDelete = dmDelete;
        this.changeSupport.firePropertyChange("dmDelete", old, dmDelete);
    }

    public String getDmInsert() {
        return dmInsert;
    }

    public void setDmInsert(String dmInsert) {
        final Object old = this.dmInsert;
        this.dmInsert = dmInsert;
        this.changeSupport.firePropertyChange("dmInsert", old, dmInsert);
    }

    public String getDmUpdate() {
        return dmUpdate;
    }

    public void setDmUpdate(String dmUpdate) {

        final Object old = this.dmUpdate;
        this.dmUpdate = dmUpdate;
        this.changeSupport.firePropertyChange("dmUpdate", old, dmUpdate);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {

        final Object old = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", old, empresa);
    }

    public Integer getIdUsuarioEmpresaPrograma() {
        return idUsuarioEmpresaPrograma;
    }

    public void setIdUsuarioEmpresaPrograma(Integer idUsuarioEmpresaPrograma) {

        final Object old = this.idUsuarioEmpresaPrograma;
        this.idUsuarioEmpresaPrograma = idUsuarioEmpresaPrograma;
        this.changeSupport.firePropertyChange("idUsuarioEmpresaPrograma", old, idUsuarioEmpresaPrograma);
        
    }

    public Programa getPrograma() {
        return programa;
    }

    public void setPrograma(Programa programa) {

        final Object old = this.programa;
        this.programa = programa;
        this.changeSupport.firePropertyChange("programa", old, programa);
    }

    public UsuarioAntara getUsuario() {
        return usuario;
    }

    public void setUsuario(UsuarioAntara usuario) {

        final Object old = this.usuario;
        this.usuario = usuario;
        // The event name here is "usuario", not "usuarioAntara" as in UsuarioBalanca, so a
        // listener shared by both beans must match each spelling.
        this.changeSupport.firePropertyChange("usuario", old, usuario);
        
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {

        final Object old = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", old, usuarioStamp);
    }

    /**
     * Only nullness counts, not content: with dmInsert set to "N" and the other two null the
     * result is still true; only when all three are null is it false.
     */
    public boolean hasPermission() {
        if (this.dmDelete == null && this.dmInsert == null && this.dmUpdate == null) {
            return false;
        }
        return true;
    }

    /**
     * True whenever a Programa is set, whatever that Programa holds.
     */
    public boolean hasPrograma() {
        return this.programa != null;
    }
}
