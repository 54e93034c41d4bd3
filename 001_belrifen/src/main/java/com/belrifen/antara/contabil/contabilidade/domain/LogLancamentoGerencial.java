/*
 * Holds one log record that links an Empresa, an EstruturaGerencial and a LancamentoGerencial to a
 * previous value and a changed-field text, stamped with a user string and a Date. Each setter
 * stores the new value and then reports the old and new values through one shared
 * PropertyChangeSupport, so registered listeners see each change that alters a field. Equality and
 * hashing rest only on idLogLancamentoGerencial. toString prints the id and the scalar fields but
 * none of the three linked objects.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class LogLancamentoGerencial
    implements Serializable
{
    private Integer idLogLancamentoGerencial;

    private String usuarioStamp;

    private Empresa empresa;

    private EstruturaGerencial estruturaGerencial;

    private LancamentoGerencial lancamentoGerencial;

    /**
     * Held as a String, so a value of any type must be turned into text before it is stored here.
     */
    private String vlAnterior;

    private String txCampoAlterado;

    private Date dataStamp;

    /**
     * Adds the specified property change listener to this PropertyChangeSupport.
     */
    public void addPropertyChangeListener( PropertyChangeListener l )
    {
        // A listener added here receives events for every property. PropertyChangeSupport does not
        // filter duplicates, so adding the same listener twice delivers each event twice.
        changeSupport.addPropertyChangeListener( l );
    }

    /**
     * Removes the specified property change listener from this PropertyChangeSupport.
     */
    public void removePropertyChangeListener( PropertyChangeListener l )
    {
        changeSupport.removePropertyChangeListener( l );
    }

    /**
     * Created by its field initializer, which runs before any constructor body, so the listener
     * methods and setters declared around it always find it non-null. Events name this object as
     * their source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

    public Integer getIdLogLancamentoGerencial()
    {
        return this.idLogLancamentoGerencial;
    }

    public void setIdLogLancamentoGerencial( Integer idLogLancamentoGerencial )
    {
        // The old value is captured before the assignment so the event can carry both values.
        // firePropertyChange sends nothing when old and new are equal and non-null, so setting the
        // same id again is silent.
        Integer oldValue = this.idLogLancamentoGerencial;
        this.idLogLancamentoGerencial = idLogLancamentoGerencial;
        changeSupport.firePropertyChange( "idLogLancamentoGerencial", oldValue, idLogLancamentoGerencial );
    }

    public String getUsuarioStamp()
    {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp( String usuarioStamp )
    {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange( "usuarioStamp", oldValue, usuarioStamp );
    }

    public Date getDataStamp()
    {
        return this.dataStamp;
    }

    public void setDataStamp( Date dataStamp )
    {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange( "dataStamp", oldValue, dataStamp );
    }

    public Empresa getEmpresa()
    {
        return this.empresa;
    }

    public void setEmpresa( Empresa empresa )
    {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange( "empresa", oldValue, empresa );
    }

    public EstruturaGerencial getEstruturaGerencial()
    {
        return this.estruturaGerencial;
    }

    public void setEstruturaGerencial( EstruturaGerencial estruturaGerencial )
    {
        EstruturaGerencial oldValue = this.estruturaGerencial;
        this.estruturaGerencial = estruturaGerencial;
        changeSupport.firePropertyChange( "estruturaGerencial", oldValue, estruturaGerencial );
    }

    public LancamentoGerencial getLancamentoGerencial()
    {
        return this.lancamentoGerencial;
    }

    public void setLancamentoGerencial( LancamentoGerencial lancamentoGerencial )
    {
        LancamentoGerencial oldValue = this.lancamentoGerencial;
        this.lancamentoGerencial = lancamentoGerencial;
        changeSupport.firePropertyChange( "lancamentoGerencial", oldValue, lancamentoGerencial );
    }

    public String getVlAnterior()
    {
        return this.vlAnterior;
    }

    public void setVlAnterior( String vlAnterior )
    {
        String oldValue = this.vlAnterior;
        this.vlAnterior = vlAnterior;
        changeSupport.firePropertyChange( "vlAnterior", oldValue, vlAnterior );
    }

    public String getTxCampoAlterado()
    {
        return this.txCampoAlterado;
    }

    public void setTxCampoAlterado( String txCampoAlterado )
    {
        String oldValue = this.txCampoAlterado;
        this.txCampoAlterado = txCampoAlterado;
        changeSupport.firePropertyChange( "txCampoAlterado", oldValue, txCampoAlterado );
    }

    public boolean equals( Object o )
    {
        if( this == o )
        {
            return true;
        }

        if( o == null )
        {
            return false;
        }

        if( !( o instanceof LogLancamentoGerencial ) )
        {
            return false;
        }

        LogLancamentoGerencial castedObj = (LogLancamentoGerencial) o;

        // An object without an id equals only itself, through the identity check above. Two
        // unsaved logs whose ids are both null compare unequal even if every other field matches.
        if( ( this.idLogLancamentoGerencial == null ) || ( castedObj.getIdLogLancamentoGerencial() == null ) )
        {
            return false;
        }
        else
        {
            return ( this.idLogLancamentoGerencial.equals( castedObj.getIdLogLancamentoGerencial() ) );
        }
    }

    public String toString()
    {
        // StringBuffer appends a null field as the text null. For example, a new log prints
        // "idLogLancamentoGerencial: null".
        StringBuffer buffer = new StringBuffer();

        buffer.append( "[LogLancamentoGerencial:" );

        buffer.append( " idLogLancamentoGerencial: " );
        buffer.append( idLogLancamentoGerencial );
        buffer.append( " vlAnterior: " );
        buffer.append( vlAnterior );
        buffer.append( " txCampoAlterado: " );
        buffer.append( txCampoAlterado );
        buffer.append( " dataStamp: " );
        buffer.append( dataStamp );
        buffer.append( " usuarioStamp: " );
        buffer.append( usuarioStamp );
        buffer.append( "]" );

        return ( buffer.toString() );
    }

    public int hashCode()
    {
        // The hash uses the same id that equals compares, together with the runtime class name, so
        // two logs that are equal by id pass identical inputs.
        return BeanUtils.calculateHashcode( getClass().getName(), this.idLogLancamentoGerencial );
    }
}
