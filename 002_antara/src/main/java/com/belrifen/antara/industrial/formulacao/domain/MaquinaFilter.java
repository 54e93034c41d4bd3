/*
 * Holds selection criteria made of two code strings, a TipoEstruturaGerencial, an Empresa and an
 * AlfabeticaNumerica ordering. Each criterion is stored by a setter that then fires a
 * PropertyChangeEvent. Unlike the other bound beans here, it also offers listener registration per
 * property name, so a listener can follow a single criterion such as the ordering.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.contabil.contabilidade.domain.TipoEstruturaGerencial;
import com.belrifen.antara.enums.AlfabeticaNumerica;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class MaquinaFilter implements Serializable {

    /**
     * Both code strings are stored exactly as given; this class does not parse or validate their
     * format.
     */
    private String cdsEstruturasGerenciaisSinteticas;
    private String cdsEstruturasGerenciaisAnaliticas;
    private TipoEstruturaGerencial tipoEstruturaGerencial;
    private Empresa empresa;
    private AlfabeticaNumerica dmOrdenacao;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    /**
     * The listener is kept under this name only, so it fires only for events whose name equals the
     * setter's literal, for example "dmOrdenacao". A misspelt name registers without error and
     * never fires.
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Removal must use the same name the listener was added with. The unnamed remove above leaves
     * name-scoped registrations in place.
     */
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    public String getCdsEstruturasGerenciaisSinteticas() {
        return cdsEstruturasGerenciaisSinteticas;
    }

    public void setCdsEstruturasGerenciaisSinteticas(String param) {
        Object oldValue = this.cdsEstruturasGerenciaisSinteticas;
        this.cdsEstruturasGerenciaisSinteticas = param;
        changeSupport.firePropertyChange("cdsEstruturasGerenciaisSinteticas", oldValue, param);
    }

    public String getCdsEstruturasGerenciaisAnaliticas() {
        return cdsEstruturasGerenciaisAnaliticas;
    }

    public void setCdsEstruturasGerenciaisAnaliticas(String param) {
        Object oldValue = this.cdsEstruturasGerenciaisAnaliticas;
        this.cdsEstruturasGerenciaisAnaliticas = param;
        changeSupport.firePropertyChange("cdsEstruturasGerenciaisAnaliticas", oldValue, param);
    }

    public TipoEstruturaGerencial getTipoEstruturaGerencial() {
        return tipoEstruturaGerencial;
    }

    public void setTipoEstruturaGerencial(TipoEstruturaGerencial param) {
        Object oldValue = this.tipoEstruturaGerencial;
        this.tipoEstruturaGerencial = param;
        changeSupport.firePropertyChange("tipoEstruturaGerencial", oldValue, param);
    }

    public void setEmpresa(Empresa param) {
        Object oldValue = this.empresa;
        this.empresa = param;
        changeSupport.firePropertyChange("empresa", oldValue, param);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * @param param the dmOrdenacao to set
     */
    public void setDmOrdenacao(AlfabeticaNumerica param) {
        // Enum constants compare by identity, so selecting the current ordering again fires no
        // event, while clearing it to null does.
        Object oldValue = this.dmOrdenacao;
        this.dmOrdenacao = param;
        changeSupport.firePropertyChange("dmOrdenacao", oldValue, param);
    }

    /**
     * @return the dmOrdenacao
     */
    public AlfabeticaNumerica getDmOrdenacao() {
        return dmOrdenacao;
    }
}
