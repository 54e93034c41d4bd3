/*
 * Holds one delay reason record: a numeric id, a short code, a display name and the user and date
 * stamps of its last change. Each setter stores the new value and then reports the old and new
 * values through the instance's PropertyChangeSupport. Listeners registered beforehand, either for
 * all properties or for one named property, therefore see every change. Identity in equals and
 * hashCode rests on the id alone, so two records with the same id match whatever their code or
 * name.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class MotivoAtraso implements Serializable {

    /**
     * Sole field read by equals and hashCode; changing it while the instance is held in a HashSet
     * or as a HashMap key leaves it filed under its old hash.
     */
    private Integer  idMotivoAtraso;

    @LookupFilter( maxLenght = 10 )
    private String   cdMotivoAtraso;

    @LookupProperty( maxLenght = 50 )
    private String   nmMotivoAtraso;

    private String   usuarioStamp;
    private Date     dataStamp;

    /**
     * Support de property change.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

    /**
     * @see java.beans.PropertyChangeSupport#addPropertyChangeListener(java.beans.PropertyChangeListener)
     */
    public void addPropertyChangeListener( PropertyChangeListener l ) {
        changeSupport.addPropertyChangeListener( l );
    }

    /**
     * @see java.beans.PropertyChangeSupport#removePropertyChangeListener(java.beans.PropertyChangeListener)
     */
    public void removePropertyChangeListener( PropertyChangeListener l ) {
        changeSupport.removePropertyChangeListener( l );
    }

    /**
     * @see java.beans.PropertyChangeSupport#addPropertyChangeListener(java.lang.String, java.beans.PropertyChangeListener)
     */
    public void addPropertyChangeListener( String name, PropertyChangeListener l ) {
        changeSupport.addPropertyChangeListener( name, l );
    }

    /**
     * @see java.beans.PropertyChangeSupport#removePropertyChangeListener(java.lang.String, java.beans.PropertyChangeListener)
     */
    public void removePropertyChangeListener( String name, PropertyChangeListener l ) {
        changeSupport.removePropertyChangeListener( name, l );
    }

    /**
     * @return idMotivoAtraso
     */
    public Integer getIdMotivoAtraso() {
        return this.idMotivoAtraso;
    }

    /**
     * @param idMotivoAtraso
     * Novo valor a ser colocado o idMotivoAtraso
     */
    public void setIdMotivoAtraso( Integer idMotivoAtraso ) {
        // The old value is captured before assignment so the event carries both.
        // PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
        // the same id twice notifies listeners only once.
        Object oldValue = this.idMotivoAtraso;
        this.idMotivoAtraso = idMotivoAtraso;
        changeSupport.firePropertyChange( "idMotivoAtraso", oldValue, idMotivoAtraso );
    }

    /**
     * @return nmMotivoAtraso
     */
    public String getNmMotivoAtraso() {
        return this.nmMotivoAtraso;
    }

    /**
     * @param nmMotivoAtraso
     * Novo valor a ser colocado o nmMotivoAtraso
     */
    public void setNmMotivoAtraso( String nmMotivoAtraso ) {
        Object oldValue = this.nmMotivoAtraso;
        this.nmMotivoAtraso = nmMotivoAtraso;
        changeSupport.firePropertyChange( "nmMotivoAtraso", oldValue, nmMotivoAtraso );
    }

    /**
     * @return cdMotivoAtraso
     */
    public String getCdMotivoAtraso() {
        return this.cdMotivoAtraso;
    }

    /**
     * @param cdMotivoAtraso
     * Novo valor a ser colocado o cdMotivoAtraso
     */
    public void setCdMotivoAtraso( String cdMotivoAtraso ) {
        Object oldValue = this.cdMotivoAtraso;
        this.cdMotivoAtraso = cdMotivoAtraso;
        changeSupport.firePropertyChange( "cdMotivoAtraso", oldValue, cdMotivoAtraso );
    }

    /**
     * @return usuarioStamp
     */
    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    /**
     * @param usuarioStamp
     * Novo valor a ser colocado o usuarioStamp
     */
    public void setUsuarioStamp( String usuarioStamp ) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange( "usuarioStamp", oldValue, usuarioStamp );
    }

    /**
     * @return dataStamp
     */
    public Date getDataStamp() {
        return this.dataStamp;
    }

    /**
     * @param dataStamp
     * Novo valor a ser colocado o dataStamp
     */
    public void setDataStamp( Date dataStamp ) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange( "dataStamp", oldValue, dataStamp );
    }

    /**
     * @return changeSupport
     */
    public PropertyChangeSupport getChangeSupport() {
        return this.changeSupport;
    }

    /**
     * @param changeSupport
     * Novo valor a ser colocado o changeSupport
     */
    public void setChangeSupport( PropertyChangeSupport changeSupport ) {
        // Listeners registered on the previous support are not moved over; the event is sent
        // through the replacement, and only listeners already on it receive it.
        Object oldValue = this.changeSupport;
        this.changeSupport = changeSupport;
        changeSupport.firePropertyChange( "changeSupport", oldValue, changeSupport );
    }

    @Override
    public int hashCode() {
        // Standard 31-based hash over the id only, matching equals: id 7 gives 31*1+7 = 38, and a
        // null id gives 31.
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ( ( idMotivoAtraso == null ) ? 0 : idMotivoAtraso.hashCode() );
        return result;
    }

    @Override
    public boolean equals( Object obj ) {
        if ( this == obj )
            return true;
        if ( obj == null )
            return false;
        // The getClass comparison means a subclass instance never equals a MotivoAtraso, even when
        // both have the same id.
        if ( getClass() != obj.getClass() )
            return false;
        MotivoAtraso other = ( MotivoAtraso ) obj;
        // Two distinct instances with null ids compare equal, which is consistent with both
        // hashing to 31.
        if ( idMotivoAtraso == null ) {
            if ( other.idMotivoAtraso != null )
                return false;
        } else if ( !idMotivoAtraso.equals( other.idMotivoAtraso ) )
            return false;
        return true;
    }

    public String toFormattedString() {
        // Code and name must both be non-null: a null code fails on the concat call itself, and
        // concat throws NullPointerException on a null name. Code "A1" with name "Falta" gives "A1
        // - Falta".
        return getCdMotivoAtraso().concat( " - " ).concat( getNmMotivoAtraso() );
    }
}
