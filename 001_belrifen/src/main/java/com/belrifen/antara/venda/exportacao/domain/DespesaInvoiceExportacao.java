/*
 * Models one expense attached to an export invoice: its expense type, planned and realized dates,
 * a note number, an economic index with a numeric value, planned and realized amounts as Money,
 * and user and date stamps. Each setX method stores the new value and then fires a
 * PropertyChangeEvent through the shared changeSupport, so bound listeners see the property name,
 * the old value and the new value. The two create methods are the exception. They build Money from
 * a raw Double plus a Currency made of an index and a rate, and assign the field directly with no
 * event.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.domain.Currency;
import com.belrifen.domain.Money;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class DespesaInvoiceExportacao implements Serializable {
    
    private Integer idDespesaInvoiceExportacao;
    
    /**
     * Parent invoice of this expense. The setter only assigns this reference and fires an event;
     * it does not touch any collection on the invoice side.
     */
    private InvoiceExportacao invoiceExportacao;
    
    private TipoDespesaExportacao tipoDespesaExportacao;
    
    private LocalDate dtPrevista;
    
    private LocalDate dtRealizada;
    
    private String nrNota;
    
    private IndiceEconomico indiceEconomico;
    
    /**
     * Kept as Money rather than Double, so the amount carries the Currency built from an index and
     * a rate.
     */
    private Money vlPrevisto;
    
    private Money vlRealizado;
    
    /**
     * Separate from the rate inside the Money fields; nothing in this class keeps the two values
     * in step.
     */
    private Double vlIndEconomico;
    
    private String usuarioStamp;
    
    private Date dataStamp;
    
    
    
    /**
     * Created with this instance as the event source. PropertyChangeSupport skips the event when
     * the old and new values are equal and non-null, so setting the same note number twice
     * notifies listeners only once.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
    
    public Integer getIdDespesaInvoiceExportacao() {
        return idDespesaInvoiceExportacao;
    }
    
    public void setIdDespesaInvoiceExportacao(Integer idDespesaInvoiceExportacao) {
        // The previous value is read before the assignment. Reading it afterwards would make old
        // equal new, and the event would be suppressed.
        Object oldValue = this.idDespesaInvoiceExportacao;
        this.idDespesaInvoiceExportacao =  idDespesaInvoiceExportacao;
        changeSupport.firePropertyChange("idDespesaInvoiceExportacao", oldValue, idDespesaInvoiceExportacao);
    }
    
    public TipoDespesaExportacao getTipoDespesaExportacao() {
        return tipoDespesaExportacao;
    }
    
    public void setTipoDespesaExportacao(TipoDespesaExportacao tipoDespesaExportacao) {
        Object oldValue = this.tipoDespesaExportacao;
        this.tipoDespesaExportacao =  tipoDespesaExportacao;
        changeSupport.firePropertyChange("tipoDespesaExportacao", oldValue, tipoDespesaExportacao);
    }
    
    public LocalDate getDtPrevista() {
        return dtPrevista;
    }
    
    public void setDtPrevista(LocalDate dtPrevista) {
        Object oldValue = this.dtPrevista;
        this.dtPrevista =  dtPrevista;
        changeSupport.firePropertyChange("dtPrevista", oldValue, dtPrevista);
    }
    
    public LocalDate getDtRealizada() {
        return dtRealizada;
    }
    
    public void setDtRealizada(LocalDate dtRealizada) {
        Object oldValue = this.dtRealizada;
        this.dtRealizada =  dtRealizada;
        changeSupport.firePropertyChange("dtRealizada", oldValue, dtRealizada);
    }
    
    public String getNrNota() {
        return nrNota;
    }
    
    public void setNrNota(String nrNota) {
        Object oldValue = this.nrNota;
        this.nrNota =  nrNota;
        changeSupport.firePropertyChange("nrNota", oldValue, nrNota);
    }
    
    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }
    
    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico =  indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }
    
    public Money getVlPrevisto() {
        return vlPrevisto;
    }
    
    public void setVlPrevisto(Money vlPrevisto) {
        Object oldValue = this.vlPrevisto;
        this.vlPrevisto =  vlPrevisto;
        changeSupport.firePropertyChange("vlPrevisto", oldValue, vlPrevisto);
    }
    
    
    public Money getVlRealizado() {
        return vlRealizado;
    }
    
    public void setVlRealizado(Money vlRealizado) {
        Object oldValue = this.vlRealizado;
        this.vlRealizado =  vlRealizado;
        changeSupport.firePropertyChange("vlRealizado", oldValue, vlRealizado);
    }
    
    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }
    
    public void setVlIndEconomico(Double vlIndEconomico) {
        Object oldValue = this.vlIndEconomico;
        this.vlIndEconomico =  vlIndEconomico;
        changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
    }
    
    
    public String getUsuarioStamp() {
        return usuarioStamp;
    }
    
    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp =  usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
    
    public Date getDataStamp() {
        return dataStamp;
    }
    
    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp =  dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }
    
    /**
     * Assigns vlPrevisto without going through changeSupport, so listeners bound to vlPrevisto are
     * not told. The indiceEconomico argument goes only into the Currency and is not stored in this
     * object's indiceEconomico field.
     */
    public void createVlPrevisto(Double valor, IndiceEconomico indiceEconomico, Double currencyRate ) {
        this.vlPrevisto = new Money(valor, new Currency(indiceEconomico, currencyRate));
    }
    
    /**
     * Same construction as createVlPrevisto, but for the realized amount. It also bypasses
     * listeners and leaves the indiceEconomico field unchanged.
     */
    public void createVlRealizado(Double valor, IndiceEconomico indiceEconomico, Double currencyRate ) {
        this.vlRealizado = new Money(valor, new Currency(indiceEconomico, currencyRate));
    }
    
    

    public InvoiceExportacao getInvoiceExportacao() {
        return invoiceExportacao;
    }

    public void setInvoiceExportacao(InvoiceExportacao invoiceExportacao) {
        Object oldValue = this.invoiceExportacao;
        this.invoiceExportacao =  invoiceExportacao;
        changeSupport.firePropertyChange("invoiceExportacao", oldValue, invoiceExportacao);
    }
     
}
