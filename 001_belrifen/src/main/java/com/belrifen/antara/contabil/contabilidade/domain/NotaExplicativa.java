/*
 * Holds one NotaExplicativa record: a LocalDate, a text, a link to a ContaContabil and to a
 * Demonstrativo, a TipoNotaExplicativa, and a user and Date stamp. Every setter keeps the previous
 * value, assigns the new one and fires a property change through one shared PropertyChangeSupport.
 * Listeners may be registered either for all properties or for a single property name.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.contabil.demonstrativo.domain.Demonstrativo;
import com.belrifen.antara.enums.TipoNotaExplicativa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class NotaExplicativa
    implements Serializable
{
    private Long idNotaExplicativa;

    /**
     * A Joda LocalDate carries a date with no time of day or zone, unlike dataStamp, which is a
     * java.util.Date.
     */
    private LocalDate dtNotaExplicativa;

    private String txNotaExplicativa;

    private ContaContabil contaContabil;

    private Demonstrativo demonstrativo;

    private TipoNotaExplicativa tipoNota;

    private Date dataStamp;

    private String usuarioStamp;

    /**
     * Adds the specified property change listener to this PropertyChangeSupport.
     */
    public void addPropertyChangeListener( PropertyChangeListener l )
    {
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
     * Adds a PropertyChangeListener for a specific property.
     */
    public void addPropertyChangeListener( String propertyName, PropertyChangeListener l )
    {
        // This listener is called only for events whose name exactly equals propertyName, such as
        // "txNotaExplicativa" from setTxNotaExplicativa. A misspelled name registers without error
        // but never fires.
        this.changeSupport.addPropertyChangeListener( propertyName, l );
    }

    /**
     * Removes the specified PropertyChangeListener for the specified property.
     */
    public void removePropertyChangeListener( String propertyName, PropertyChangeListener l )
    {
        // Removal must use the same property name that was given when adding. Removing by name
        // does not touch listeners that were added without a name.
        this.changeSupport.removePropertyChangeListener( propertyName, l );
    }

    /**
     * Shared by every setter and both forms of listener registration. Its initializer runs before
     * any constructor code, so it is ready before the first setter call.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

    public Long getIdNotaExplicativa()
    {
        return this.idNotaExplicativa;
    }

    public void setIdNotaExplicativa( Long idNotaExplicativa )
    {
        // Setting the same non-null Long again fires no event, because PropertyChangeSupport skips
        // old and new values that are equal and non-null. A change from null to null does fire.
        Long oldValue = this.idNotaExplicativa;
        this.idNotaExplicativa = idNotaExplicativa;
        changeSupport.firePropertyChange( "idNotaExplicativa", oldValue, idNotaExplicativa );
    }

    public LocalDate getDtNotaExplicativa()
    {
        return this.dtNotaExplicativa;
    }

    public void setDtNotaExplicativa( LocalDate dtNotaExplicativa )
    {
        LocalDate oldValue = this.dtNotaExplicativa;
        this.dtNotaExplicativa = dtNotaExplicativa;
        changeSupport.firePropertyChange( "dtNotaExplicativa", oldValue, dtNotaExplicativa );
    }

    public String getTxNotaExplicativa()
    {
        return this.txNotaExplicativa;
    }

    public void setTxNotaExplicativa( String txNotaExplicativa )
    {
        String oldValue = this.txNotaExplicativa;
        this.txNotaExplicativa = txNotaExplicativa;
        changeSupport.firePropertyChange( "txNotaExplicativa", oldValue, txNotaExplicativa );
    }

    public ContaContabil getContaContabil()
    {
        return this.contaContabil;
    }

    public void setContaContabil( ContaContabil contaContabil )
    {
        ContaContabil oldValue = this.contaContabil;
        this.contaContabil = contaContabil;
        changeSupport.firePropertyChange( "contaContabil", oldValue, contaContabil );
    }

    public Demonstrativo getDemonstrativo()
    {
        return this.demonstrativo;
    }

    public void setDemonstrativo( Demonstrativo demonstrativo )
    {
        Demonstrativo oldValue = this.demonstrativo;
        this.demonstrativo = demonstrativo;
        changeSupport.firePropertyChange( "demonstrativo", oldValue, demonstrativo );
    }

    public TipoNotaExplicativa getTipoNota()
    {
        return this.tipoNota;
    }

    public void setTipoNota( TipoNotaExplicativa tipoNota )
    {
        // Assigning the same TipoNotaExplicativa constant again fires nothing, since an enum
        // constant is equal to itself.
        TipoNotaExplicativa oldValue = this.tipoNota;
        this.tipoNota = tipoNota;
        changeSupport.firePropertyChange( "tipoNota", oldValue, tipoNota );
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

    public String getUsuarioStamp()
    {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp( String usuarioStamp )
    {
        // The value is stored as given. Like every setter here, it checks nothing, so null or
        // empty text is accepted and reported to listeners.
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange( "usuarioStamp", oldValue, usuarioStamp );
    }

}
