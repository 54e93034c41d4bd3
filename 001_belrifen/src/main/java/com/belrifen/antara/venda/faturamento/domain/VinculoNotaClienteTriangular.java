/*
 * Links a first and a second triangulated customer note, with the record id and a user and date
 * stamp. Each setter stores the new value and then fires a property change with the old and new
 * value to registered listeners. The change support is transient, so it is absent after
 * deserialization; getChangeSupport rebuilds it on first use, with no listeners.
 */
package com.belrifen.antara.venda.faturamento.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class VinculoNotaClienteTriangular implements Serializable {

    private Integer id;
    private NotaCliente notaClientePrimeiroTriangulado;
    private NotaCliente notaClienteSegundoTriangulado;
    private String usuarioStamp;
    private Date dataStamp;
    /**
     * Not serialized, so listeners must register again on a deserialized copy.
     */
    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


    public final void addPropertyChangeListener(final PropertyChangeListener l) {
        getChangeSupport().addPropertyChangeListener(l);
    }

    public final void removePropertyChangeListener(final PropertyChangeListener l) {
        getChangeSupport().removePropertyChangeListener(l);
    }

    /**
     * Creates the support lazily when it is null, which happens after deserialization because the
     * field initializer does not run then.
     */
    protected final PropertyChangeSupport getChangeSupport() {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        return changeSupport;
    }



    public Integer getId() {
        return this.id;
    }

    public void setId(final Integer id) {
        // Captures the old value before assignment. PropertyChangeSupport sends no event when the
        // old and new values are equal and non-null.
        final Object oldValue = this.id;
        this.id = id;
        getChangeSupport().firePropertyChange("id", oldValue, id);
    }

    public NotaCliente getNotaClientePrimeiroTriangulado() {
        return this.notaClientePrimeiroTriangulado;
    }

    public void setNotaClientePrimeiroTriangulado(final NotaCliente notaClientePrimeiroTriangulado) {
        final Object oldValue = this.notaClientePrimeiroTriangulado;
        this.notaClientePrimeiroTriangulado = notaClientePrimeiroTriangulado;
        getChangeSupport().firePropertyChange("notaClientePrimeiroTriangulado", oldValue, notaClientePrimeiroTriangulado);
    }

    public NotaCliente getNotaClienteSegundoTriangulado() {
        return this.notaClienteSegundoTriangulado;
    }

    public void setNotaClienteSegundoTriangulado(final NotaCliente notaClienteSegundoTriangulado) {
        final Object oldValue = this.notaClienteSegundoTriangulado;
        this.notaClienteSegundoTriangulado = notaClienteSegundoTriangulado;
        getChangeSupport().firePropertyChange("notaClienteSegundoTriangulado", oldValue, notaClienteSegundoTriangulado);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(final String usuarioStamp) {
        final Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        getChangeSupport().firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(final Date dataStamp) {
        final Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        getChangeSupport().firePropertyChange("dataStamp", oldValue, dataStamp);
    }
}
