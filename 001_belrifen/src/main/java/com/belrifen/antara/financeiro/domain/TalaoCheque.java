/*
 * Holds a cheque book record as a serializable JavaBean: its account, registration date, first,
 * last and next cheque numbers, a type code, a sequence number, audit stamp fields and an optional
 * extension object. Every setter first captures the old value, then stores the new one, then
 * reports the change through the shared PropertyChangeSupport, so registered listeners see each
 * update with both values. Identity rests on idTalaoCheque alone, which both equals and hashCode
 * read, so the id should be in place before an instance goes into a hash-based collection.
 */
package com.belrifen.antara.financeiro.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;

import org.joda.time.LocalDate;

/**
 * Representa um talão (bloco) de cheques de uma conta corrente.
 */

public class TalaoCheque implements java.io.Serializable{

    private Integer idTalaoCheque;

    private ContaCorrente contaCorrente;

    private LocalDate dtCadastro;

    
    //Numero de cheque com ate 10 digitos
    @LookupFilter(maxLenght=10)
    private Integer nrPrimeiroCheque;

    /**
     * No setter checks how the first, next and last cheque numbers relate to each other; any
     * ordering between them is left to callers.
     */
    private Integer nrUltimoCheque;

    private Integer nrProximoCheque;

    private String dmTipoTalaoCheque;

    private Integer sqTalaoCheque;
    /**
     * Data que foi feito a alteração
     */
    private java.util.Date dataStamp;
    /**
     * Usuário que ultimo alterou
     */
    private String usuarioStamp;
    /**
     * Optional extra data attached through the TalaoChequeExtension interface; it takes part in
     * change events but not in equals, hashCode or toString.
     */
    private com.belrifen.antara.financeiro.domain.TalaoChequeExtension talaoChequeExtension;

    /**
     * Shared by every setter below, which passes the property name as a string literal, so
     * renaming a field means updating that literal too for listeners that filter by name.
     */
    private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

    /**
     * Per java.beans.PropertyChangeSupport, listeners get no event when the old and new values are
     * equal and non-null, so setting the same value twice notifies once.
     */
    public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public ContaCorrente getContaCorrente (){
        return contaCorrente;
    }

    public void setContaCorrente(ContaCorrente contaCorrente) {
            ContaCorrente oldValue = this.contaCorrente;
            this.contaCorrente = contaCorrente;
            this.changeSupport.firePropertyChange("contaCorrente", oldValue, contaCorrente);
    }

    public Integer getIdTalaoCheque (){
        return idTalaoCheque;
    }

    public void setIdTalaoCheque(Integer idTalaoCheque) {
            Integer oldValue = this.idTalaoCheque;
            this.idTalaoCheque = idTalaoCheque;
            this.changeSupport.firePropertyChange("idTalaoCheque", oldValue, idTalaoCheque);
    }

    public LocalDate getDtCadastro (){
        return dtCadastro;
    }

    public void setDtCadastro(LocalDate dtCadastro) {
            LocalDate oldValue = this.dtCadastro;
            this.dtCadastro = dtCadastro;
            this.changeSupport.firePropertyChange("dtCadastro", oldValue, dtCadastro);
    }

    public Integer getNrPrimeiroCheque (){
        return nrPrimeiroCheque;
    }

    public void setNrPrimeiroCheque(Integer nrPrimeiroCheque) {
            Integer oldValue = this.nrPrimeiroCheque;
            this.nrPrimeiroCheque = nrPrimeiroCheque;
            this.changeSupport.firePropertyChange("nrPrimeiroCheque", oldValue, nrPrimeiroCheque);
    }

    public Integer getNrUltimoCheque (){
        return nrUltimoCheque;
    }

    public void setNrUltimoCheque(Integer nrUltimoCheque) {
            Integer oldValue = this.nrUltimoCheque;
            this.nrUltimoCheque = nrUltimoCheque;
            this.changeSupport.firePropertyChange("nrUltimoCheque", oldValue, nrUltimoCheque);
    }

    public Integer getNrProximoCheque (){
        return nrProximoCheque;
    }

    public void setNrProximoCheque(Integer nrProximoCheque) {
            Integer oldValue = this.nrProximoCheque;
            this.nrProximoCheque = nrProximoCheque;
            this.changeSupport.firePropertyChange("nrProximoCheque", oldValue, nrProximoCheque);
    }

    public String getDmTipoTalaoCheque (){
        return dmTipoTalaoCheque;
    }

    public void setDmTipoTalaoCheque(String dmTipoTalaoCheque) {
            String oldValue = this.dmTipoTalaoCheque;
            this.dmTipoTalaoCheque = dmTipoTalaoCheque;
            this.changeSupport.firePropertyChange("dmTipoTalaoCheque", oldValue, dmTipoTalaoCheque);
    }

    public Integer getSqTalaoCheque (){
        return sqTalaoCheque;
    }

    public void setSqTalaoCheque(Integer sqTalaoCheque) {
            Integer oldValue = this.sqTalaoCheque;
            this.sqTalaoCheque = sqTalaoCheque;
            this.changeSupport.firePropertyChange("sqTalaoCheque", oldValue, sqTalaoCheque);
    }

    /**
     * Data que foi feito a alteração
     */
    public java.util.Date getDataStamp (){
        return dataStamp;
    }

    /**
     * Data que foi feito a alteração
     */
    public void setDataStamp(java.util.Date dataStamp) {
            java.util.Date oldValue = this.dataStamp;
            this.dataStamp = dataStamp;
            this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * Usuário que ultimo alterou
     */
    public String getUsuarioStamp (){
        return usuarioStamp;
    }

    /**
     * Usuário que ultimo alterou
     */
    public void setUsuarioStamp(String usuarioStamp) {
            String oldValue = this.usuarioStamp;
            this.usuarioStamp = usuarioStamp;
            this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public TalaoChequeExtension getTalaoChequeExtension (){
        return talaoChequeExtension;
    }

    public void setTalaoChequeExtension(TalaoChequeExtension talaoChequeExtension) {
            // The old value is typed as Object only because firePropertyChange takes Objects; any
            // serializable implementation of the interface can be attached.
            Object oldValue = this.talaoChequeExtension;
            this.talaoChequeExtension = talaoChequeExtension;
            this.changeSupport.firePropertyChange("talaoChequeExtension", oldValue, talaoChequeExtension);
    }

public int hashCode() {  
        // The hash is derived from the class name and the id only, so changing any other field
        // never changes it.
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.idTalaoCheque);             
    } 
    
    public boolean equals(Object o) {
        
        if (this == o)
                return true;                
                
        if ( o == null ) {
            return false;
        }
        
        if (!(o instanceof TalaoCheque)) {
            return false;                                    
        }
        
        TalaoCheque castedObj = (TalaoCheque)o;
        
        // Two distinct instances are equal only when both ids are non-null and equal; for example,
        // two new records with identical fields but null ids compare unequal, and a null-id record
        // equals nothing but itself.
        if ( ((this.idTalaoCheque != null) && (castedObj.getIdTalaoCheque() != null)) ) {
            return (this.idTalaoCheque.equals(castedObj.getIdTalaoCheque() ));
        }
        return false;
    }
    
    public String toString() {
        // Lists the scalar fields only; contaCorrente and talaoChequeExtension are left out, so
        // their own toString is never called from here.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[TalaoCheque:");
        buffer.append(" idTalaoCheque: "); buffer.append(idTalaoCheque);
        buffer.append(" dtCadastro: "); buffer.append(dtCadastro);
        buffer.append(" nrPrimeiroCheque: "); buffer.append(nrPrimeiroCheque);
        buffer.append(" nrUltimoCheque: "); buffer.append(nrUltimoCheque);
        buffer.append(" nrProximoCheque: "); buffer.append(nrProximoCheque);
        buffer.append(" dmTipoTalaoCheque: "); buffer.append(dmTipoTalaoCheque);
        buffer.append(" sqTalaoCheque: "); buffer.append(sqTalaoCheque);
        buffer.append(" dataStamp: "); buffer.append(dataStamp);
        buffer.append(" usuarioStamp: "); buffer.append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
        
    }
    
    
    
    
}
