package com.belrifen.antara.financeiro.fluxocaixa.domain;

import com.belrifen.antara.geral.domain.InterfaceIdx;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Representa o índices do movimento de valor. 
 */

public class MovimentoValorFluxoIdx
    implements Serializable, InterfaceIdx
{

    /**
     * Propriedade idMovimentoValorFluxoIdx
     */
    private Integer idMovimentoValorFluxoIdx;

    /**
     * Propriedade vlLancamento
     */
    private Double vlLancamento;

    /**
     * Propriedade vlJuro
     */
    private Double vlJuro;

    /**
     * Propriedade vlDesconto
     */
    private Double vlDesconto;

    /**
     * Propriedade vlAcrescimo
     */
    private Double vlAcrescimo;

    /**
     * Propriedade vlOutrasDespesas
     */
    private Double vlOutrasDespesas;

    /**
     * Propriedade vlIndEconomico
     */
    private Double vlIndEconomico;

    /**
     * Propriedade dataStamp
     */
    private Date dataStamp;

    /**
     * Propriedade usuarioStamp
     */
    private String usuarioStamp;

    /**
     * Parametro Indexador
     */
    private ParametroIndexador parametroIndexador;

    /**
     * MovimentoValorFluxo.
     */
    private MovimentoValorFluxo movimentoValorFluxo;

    /**
     * Propriedade vlVariacaoAtiva
     */
    private Double vlVariacaoAtiva;

    /**
     * Propriedade vlVariacaoPassiva
     */
    private Double vlVariacaoPassiva;

    /**
     * Propriedade vlPago
     */
    private Double vlPago;

    /**
     * 
     * fire property changes.
     * 
     * The JavaBeans architecture provides a PropertyChangeSupport class
     * specifically to handle such details of bound properties. You will need an
     * instance of PropertyChangeSupport to fire;
     * </p>
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
        this);

    /**
     * 
     * add your listener to PropertyChangeSupport.
     * 
     * 
     * @param l
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * 
     * @param l
     */
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * @return the idMovimentoValorFluxoIdx
     */
    public Integer getIdMovimentoValorFluxoIdx()
    {
        return this.idMovimentoValorFluxoIdx;
    }

    /**
     * @param idMovimentoValorFluxoIdx
     *            the idMovimentoValorFluxoIdx to set
     */
    public void setIdMovimentoValorFluxoIdx(Integer idMovimentoValorFluxoIdx)
    {
        Integer oldValue = this.idMovimentoValorFluxoIdx;
        this.idMovimentoValorFluxoIdx = idMovimentoValorFluxoIdx;

        changeSupport.firePropertyChange("idMovimentoValorFluxoIdx", oldValue,
            idMovimentoValorFluxoIdx);
    }

    /**
     * @return the vlLancamento
     */
    public Double getVlLancamento()
    {
        return this.vlLancamento;
    }

    /**
     * @param vlLancamento
     *            the vlLancamento to set
     */
    public void setVlLancamento(Double vlLancamento)
    {
        Double oldValue = this.vlLancamento;
        this.vlLancamento = vlLancamento;

        changeSupport
            .firePropertyChange("vlLancamento", oldValue, vlLancamento);
    }

    /**
     * @return the vlJuro
     */
    public Double getVlJuro()
    {
        return this.vlJuro;
    }

    /**
     * @param vlJuro
     *            the vlJuro to set
     */
    public void setVlJuro(Double vlJuro)
    {
        Double oldValue = this.vlJuro;
        this.vlJuro = vlJuro;

        changeSupport.firePropertyChange("vlJuro", oldValue, vlJuro);
    }

    /**
     * @return the vlDesconto
     */
    public Double getVlDesconto()
    {
        return this.vlDesconto;
    }

    /**
     * @param vlDesconto
     *            the vlDesconto to set
     */
    public void setVlDesconto(Double vlDesconto)
    {
        Double oldValue = this.vlDesconto;
        this.vlDesconto = vlDesconto;

        changeSupport.firePropertyChange("vlDesconto", oldValue, vlDesconto);
    }

    /**
     * @return the vlAcrescimo
     */
    public Double getVlAcrescimo()
    {
        return this.vlAcrescimo;
    }

    /**
     * @param vlAcrescimo
     *            the vlAcrescimo to set
     */
    public void setVlAcrescimo(Double vlAcrescimo)
    {
        Double oldValue = this.vlAcrescimo;
        this.vlAcrescimo = vlAcrescimo;

        changeSupport.firePropertyChange("vlAcrescimo", oldValue, vlAcrescimo);
    }

    /**
     * @return the vlOutrasDespesas
     */
    public Double getVlOutrasDespesas()
    {
        return this.vlOutrasDespesas;
    }

    /**
     * @param vlOutrasDespesas
     *            the vlOutrasDespesas to set
     */
    public void setVlOutrasDespesas(Double vlOutrasDespesas)
    {
        Double oldValue = this.vlOutrasDespesas;
        this.vlOutrasDespesas = vlOutrasDespesas;

        changeSupport.firePropertyChange("vlOutrasDespesas", oldValue,
            vlOutrasDespesas);
    }

    /**
     * @see InterfaceIdx#getVlIndEconomico()
     */
    @Override
    public Double getVlIndEconomico()
    {
        return this.vlIndEconomico;
    }

    /**
     * @see InterfaceIdx#setVlIndEconomico(java.lang.Double)
     */
    @Override
    public void setVlIndEconomico(Double vlIndEconomico)
    {
        Double oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;

        changeSupport.firePropertyChange("vlIndEconomico", oldValue,
            vlIndEconomico);
    }

    /**
     * @return the dataStamp
     */
    public Date getDataStamp()
    {
        return this.dataStamp;
    }

    /**
     * @param dataStamp
     *            the dataStamp to set
     */
    public void setDataStamp(Date dataStamp)
    {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;

        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * @see InterfaceIdx#getUsuarioStamp()
     */
    @Override
    public String getUsuarioStamp()
    {
        return this.usuarioStamp;
    }

    /**
     * @param usuarioStamp
     *            the usuarioStamp to set
     */
    public void setUsuarioStamp(String usuarioStamp)
    {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;

        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * @see InterfaceIdx#getParametroIndexador()
     */
    @Override
    public ParametroIndexador getParametroIndexador()
    {
        // The parent's getMovimentoValorFluxoIdx uses this to pick an entry. It expects this to be
        // set and to carry an IndiceEconomico with an id, otherwise the lookup throws.
        return this.parametroIndexador;
    }

    /**
     * @see InterfaceIdx#setParametroIndexador(ParametroIndexador)
     */
    @Override
    public void setParametroIndexador(ParametroIndexador parametroIndexador)
    {
        ParametroIndexador oldValue = this.parametroIndexador;
        this.parametroIndexador = parametroIndexador;

        changeSupport.firePropertyChange("parametroIndexador", oldValue,
            parametroIndexador);
    }

    /**
     * @return the movimentoValorFluxo
     */
    public MovimentoValorFluxo getMovimentoValorFluxo()
    {
        return this.movimentoValorFluxo;
    }

    /**
     * @param movimentoValorFluxo
     *            the movimentoValorFluxo to set
     */
    public void setMovimentoValorFluxo(MovimentoValorFluxo movimentoValorFluxo)
    {
        MovimentoValorFluxo oldValue = this.movimentoValorFluxo;
        // Only this back-reference is set here. The parent's movimentosValoresFluxosIdx list is
        // not updated, so both sides must be kept in step by the caller.
        this.movimentoValorFluxo = movimentoValorFluxo;

        changeSupport.firePropertyChange("movimentoValorFluxo", oldValue,
            movimentoValorFluxo);
    }

    /**
     * @return the vlVariacaoAtiva
     */
    public Double getVlVariacaoAtiva()
    {
        return this.vlVariacaoAtiva;
    }

    /**
     * @param vlVariacaoAtiva
     *            the vlVariacaoAtiva to set
     */
    public void setVlVariacaoAtiva(Double vlVariacaoAtiva)
    {
        // Declared as Object only to hold the previous value for the change event. The property
        // itself is still a Double.
        Object oldValue = this.vlVariacaoAtiva;
        this.vlVariacaoAtiva = vlVariacaoAtiva;

        changeSupport.firePropertyChange("vlVariacaoAtiva", oldValue,
            vlVariacaoAtiva);
    }

    /**
     * @return the vlVariacaoPassiva
     */
    public Double getVlVariacaoPassiva()
    {
        return this.vlVariacaoPassiva;
    }

    /**
     * @param vlVariacaoPassiva
     *            the vlVariacaoPassiva to set
     */
    public void setVlVariacaoPassiva(Double vlVariacaoPassiva)
    {
        Object oldValue = this.vlVariacaoPassiva;
        this.vlVariacaoPassiva = vlVariacaoPassiva;

        changeSupport.firePropertyChange("vlVariacaoPassiva", oldValue,
            vlVariacaoPassiva);
    }

    /**
     * hashCode.
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Same rule as the parent movement: the hash depends only on the class name and this
        // entity's own id. A null id before the first save still yields a hash, but that hash
        // changes once the id is assigned.
        return BeanUtils.calculateHashcode(getClass().getName(),
            this.idMovimentoValorFluxoIdx);
        // Define a Partes Primárias para geração das Hashcode (Propriedades id)
        // NA DUVIDA NÃO ENFIAR NENHUMA VARIÁVEL OBJETO (FK)
    }

    /**
     * equals.
     * 
     * @see java.lang.Object#equals()
     */
    @Override
    public boolean equals(Object o)
    {

        if (this == o)
            return true;

        if (o == null)
            return false;

        // Equality also accepts subclasses of this type, and it is checked by id only.
        if (!(o instanceof MovimentoValorFluxoIdx))
            return false;

        MovimentoValorFluxoIdx castedObj = (MovimentoValorFluxoIdx) o;

        // Define os Campos a serem utilizados na verificação, geralmente
        // chave primária e seus complementos.
        if ((this.idMovimentoValorFluxoIdx == null)
            || (castedObj.getIdMovimentoValorFluxoIdx() == null))
            return false;
        return this.idMovimentoValorFluxoIdx.equals(castedObj
            .getIdMovimentoValorFluxoIdx());

    }

    /**
     * 
     * toString
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {

        // Lists only the id, the entry value and audit fields; the parent movement is left out, so
        // printing cannot recurse back through the parent.
        StringBuffer buffer = new StringBuffer();

        buffer.append("[MovimentoValorFluxoIdx:");
        buffer.append(" idMovimentoValorFluxoIdx: ");
        buffer.append(this.idMovimentoValorFluxoIdx);
        buffer.append(" vlLancamento: ");
        buffer.append(this.vlLancamento);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append("]");

        return buffer.toString();
    }

    /**
     * @see com.belrifen.antara.geral.domain.InterfaceIdx#getVlMovimento()
     */
    @Override
    public Double getVlMovimento()
    {
        // For InterfaceIdx, the movement value is the entry value. vlPago, charges and discounts
        // are not included, so generic index code sees only vlLancamento.
        return getVlLancamento();
    }

    /**
     * @param vlPago
     *            the vlPago to set
     */
    public void setVlPago(Double vlPago)
    {
        Double oldValue = this.vlPago;
        this.vlPago = vlPago;

        changeSupport.firePropertyChange("vlPago", oldValue, vlPago);
    }

    /**
     * @return the vlPago
     */
    public Double getVlPago()
    {
        return this.vlPago;
    }

}
