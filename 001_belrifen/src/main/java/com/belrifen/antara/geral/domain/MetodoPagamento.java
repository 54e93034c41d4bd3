/*
 * Serializable, bound bean for a payment method: an id, a code and a name that carry lookup
 * annotations, a SimNao flag and audit stamps. Every setter fires a property change through
 * getChangeSupport, which recreates the support object when it is null. That happens after
 * deserialization because the field is transient. The class overrides neither equals nor hashCode,
 * so two instances are equal only when they are the same object.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class MetodoPagamento implements Serializable
{
    private Integer idMetodoPagamento;
    /**
     * The maxLenght values go to the lookup annotations; the setters do not enforce them.
     */
    @LookupFilter( maxLenght = 50 )
    private String cdMetodoPagamento;
    @LookupProperty( maxLenght = 255 )
    private String nmMetodoPagamento;
    private SimNao dmEspecificaContaCorrenteExportacaoNotaFiscal;
    private String usuarioStamp;
    private Date dataStamp;
    
    /**
     * Transient, so listeners never travel with a serialized instance; field initializers do not
     * run on deserialization, which leaves the field null until getChangeSupport rebuilds it.
     */
    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

    /**
     * Final, so subclasses cannot bypass the lazy accessor when they register listeners.
     */
    public final void addPropertyChangeListener( PropertyChangeListener l )
    {
        getChangeSupport().addPropertyChangeListener( l );
    }

    public final void removePropertyChangeListener( PropertyChangeListener l )
    {
        getChangeSupport().removePropertyChangeListener( l );
    }

    /**
     * All access goes through here rather than through the field, because a deserialized instance
     * has a null field and a direct call would throw NullPointerException.
     */
    protected final PropertyChangeSupport getChangeSupport()
    {
        if ( changeSupport == null )
        {
            changeSupport = new PropertyChangeSupport( this );
        }
        return changeSupport;
    }

    public Integer getIdMetodoPagamento()
    {
        return idMetodoPagamento;
    }

    /**
     * The old value is captured before the assignment; the event is skipped when old and new are
     * equal and non-null.
     */
    public void setIdMetodoPagamento( Integer idMetodoPagamento )
    {
        Object oldValue = this.idMetodoPagamento;
        this.idMetodoPagamento = idMetodoPagamento;
        getChangeSupport().firePropertyChange( "idMetodoPagamento", oldValue, idMetodoPagamento );
    }
    
    public String getCdMetodoPagamento()
    {
        return cdMetodoPagamento;
    }
    
    public void setCdMetodoPagamento( String cdMetodoPagamento )
    {
        Object oldValue = this.cdMetodoPagamento;
        this.cdMetodoPagamento = cdMetodoPagamento;
        getChangeSupport().firePropertyChange( "cdMetodoPagamento", oldValue, cdMetodoPagamento );
    }
    
    public String getNmMetodoPagamento()
    {
        return nmMetodoPagamento;
    }
    
    public void setNmMetodoPagamento( String nmMetodoPagamento )
    {
        Object oldValue = this.nmMetodoPagamento;
        this.nmMetodoPagamento = nmMetodoPagamento;
        getChangeSupport().firePropertyChange( "nmMetodoPagamento", oldValue, nmMetodoPagamento );
    }

    public SimNao getDmEspecificaContaCorrenteExportacaoNotaFiscal()
    {
        return dmEspecificaContaCorrenteExportacaoNotaFiscal;
    }

    public void setDmEspecificaContaCorrenteExportacaoNotaFiscal( SimNao dmEspecificaContaCorrenteExportacaoNotaFiscal )
    {
        Object oldValue = this.dmEspecificaContaCorrenteExportacaoNotaFiscal;
        this.dmEspecificaContaCorrenteExportacaoNotaFiscal = dmEspecificaContaCorrenteExportacaoNotaFiscal;
        getChangeSupport().firePropertyChange( "dmEspecificaContaCorrenteExportacaoNotaFiscal", oldValue, dmEspecificaContaCorrenteExportacaoNotaFiscal );
    }

    public String getUsuarioStamp()
    {
        return usuarioStamp;
    }
    
    public void setUsuarioStamp( String usuarioStamp )
    {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        getChangeSupport().firePropertyChange( "usuarioStamp", oldValue, usuarioStamp );
    }

    public Date getDataStamp()
    {
        return dataStamp;
    }

    public void setDataStamp( Date dataStamp )
    {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        getChangeSupport().firePropertyChange( "dataStamp", oldValue, dataStamp );
    }

}
