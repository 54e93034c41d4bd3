/*
 * Holds the date range, client code string, company and unit of measure chosen for a report.
 * Whenever a setter runs with a changed value, it fires a PropertyChangeEvent through the filter's
 * own PropertyChangeSupport.
 */
package com.belrifen.antara.venda.faturamento.report.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class DevolucaoClienteFilter implements Serializable {

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private String cdsClientes;
    private Empresa empresa;
    private UnidadeMedida unidadeMedida;

    /**
     * Events name this filter as their source. All five setters fire through it, using the field
     * name as the property name.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public String getCdsClientes() {
        return cdsClientes;
    }

    public void setCdsClientes(String cdsClientes) {
        // The old value is captured first so listeners can compare the two values. Passing an
        // equal non-null string sends no event.
        String oldValue = this.cdsClientes;
        this.cdsClientes = cdsClientes;
        changeSupport.firePropertyChange("cdsClientes", oldValue, cdsClientes);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        // PropertyChangeSupport compares Empresa values with equals, so that class's equals
        // decides whether re-selecting a company is announced.
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        // The same equals rule applies to UnidadeMedida: re-choosing an equal unit produces no
        // event.
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        // As with the start date, listeners receive both ends of the change.
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }
}
