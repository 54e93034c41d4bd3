/*
 * Bean holding six filter values (a company, product and supplier codes, a date range and an
 * economic index) and announcing each change through one shared PropertyChangeSupport. Every
 * setter stores the new value first and then fires an event named after the property, so listeners
 * already see the updated state when they run. Listeners can be registered for all properties at
 * once or for a single property name, and each kind is removed through its matching method.
 */
package com.belrifen.antara.venda.beneficiamento.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class RetornoBeneficiamentoFilter implements Serializable {

    private Empresa empresa;
    private String cdProduto;
    private String cdFornecedor;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private IndiceEconomico indiceEconomico;

    /**
     * Protected so subclasses can fire their own events to the same listeners;
     * PropertyChangeSupport skips the event when old and new values are equal and not null, so
     * setting the same value twice notifies only once.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Registers a listener that is called only for events whose name matches propertyName, such as
     * "dtFinal" fired by setDtFinal.
     */
    public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(propertyName, l);
    }

    public void addPropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public RetornoBeneficiamentoFilter() {
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(final Empresa empresa) {
        final Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(final String cdProduto) {
        final Object oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }

    public String getCdFornecedor() {
        return cdFornecedor;
    }

    public void setCdFornecedor(final String cdFornecedor) {
        final Object oldValue = this.cdFornecedor;
        this.cdFornecedor = cdFornecedor;
        changeSupport.firePropertyChange("cdFornecedor", oldValue, cdFornecedor);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(final LocalDate dtInicial) {
        final Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(final LocalDate dtFinal) {
        final Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(final IndiceEconomico indiceEconomico) {
        final Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        // After the assignment this.indiceEconomico equals the argument, so the event carries the
        // value just stored.
        changeSupport.firePropertyChange("indiceEconomico", oldValue, this.indiceEconomico);
    }

}
