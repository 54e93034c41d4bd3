/*
 * Holds the amounts of a supplier movement (discount, surcharge, interest, other expenses, paid,
 * posted, tax, retention, active and passive variation) together with an index value, tied to one
 * ParametroIndexador and one MovimentoFornecedor. Every setter records the old value, stores the
 * new one and fires a PropertyChangeEvent under the field's name through a shared
 * PropertyChangeSupport, so bound listeners see each change. Equality and hashing depend only on
 * the id. The CurrencyIdx methods expose vlIndEconomico as the index value, and take the
 * IndiceEconomico from the ParametroIndexador.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.util.component.CurrencyIdx;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Objects(MovimentoFornecedorIdx) that hold the Indice values
 * of a MovimentoFornecedor.
 */
public class MovimentoFornecedorIdx implements Serializable, CurrencyIdx
{
    /**
     * Identifier that equals and hashCode rely on; while it is null the object equals only itself.
     */
    private Integer idMovimentoFornecedorIdx;
    private Double vlDesconto;
    private Double vlAcrescimo;
    private Double vlJuro;
    private Double vlOutrasDespesas;
    private Double vlPago;
    private Double vlLancamento;
    private Date dataStamp;
    private String usuarioStamp;
    private Double vlImposto;
    /**
     * Backing field for the CurrencyIdx index value: getVlIndice and setVlIndice read and write it
     * through its own getter and setter.
     */
    private Double vlIndEconomico;
    private Double vlRetencao;
    private Double vlVariacaoAtiva;
    private Double vlVariacaoPassiva;
    /**
     * Link from which getIndice reads the IndiceEconomico; while it is null getIndice returns
     * null.
     */
    private ParametroIndexador parametroIndexador;
    private MovimentoFornecedor movimentoFornecedor;
    // propertyChangeSupport
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
            this);

    /**
     * Registered listeners receive the events fired by every setter below; PropertyChangeSupport
     * fires nothing when the old and new values are equal and non-null.
     */
    public void addPropertyChangeListener(final PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(final PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdMovimentoFornecedorIdx()
    {
        return idMovimentoFornecedorIdx;
    }

    public void setIdMovimentoFornecedorIdx(final Integer idMovimentoFornecedorIdx)
    {
        // The previous value is read before the field is overwritten so the event can carry both;
        // each setter in this class follows the same three steps.
        final Object oldValue = this.idMovimentoFornecedorIdx;
        this.idMovimentoFornecedorIdx = idMovimentoFornecedorIdx;
        changeSupport.firePropertyChange("idMovimentoFornecedorIdx", oldValue,
                idMovimentoFornecedorIdx);
    }

    public Double getVlDesconto()
    {
        return vlDesconto;
    }

    public void setVlDesconto(final Double vlDesconto)
    {
        final Object oldValue = this.vlDesconto;
        this.vlDesconto = vlDesconto;
        changeSupport.firePropertyChange("vlDesconto", oldValue, vlDesconto);
    }

    public Double getVlAcrescimo()
    {
        return vlAcrescimo;
    }

    public void setVlAcrescimo(final Double vlAcrescimo)
    {
        final Object oldValue = this.vlAcrescimo;
        this.vlAcrescimo = vlAcrescimo;
        changeSupport.firePropertyChange("vlAcrescimo", oldValue, vlAcrescimo);
    }

    public Double getVlJuro()
    {
        return vlJuro;
    }

    public void setVlJuro(final Double vlJuro)
    {
        final Object oldValue = this.vlJuro;
        this.vlJuro = vlJuro;
        changeSupport.firePropertyChange("vlJuro", oldValue, vlJuro);
    }

    public Double getVlOutrasDespesas()
    {
        return vlOutrasDespesas;
    }

    public void setVlOutrasDespesas(final Double vlOutrasDespesas)
    {
        final Object oldValue = this.vlOutrasDespesas;
        this.vlOutrasDespesas = vlOutrasDespesas;
        changeSupport.firePropertyChange("vlOutrasDespesas", oldValue, vlOutrasDespesas);
    }

    public Double getVlPago()
    {
        return vlPago;
    }

    public void setVlPago(final Double vlPago)
    {
        final Object oldValue = this.vlPago;
        this.vlPago = vlPago;
        changeSupport.firePropertyChange("vlPago", oldValue, vlPago);
    }

    public Double getVlLancamento()
    {
        return vlLancamento;
    }

    public void setVlLancamento(final Double vlLancamento)
    {
        final Object oldValue = this.vlLancamento;
        this.vlLancamento = vlLancamento;
        changeSupport.firePropertyChange("vlLancamento", oldValue, vlLancamento);
    }

    public Date getDataStamp()
    {
        return dataStamp;
    }

    public void setDataStamp(final Date dataStamp)
    {
        final Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp()
    {
        return usuarioStamp;
    }

    public void setUsuarioStamp(final String usuarioStamp)
    {
        final Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Double getVlImposto()
    {
        return vlImposto;
    }

    public void setVlImposto(final Double vlImposto)
    {
        final Object oldValue = this.vlImposto;
        this.vlImposto = vlImposto;
        changeSupport.firePropertyChange("vlImposto", oldValue, vlImposto);
    }

    public Double getVlIndEconomico()
    {
        return vlIndEconomico;
    }

    public void setVlIndEconomico(final Double vlIndEconomico)
    {
        final Object oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;
        changeSupport.firePropertyChange("vlIndEconomico", oldValue, vlIndEconomico);
    }

    public Double getVlRetencao()
    {
        return vlRetencao;
    }

    public void setVlRetencao(final Double vlRetencao)
    {
        final Object oldValue = this.vlRetencao;
        this.vlRetencao = vlRetencao;
        changeSupport.firePropertyChange("vlRetencao", oldValue, vlRetencao);
    }

    public ParametroIndexador getParametroIndexador()
    {
        return parametroIndexador;
    }

    public void setParametroIndexador(final ParametroIndexador parametroIndexador)
    {
        final Object oldValue = this.parametroIndexador;
        this.parametroIndexador = parametroIndexador;
        changeSupport.firePropertyChange("parametroIndexador", oldValue, parametroIndexador);
    }

    public MovimentoFornecedor getMovimentoFornecedor()
    {
        return movimentoFornecedor;
    }

    public void setMovimentoFornecedor(final MovimentoFornecedor movimentoFornecedor)
    {
        final Object oldValue = this.movimentoFornecedor;
        this.movimentoFornecedor = movimentoFornecedor;
        changeSupport.firePropertyChange("movimentoFornecedor", oldValue, movimentoFornecedor);
    }

    public Double getVlVariacaoAtiva()
    {
        return vlVariacaoAtiva;
    }

    public Double getVlVariacaoPassiva()
    {
        return vlVariacaoPassiva;
    }

    public void setVlVariacaoAtiva(final Double vlVariacaoAtiva)
    {
        final Object oldValue = this.vlVariacaoAtiva;
        this.vlVariacaoAtiva = vlVariacaoAtiva;
        changeSupport.firePropertyChange("vlVariacaoAtiva", oldValue, vlVariacaoAtiva);
    }

    public void setVlVariacaoPassiva(final Double vlVariacaoPassiva)
    {
        final Object oldValue = this.vlVariacaoPassiva;
        this.vlVariacaoPassiva = vlVariacaoPassiva;
        changeSupport.firePropertyChange("vlVariacaoPassiva", oldValue, vlVariacaoPassiva);
    }

    /**
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Only the class name and the id are passed, so changing any amount leaves the hash
        // unchanged, while assigning an id alters it.
        return BeanUtils.calculateHashcode(this.getClass().getName(), idMovimentoFornecedorIdx);
    }

    /**
     * Two MovimentoFornecedorIdx objects are equals if they have the same id
     */
    @Override
    public boolean equals(final Object o)
    {
        // The identity check comes first, so an object whose id is still null is still equal to
        // itself.
        if (this == o)
        {
            return true;
        }
        if (o == null)
        {
            return false;
        }
        if (!(o instanceof MovimentoFornecedorIdx))
        {
            return false;
        }
        final MovimentoFornecedorIdx castedObj = (MovimentoFornecedorIdx) o;
        // When either id is null the result is false even if every amount matches; for example,
        // two new entries with null ids are never equal, and neither is one with id 5 and one with
        // a null id.
        if ((idMovimentoFornecedorIdx != null)
                && (castedObj.getIdMovimentoFornecedorIdx() != null))
        {
            return idMovimentoFornecedorIdx.equals(castedObj.getIdMovimentoFornecedorIdx());
        }
        else
        {
            return false;
        }
    }

    /**
     * Creates a string representation for MovimentoFornecedorIdx object.
     * 
     * @return String
     */
    @Override
    public String toString()
    {
        // Only the id, posted amount, paid amount and the two stamp fields are printed; the other
        // amounts and the links are left out.
        final StringBuffer buffer = new StringBuffer();
        buffer.append("[MovimentoFornecedor:");

        buffer.append(" idMovimentoFornecedor: ");
        buffer.append(idMovimentoFornecedorIdx);
        buffer.append(" vlLancamento: ");
        buffer.append(vlLancamento);
        buffer.append(" vlPago: ");
        buffer.append(vlPago);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("]");

        return buffer.toString();
    }

    /**
     * @param vlIndice
     * @see CurrencyIdx#setVlIndice(java.lang.Double)
     */
    @Override
    public void setVlIndice(final Double vlIndice)
    {
        // Going through the setter, not the field, makes listeners receive a "vlIndEconomico"
        // change event for this call.
        setVlIndEconomico(vlIndice);
    }

    /**
     * @see CurrencyIdx#getVlIndice()
     */
    @Override
    public Double getVlIndice()
    {
        return getVlIndEconomico();
    }

    /**
     * @see CurrencyIdx#getIndice()
     */
    @Override
    public IndiceEconomico getIndice()
    {
        // The null check keeps an entry without an indexing parameter from failing here; it
        // reports no index instead.
        return getParametroIndexador() == null ? null : getParametroIndexador()
                .getIndiceEconomico();
    }
}
