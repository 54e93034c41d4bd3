/*
 * Wraps a romaneio for a selectable table row, adding the billing customer, and forwards the
 * selection flag to the wrapped romaneio. Property-change events are fired only for the billing
 * customer. Equality and hashing depend on the romaneio alone.
 */
package com.belrifen.antara.venda.romaneio.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class EfetivacaoRomaneioView implements Serializable, CheckTableInterface {

    private Pessoa clienteFaturamento;
    private Romaneio romaneio;

    /**
     * Listeners registered here hear only clienteFaturamento changes; the romaneio and selection
     * fire nothing.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }

    public Pessoa getClienteFaturamento() {
        return clienteFaturamento;
    }

    /**
     * Built this way the view has no romaneio and there is no setter for one, so the selection
     * accessors throw NullPointerException.
     */
    public EfetivacaoRomaneioView() {
    }

    public Romaneio getThisAsRomaneio() {
        return this.romaneio;
    }

    public EfetivacaoRomaneioView(Romaneio roma) {
        this.romaneio = roma;
    }

    public void setClienteFaturamento(Pessoa clienteFaturamento) {
        Pessoa oldValue = this.clienteFaturamento;
        this.clienteFaturamento = clienteFaturamento;
        // PropertyChangeSupport sends no event when the old and new values are equal and non-null.
        changeSupport.firePropertyChange("clienteFaturamento", oldValue, clienteFaturamento);
    }

    /**
     * The flag lives on the shared Romaneio, so every view wrapping the same instance sees the
     * same selection.
     */
    @Override
    public void setDmSelecionada(String dmSelecionada) {
        this.romaneio.setDmSelecionada(dmSelecionada);
    }

    @Override
    public String getDmSelecionada() {
        return this.romaneio.getDmSelecionada();
    }


    /**
     * Hashes only the romaneio, matching equals, so views for equal romaneios collide regardless
     * of billing customer.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((romaneio == null) ? 0 : romaneio.hashCode());
        return result;
    }


    /**
     * Two views wrapping equal romaneios are equal even with different billing customers; two with
     * null romaneios are also equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        EfetivacaoRomaneioView other = (EfetivacaoRomaneioView) obj;
        if (romaneio == null) {
            if (other.romaneio != null)
                return false;
        } else if (!romaneio.equals(other.romaneio))
            return false;
        return true;
    }

}
