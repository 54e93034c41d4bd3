/*
 * Carries 24 String fields meant to be printed on a bank slip, among them dates, an amount, bank
 * and document codes, the sacado's name, address and CNPJ, and the barcode. No field is parsed or
 * converted, so each getter returns exactly the text its setter was given. Every setter assigns
 * the field first and then fires a PropertyChangeEvent through changeSupport with the property
 * name and the old and new values, so listeners added through addPropertyChangeListener can follow
 * each change. A DecimalFormat built from the default locale's symbols travels with the bean and
 * can be read through getFormat; no method here applies it to vlDocumento.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * No equals or hashCode override, so two views holding the same texts compare and hash by
 * reference.
 */
public class TituloParcelaReceberBoletoView implements Serializable{

    private String dtDocumento;

    private String dtProcessamento;

    private String dtVencimento;

    private String barraDigitavel;

    private String cdBanco;

    private String localPagamento ;

    private String nrDocumento;

    private String especieDocumento;

    private String aceiteDocumento;

    private String especieMoeda;

    private String nossoNumero;

    private String vlDocumento;

    private String nmCedente;

    private String agenciaCodigoCedente;

    private String carteiraCedente;

    private String nmSacado;

    private  String ruaSacado ;

    private String cidadeSacado;

    private String ufSacado ;

    private String cepSacado;

    private String cnpjSacado ;

    private String txInstrucaoBoleto;

    private String txObservacoes;

    private String codigoDeBarras;

    /**
     * Created with this bean as the event source; it sends no event when old and new values are
     * equal and non-null, so setting the same text twice notifies listeners only once.
     */
    private PropertyChangeSupport changeSupport= new PropertyChangeSupport(this);
    /**
     * With pattern "#,##0.00", 1234.5 formats as "1.234,50" under a locale using '.' for grouping
     * and ',' for decimals, and as "1,234.50" under a US locale; the result depends on the JVM
     * default locale when the bean is created.
     */
    private DecimalFormat format = new DecimalFormat("#,##0.00",new DecimalFormatSymbols(Locale.getDefault()));


    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * Listeners registered on the previous support object stay with it, so after this swap they
     * receive no further events and must be added again.
     */
    public void setChangeSupport(final PropertyChangeSupport changeSupport) {
        final Object oldValue=this.changeSupport;
        this.changeSupport = changeSupport;
        // The event goes out on the new object, so only listeners already attached to it hear
        // about the swap; passing null throws NullPointerException here after the field has
        // already become null.
        this.changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
    }

    /**
     * Registers on whichever support object is current at the time of the call, which matters if
     * setChangeSupport is used later.
     */
    public void addPropertyChangeListener(PropertyChangeListener l){
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l){
        changeSupport.removePropertyChangeListener(l);
    }

    public DecimalFormat getFormat() {
        return format;
    }

    /**
     * Replacing the format changes only what getFormat returns; text already stored in vlDocumento
     * stays as it was set.
     */
    public void setFormat(DecimalFormat format) {
        Object oldValue=this.format;
        this.format = format;
        changeSupport.firePropertyChange("format",oldValue,format);
    }

    public String getCdBanco() {
        return cdBanco;
    }

    public void setCdBanco(String cdBanco) {
        Object oldValue=this.cdBanco;
        this.cdBanco = cdBanco;
        // Assigning before firing lets listeners that read back through the getter see the new
        // value.
        changeSupport.firePropertyChange("cdBanco",oldValue,cdBanco);
    }

    public String getLocalPagamento() {
        return localPagamento;
    }

    public void setLocalPagamento(String localPagamento) {
        Object oldValue=this.localPagamento;
        this.localPagamento = localPagamento;
        changeSupport.firePropertyChange("localPagamento",oldValue,localPagamento);
    }

    public String getDtDocumento() {
        return dtDocumento;
    }

    /**
     * Dates are held as text, so their layout is whatever the caller supplies, and comparing two
     * of them orders by characters, not by calendar date.
     */
    public void setDtDocumento(String dtDocumento) {
        Object oldValue=this.dtDocumento;
        this.dtDocumento = dtDocumento;
        changeSupport.firePropertyChange("dtDocumento",oldValue,dtDocumento);
    }

    public String getDtProcessamento() {
        return dtProcessamento;
    }

    public void setDtProcessamento(String dtProcessamento) {
        Object oldValue=this.dtProcessamento;
        this.dtProcessamento = dtProcessamento;
        changeSupport.firePropertyChange("dtProcessamento",oldValue,dtProcessamento);
    }

    public String getDtVencimento() {
        return dtVencimento;
    }

    public void setDtVencimento(String dtVencimento) {
        Object oldValue=this.dtVencimento;
        this.dtVencimento = dtVencimento;
        changeSupport.firePropertyChange("dtVencimento",oldValue,dtVencimento);
    }

    public String getBarraDigitavel() {
        return barraDigitavel;
    }

    public void setBarraDigitavel(String barraDigitavel) {
        Object oldValue=this.barraDigitavel;
        this.barraDigitavel = barraDigitavel;
        changeSupport.firePropertyChange("barraDigitavel",oldValue,barraDigitavel);
    }

    public String getNrDocumento() {
        return nrDocumento;
    }

    public void setNrDocumento(String nrDocumento) {
        Object oldValue=this.nrDocumento;
        this.nrDocumento = nrDocumento;
        changeSupport.firePropertyChange("nrDocumento",oldValue,nrDocumento);
    }

    public String getEspecieDocumento() {
        return especieDocumento;
    }

    public void setEspecieDocumento(String especieDocumento) {
        Object oldValue=this.especieDocumento;
        this.especieDocumento = especieDocumento;
        changeSupport.firePropertyChange("especieDocumento",oldValue,especieDocumento);
    }

    public String getAceiteDocumento() {
        return aceiteDocumento;
    }

    public void setAceiteDocumento(String aceiteDocumento) {
        Object oldValue=this.aceiteDocumento;
        this.aceiteDocumento = aceiteDocumento;
        changeSupport.firePropertyChange("aceiteDocumento",oldValue,aceiteDocumento);
    }

    public String getEspecieMoeda() {
        return especieMoeda;
    }

    public void setEspecieMoeda(String especieMoeda) {
        Object oldValue=this.especieMoeda;
        this.especieMoeda = especieMoeda;
        changeSupport.firePropertyChange("especieMoeda",oldValue,especieMoeda);
    }

    public String getNossoNumero() {
        return nossoNumero;
    }

    /**
     * Stored without any length or check-digit validation, like every other field in this class.
     */
    public void setNossoNumero(String nossoNumero) {
        Object oldValue=this.nossoNumero;
        this.nossoNumero = nossoNumero;
        changeSupport.firePropertyChange("nossoNumero",oldValue,nossoNumero);
    }

    public String getNmCedente() {
        return nmCedente;
    }

    public void setNmCedente(String nmCedente) {
        Object oldValue=this.nmCedente;
        this.nmCedente = nmCedente;
        changeSupport.firePropertyChange("nmCedente",oldValue,nmCedente);
    }

    public String getAgenciaCodigoCedente() {
        return agenciaCodigoCedente;
    }

    public void setAgenciaCodigoCedente(String agenciaCodigoCedente) {
        Object oldValue=this.agenciaCodigoCedente;
        this.agenciaCodigoCedente = agenciaCodigoCedente;
        changeSupport.firePropertyChange("agenciaCodigoCedente",oldValue,agenciaCodigoCedente);
    }

    public String getCarteiraCedente() {
        return carteiraCedente;
    }

    public void setCarteiraCedente(String carteiraCedente) {
        Object oldValue=this.carteiraCedente;
        this.carteiraCedente = carteiraCedente;
        changeSupport.firePropertyChange("carteiraCedente",oldValue,carteiraCedente);
    }

    public String getNmSacado() {
        return nmSacado;
    }

    public void setNmSacado(String nmSacado) {
        Object oldValue=this.nmSacado;
        this.nmSacado = nmSacado;
        changeSupport.firePropertyChange("nmSacado",oldValue,nmSacado);
    }

    public String getRuaSacado() {
        return ruaSacado;
    }

    public void setRuaSacado(String ruaSacado) {
        Object oldValue=this.ruaSacado;
        this.ruaSacado = ruaSacado;
        changeSupport.firePropertyChange("ruaSacado",oldValue,ruaSacado);
    }

    public String getCidadeSacado() {
        return cidadeSacado;
    }

    public void setCidadeSacado(String cidadeSacado) {
        Object oldValue=this.cidadeSacado;
        this.cidadeSacado = cidadeSacado;
        changeSupport.firePropertyChange("cidadeSacado",oldValue,cidadeSacado);
    }

    public String getUfSacado() {
        return ufSacado;
    }

    public void setUfSacado(String ufSacado) {
        Object oldValue=this.ufSacado;
        this.ufSacado = ufSacado;
        changeSupport.firePropertyChange("ufSacado",oldValue,ufSacado);
    }

    public String getCepSacado() {
        return cepSacado;
    }

    public void setCepSacado(String cepSacado) {
        Object oldValue=this.cepSacado;
        this.cepSacado = cepSacado;
        changeSupport.firePropertyChange("cepSacado",oldValue,cepSacado);
    }

    public String getCnpjSacado() {
        return cnpjSacado;
    }

    /**
     * Any punctuation in the CNPJ is kept as given; nothing here adds or strips it.
     */
    public void setCnpjSacado(String cnpjSacado) {
        Object oldValue=this.cnpjSacado;
        this.cnpjSacado = cnpjSacado;
        changeSupport.firePropertyChange("cnpjSacado",oldValue,cnpjSacado);
    }

    public String getVlDocumento() {
        return vlDocumento;
    }

    /**
     * The amount must be formatted before this call, for example with getFormat().format(1234.5);
     * any string is accepted, including one that is not a number.
     */
    public void setVlDocumento(String vlDocumento) {
        Object oldValue=this.vlDocumento;
        this.vlDocumento = vlDocumento;
        changeSupport.firePropertyChange("vlDocumento",oldValue,vlDocumento);
    }

    public String getCodigoDeBarras() {
        return codigoDeBarras;
    }

    /**
     * Stored as given; nothing here checks its length or cross-checks it against the other fields.
     */
    public void setCodigoDeBarras(String codigoDeBarras) {
        Object oldValue=this.codigoDeBarras;
        this.codigoDeBarras = codigoDeBarras;
        changeSupport.firePropertyChange("codigoDeBarras",oldValue,codigoDeBarras);
    }

    public String getTxObservacoes() {
        return txObservacoes;
    }

    public void setTxObservacoes(String txObservacoes) {
        Object oldValue=this.txObservacoes;
        this.txObservacoes = txObservacoes;
        changeSupport.firePropertyChange("txObservacoes",oldValue,txObservacoes);
    }

    public String getTxInstrucaoBoleto() {
        return txInstrucaoBoleto;
    }

    /**
     * Like every setter here, a null value is accepted and is reported to listeners as the new
     * value.
     */
    public void setTxInstrucaoBoleto(String txInstrucaoBoleto) {
        Object oldValue=this.txInstrucaoBoleto;
        this.txInstrucaoBoleto = txInstrucaoBoleto;
        changeSupport.firePropertyChange("txInstrucaoBoleto",oldValue,txInstrucaoBoleto);
    }
}
