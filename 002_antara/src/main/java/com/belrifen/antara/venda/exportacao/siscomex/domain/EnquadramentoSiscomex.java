/*
 * Holds the enquadramento section of one Siscomex export record as a serializable JavaBean that
 * announces every field change through PropertyChangeSupport. Besides the limit date and margin
 * percentage, it keeps the process number and five linked-document references as plain strings,
 * plus a list of EnquadramentoSiscomexItem children. DadosSiscomexItemNotaBuilder fills only the
 * empty item list, the user name and the parent link, so every other field starts null.
 */
package com.belrifen.antara.venda.exportacao.siscomex.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class EnquadramentoSiscomex implements Serializable {
    
    private Integer idDadosSiscomex;

    /**
     * Back-reference to the owning record, set by the builder right before the parent stores this
     * object with setEnquadramento.
     */
    private DadosSiscomex dadosSiscomex;

    /**
     * A Joda-Time LocalDate, a date without time or zone, while dataStamp below uses
     * java.util.Date.
     */
    private LocalDate dataLimite;
    
    private Double percentualMargem;
    
    private String numeroProcesso;
    
    private String rcVinculado;
    
    private String rvVinculado;
    
    private String reVinculado;
    
    private String diVinculado;
    
    private String dsiVinculado;
    
    /**
     * Starts as an empty mutable list when created by the builder. Replacing it through the setter
     * fires an event, but editing it in place does not.
     */
    private List<EnquadramentoSiscomexItem> enquadramentosItens;
    
    private String usuarioStamp;
    
    private Date dataStamp;

    /**
     * Private here, so listeners are reached only through the add and remove methods. It is
     * serialized with the bean and keeps only serializable listeners.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
        
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }
        
    /**
     * Removes one registration of the listener; removing a listener that was never added does
     * nothing.
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdDadosSiscomex() {
        return this.idDadosSiscomex;
    }

    /**
     * Every setter follows the same order: keep the old value, assign, then fire, so listeners
     * already see the new value when notified. Equal non-null values send no event.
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

    public List<EnquadramentoSiscomexItem> getEnquadramentosItens() {
        return this.enquadramentosItens;
    }

    public void setEnquadramentosItens(List<EnquadramentoSiscomexItem> enquadramentosItens) {
        List<EnquadramentoSiscomexItem> oldValue = this.enquadramentosItens;
        this.enquadramentosItens = enquadramentosItens;
        this.changeSupport.firePropertyChange("enquadramentosItens", oldValue, enquadramentosItens);
    }

    public LocalDate getDataLimite() {
        return this.dataLimite;
    }

    /**
     * Joda LocalDate is immutable, so the old value carried in the event cannot change after the
     * call.
     */
    public void setDataLimite(LocalDate dataLimite) {
        LocalDate oldValue = this.dataLimite;
        this.dataLimite = dataLimite;
        this.changeSupport.firePropertyChange("dataLimite", oldValue, dataLimite);
    }

    public Double getPercentualMargem() {
        return this.percentualMargem;
    }

    /**
     * Accepts any Double, including null; nothing here checks the range of the percentage.
     */
    public void setPercentualMargem(Double percentualMargem) {
        Double oldValue = this.percentualMargem;
        this.percentualMargem = percentualMargem;
        this.changeSupport.firePropertyChange("percentualMargem", oldValue, percentualMargem);
    }

    public String getNumeroProcesso() {
        return this.numeroProcesso;
    }

    public void setNumeroProcesso(String numeroProcesso) {
        String oldValue = this.numeroProcesso;
        this.numeroProcesso = numeroProcesso;
        this.changeSupport.firePropertyChange("numeroProcesso", oldValue, numeroProcesso);
    }

    public String getRcVinculado() {
        return this.rcVinculado;
    }

    public void setRcVinculado(String rcVinculado) {
        String oldValue = this.rcVinculado;
        this.rcVinculado = rcVinculado;
        this.changeSupport.firePropertyChange("rcVinculado", oldValue, rcVinculado);
    }

    public String getRvVinculado() {
        return this.rvVinculado;
    }

    public void setRvVinculado(String rvVinculado) {
        String oldValue = this.rvVinculado;
        this.rvVinculado = rvVinculado;
        this.changeSupport.firePropertyChange("rvVinculado", oldValue, rvVinculado);
    }

    public String getReVinculado() {
        return this.reVinculado;
    }

    public void setReVinculado(String reVinculado) {
        String oldValue = this.reVinculado;
        this.reVinculado = reVinculado;
        this.changeSupport.firePropertyChange("reVinculado", oldValue, reVinculado);
    }

    public String getDiVinculado() {
        return this.diVinculado;
    }

    public void setDiVinculado(String diVinculado) {
        String oldValue = this.diVinculado;
        this.diVinculado = diVinculado;
        this.changeSupport.firePropertyChange("diVinculado", oldValue, diVinculado);
    }

    public String getDsiVinculado() {
        return this.dsiVinculado;
    }

    public void setDsiVinculado(String dsiVinculado) {
        String oldValue = this.dsiVinculado;
        this.dsiVinculado = dsiVinculado;
        this.changeSupport.firePropertyChange("dsiVinculado", oldValue, dsiVinculado);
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
