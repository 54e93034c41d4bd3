/*
 * Holds the criteria for an export invoice expense query as a JavaBean: a date range, an economic
 * index, a company, a report type, a break type, three free-text strings and a list of invoices.
 * Each setter stores its value and then announces the change through one shared
 * PropertyChangeSupport, using the field name as the property name. Listeners must be registered
 * with addPropertyChangeListener before a change to see it.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.enums.TipoQuebraDespesaInvoice;
import com.belrifen.antara.enums.TipoRelatorioDespesaInvoiceEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class DespesaInvoiceFilter implements Serializable {

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private IndiceEconomico indiceEconomico;
    private Empresa empresa;
    private TipoRelatorioDespesaInvoiceEnum dmTipoRelatorio;
    private TipoQuebraDespesaInvoice tipoQuebra;
    private String cdsClientes;
    private String dmSiglaFrete;
    private String cdsGruposProdutos;

    private List<InvoiceExportacao> invoices;

    /**
     * Every setter fires through this one object, with this filter as the event source; it sends
     * no event when old and new values are equal and both non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * One registration receives events for all properties; listeners tell them apart by property
     * name, such as "dtInicial".
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.changeSupport.removePropertyChangeListener(listener);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public String getCdsClientes() {
        return cdsClientes;
    }

    public String getDmSiglaFrete() {
        return dmSiglaFrete;
    }

    public String getCdsGruposProdutos() {
        return cdsGruposProdutos;
    }

    /**
     * Never returns null: the list is created on first access, even after setInvoices(null), and
     * that creation fires no event. Adding to or removing from the returned list fires nothing
     * either.
     */
    public List<InvoiceExportacao> getInvoices() {
        if (null == invoices) {
            invoices = new ArrayList<InvoiceExportacao>();
        }
        return invoices;
    }

    public void setCdsClientes(String cdsClientes) {
        // The old value is read before the field is overwritten so the event carries both values.
        Object oldValue = this.cdsClientes;
        this.cdsClientes = cdsClientes;
        changeSupport.firePropertyChange("cdsClientes", oldValue, this.cdsClientes);
    }

    public void setDmSiglaFrete(String dmSiglaFrete) {
        Object oldValue = this.dmSiglaFrete;
        this.dmSiglaFrete = dmSiglaFrete;
        changeSupport.firePropertyChange("dmSiglaFrete", oldValue, this.dmSiglaFrete);
    }

    public void setCdsGruposProdutos(String cdsGruposProdutos) {
        Object oldValue = this.cdsGruposProdutos;
        this.cdsGruposProdutos = cdsGruposProdutos;
        changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, this.cdsGruposProdutos);
    }

    /**
     * Passing back the same list instance fires no event, because it equals itself, even if its
     * contents changed in between.
     */
    public void setInvoices(List<InvoiceExportacao> invoices) {
        Object oldValue = this.invoices;
        this.invoices = invoices;
        changeSupport.firePropertyChange("invoices", oldValue, this.invoices);
    }

    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, this.dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    /**
     * Nothing here checks that dtFinal falls on or after dtInicial, so callers must validate the
     * range.
     */
    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, this.dtFinal);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, this.indiceEconomico);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
    }

    public TipoRelatorioDespesaInvoiceEnum getDmTipoRelatorio() {
        return dmTipoRelatorio;
    }

    public void setDmTipoRelatorio(TipoRelatorioDespesaInvoiceEnum dmTipoRelatorio) {
        Object oldValue = this.dmTipoRelatorio;
        this.dmTipoRelatorio = dmTipoRelatorio;
        changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, this.dmTipoRelatorio);
    }

    public TipoQuebraDespesaInvoice getTipoQuebra() {
        return tipoQuebra;
    }

    /**
     * Setting the same enum constant twice fires one event, but setting null twice fires two,
     * because PropertyChangeSupport only skips events whose old and new values are equal and
     * non-null.
     */
    public void setTipoQuebra(TipoQuebraDespesaInvoice tipoQuebra) {
        Object oldValue = this.tipoQuebra;
        this.tipoQuebra = tipoQuebra;
        changeSupport.firePropertyChange("tipoQuebra", oldValue, this.tipoQuebra);
    }

}
