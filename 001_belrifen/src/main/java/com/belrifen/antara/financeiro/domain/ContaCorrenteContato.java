/*
 * Holds one contact entry attached to a ContaCorrente: the contact's text, role, phone, e-mail, a
 * sequence number and the user and date stamp fields. Every setter first stores the new value and
 * then reports the old and new values through the instance's single PropertyChangeSupport, so any
 * listener registered with addPropertyChangeListener sees each edit after it has taken effect.
 * Identity for hashing rests on idContato alone, and toString gives a readable summary of most
 * fields.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ContaCorrenteContato implements Serializable {

    private Integer idContato;
    private ContaCorrente contaCorrente;
    private Integer sqContato;
    private String txContato;
    private String txCargo;
    private String txTelefone;
    private String txEmail;
    private String usuarioStamp;
    private Date dataStamp;

    /**
     * One support object per bean, created with this instance as the event source. The field is
     * not transient, so serializing the bean also writes the support object and whichever of its
     * listeners are serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public java.lang.String getTxTelefone(){
        return(txTelefone);
    }

    public void setTxTelefone(java.lang.String txTelefone){
        String oldValue = this.txTelefone;
        this.txTelefone = txTelefone;
        // PropertyChangeSupport fires no event when the old and new values are equal and non-null,
        // so setting the same phone twice notifies listeners only once; any change to or from null
        // always fires.
        changeSupport.firePropertyChange("txTelefone", oldValue, txTelefone);
    }

    public java.lang.String getUsuarioStamp(){
        return(usuarioStamp);
    }

    public void setUsuarioStamp(java.lang.String usuarioStamp){
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public java.lang.String getTxCargo(){
        return(txCargo);
    }

    public void setTxCargo(java.lang.String txCargo){
        String oldValue = this.txCargo;
        this.txCargo = txCargo;
        changeSupport.firePropertyChange("txCargo", oldValue, txCargo);
    }

    public ContaCorrente getContaCorrente(){
       return(contaCorrente);
    }

    public void setContaCorrente(ContaCorrente contaCorrente){
        Object oldValue = this.contaCorrente;
        this.contaCorrente = contaCorrente;
        // Whether an event fires here depends on ContaCorrente's equals, since the support object
        // compares old and new with equals before notifying.
        changeSupport.firePropertyChange("contaCorrente", oldValue, contaCorrente);
    }

    public java.util.Date getDataStamp(){
        return(dataStamp);
    }

    public void setDataStamp(java.util.Date dataStamp){
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public java.lang.Integer getSqContato(){
        return(sqContato);
    }

    public void setSqContato(java.lang.Integer sqContatoContaCorrente){
        Integer oldValue = this.sqContato;
        this.sqContato = sqContatoContaCorrente;
        // The event is published under the name "sqContato", not the parameter's name, so
        // listeners must filter on "sqContato".
        changeSupport.firePropertyChange("sqContato", oldValue, sqContatoContaCorrente);
    }

    public java.lang.Integer getIdContato(){
        return(idContato);
    }

    public void setIdContato(java.lang.Integer idContatoContaCorrente){
        Integer oldValue = this.idContato;
        this.idContato = idContatoContaCorrente;
        // Because hashCode reads idContato, give the id its value before the bean is put into a
        // hash-based collection; changing it afterwards changes the hash.
        changeSupport.firePropertyChange("idContato", oldValue, idContatoContaCorrente);
    }

    public java.lang.String getTxContato(){
        return(txContato);
    }

    public void setTxContato(java.lang.String txContatoContaCorrente){
        String oldValue = this.txContato;
        this.txContato = txContatoContaCorrente;
        changeSupport.firePropertyChange("txContato", oldValue, txContatoContaCorrente);
    }

    public java.lang.String getTxEmail(){
        return(txEmail);
    }

    public void setTxEmail(java.lang.String txEmail){
        Object oldValue = this.txEmail;
        this.txEmail = txEmail;
        changeSupport.firePropertyChange("txEmail", oldValue, txEmail);
    }

    /**
     * Calcula o hashcode do Bean, baseando-se na class e em seus atributos de identidade
     */
    public int hashCode() {
        // The hash combines only the class name and idContato, so two instances of this class with
        // the same id hash alike whatever their other fields hold.
        return BeanUtils.calculateHashcode(this.getClass().getName(), idContato);
    }

    public String toString() {
        // Fields are appended in a fixed order under the label "ContatoContaCorrente". idContato,
        // txEmail and contaCorrente are left out, a null field shows as the text "null", and
        // dataStamp prints through Date.toString.
        StringBuffer buffer = new StringBuffer();

        buffer.append("[ContatoContaCorrente:");
        buffer.append(" txTelefone: ");
        buffer.append(txTelefone);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" txCargo: ");
        buffer.append(txCargo);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" sqContato: ");
        buffer.append(sqContato);
        buffer.append(" txContato: ");
        buffer.append(txContato);
        buffer.append("]");

        return buffer.toString();
    }
}
