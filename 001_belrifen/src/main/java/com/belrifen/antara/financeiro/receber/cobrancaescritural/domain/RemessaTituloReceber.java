/*
 * Joins one TituloParcelaReceber to one RemessaCobranca, with its own id and an audit date and
 * user. Each of the five setters stores the new value and then fires a PropertyChangeEvent named
 * after the field through the shared changeSupport. Listeners added with addPropertyChangeListener
 * therefore hear every change.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain;

import com.belrifen.antara.financeiro.receber.domain.TituloParcelaReceber;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class RemessaTituloReceber implements Serializable {


    private Integer idRemessaTitulo;
    private RemessaCobranca remessaCobranca;
    private TituloParcelaReceber tituloParcelaReceber;
    private Date dataStamp;
    private String usuarioStamp;

    public Integer getIdRemessaTitulo() {
        return idRemessaTitulo;
    }

    public void setIdRemessaTitulo(Integer idRemessaTitulo) {
        // The old value is captured before assignment. PropertyChangeSupport fires only if the old
        // and new values differ, so setting the same non-null id twice raises no second event.
        Integer oldValue = this.idRemessaTitulo;
        this.idRemessaTitulo = idRemessaTitulo;
        changeSupport.firePropertyChange("idRemessaTitulo", oldValue, idRemessaTitulo);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * The Date is stored by reference, so a later change to the caller's Date alters this bean
     * without firing any event.
     */
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * Field initialisers run at construction wherever they appear, so changeSupport exists before
     * any setter can be called. It is serialised with the bean and writes only the listeners that
     * are themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public void setTituloParcelaReceber(TituloParcelaReceber tituloParcelaReceber) {
        TituloParcelaReceber oldValue = this.tituloParcelaReceber;
        this.tituloParcelaReceber = tituloParcelaReceber;
        changeSupport.firePropertyChange("tituloParcelaReceber", oldValue, tituloParcelaReceber);
    }

    public TituloParcelaReceber getTituloParcelaReceber() {
        return tituloParcelaReceber;
    }

    public void setRemessaCobranca(RemessaCobranca remessaCobranca) {
        RemessaCobranca oldValue = this.remessaCobranca;
        this.remessaCobranca = remessaCobranca;
        changeSupport.firePropertyChange("remessaCobranca", oldValue, remessaCobranca);
    }

    public RemessaCobranca getRemessaCobranca() {
        return remessaCobranca;
    }
}
