/*
 * Flattens a ValorMaoDeObra header and one of its items into a single row. The header's month,
 * year and note sit beside plain-text names of the index, company and employee, the hourly value
 * and the item's own note. Names are held as strings rather than entity references, so each row
 * can be read with no related entity attached. Setters fire PropertyChangeEvents through
 * changeSupport in the same way as the domain classes.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

/**
 * Classe utilizada para a geracao do relatorio de valores por mao de obra
 *
 */
public class ValorMaoDeObraViewReport implements Serializable {

    private Integer nrMes;

    private Integer nrAno;

    /**
     * This is the header record's note. The item's note is kept separately in txObservacaoItem, so
     * both can appear on the same row.
     */
    private String txObservacao;

    /**
     * Only the index name is carried, not the index itself, so a later change to the index is not
     * reflected in a row that is already filled.
     */
    private String nmIndiceEconomico;

    private String nmEmpresa;

    /**
     * The employee is held as a name string, so two rows with the same name cannot be told apart
     * by this field alone.
     */
    private String nmFuncionario;

    private Double vlHora;
    
    private String txObservacaoItem;
    

    /**
     * Listeners registered here see every setter call below, including the calls made while a row
     * is being filled.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getNrMes() {
        return nrMes;
    }

    public void setNrMes(Integer nrMes) {
        Object oldValue = this.nrMes;
        this.nrMes = nrMes;
        changeSupport.firePropertyChange("nrMes", oldValue, nrMes);
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        Object oldValue = this.nrAno;
        this.nrAno = nrAno;
        changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    public String getNmIndiceEconomico() {
        return nmIndiceEconomico;
    }

    public void setNmIndiceEconomico(String nmIndiceEconomico) {
        Object oldValue = this.nmIndiceEconomico;
        this.nmIndiceEconomico = nmIndiceEconomico;
        changeSupport.firePropertyChange("nmIndiceEconomico", oldValue, nmIndiceEconomico);
    }

    public String getNmEmpresa() {
        return nmEmpresa;
    }

    public void setNmEmpresa(String nmEmpresa) {
        Object oldValue = this.nmEmpresa;
        this.nmEmpresa = nmEmpresa;
        changeSupport.firePropertyChange("nmEmpresa", oldValue, nmEmpresa);
    }

    public String getNmFuncionario() {
        return nmFuncionario;
    }

    public void setNmFuncionario(String nmFuncionario) {
        Object oldValue = this.nmFuncionario;
        this.nmFuncionario = nmFuncionario;
        changeSupport.firePropertyChange("nmFuncionario", oldValue, nmFuncionario);
    }

    public Double getVlHora() {
        return vlHora;
    }

    public void setVlHora(Double vlHora) {
        Object oldValue = this.vlHora;
        this.vlHora = vlHora;
        changeSupport.firePropertyChange("vlHora", oldValue, vlHora);
    }

    public String getTxObservacaoItem() {
        return txObservacaoItem;
    }

    /**
     * This has its own event name, so a listener bound to txObservacao does not hear changes to
     * the item's note.
     */
    public void setTxObservacaoItem(String txObservacaoItem) {
        Object oldValue = this.txObservacaoItem;
        this.txObservacaoItem = txObservacaoItem;
        changeSupport.firePropertyChange("txObservacaoItem", oldValue, txObservacaoItem);
    }
}
