/*
 * Holds the selection values of a remittance report as bound bean properties: the Portador,
 * nrTitulo, nrRemessa, a start and end date and the Empresa. Each setter swaps the field and then
 * fires a change event named after the property. All events go through one PropertyChangeSupport,
 * which listeners join or leave with the add and remove methods.
 */
package com.belrifen.antara.financeiro.pagar.report;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Portador;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class RemessaPagarReportFilter implements Serializable {

    private Portador portador;
    private String nrTitulo;
    private Integer nrRemessa;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private Empresa empresa;

    /**
     * Each filter instance owns its own listener list, so listeners added to one filter never hear
     * changes to another.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Portador getPortador() {
        return portador;
    }

    public void setPortador(Portador portador) {
        Portador oldValue = this.portador;
        this.portador = portador;
        this.changeSupport.firePropertyChange("portador", oldValue, portador);
    }

    public String getNrTitulo() {
        return nrTitulo;
    }

    public void setNrTitulo(String nrTitulo) {
        String oldValue = this.nrTitulo;
        this.nrTitulo = nrTitulo;
        this.changeSupport.firePropertyChange("nrTitulo", oldValue, nrTitulo);
    }

    public Integer getNrRemessa() {
        return nrRemessa;
    }

    public void setNrRemessa(Integer nrRemessa) {
        Integer oldValue = this.nrRemessa;
        this.nrRemessa = nrRemessa;
        this.changeSupport.firePropertyChange("nrRemessa", oldValue, nrRemessa);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * The setters accept null and dates in any order; dtInicial is not compared with dtFinal here.
     */
    public void setDtInicial(LocalDate dtInicial) {
        LocalDate oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        this.changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        LocalDate oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        this.changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    /**
     * This setter comes before its getter, but it fires the same way as the others: equal non-null
     * old and new values produce no event.
     */
    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Empresa getEmpresa() {
        return empresa;
    }
}
