/*
 * Holds the criteria for an indicator statement query (a date range, a company, an indicator group
 * and an economic index) as an observable bean. Setters assign the field first and then notify
 * registered PropertyChangeListeners, passing the property name, the previous value and the new
 * one. No field is required or cross-checked, and nothing here rejects nulls or a start date later
 * than the end date.
 */
package com.belrifen.antara.contabil.domain;

import com.belrifen.antara.contabil.demonstrativo.domain.GrupoIndicador;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class IndicadorDemonstrativoFilter implements Serializable {

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private Empresa empresa;
    private GrupoIndicador grupoIndicador;
    private IndiceEconomico indiceEconomico;

    /**
     * Created with this filter as the event source; only the catch-all add and remove methods are
     * exposed, so listeners here cannot subscribe to a single property by name.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {changeSupport.addPropertyChangeListener(l);}
    public void removePropertyChangeListener(PropertyChangeListener l) {changeSupport.removePropertyChangeListener(l);}


    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        // An event fires unless the old and new dates are equal and non-null, so clearing a set
        // date to null fires, and so does setting null over null.
        final Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        final Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        final Object oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public GrupoIndicador getGrupoIndicador() {
        return grupoIndicador;
    }

    public void setGrupoIndicador(GrupoIndicador grupoIndicador) {
        final Object oldValue = this.grupoIndicador;
        this.grupoIndicador = grupoIndicador;
        this.changeSupport.firePropertyChange("grupoIndicador", oldValue, grupoIndicador);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        final Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        this.changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }
}
