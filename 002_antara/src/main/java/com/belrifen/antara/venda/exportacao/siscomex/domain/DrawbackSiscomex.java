/*
 * Holds the drawback section of one Siscomex export record as a serializable JavaBean. Each setter
 * stores the new value and then reports the change through a PropertyChangeSupport, so registered
 * listeners receive the property name, old value and new value. DadosSiscomexItemNotaBuilder
 * creates it with an empty list of notes and the user name, and links it to its parent record
 * through setDadosSiscomex. The remaining fields are left null on that path.
 */
package com.belrifen.antara.venda.exportacao.siscomex.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class DrawbackSiscomex implements Serializable {
    
    private Integer idDadosSiscomex;

    /**
     * Back-reference to the owning record. The parent also points here through setDrawback, so
     * both sides must be set together.
     */
    private DadosSiscomex dadosSiscomex;

    private String cnpj;
    
    private String ncm;
    
    private String atoConcessorio;
    
    private Integer itemAtoConcessorio;
    
    private Double vlMoedaReCoberturaCambial;

    private Double vlMoedaReSemCoberturaCambial;
    
    private Double quantidade;
    
    /**
     * Starts as an empty mutable list when built by DadosSiscomexItemNotaBuilder, so notes can be
     * added on that path without a null check.
     */
    private List<NotaFiscalSiscomex> notasFiscais;
    
    private String usuarioStamp;
    
    /**
     * Stored as java.util.Date, and the builder never sets it.
     */
    private Date dataStamp;

    /**
     * Package-visible, so classes in the same package can reach it directly. It is serialized with
     * the bean, and PropertyChangeSupport keeps only the listeners that are themselves
     * serializable.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
        
    /**
     * Registers a listener for all properties; a listener added twice is notified twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }
        
    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdDadosSiscomex() {
        return this.idDadosSiscomex;
    }

    /**
     * Every setter below follows this pattern: the old value is read before the field changes, so
     * the event carries both values. No event is sent when the old and new values are equal and
     * non-null.
     */
    public void setIdDadosSiscomex(Integer idDadosSiscomex) {
        Integer oldValue = this.idDadosSiscomex;
        this.idDadosSiscomex = idDadosSiscomex;
        this.changeSupport.firePropertyChange("idDadosSiscomex", oldValue, idDadosSiscomex);
    }

    public DadosSiscomex getDadosSiscomex() {
        return this.dadosSiscomex;
    }

    public void setDadosSiscomex(DadosSiscomex dadosSiscomex) {
        DadosSiscomex oldValue = this.dadosSiscomex;
        this.dadosSiscomex = dadosSiscomex;
        this.changeSupport.firePropertyChange("dadosSiscomex", oldValue, dadosSiscomex);
    }

    public String getCnpj() {
        return this.cnpj;
    }

    public void setCnpj(String cnpj) {
        String oldValue = this.cnpj;
        this.cnpj = cnpj;
        this.changeSupport.firePropertyChange("cnpj", oldValue, cnpj);
    }

    public String getNcm() {
        return this.ncm;
    }

    public void setNcm(String ncm) {
        String oldValue = this.ncm;
        this.ncm = ncm;
        this.changeSupport.firePropertyChange("ncm", oldValue, ncm);
    }

    public String getAtoConcessorio() {
        return this.atoConcessorio;
    }

    public void setAtoConcessorio(String atoConcessorio) {
        String oldValue = this.atoConcessorio;
        this.atoConcessorio = atoConcessorio;
        this.changeSupport.firePropertyChange("atoConcessorio", oldValue, atoConcessorio);
    }

    public Integer getItemAtoConcessorio() {
        return this.itemAtoConcessorio;
    }

    public void setItemAtoConcessorio(Integer itemAtoConcessorio) {
        Integer oldValue = this.itemAtoConcessorio;
        this.itemAtoConcessorio = itemAtoConcessorio;
        this.changeSupport.firePropertyChange("itemAtoConcessorio", oldValue, itemAtoConcessorio);
    }

    public Double getVlMoedaReCoberturaCambial() {
        return this.vlMoedaReCoberturaCambial;
    }

    public void setVlMoedaReCoberturaCambial(Double vlMoedaReCoberturaCambial) {
        Double oldValue = this.vlMoedaReCoberturaCambial;
        this.vlMoedaReCoberturaCambial = vlMoedaReCoberturaCambial;
        this.changeSupport.firePropertyChange("vlMoedaReCoberturaCambial", oldValue, vlMoedaReCoberturaCambial);
    }

    public Double getVlMoedaReSemCoberturaCambial() {
        return this.vlMoedaReSemCoberturaCambial;
    }

    public void setVlMoedaReSemCoberturaCambial(Double vlMoedaReSemCoberturaCambial) {
        Double oldValue = this.vlMoedaReSemCoberturaCambial;
        this.vlMoedaReSemCoberturaCambial = vlMoedaReSemCoberturaCambial;
        this.changeSupport.firePropertyChange("vlMoedaReSemCoberturaCambial", oldValue, vlMoedaReSemCoberturaCambial);
    }

    public Double getQuantidade() {
        return this.quantidade;
    }

    public void setQuantidade(Double quantidade) {
        Double oldValue = this.quantidade;
        this.quantidade = quantidade;
        this.changeSupport.firePropertyChange("quantidade", oldValue, quantidade);
    }

    public List<NotaFiscalSiscomex> getNotasFiscais() {
        return this.notasFiscais;
    }

    /**
     * Replacing the list fires one event for the list reference, while adding to or removing from
     * the list in place fires none.
     */
    public void setNotasFiscais(List<NotaFiscalSiscomex> notasFiscais) {
        List<NotaFiscalSiscomex> oldValue = this.notasFiscais;
        this.notasFiscais = notasFiscais;
        this.changeSupport.firePropertyChange("notasFiscais", oldValue, notasFiscais);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }
}
