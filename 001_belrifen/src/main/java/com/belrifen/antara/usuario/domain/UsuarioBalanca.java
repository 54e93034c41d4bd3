/*
 * Holds one link between a UsuarioAntara user and a Balanca, with an audit date and user name, as
 * a serializable bean whose setters notify registered listeners. Each setter keeps the previous
 * value, stores the new one, then fires a property change under the field's name, so listeners
 * receive both values after the field already holds the new one.
 */
package com.belrifen.antara.usuario.domain;

import com.belrifen.antara.industrial.formulacao.domain.Balanca;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class UsuarioBalanca implements Serializable {

    private Integer idUsuarioBalanca;
    private UsuarioAntara usuarioAntara;
    private Balanca balanca;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * Created with this bean as the event source; listeners added here hear of each setter call
     * whose old and new values differ, since PropertyChangeSupport sends no event when both are
     * equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdUsuarioBalanca() {
        return idUsuarioBalanca;
    }

    public void setIdUsuarioBalanca(Integer idUsuarioBalanca) {

        final Integer oldValue = this.idUsuarioBalanca;
        this.idUsuarioBalanca = idUsuarioBalanca;
        // Firing after the assignment means a listener that calls getIdUsuarioBalanca() already
        // reads the new id.
        this.changeSupport.firePropertyChange("idUsuarioBalanca", oldValue, idUsuarioBalanca);
    }

    public UsuarioAntara getUsuarioAntara() {
        return usuarioAntara;
    }

    public void setUsuarioAntara(UsuarioAntara usuarioAntara) {

        final Object oldValue = this.usuarioAntara;
        this.usuarioAntara = usuarioAntara;
        this.changeSupport.firePropertyChange("usuarioAntara", oldValue, usuarioAntara);

    }

    public Balanca getBalanca() {
        return balanca;
    }

    public void setBalanca(Balanca balanca) {

        final Object oldValue = this.balanca;
        this.balanca = balanca;
        this.changeSupport.firePropertyChange("balanca", oldValue, balanca);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {

        final Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        final Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
}
