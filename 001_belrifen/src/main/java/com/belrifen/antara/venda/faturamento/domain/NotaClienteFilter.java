/*
 * Carries optional search criteria for customer invoices: invoice numbers and ids as text,
 * emission and departure date ranges, economic index, series, customer, status code, company and
 * sort order. It only stores values; nothing here validates a range or applies a criterion, so any
 * field may be null and the code that reads the filter decides what each one means. Each setter
 * reports old and new values through a shared PropertyChangeSupport, so registered listeners
 * follow every edit. No equals or hashCode is defined, so two filters are equal only when they are
 * the same object.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.OrdenacaoNotaFiscalReport;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Objeto utilizado como forma de filtro para buscas de notas de cliente.
 * 
 */
public class NotaClienteFilter implements Serializable {

    /**
     * Kept as a plain string with no parsing or checks here, so any text is accepted.
     */
    private String nrsNotaFiscalCliente;

    /**
     * A single string, not a list, stored as given.
     */
    private String idsNotaCliente;

    /**
     * Start and end are independent fields. Nothing here checks that the start precedes the end,
     * so a reversed pair such as the 10th to the 5th is stored as is.
     */
    private LocalDate dtEmissaoInicio;

    private LocalDate dtEmissaoFim;

    /**
     * The departure range follows the same rule as the emission range: each end is set on its own
     * and may be null.
     */
    private LocalDate dtSaidaInicio;

    private LocalDate dtSaidaFim;

    private IndiceEconomico indiceEconomico;

    private SerieNotaFiscal serieNotaFiscal;

    private Pessoa cliente;

    /**
     * A plain string rather than an enum, so any status text is stored without validation.
     */
    private String dmSituacaoNota;

    private Empresa empresa;

    /**
     * The sort order for the report is stored here only; this class does not use it for any
     * ordering.
     */
    private OrdenacaoNotaFiscalReport ordenacao;

    /** default constructor */
    public NotaClienteFilter() {
    }

    /**
     * Initialized before the constructor body, so the setters can fire right after construction.
     * No event is sent when the old and new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public String getNrsNotaFiscalCliente() {
        return this.nrsNotaFiscalCliente;
    }

    public void setNrsNotaFiscalCliente(String nrsNotaFiscalCliente) {
        // The old value is declared as Object, which has no effect on the event because
        // firePropertyChange takes Object arguments.
        Object oldValue = this.nrsNotaFiscalCliente;
        this.nrsNotaFiscalCliente = nrsNotaFiscalCliente;
        this.changeSupport.firePropertyChange("nrsNotaFiscalCliente", oldValue, nrsNotaFiscalCliente);
    }

    public String getIdsNotaCliente() {
        return this.idsNotaCliente;
    }

    public void setIdsNotaCliente(String idsNotaCliente) {
        Object oldValue = this.idsNotaCliente;
        this.idsNotaCliente = idsNotaCliente;
        this.changeSupport.firePropertyChange("idsNotaCliente", oldValue, idsNotaCliente);
    }

    public LocalDate getDtEmissaoInicio() {
        return this.dtEmissaoInicio;
    }

    /**
     * Joda LocalDate compares by value, so setting the same date again fires nothing, while
     * clearing it to null fires one event.
     */
    public void setDtEmissaoInicio(LocalDate dtEmissaoInicio) {
        LocalDate oldValue = this.dtEmissaoInicio;
        this.dtEmissaoInicio = dtEmissaoInicio;
        this.changeSupport.firePropertyChange("dtEmissaoInicio", oldValue, dtEmissaoInicio);
    }

    public LocalDate getDtEmissaoFim() {
        return this.dtEmissaoFim;
    }

    public void setDtEmissaoFim(LocalDate dtEmissaoFim) {
        LocalDate oldValue = this.dtEmissaoFim;
        this.dtEmissaoFim = dtEmissaoFim;
        this.changeSupport.firePropertyChange("dtEmissaoFim", oldValue, dtEmissaoFim);
    }

    public LocalDate getDtSaidaInicio() {
        return this.dtSaidaInicio;
    }

    public void setDtSaidaInicio(LocalDate dtSaidaInicio) {
        LocalDate oldValue = this.dtSaidaInicio;
        this.dtSaidaInicio = dtSaidaInicio;
        this.changeSupport.firePropertyChange("dtSaidaInicio", oldValue, dtSaidaInicio);
    }

    public LocalDate getDtSaidaFim() {
        return this.dtSaidaFim;
    }

    public void setDtSaidaFim(LocalDate dtSaidaFim) {
        LocalDate oldValue = this.dtSaidaFim;
        this.dtSaidaFim = dtSaidaFim;
        this.changeSupport.firePropertyChange("dtSaidaFim", oldValue, dtSaidaFim);
    }

    public IndiceEconomico getIndiceEconomico() {
        return this.indiceEconomico;
    }

    /**
     * Setting null clears this criterion and still notifies listeners when a value was present.
     */
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        this.changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public SerieNotaFiscal getSerieNotaFiscal() {
        return this.serieNotaFiscal;
    }

    public void setSerieNotaFiscal(SerieNotaFiscal serieNotaFiscal) {
        SerieNotaFiscal oldValue = this.serieNotaFiscal;
        this.serieNotaFiscal = serieNotaFiscal;
        this.changeSupport.firePropertyChange("serieNotaFiscal", oldValue, serieNotaFiscal);
    }

    public Pessoa getCliente() {
        return this.cliente;
    }

    public void setCliente(Pessoa cliente) {
        Pessoa oldValue = this.cliente;
        this.cliente = cliente;
        this.changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }

    public String getDmSituacaoNota() {
        return this.dmSituacaoNota;
    }

    public void setDmSituacaoNota(String dmSituacaoNota) {
        String oldValue = this.dmSituacaoNota;
        this.dmSituacaoNota = dmSituacaoNota;
        this.changeSupport.firePropertyChange("dmSituacaoNota", oldValue, dmSituacaoNota);
    }

    public Empresa getEmpresa() {
        return this.empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public OrdenacaoNotaFiscalReport getOrdenacao() {
        return ordenacao;
    }

    /**
     * Same event rules as the other setters: the same constant set twice fires once, on the first
     * change.
     */
    public void setOrdenacao(OrdenacaoNotaFiscalReport ordenacao) {
        OrdenacaoNotaFiscalReport oldValue = this.ordenacao;
        this.ordenacao = ordenacao;
        this.changeSupport.firePropertyChange("ordenacao", oldValue, ordenacao);
    }
}
