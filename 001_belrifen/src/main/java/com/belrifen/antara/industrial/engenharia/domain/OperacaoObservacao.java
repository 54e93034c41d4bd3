/*
 * Keeps a note for an operation in a company, made of a text URL, its own id and audit stamps.
 * Each setter assigns first and then fires a property change, so listeners see the bean already
 * updated. equals and hashCode are not overridden, so instances compare by reference, even when
 * their ids match.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class OperacaoObservacao implements Serializable {

    private Integer idOperacaoObservacao;

    private Operacao operacao;

    /**
     * Stored exactly as given, with no trimming or format check in this class.
     */
    private String txUrl;

    private String usuarioStamp;

    private Date dataStamp;

    private Empresa empresa;

    /**
     * Shared by all setters of this instance, with this bean as the event source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
         changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
         changeSupport.removePropertyChangeListener(l);
    }

    public Operacao getOperacao() {
        return operacao;
    }

    public void setOperacao(Operacao operacao) {
        Operacao oldValue = this.operacao;
        this.operacao = operacao;
        changeSupport.firePropertyChange("operacao", oldValue, operacao);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getTxUrl() {
        return txUrl;
    }

    public void setTxUrl(String txUrl) {
        String oldValue = this.txUrl;
        this.txUrl = txUrl;
        // String.equals decides whether this fires: setting identical text again is silent, while
        // text that differs only in case fires.
        changeSupport.firePropertyChange("txUrl", oldValue, txUrl);

    }

    public Integer getIdOperacaoObservacao() {
        return idOperacaoObservacao;
    }

    public void setIdOperacaoObservacao(Integer idOperacaoObservacao) {
        Integer oldValue = this.idOperacaoObservacao;
        this.idOperacaoObservacao = idOperacaoObservacao;
        // An equal Integer id fires nothing, and null to null still fires.
        changeSupport.firePropertyChange("idOperacaoObservacao", oldValue, idOperacaoObservacao);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }


}
