/*
 * Links an Empresa to a ContaCorrente through a record with its own id, a selection flag held as
 * text, and the user and date stamps. Each setter stores the value and then fires a property
 * change event with the old and new values through one PropertyChangeSupport per instance, so
 * listeners observe every edit. The class also takes part in the CheckTableInterface contract
 * alongside Serializable.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ContaCorrenteEmpresa implements Serializable, CheckTableInterface {

    private Integer idContaCorrenteEmpresa;

    /**
     * Selection flag kept as a String. No value is checked here, so any text, including null, is
     * accepted and passed on to listeners.
     */
    private String dmSelecionada;

    private Empresa empresa;

    private ContaCorrente contaCorrente;

    private Date dataStamp;

    private String usuarioStamp;

    /**
     * Shared by every setter as the single event channel for this bean. It is not transient, so it
     * is written along with the bean on serialization.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdContaCorrenteEmpresa() {
        return idContaCorrenteEmpresa;
    }

    public void setIdContaCorrenteEmpresa(java.lang.Integer idContaCorrenteEmpresa) {
        java.lang.Integer oldValue = this.idContaCorrenteEmpresa;
        this.idContaCorrenteEmpresa = idContaCorrenteEmpresa;
        // Listeners receive the event under "idContaCorrenteEmpresa"; no event is sent when old
        // and new are equal and non-null.
        changeSupport.firePropertyChange("idContaCorrenteEmpresa", oldValue, idContaCorrenteEmpresa);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        // Whether this fires depends on Empresa's equals, since old and new are compared before
        // any notification.
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public ContaCorrente getContaCorrente() {
        return contaCorrente;
    }

    public void setContaCorrente(ContaCorrente contaCorrente) {
        ContaCorrente oldValue = this.contaCorrente;
        this.contaCorrente = contaCorrente;
        // As with empresa, an unchanged, non-null reference set again produces no event.
        changeSupport.firePropertyChange("contaCorrente", oldValue, contaCorrente);
    }

    /**
     * @return Retorna o(a) datetime.
     */
    public java.util.Date getDataStamp() {
        return dataStamp;
    }

    /**
     * @param dataStamp O(a) datetime para definir.
     */
    public void setDataStamp(java.util.Date dataStamp) {
        java.util.Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * @return Retorna o(a) varchar.
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * @param usuarioStamp O(a) varchar para definir.
     */
    public void setUsuarioStamp(java.lang.String usuarioStamp) {
        java.lang.String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public java.lang.String getDmSelecionada(){
        return (dmSelecionada);
    }

    public void setDmSelecionada(java.lang.String dmSelecionada){
        java.lang.String oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        // Changing the flag, for example from null to a selection value, always fires, because a
        // null on either side bypasses the equality check.
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }
}
