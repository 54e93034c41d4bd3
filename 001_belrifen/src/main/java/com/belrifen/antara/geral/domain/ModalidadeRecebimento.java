/*
 * Serializable, bound bean for a receiving modality identified by its code. Both equals and
 * hashCode use only cdModalidadeRecebimento, while the name and audit stamps are plain bound
 * properties. Each setter records the old value, assigns the new one and fires a property change
 * to the listeners registered on the shared PropertyChangeSupport.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ModalidadeRecebimento implements Serializable
{
    @LookupFilter( maxLenght = 10 )
    private String cdModalidadeRecebimento;
    @LookupProperty( maxLenght = 50 )
    private String nmModalidadeRecebimento;
    private Date dataStamp;
    private String usuarioStamp;
    
    /**
     * Not transient, so it is serialized with the bean; only listeners that are themselves
     * Serializable are kept.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

    public void addPropertyChangeListener( PropertyChangeListener l )
    {
        changeSupport.addPropertyChangeListener( l );
    }

    public void removePropertyChangeListener( PropertyChangeListener l )
    {
        changeSupport.removePropertyChangeListener( l );
    }

    public String getCdModalidadeRecebimento()
    {
        return cdModalidadeRecebimento;
    }

    /**
     * The code drives equals and hashCode, so changing it on an instance held in a HashSet or used
     * as a HashMap key leaves it stored under the old hash.
     */
    public void setCdModalidadeRecebimento( String cdModalidadeRecebimento )
    {
        String oldValue = this.cdModalidadeRecebimento;
        this.cdModalidadeRecebimento = cdModalidadeRecebimento;
        changeSupport.firePropertyChange( "cdModalidadeRecebimento", oldValue, cdModalidadeRecebimento );
    }

    public String getNmModalidadeRecebimento()
    {
        return nmModalidadeRecebimento;
    }

    public void setNmModalidadeRecebimento( String nmModalidadeRecebimento )
    {
        String oldValue = this.nmModalidadeRecebimento;
        this.nmModalidadeRecebimento = nmModalidadeRecebimento;
        changeSupport.firePropertyChange( "nmModalidadeRecebimento", oldValue, nmModalidadeRecebimento );
    }

    public Date getDataStamp()
    {
        return dataStamp;
    }

    public void setDataStamp( Date dataStamp )
    {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange( "dataStamp", oldValue, dataStamp );
    }

    public String getUsuarioStamp()
    {
        return usuarioStamp;
    }

    public void setUsuarioStamp( String usuarioStamp )
    {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange( "usuarioStamp", oldValue, usuarioStamp );
    }
    
    @Override
    public int hashCode()
    {
        // Combines the class name with the code, so instances that are equal by code share a hash;
        // a null code is passed in as it is.
        return BeanUtils.calculateHashcode( this.getClass().getName(), this.cdModalidadeRecebimento );
    }

    @Override
    public boolean equals( Object o )
    {
        if ( this == o )
        {
            return true;
        }
        if ( o == null )
        {
            return false;
        }
        // instanceof lets a subclass instance equal a base instance with the same code.
        if ( !( o instanceof ModalidadeRecebimento ) )
        {
            return false;
        }

        ModalidadeRecebimento castedObj = (ModalidadeRecebimento) o;
        // Null codes never match, not even two nulls, so instances without a code are equal only
        // to themselves, through the identity check above.
        if ( ( this.getCdModalidadeRecebimento() == null ) || ( castedObj.getCdModalidadeRecebimento() == null ) )
        {
            return false;
        }

        // An exact, case-sensitive comparison of the two codes.
        return this.getCdModalidadeRecebimento().equals( castedObj.getCdModalidadeRecebimento() );
    }
    
    @Override
    public String toString()
    {
        // Writes the code, name and stamps, each right after its label, with no separator between
        // fields.
        StringBuffer buffer = new StringBuffer();
        buffer.append( "[ModalidadeRecebimento:" );
        buffer.append( "cdModalidadeRecebimento:" ).append( this.cdModalidadeRecebimento );
        buffer.append( "nmModalidadeRecebimento:" ).append( this.nmModalidadeRecebimento );
        buffer.append( "dataStamp:" ).append( this.dataStamp );
        buffer.append( "usuarioStamp:" ).append( this.usuarioStamp );
        buffer.append( "]" );
        return buffer.toString();
    }
}
