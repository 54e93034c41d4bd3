/*
 * Search criteria for looking up production orders: the order's final product, a creation-date
 * range, and two text fields holding order numbers and order ids. Like the configuration bean,
 * each setter keeps the old value, assigns and fires a property change through a shared
 * PropertyChangeSupport, so registered listeners see every edit. There is no equals or hashCode,
 * so two filters compare by identity only.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaOrdemProducaoFilter implements Serializable {

    /**
     * Registered listeners receive one event per setter call whose old and new values differ.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(listener);
    }

    private Produto produtoFinalOP;

    public Produto getProdutoFinalOP() {
        return produtoFinalOP;
    }

    public void setProdutoFinalOP(Produto produtoFinalOP) {
        // The old value is captured before the assignment so the event can report the change;
        // reading it afterwards would suppress the event.
        Object oldValue = this.produtoFinalOP;
        this.produtoFinalOP = produtoFinalOP;
        this.changeSupport.firePropertyChange("produtoFinalOP", oldValue, produtoFinalOP);
    }

    /**
     * A Joda LocalDate holds no time of day; nothing in this class checks that the start date is
     * not after the end date, or that both are set.
     */
    private LocalDate dtInicialCriacaoOP;

    public LocalDate getDtInicialCriacaoOP() {
        return dtInicialCriacaoOP;
    }

    public void setDtInicialCriacaoOP(LocalDate dtInicialCriacaoOP) {
        Object oldValue = this.dtInicialCriacaoOP;
        this.dtInicialCriacaoOP = dtInicialCriacaoOP;
        this.changeSupport.firePropertyChange("dtInicialCriacaoOP", oldValue, dtInicialCriacaoOP);
    }

    private LocalDate dtFinalCriacaoOP;

    public LocalDate getDtFinalCriacaoOP() {
        return dtFinalCriacaoOP;
    }

    public void setDtFinalCriacaoOP(LocalDate dtFinalCriacaoOP) {
        Object oldValue = this.dtFinalCriacaoOP;
        this.dtFinalCriacaoOP = dtFinalCriacaoOP;
        this.changeSupport.firePropertyChange("dtFinalCriacaoOP", oldValue, dtFinalCriacaoOP);
    }

    /**
     * The number list and the id list are both kept as plain strings, stored exactly as given with
     * no parsing or validation.
     */
    private String nrsOrdensProducoes;

    public String getNrsOrdensProducoes() {
        return nrsOrdensProducoes;
    }

    public void setNrsOrdensProducoes(String nrsOrdensProducoes) {
        Object oldValue = this.nrsOrdensProducoes;
        this.nrsOrdensProducoes = nrsOrdensProducoes;
        this.changeSupport.firePropertyChange("nrsOrdensProducoes", oldValue, nrsOrdensProducoes);
    }

    private String idsOrdensProducoes;

    public String getIdsOrdensProducoes() {
        return idsOrdensProducoes;
    }

    public void setIdsOrdensProducoes(String idsOrdensProducoes) {
        Object oldValue = this.idsOrdensProducoes;
        this.idsOrdensProducoes = idsOrdensProducoes;
        this.changeSupport.firePropertyChange("idsOrdensProducoes", oldValue, idsOrdensProducoes);
    }

    /**
     * Field initializers run before the constructor body, so this object is ready before any
     * setter can fire through it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

}
