/*
 * Holds a system origin record: an integer code, a name, an accounting-origin enum value, and the
 * user and date stamp. Each setter stores the new value and then reports the old and new values
 * through one shared PropertyChangeSupport. Listeners added through addPropertyChangeListener
 * therefore hear about every change made through the setters. Identity rests on the code alone,
 * since equals and hashCode both read only cdOrigemSistema.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class OrigemSistema implements Serializable{

    @LookupFilter(maxLenght = 6)
    private Integer cdOrigemSistema;  //codigo

    @LookupProperty(maxLenght = 30)
    private String nmOrigemSistema; //nome

    private OrigemContabilEnum origemContabil;

    private String usuarioStamp;

    private Date dataStamp;

    /**
     * Created with this bean as the event source and never replaced, so registered listeners stay
     * attached for the whole life of the object.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     *  Adds a PropertyChangeListener to the changeSupport.
     */
    public void addPropertyChangeListener( PropertyChangeListener l )
    {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     *  Removes a PropertyChangeListener to the changeSupport.
     */
    public void removePropertyChangeListener( PropertyChangeListener l )
    {
        changeSupport.removePropertyChangeListener(l);
    }

    public OrigemSistema() 
    {
    }

    public Integer getCdOrigemSistema() {

        return cdOrigemSistema;
    }

    public OrigemContabilEnum getOrigemContabil() {
        return origemContabil;
    }

    public void setOrigemContabil(OrigemContabilEnum origemContabil) {
        OrigemContabilEnum oldValue = this.origemContabil;
        this.origemContabil = origemContabil;
        // PropertyChangeSupport skips the event when the old and new values are equal and
        // non-null, so setting the same enum constant twice notifies listeners only once.
        changeSupport.firePropertyChange("origemContabil", oldValue, origemContabil);
    }

    public void setCdOrigemSistema(Integer cdOrigemSistema) {
        Integer oldValue = this.cdOrigemSistema;
        this.cdOrigemSistema = cdOrigemSistema;
        changeSupport.firePropertyChange("cdOrigemSistema", oldValue, cdOrigemSistema);
    }

    public String getNmOrigemSistema() {

        return nmOrigemSistema;
    }

    public void setNmOrigemSistema(String nmOrigemSistema) {
        String oldValue = this.nmOrigemSistema;
        this.nmOrigemSistema = nmOrigemSistema;
        changeSupport.firePropertyChange("nmOrigemSistema", oldValue, nmOrigemSistema);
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

    /**
     * Two instances match only when both have a non-null code and the codes are equal. An instance
     * whose code is null equals only itself. Because the check uses instanceof, a subclass
     * instance with the same code also matches.
     */
    public boolean equals(Object o) {
        
        if (this == o)
        {
            return true;
        }
        
        if (o == null)
        {
            return false;
        }
        
        if (!(o instanceof OrigemSistema))
        {
            return false;
        }
        
        OrigemSistema castedObj = (OrigemSistema) o;
        if ( (this.cdOrigemSistema == null) || (castedObj.cdOrigemSistema == null) ) {
            return false;
        } else {
            return (this.cdOrigemSistema.equals(castedObj.cdOrigemSistema));
        }
    }

    /**
     * Built from the class name and the code only, which agrees with equals ignoring name, origin
     * and stamps. Changing the code of an object already held in a hash set or map leaves it
     * stored under its old hash.
     */
    public int hashCode() {

        return BeanUtils.calculateHashcode(this.getClass().getName(), this.cdOrigemSistema);
    }

    /**
     * Lists code, name, user stamp and date stamp in that order; a null field prints as the text
     * null.
     */
    public String toString() {
        
        StringBuffer buffer = new StringBuffer();
        buffer.append("OrigemSistema:"); //$NON-NLS-1$
        buffer.append(" cdOrigemSistema: "); //$NON-NLS-1$
        buffer.append(this.cdOrigemSistema);
        buffer.append(" nmOrigemSistema: "); //$NON-NLS-1$
        buffer.append(this.nmOrigemSistema);
        buffer.append(" usuarioStamp: "); //$NON-NLS-1$
        buffer.append(this.usuarioStamp);
        buffer.append(" dataStamp: "); //$NON-NLS-1$
        buffer.append(this.dataStamp);
        buffer.append(""); //$NON-NLS-1$
        
        return buffer.toString();
    }
    
    /**
     * Joins code and name with a dash, so code 12 with name Vendas gives "12 - Vendas". Both must
     * be set: a null code fails on toString and a null name fails in concat, each with a
     * NullPointerException.
     */
    public String toFormattedString() {
    	return this.getCdOrigemSistema().toString()
    	.concat(" - ")
    	.concat(this.getNmOrigemSistema());
    }
}
