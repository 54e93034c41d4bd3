/*
 * Holds one indexed snapshot of a payable installment's amounts, linking an installment, its
 * indexer parameter and a bearer. Every setter saves the old value, assigns the new one and fires
 * a PropertyChangeEvent through the shared changeSupport, so listeners registered with
 * addPropertyChangeListener see each change after it is stored. Identity rests only on
 * idTituloParcelaPagarIdx: equals and hashCode ignore every amount. The InterfaceIdx overrides
 * expose the indexer parameter, the economic-index value and the user stamp, and getVlMovimento
 * always answers null.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.geral.domain.Portador;
import com.belrifen.antara.util.component.IdxUpdater;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class TituloParcelaPagarIdx implements Serializable, InterfaceIdx
{

    /**
     * Sole key for equals and hashCode, so two instances with the same id count as equal whatever
     * their amounts. While it is null, an instance equals only itself.
     */
    private Integer               idTituloParcelaPagarIdx;

    private ParametroIndexador    parametroIndexador;

    private TituloParcelaPagar    tituloParcelaPagar;

    private Portador              portador;

    @IdxUpdater
    private Double                vlTitulo;

    @IdxUpdater
    private Double                vlDescontoAcrescimo;

    @IdxUpdater
    private Double                vlPago;

    @IdxUpdater
    private Double                vlVariacaoAtiva;

    @IdxUpdater
    private Double                vlVariacaoPassiva;

    @IdxUpdater
    private Double                vlImposto;

    @IdxUpdater
    private Double                vlRetencao;

    /**
     * Read and written through InterfaceIdx overrides, unlike the annotated amounts above.
     */
    private Double                vlIndEconomico;

    private Date                  dataStamp;

    private String                usuarioStamp;

    /**
     * Created with this bean as the event source, so every listener receives events whose source
     * is this instance. It is shared by all setters below.
     */
    private PropertyChangeSupport changeSupport          = new PropertyChangeSupport( this );

    public void addPropertyChangeListener( final PropertyChangeListener l )
    {
        changeSupport.addPropertyChangeListener( l );
    }

    public void removePropertyChangeListener( final PropertyChangeListener l )
    {
        changeSupport.removePropertyChangeListener( l );
    }

    public Integer getIdTituloParcelaPagarIdx()
    {
        return idTituloParcelaPagarIdx;
    }

    /**
     * Every setter follows the same order: capture the old value, assign, then fire. Listeners
     * therefore read the new value if they query the bean. PropertyChangeSupport skips the event
     * when the old and new values are equal and non-null, so calling the setter with 5 twice
     * notifies once.
     */
    public void setIdTituloParcelaPagarIdx( final Integer idTituloParcelaPagarIdx )
    {
        final Integer oldValue = this.idTituloParcelaPagarIdx;
        this.idTituloParcelaPagarIdx = idTituloParcelaPagarIdx;
        changeSupport.firePropertyChange( "idTituloParcelaPagarIdx", oldValue, idTituloParcelaPagarIdx );
    }

    public Portador getPortador()
    {
        return portador;
    }

    public void setPortador( final Portador portador )
    {
        final Portador oldValue = this.portador;
        this.portador = portador;
        changeSupport.firePropertyChange( "portador", oldValue, portador );
    }

    public Double getVlTitulo()
    {
        return vlTitulo;
    }

    public void setVlTitulo( final Double vlTitulo )
    {
        final Double oldValue = this.vlTitulo;
        this.vlTitulo = vlTitulo;
        changeSupport.firePropertyChange( "vlTitulo", oldValue, vlTitulo );
    }

    public Double getVlDescontoAcrescimo()
    {
        return vlDescontoAcrescimo;
    }

    public void setVlDescontoAcrescimo( final Double vlDescontoAcrescimo )
    {
        final Double oldValue = this.vlDescontoAcrescimo;
        this.vlDescontoAcrescimo = vlDescontoAcrescimo;
        changeSupport.firePropertyChange( "vlDescontoAcrescimo", oldValue, vlDescontoAcrescimo );
    }

    public Double getVlPago()
    {
        return vlPago;
    }

    public void setVlPago( final Double vlPago )
    {
        final Double oldValue = this.vlPago;
        this.vlPago = vlPago;
        changeSupport.firePropertyChange( "vlPago", oldValue, vlPago );
    }

    public Double getVlVariacaoAtiva()
    {
        return vlVariacaoAtiva;
    }

    public void setVlVariacaoAtiva( final Double vlVariacaoAtiva )
    {
        final Double oldValue = this.vlVariacaoAtiva;
        this.vlVariacaoAtiva = vlVariacaoAtiva;
        changeSupport.firePropertyChange( "vlVariacaoAtiva", oldValue, vlVariacaoAtiva );
    }

    public Double getVlVariacaoPassiva()
    {
        return vlVariacaoPassiva;
    }

    public void setVlVariacaoPassiva( final Double vlVariacaoPassiva )
    {
        final Double oldValue = this.vlVariacaoPassiva;
        this.vlVariacaoPassiva = vlVariacaoPassiva;
        changeSupport.firePropertyChange( "vlVariacaoPassiva", oldValue, vlVariacaoPassiva );
    }

    public Date getDataStamp()
    {
        return dataStamp;
    }

    public void setDataStamp( final Date dataStamp )
    {
        final Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange( "dataStamp", oldValue, dataStamp );
    }

    /**
     * Satisfies InterfaceIdx, which reads the user stamp. The matching setter is a plain bean
     * setter.
     */
    @Override
    public String getUsuarioStamp()
    {
        return usuarioStamp;
    }

    public void setUsuarioStamp( final String usuarioStamp )
    {
        final String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange( "usuarioStamp", oldValue, usuarioStamp );
    }

    public Double getVlImposto()
    {
        return vlImposto;
    }

    public void setVlImposto( final Double vlImposto )
    {
        final Double oldValue = this.vlImposto;
        this.vlImposto = vlImposto;
        changeSupport.firePropertyChange( "vlImposto", oldValue, vlImposto );
    }

    @Override
    public Double getVlIndEconomico()
    {
        return vlIndEconomico;
    }

    @Override
    public void setVlIndEconomico( final Double vlIndEconomico )
    {
        final Double oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        changeSupport.firePropertyChange( "vlIndEconomico", oldValue, vlIndEconomico );
    }

    public Double getVlRetencao()
    {
        return vlRetencao;
    }

    public void setVlRetencao( final Double vlRetencao )
    {
        final Double oldValue = this.vlRetencao;
        this.vlRetencao = vlRetencao;
        changeSupport.firePropertyChange( "vlRetencao", oldValue, vlRetencao );
    }

    /**
     * The InterfaceIdx contract asks for a movement amount, but this class stores none, so callers
     * always get null and must handle it.
     */
    @Override
    public Double getVlMovimento()
    {
        return null;
    }

    @Override
    public ParametroIndexador getParametroIndexador()
    {
        return parametroIndexador;
    }

    /**
     * Fires "parametroIndexador" like the other setters, so listeners also see changes of the
     * indexer link.
     */
    @Override
    public void setParametroIndexador( final ParametroIndexador parametroIndexador )
    {
        final ParametroIndexador oldValue = this.parametroIndexador;
        this.parametroIndexador = parametroIndexador;
        changeSupport.firePropertyChange( "parametroIndexador", oldValue, parametroIndexador );
    }

    public TituloParcelaPagar getTituloParcelaPagar()
    {
        return tituloParcelaPagar;
    }

    public void setTituloParcelaPagar( final TituloParcelaPagar tituloParcelaPagar )
    {
        final TituloParcelaPagar oldValue = this.tituloParcelaPagar;
        this.tituloParcelaPagar = tituloParcelaPagar;
        changeSupport.firePropertyChange( "tituloParcelaPagar", oldValue, tituloParcelaPagar );
    }

    /**
     * Identity first, then null and type checks, then id comparison. Because the id test needs
     * both ids non-null, two unsaved copies with identical amounts are still unequal.
     */
    @Override
    public boolean equals( final Object o )
    {

        if ( this == o )
        {
            return true;
        }
        if ( o == null )
        {
            return false;
        }
        if ( !( o instanceof TituloParcelaPagarIdx ) )
        {
            return false;
        }
        final TituloParcelaPagarIdx castedObj = (TituloParcelaPagarIdx) o;

        // Ids are compared only when both are present. Any null id falls through to false.
        if ( ( this.idTituloParcelaPagarIdx != null ) && ( castedObj.getIdTituloParcelaPagarIdx() != null ) )
        {
            return this.idTituloParcelaPagarIdx.equals( castedObj.getIdTituloParcelaPagarIdx() );
        }
        return false;
    }

    @Override
    public int hashCode()
    {
        // Combines the class name and the id, the same single field equals uses, so equal objects
        // hash alike. Changing the id of an instance already held in a hash-based collection moves
        // its bucket.
        return BeanUtils.calculateHashcode( getClass().getName(), this.idTituloParcelaPagarIdx );
    }

    @Override
    public String toString()
    {
        // Prints only the id, vlTitulo, vlPago and the two stamps. The label
        // "idTituloParcelaPagar" is followed by this record's own id.
        final StringBuffer buffer = new StringBuffer();
        buffer.append( "[TituloParcelaPagarIdx:" );
        buffer.append( " idTituloParcelaPagar: " ).append( idTituloParcelaPagarIdx );
        buffer.append( " vlTitulo: " ).append( vlTitulo );
        buffer.append( " vlPago: " ).append( vlPago );
        buffer.append( " usuarioStamp: " ).append( usuarioStamp );
        buffer.append( " dataStamp: " ).append( dataStamp );
        buffer.append( "]" );
        return buffer.toString();
    }

}
