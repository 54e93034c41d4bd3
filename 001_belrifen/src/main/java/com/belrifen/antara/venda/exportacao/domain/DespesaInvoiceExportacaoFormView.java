/*
 * Backing bean for a screen that shows one export invoice and its expenses. It holds the invoice
 * header data (number, issue and closing dates, status, item id), planned and realized totals and
 * an index value as plain Doubles, and the list of expense entries. Setters fire property change
 * events the same way the entity does. getDespesasInvoices creates the list on first use, and
 * getNrInvoiceExibicao builds the invoice number shown to the user from nrInvoice and dtEmissao.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.enums.StatusInvoice;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class DespesaInvoiceExportacaoFormView implements Serializable {
    
    private InvoiceExportacao invoiceExportacao;
    
    /**
     * A plain Double with no currency attached, unlike the Money amounts on each
     * DespesaInvoiceExportacao entry.
     */
    private Double vlPrevisto;
    
    private Double vlRealizado;
    
    private IndiceEconomico indiceEconomico;
    
    private Double vlIndEconomico;
    
    private List<DespesaInvoiceExportacao> despesasInvoices;
    
    private StatusInvoice dmStatus;
    
    /**
     * Item identifier kept alongside the header fields; this class only stores it and fires change
     * events.
     */
    private Integer idInvoiceItem;
    
    private Integer nrInvoice;
    
    private LocalDate dtEmissao;
    
    private LocalDate dtEncerramento;
    
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
    
    /**
     * Registers a listener for one property only. For example, a listener registered for
     * "vlRealizado" hears nothing when setVlPrevisto changes the planned value.
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }
    
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }
    
    public Double getVlPrevisto() {
        return vlPrevisto;
    }
    
    public void setVlPrevisto(Double vlPrevisto) {
        Object oldValue = this.vlPrevisto;
        this.vlPrevisto =  vlPrevisto;
        changeSupport.firePropertyChange("vlPrevisto", oldValue, vlPrevisto);
    }
    
    
    public Double getVlRealizado() {
        return vlRealizado;
    }
    
    public void setVlRealizado(Double vlRealizado) {
        Object oldValue = this.vlRealizado;
        this.vlRealizado =  vlRealizado;
        changeSupport.firePropertyChange("vlRealizado", oldValue, vlRealizado);
    }
    

    /**
     * The list is created and assigned here without firing an event, so a listener on
     * "despesasInvoices" is not told about it. Items added to the returned list also change state
     * silently.
     */
    public List<DespesaInvoiceExportacao> getDespesasInvoices() {
        if (despesasInvoices == null) {
            despesasInvoices = new ArrayList<DespesaInvoiceExportacao>();
        }
        return despesasInvoices;
    }

    public void setDespesasInvoices(List<DespesaInvoiceExportacao> despesasInvoices) {
        // Passing null is allowed. The next getDespesasInvoices call then replaces it with a new
        // empty list.
        Object oldValue = this.despesasInvoices;
        this.despesasInvoices =  despesasInvoices;
        changeSupport.firePropertyChange("despesasInvoices", oldValue, despesasInvoices);
    }
    
    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }
    
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico =  indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }
    
    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }
    
    public void setVlIndEconomico(Double vlIndEconomico) {
        Object oldValue = this.vlIndEconomico;
        this.vlIndEconomico =  vlIndEconomico;
        changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
    }
    
    public Integer getIdInvoiceItem() {
        return idInvoiceItem;
    }
    
    public void setIdInvoiceItem(Integer idInvoiceItem) {
        Object oldValue = this.idInvoiceItem;
        this.idInvoiceItem =  idInvoiceItem;
        changeSupport.firePropertyChange("idInvoiceItem", oldValue, idInvoiceItem);
    }
    
    
    
    public Integer getNrInvoice() {
        return nrInvoice;
    }
    
    public void setNrInvoice(Integer nrInvoice) {
        Object oldValue = this.nrInvoice;
        this.nrInvoice =  nrInvoice;
        changeSupport.firePropertyChange("nrInvoice", oldValue, nrInvoice);
    }
    
    public LocalDate getDtEmissao() {
        return dtEmissao;
    }
    
    public void setDtEmissao(LocalDate dtEmissao) {
        Object oldValue = this.dtEmissao;
        this.dtEmissao =  dtEmissao;
        changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
    }
    
    public LocalDate getDtEncerramento() {
        return dtEncerramento;
    }
    
    public void setDtEncerramento(LocalDate dtEncerramento) {
        Object oldValue = this.dtEncerramento;
        this.dtEncerramento =  dtEncerramento;
        changeSupport.firePropertyChange("dtEncerramento", oldValue, dtEncerramento);
    }
    
    /**
     * Builds the display number from the invoice number plus the issue date's two-digit month and
     * two-digit year. For example, invoice 123 issued in month 7 of a year ending in 24 gives
     * "123/0724".
     */
    public String getNrInvoiceExibicao() {
        // If either part is missing, only the number is returned: 123 with no issue date gives
        // "123". A null number goes through String.valueOf(Object) and yields the text "null".
        if (this.getNrInvoice() == null || this.getDtEmissao() == null) {
            return String.valueOf(this.getNrInvoice());
        } else {
            return this.getNrInvoice().toString() + "/" + this.getDtEmissao().toString("MMyy");
        }
    }

    public InvoiceExportacao getInvoiceExportacao() {
        return invoiceExportacao;
    }

    public void setInvoiceExportacao(InvoiceExportacao invoiceExportacao) {
        Object oldValue = this.invoiceExportacao;
        this.invoiceExportacao =  invoiceExportacao;
        changeSupport.firePropertyChange("invoiceExportacao", oldValue, invoiceExportacao);
    }

    public StatusInvoice getDmStatus() {
        return dmStatus;
    }

    /**
     * Status of the invoice as the StatusInvoice enum. Like the other setters, it fires "dmStatus"
     * with the old and new value.
     */
    public void setDmStatus(StatusInvoice dmStatus) {
        Object oldValue = this.dmStatus;
        this.dmStatus =  dmStatus;
        changeSupport.firePropertyChange("dmStatus", oldValue, dmStatus);
    }
    
}
