/*
 * Carries a named general text as a bean: id, name, body and audit stamps. Its setters fire a
 * PropertyChangeEvent through changeSupport after storing each value. Equality and hashing both
 * rest on idTextoGeral only. The id and name fields carry lookup annotations with maximum lengths
 * of 3 and 45.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TextoGeral implements Serializable {
    
    @LookupFilter(maxLenght=3)
    private Integer idTextoGeral;
    @LookupProperty(maxLenght=45)
    private String nmTextoGeral;
    private String txTextoGeral;
    private Date dataStamp;
    private String usuarioStamp;
    
    /**
     * Listeners added here are held by this instance. firePropertyChange skips the event when the
     * old and new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    public String getUsuarioStamp() {
        return usuarioStamp;
    }
    
    public void setUsuarioStamp( String usuarioStamp ) {
        // Capturing the old value before assigning is what lets the event report the prior state.
        // Swapping these lines would report the new value as the old one and, for a non-null
        // value, fire nothing.
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }
    
    public String getNmTextoGeral() {
        return nmTextoGeral;
    }
    
    public void setNmTextoGeral( String nmTextoGeral ) {
        String oldValue = this.nmTextoGeral;
        this.nmTextoGeral = nmTextoGeral;
        changeSupport.firePropertyChange("nmTextoGeral", oldValue, nmTextoGeral);
    }
    
    public Date getDataStamp() {
        return dataStamp;
    }
    
    public void setDataStamp( Date dataStamp ) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }
    
    public Integer getIdTextoGeral() {
        return idTextoGeral;
    }
    
    public void setIdTextoGeral( Integer idTextoGeral ) {
        Integer oldValue = this.idTextoGeral;
        this.idTextoGeral = idTextoGeral;
        changeSupport.firePropertyChange("idTextoGeral", oldValue, idTextoGeral);
    }
    
    public String getTxTextoGeral() {
        return txTextoGeral;
    }
    
    public void setTxTextoGeral( String txTextoGeral ) {
        String oldValue = this.txTextoGeral;
        this.txTextoGeral = txTextoGeral;
        changeSupport.firePropertyChange("txTextoGeral", oldValue, txTextoGeral);
    }
    
    public boolean equals( Object o ) {
        if( this == o ) {
            return true;
        } else if( o == null ) {
            return false;
        } else if( !(o instanceof TextoGeral) ) {
            return false;
        }
        TextoGeral castedObj = (TextoGeral)o;
        // A missing id on either side makes the result false, so two unsaved texts compare unequal
        // even with identical content, and only the same instance matches.
        if( this.idTextoGeral == null || castedObj.getIdTextoGeral() == null ) {
            return false;
        } else {
            // Integer.equals compares values, so ids 7 and 7 from separate loads match.
            return this.idTextoGeral.equals( castedObj.getIdTextoGeral() );
        }
    }

    public int hashCode() {
        // Uses the same id as equals, combined with the class name by BeanUtils.
        return BeanUtils.calculateHashcode( getClass().getName(), this.idTextoGeral );
    }

    public String toString() {
        // Writes every field, including the long body txTextoGeral, into one bracketed line.
        StringBuffer buffer = new StringBuffer();
        buffer.append( "[TextoGeral:" );
        buffer.append( " idTextoGeral: " );
        buffer.append( this.idTextoGeral );
        buffer.append( " nmTextoGeral: " );
        buffer.append( this.nmTextoGeral );
        buffer.append( " txTextoGeral: " );
        buffer.append( this.txTextoGeral );
        buffer.append( " dataStamp: " );
        buffer.append( this.dataStamp );
        buffer.append( " usuarioStamp: " );
        buffer.append( this.usuarioStamp );
        buffer.append( "]" );
        return buffer.toString();
    }

}
