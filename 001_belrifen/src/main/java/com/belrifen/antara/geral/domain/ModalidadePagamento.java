/*
 * Serializable, bound bean for a payment modality whose identity is its code alone. Both equals
 * and hashCode use cdModalidadePagamento, so the name, stamps and other fields do not affect
 * membership in sets or maps. Setters fire property changes, and the bean can carry an optional
 * extension object. isLiquidacaoTitulo classifies the modality by its FormaLancamento.
 */
package com.belrifen.antara.geral.domain;

import com.belrifen.antara.enums.FormaLancamento;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ModalidadePagamento implements Serializable
{
    @LookupFilter( maxLenght = 10 )
    private String cdModalidadePagamento;
    @LookupProperty( maxLenght = 65 )
    private String nmModalidadePagamento;
    private FormaLancamento formaLancamento;
    private Date dataStamp;
    private String usuarioStamp;
    /**
     * Held by reference and not consulted by equals, hashCode or toString.
     */
    private ModalidadePagamentoExtension modalidadePagamentoExtension;
    
    /**
     * Not transient, unlike the one in MetodoPagamento, so it is written with the bean and is
     * present after deserialization; only Serializable listeners survive the trip.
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

    public String getCdModalidadePagamento()
    {
        return cdModalidadePagamento;
    }

    /**
     * Changing the code changes hashCode, so an instance already stored in a HashSet or used as a
     * HashMap key is generally no longer found there afterwards.
     */
    public void setCdModalidadePagamento( String cdModalidadePagamento )
    {
        String oldValue = this.cdModalidadePagamento;
        this.cdModalidadePagamento = cdModalidadePagamento;
        changeSupport.firePropertyChange( "cdModalidadePagamento", oldValue, cdModalidadePagamento );
    }

    public String getNmModalidadePagamento()
    {
        return nmModalidadePagamento;
    }

    public void setNmModalidadePagamento( String nmModalidadePagamento )
    {
        String oldValue = this.nmModalidadePagamento;
        this.nmModalidadePagamento = nmModalidadePagamento;
        changeSupport.firePropertyChange( "nmModalidadePagamento", oldValue, nmModalidadePagamento );
    }

    public FormaLancamento getFormaLancamento()
    {
        return formaLancamento;
    }

    public void setFormaLancamento( FormaLancamento formaLancamento )
    {
        Object oldValue = this.formaLancamento;
        this.formaLancamento = formaLancamento;
        changeSupport.firePropertyChange( "formaLancamento", oldValue, formaLancamento );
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

    public ModalidadePagamentoExtension getModalidadePagamentoExtension()
    {
        return modalidadePagamentoExtension;
    }

    public void setModalidadePagamentoExtension( ModalidadePagamentoExtension modalidadePagamentoExtension )
    {
        Object oldValue = this.modalidadePagamentoExtension;
        this.modalidadePagamentoExtension = modalidadePagamentoExtension;
        changeSupport.firePropertyChange( "modalidadePagamentoExtension", oldValue, modalidadePagamentoExtension );
    }
    
    @Override
    public int hashCode()
    {
        // The hash is built from the class name and the code, in line with equals, which compares
        // only the code.
        return BeanUtils.calculateHashcode( this.getClass().getName(), this.cdModalidadePagamento );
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
        // instanceof accepts subclasses, so a subclass instance with the same code compares equal.
        if ( !( o instanceof ModalidadePagamento ) )
        {
            return false;
        }

        ModalidadePagamento castedObj = (ModalidadePagamento) o;
        // A null code on either side makes the two unequal, so two instances without codes differ
        // unless they are the same object.
        if ( ( this.getCdModalidadePagamento() == null ) || ( castedObj.getCdModalidadePagamento() == null ) )
        {
            return false;
        }

        // A case-sensitive string match: codes 01 and 01 are equal, while 01 and 1, or a and A,
        // are not.
        return this.getCdModalidadePagamento().equals( castedObj.getCdModalidadePagamento() );
    }
    
    @Override
    public String toString()
    {
        // Omits formaLancamento and the extension, and puts no separator between a value and the
        // next label.
        StringBuffer buffer = new StringBuffer();
        buffer.append( "[ModalidadePagamento:" );
        buffer.append( "cdModalidadePagamento:" ).append( this.cdModalidadePagamento );
        buffer.append( "nmModalidadePagamento:" ).append( this.nmModalidadePagamento );
        buffer.append( "dataStamp:" ).append( this.dataStamp );
        buffer.append( "usuarioStamp:" ).append( this.usuarioStamp );
        buffer.append( "]" );
        return buffer.toString();
    }

    /**
     * A null FormaLancamento is treated like LIQUIDACAO_TITULOS, so only some other non-null value
     * returns false.
     */
    public boolean isLiquidacaoTitulo()
    {
        return ( getFormaLancamento() == null || getFormaLancamento() == FormaLancamento.LIQUIDACAO_TITULOS );
    }
}
