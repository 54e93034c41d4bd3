/*
 * Links a person acting as despachante to a system user account, with audit stamps, and reports
 * each setter change to registered PropertyChangeListeners. The two annotated column getters
 * supply the text for a table component, in columns 0 and 1 under the DESPACHANTE and USUARIO name
 * keys.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class UsuarioDespachante implements Serializable {

    /**
     * One support object per instance. firePropertyChange stays silent when the old and new values
     * are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    private Integer idUsuarioDespachante;
    private Pessoa despachante;
    private UsuarioAntara usuarioAntara;
    private String usuarioStamp;
    private Date dataStamp;

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdUsuarioDespachante() {
        return idUsuarioDespachante;
    }

    public void setIdUsuarioDespachante(Integer idUsuarioDespachante) {
        Object oldValue = this.idUsuarioDespachante;
        this.idUsuarioDespachante = idUsuarioDespachante;
        changeSupport.firePropertyChange("idUsuarioDespachante", oldValue, idUsuarioDespachante);
    }

    public Pessoa getDespachante() {
        return despachante;
    }

    /**
     * Fires with the previous Pessoa so listeners can react to the link changing. The value of
     * getDespachanteColumn, which derives from it, is not announced separately.
     */
    public void setDespachante(Pessoa despachante) {
        Object oldValue = this.despachante;
        this.despachante = despachante;
        changeSupport.firePropertyChange("despachante", oldValue, despachante);
    }

    public UsuarioAntara getUsuarioAntara() {
        return usuarioAntara;
    }

    public void setUsuarioAntara(UsuarioAntara usuarioAntara) {
        Object oldValue = this.usuarioAntara;
        this.usuarioAntara = usuarioAntara;
        changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * Returns an empty string while no despachante is set, so the table cell shows blank instead
     * of failing on null.
     */
    @AnnotatedTableColumn(column = 0, columnNameKey = "DESPACHANTE")
    public String getDespachanteColumn() {
        return despachante == null ? "" : despachante.toFormattedString();
    }

    /**
     * Same null rule as the despachante column, applied to the linked user.
     */
    @AnnotatedTableColumn(column = 1, columnNameKey = "USUARIO")
    public String getUsuarioColumn() {
        return usuarioAntara == null ? "" : usuarioAntara.toFormattedString();
    }

}
