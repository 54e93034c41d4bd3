/*
 * Holds one report row of received-note data as a bean whose setters notify registered
 * PropertyChangeListeners. Setters record the previous value, store the new one and fire an event
 * with both. The receipt date is stored as a Joda LocalDate but read back as formatted text.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class AquisicoesCreditoPresumidoReportView implements Serializable{

    private LocalDate dtRecebimento;
    private String nrNotaFiscalFornecedor;
    private String dmCnpjCpf;
    private String nmRazaoSocial;
    private Double valorItem;
    private Double valorIPI;
    private Double valorIcms;
    private Integer cdNaturezaOperacao;
    private String txObservacao;
    private Integer idNotaFornecedor;

    /**
     * Every setter fires through this one support object. PropertyChangeSupport fires nothing when
     * the old and new values are equal and non-null, so repeating a value produces no event.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Returns text rather than the stored LocalDate, formatted with Joda's short date style for
     * the default locale, or null when no date is set. The getter type therefore differs from the
     * setter's LocalDate.
     */
    public String getDtRecebimento() {
        if(dtRecebimento != null){
            return DateTimeFormat.shortDate().print(dtRecebimento);
        }
        return null;
    }

    public void setDtRecebimento(LocalDate dtRecebimento) {
        LocalDate oldValue = this.dtRecebimento;
        this.dtRecebimento = dtRecebimento;
        // The event carries LocalDate objects, not the formatted string the getter returns, so
        // listeners see a different type than callers of getDtRecebimento.
        changeSupport.firePropertyChange("dtRecebimento", oldValue, dtRecebimento);
    }

    public String getNrNotaFiscalFornecedor() {
        return nrNotaFiscalFornecedor;
    }

    public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
        String oldValue = this.nrNotaFiscalFornecedor;
        this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
        changeSupport.firePropertyChange("nrNotaFiscalFornecedor", oldValue, nrNotaFiscalFornecedor);
    }

    public String getDmCnpjCpf() {
        return dmCnpjCpf;
    }

    public void setDmCnpjCpf(String dmCnpjCpf) {
        String oldValue = this.dmCnpjCpf;
        this.dmCnpjCpf = dmCnpjCpf;
        changeSupport.firePropertyChange("dmCnpjCpf", oldValue, dmCnpjCpf);
    }

    public String getNmRazaoSocial() {
        return nmRazaoSocial;
    }

    public void setNmRazaoSocial(String nmRazaoSocial) {
        String oldValue = this.nmRazaoSocial;
        this.nmRazaoSocial = nmRazaoSocial;
        changeSupport.firePropertyChange("nmRazaoSocial", oldValue, nmRazaoSocial);
    }

    public Double getValorItem() {
        return valorItem;
    }

    public void setValorItem(Double valorItem) {
        Double oldValue = this.valorItem;
        this.valorItem = valorItem;
        changeSupport.firePropertyChange("valorItem", oldValue, valorItem);
    }

    public Double getValorIPI() {
        return valorIPI;
    }

    public void setValorIPI(Double valorIPI) {
        Double oldValue = this.valorIPI;
        this.valorIPI = valorIPI;
        changeSupport.firePropertyChange("valorIPI", oldValue, valorIPI);
    }

    public Integer getCdNaturezaOperacao() {
        return cdNaturezaOperacao;
    }

    public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
        Integer oldValue = this.cdNaturezaOperacao;
        this.cdNaturezaOperacao = cdNaturezaOperacao;
        changeSupport.firePropertyChange("cdNaturezaOperacao", oldValue, cdNaturezaOperacao);
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        String oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    /**
     * Unlike the other properties, idNotaFornecedor and valorIcms have their setter declared
     * before their getter. The event behaviour is the same as for the rest.
     */
    public void setIdNotaFornecedor(Integer idNotaFornecedor) {
        Integer oldValue = this.idNotaFornecedor;
        this.idNotaFornecedor = idNotaFornecedor;
        changeSupport.firePropertyChange("idNotaFornecedor", oldValue, idNotaFornecedor);
    }

    public Integer getIdNotaFornecedor() {
        return idNotaFornecedor;
    }

    public void setValorIcms(Double valorIcms) {
        Double oldValue = this.valorIcms;
        this.valorIcms = valorIcms;
        changeSupport.firePropertyChange("valorIcms", oldValue, valorIcms);
    }

    public Double getValorIcms() {
        return valorIcms;
    }
}
