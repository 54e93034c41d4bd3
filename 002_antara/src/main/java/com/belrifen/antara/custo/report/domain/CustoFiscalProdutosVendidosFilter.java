/*
 * Holds the report's filter values (date range, company, main unit and managerial unit) as bound
 * bean properties. Each setter stores the value and then notifies registered
 * PropertyChangeListeners with the property name, the old value and the new value.
 */
package com.belrifen.antara.custo.report.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class CustoFiscalProdutosVendidosFilter implements Serializable {

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private Empresa empresa;
    private UnidadeMedida unidadeMedida;
    private UnidadeMedida unidadeMedidaGer;

    /**
     * Created with this filter as the event source; PropertyChangeSupport skips the event when the
     * old and new values are equal and non-null, so setting the same value again notifies nobody.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners added here receive every event fired by the five setters below.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Remove o descritor de ouvinte.
     *
     * @param l PropertyChangeListener to be removed
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        // The old value has to be read before the assignment, otherwise the event would report the
        // new value on both sides.
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        // Listeners that filter by property name depend on this exact string.
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public UnidadeMedida getUnidadeMedidaGer() {
        return unidadeMedidaGer;
    }

    public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
        Object oldValue = this.unidadeMedidaGer;
        this.unidadeMedidaGer = unidadeMedidaGer;
        changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
    }

}
