/*
 * Describes one employee's hourly value inside a ValorMaoDeObra record, with a note and the stamp
 * of the last change, and links back to its parent through valorMaoDeObra. Each setter stores the
 * value and fires a PropertyChangeEvent carrying the field's name through changeSupport, so bound
 * listeners follow every edit. No event is sent when the old and new values are equal and
 * non-null.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ValorMaoDeObraItem implements Serializable {

    private Integer idValorMaoDeObraItem;

    private Pessoa funcionario;

    /**
     * This is a boxed Double, so it may be null before a rate is entered, and code that does
     * arithmetic with it must check for null first.
     */
    private Double vlHora;

    private String txObservacao;

    /**
     * This is the back-reference to the owning record. Setting it does not add this item to the
     * parent's list, so the caller keeps both sides in step.
     */
    private ValorMaoDeObra valorMaoDeObra;

    private Date dataStamp;

    private String usuarioStamp;

    /**
     * This field is not transient, so it is serialized with the item. Because the parent reference
     * and the parent's item list are both serialized fields, the record and its items are written
     * together.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
            this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdValorMaoDeObraItem() {
        return idValorMaoDeObraItem;
    }

    public void setIdValorMaoDeObraItem(Integer idValorMaoDeObraItem) {
        Object oldValue = this.idValorMaoDeObraItem;
        this.idValorMaoDeObraItem = idValorMaoDeObraItem;
        changeSupport.firePropertyChange("idValorMaoDeObraItem", oldValue, idValorMaoDeObraItem);
    }

    public Pessoa getFuncionario() {
        return funcionario;
    }

    public void setFuncionario(Pessoa funcionario) {
        Object oldValue = this.funcionario;
        this.funcionario = funcionario;
        changeSupport.firePropertyChange("funcionario", oldValue, funcionario);
    }

    public Double getVlHora() {
        return vlHora;
    }

    /**
     * Double.equals compares values, so setting 12.5 over 12.5 fires no event, while setting 12.5
     * over null fires one.
     */
    public void setVlHora(Double vlHora) {
        Object oldValue = this.vlHora;
        this.vlHora = vlHora;
        changeSupport.firePropertyChange("vlHora", oldValue, vlHora);
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    public ValorMaoDeObra getValorMaoDeObra() {
        return valorMaoDeObra;
    }

    public void setValorMaoDeObra(ValorMaoDeObra valorMaoDeObra) {
        Object oldValue = this.valorMaoDeObra;
        this.valorMaoDeObra = valorMaoDeObra;
        changeSupport.firePropertyChange("valorMaoDeObra", oldValue, valorMaoDeObra);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

}
