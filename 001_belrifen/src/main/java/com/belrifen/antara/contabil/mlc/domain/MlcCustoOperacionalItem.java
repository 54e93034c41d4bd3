/*
 * Holds one cost item made of four cost components, kept twice: once per unit of measure (the
 * vl...Unidade fields) and once per minute (the vl...Minuto fields). Setting any component stores
 * it, fires a property change, and then recomputes that basis's total and the four pe... shares of
 * the total. The first three shares come from component divided by total times 100, and the fourth
 * is whatever is left up to 100. Callers can read or write a component by
 * TipoValorCustoOperacionalEnum, collect a basis into a map, or get the per-unit values converted
 * into another UnidadeMedida through FatorConversaoBO.
 */
package com.belrifen.antara.contabil.mlc.domain;

import com.belrifen.antara.enums.TipoCustoOperacionalEnum;
import com.belrifen.antara.enums.TipoValorCustoOperacionalEnum;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The class is Serializable, and so is the PropertyChangeSupport it holds, which writes only the
 * listeners that are themselves Serializable; other listeners are dropped when an instance is
 * serialized.
 */
public class MlcCustoOperacionalItem
    implements Serializable
{

    private static final long serialVersionUID = 3696783739272933178L;

    /**
     * This is the only field that hashCode and equals read, so two items with equal ids are equal
     * whatever their cost values.
     */
    private Integer idMlcCustoOperacionalItem;
    private MlcCustoOperacional mlcCustoOperacional;
    private UnidadeMedida unidadeMedida;
    private Operacao operacao;

    private String usuarioStamp;
    private Date dataStamp;

    /**
     * The total of the four vl...Unidade components, rewritten by sumVlUtcUnidade after every
     * component change. A value set directly through the single-argument setter lasts only until
     * the next component setter runs.
     */
    private Double custoUnitarioPorUnidadeMedida = 0.0;
    private Double vlMaoDeObraDiretaUnidade = 0.0;
    private Double vlMaoDeObraIndiretaUnidade = 0.0;
    private Double vlGastosGeraisFabricacaoUnidade = 0.0;
    private Double vlOutrasVariaveisUnidade = 0.0;

    /**
     * The per-minute counterpart of custoUnitarioPorUnidadeMedida, rewritten by sumVlUtcMinuto
     * whenever a vl...Minuto component changes.
     */
    private Double custoUnitarioPorMinuto = 0.0;
    private Double vlMaoDeObraDiretaMinuto = 0.0;
    private Double vlMaoDeObraIndiretaMinuto = 0.0;
    private Double vlGastosGeraisFabricacaoMinuto = 0.0;
    private Double vlOutrasVariaveisMinuto = 0.0;

    /**
     * These shares are derived by calculatePeUnidade and calculatePeMinuto. Their setters do not
     * recompute anything, and a component change with a positive total overwrites all four shares
     * of that basis.
     */
    private Double peMaoDeObraDiretaUnidade = 0.0;
    private Double peMaoDeObraIndiretaUnidade = 0.0;
    private Double peGastosGeraisFabricacaoUnidade = 0.0;
    private Double peOutrasVariaveisUnidade = 0.0;

    private Double peMaoDeObraDiretaMinuto = 0.0;
    private Double peMaoDeObraIndiretaMinuto = 0.0;
    private Double peGastosGeraisFabricacaoMinuto = 0.0;
    private Double peOutrasVariaveisMinuto = 0.0;

    // This is the single instance of the change support helper.
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

    // This method allows classes to register for property change events.
    public void addPropertyChangeListener( PropertyChangeListener l )
    {
	changeSupport.addPropertyChangeListener( l );
    }

    // This method allows classes to unregister for property change events.
    public void removePropertyChangeListener( PropertyChangeListener l )
    {
	changeSupport.removePropertyChangeListener( l );
    }

    public Integer getIdMlcCustoOperacionalItem()
    {
	return idMlcCustoOperacionalItem;
    }

    public void setIdMlcCustoOperacionalItem( Integer idMlcCustoOperacionalItem )
    {
	// The old-value argument is evaluated before the assignment inside the call, so listeners
	// receive both the previous and the new value; PropertyChangeSupport fires nothing when both
	// are equal and non-null.
	changeSupport.firePropertyChange( "idMlcCustoOperacionalItem", this.idMlcCustoOperacionalItem,
		this.idMlcCustoOperacionalItem = idMlcCustoOperacionalItem );
    }

    public MlcCustoOperacional getMlcCustoOperacional()
    {
	return mlcCustoOperacional;
    }

    public void setMlcCustoOperacional( MlcCustoOperacional mlcCustoOperacional )
    {
	changeSupport.firePropertyChange( "mlcCustoOperacional", this.mlcCustoOperacional,
		this.mlcCustoOperacional = mlcCustoOperacional );
    }

    public UnidadeMedida getUnidadeMedida()
    {
	return unidadeMedida;
    }

    public void setUnidadeMedida( UnidadeMedida unidadeMedida )
    {
	changeSupport.firePropertyChange( "unidadeMedida", this.unidadeMedida, this.unidadeMedida = unidadeMedida );
    }

    public Operacao getOperacao()
    {
	return operacao;
    }

    public void setOperacao( Operacao operacao )
    {
	changeSupport.firePropertyChange( "operacao", this.operacao, this.operacao = operacao );
    }

    public Double getCustoUnitarioPorUnidadeMedida()
    {
	return custoUnitarioPorUnidadeMedida;
    }

    /**
     * Reads one per-unit component chosen by type. Switching on a null enum throws
     * NullPointerException, and any constant without a case falls through to null.
     */
    public Double getCustoUnitarioPorUnidadeMedida( TipoValorCustoOperacionalEnum tipoValorCustoOperacional )
    {
	switch ( tipoValorCustoOperacional )
	{
	    case GASTOS_GERAIS_FABRICACAO:
		return getVlGastosGeraisFabricacaoUnidade();
	    case MAO_DE_OBRA_DIRETA:
		return getVlMaoDeObraDiretaUnidade();
	    case MAO_DE_OBRA_INDIRETA:
		return getVlMaoDeObraIndiretaUnidade();
	    case OUTRAS_VARIAVEIS:
		return getVlOutrasVariaveisUnidade();
	}
	return null;
    }

    public void setCustoUnitarioPorUnidadeMedida( Double custoUnitarioPorUnidadeMedida )
    {
	changeSupport.firePropertyChange( "custoUnitarioPorUnidadeMedida", this.custoUnitarioPorUnidadeMedida,
		this.custoUnitarioPorUnidadeMedida = custoUnitarioPorUnidadeMedida );
    }

    /**
     * Despite its name, the first parameter is stored in the per-unit component for the chosen
     * type, and that setter then recomputes the per-unit total and shares. A type with no case
     * changes nothing.
     */
    public void setCustoUnitarioPorUnidadeMedida( Double custoUnitarioPorMinuto,
	    TipoValorCustoOperacionalEnum tipoValorCustoOperacional )
    {
	switch ( tipoValorCustoOperacional )
	{
	    case GASTOS_GERAIS_FABRICACAO:
		setVlGastosGeraisFabricacaoUnidade( custoUnitarioPorMinuto );
		break;
	    case MAO_DE_OBRA_DIRETA:
		setVlMaoDeObraDiretaUnidade( custoUnitarioPorMinuto );
		break;
	    case MAO_DE_OBRA_INDIRETA:
		setVlMaoDeObraIndiretaUnidade( custoUnitarioPorMinuto );
		break;
	    case OUTRAS_VARIAVEIS:
		setVlOutrasVariaveisUnidade( custoUnitarioPorMinuto );
		break;
	}
    }

    public Double getCustoUnitarioPorMinuto()
    {
	return custoUnitarioPorMinuto;
    }

    /**
     * The per-minute counterpart of the typed per-unit getter, with the same null and missing-case
     * behaviour.
     */
    public Double getCustoUnitarioPorMinuto( TipoValorCustoOperacionalEnum tipoValorCustoOperacional )
    {
	switch ( tipoValorCustoOperacional )
	{
	    case GASTOS_GERAIS_FABRICACAO:
		return getVlGastosGeraisFabricacaoMinuto();
	    case MAO_DE_OBRA_DIRETA:
		return getVlMaoDeObraDiretaMinuto();
	    case MAO_DE_OBRA_INDIRETA:
		return getVlMaoDeObraIndiretaMinuto();
	    case OUTRAS_VARIAVEIS:
		return getVlOutrasVariaveisMinuto();
	}
	return null;
    }

    public void setCustoUnitarioPorMinuto( Double custoUnitarioPorMinuto )
    {
	changeSupport.firePropertyChange( "custoUnitarioPorMinuto", this.custoUnitarioPorMinuto,
		this.custoUnitarioPorMinuto = custoUnitarioPorMinuto );
    }

    /**
     * Routes the value to the per-minute component setter, which triggers sumVlUtcMinuto.
     */
    public void setCustoUnitarioPorMinuto( Double custoUnitarioPorMinuto,
	    TipoValorCustoOperacionalEnum tipoValorCustoOperacional )
    {
	switch ( tipoValorCustoOperacional )
	{
	    case GASTOS_GERAIS_FABRICACAO:
		setVlGastosGeraisFabricacaoMinuto( custoUnitarioPorMinuto );
		break;
	    case MAO_DE_OBRA_DIRETA:
		setVlMaoDeObraDiretaMinuto( custoUnitarioPorMinuto );
		break;
	    case MAO_DE_OBRA_INDIRETA:
		setVlMaoDeObraIndiretaMinuto( custoUnitarioPorMinuto );
		break;
	    case OUTRAS_VARIAVEIS:
		setVlOutrasVariaveisMinuto( custoUnitarioPorMinuto );
		break;
	}
    }

    public String getUsuarioStamp()
    {
	return usuarioStamp;
    }

    public void setUsuarioStamp( String usuarioStamp )
    {
	changeSupport.firePropertyChange( "usuarioStamp", this.usuarioStamp, this.usuarioStamp = usuarioStamp );
    }

    public Date getDataStamp()
    {
	return dataStamp;
    }

    public void setDataStamp( Date dataStamp )
    {
	changeSupport.firePropertyChange( "dataStamp", this.dataStamp, this.dataStamp = dataStamp );
    }

    public Double getVlMaoDeObraDiretaUnidade()
    {
	return vlMaoDeObraDiretaUnidade;
    }

    public void setVlMaoDeObraDiretaUnidade( Double vlMaoDeObraDiretaUnidade )
    {
	// The old value is kept before the assignment because the event is fired after the field has
	// already changed.
	Double oldValue = this.vlMaoDeObraDiretaUnidade;
	this.vlMaoDeObraDiretaUnidade = vlMaoDeObraDiretaUnidade;
	changeSupport.firePropertyChange( "vlMaoDeObraDiretaUnidade", oldValue, vlMaoDeObraDiretaUnidade );
	// This runs after the assignment, so the total read back through the getters already includes
	// the new value. It also fires events for the total and for every share.
	sumVlUtcUnidade();
    }

    public Double getVlMaoDeObraIndiretaUnidade()
    {
	return vlMaoDeObraIndiretaUnidade;
    }

    public void setVlMaoDeObraIndiretaUnidade( Double vlMaoDeObraIndiretaUnidade )
    {
	Double oldValue = this.vlMaoDeObraIndiretaUnidade;
	this.vlMaoDeObraIndiretaUnidade = vlMaoDeObraIndiretaUnidade;
	changeSupport.firePropertyChange( "vlMaoDeObraIndiretaUnidade", oldValue, vlMaoDeObraIndiretaUnidade );
	sumVlUtcUnidade();
    }

    public Double getVlGastosGeraisFabricacaoUnidade()
    {
	return vlGastosGeraisFabricacaoUnidade;
    }

    public void setVlGastosGeraisFabricacaoUnidade( Double vlGastosGeraisFabricacaoUnidade )
    {
	Double oldValue = this.vlGastosGeraisFabricacaoUnidade;
	this.vlGastosGeraisFabricacaoUnidade = vlGastosGeraisFabricacaoUnidade;
	changeSupport.firePropertyChange( "vlGastosGeraisFabricacaoUnidade", oldValue, vlGastosGeraisFabricacaoUnidade );
	sumVlUtcUnidade();
    }

    public Double getVlOutrasVariaveisUnidade()
    {
	return vlOutrasVariaveisUnidade;
    }

    public void setVlOutrasVariaveisUnidade( Double vlOutrasVariaveisUnidade )
    {
	Double oldValue = this.vlOutrasVariaveisUnidade;
	this.vlOutrasVariaveisUnidade = vlOutrasVariaveisUnidade;
	changeSupport.firePropertyChange( "vlOutrasVariaveisUnidade", oldValue, vlOutrasVariaveisUnidade );
	sumVlUtcUnidade();
    }

    public Double getVlMaoDeObraDiretaMinuto()
    {
	return vlMaoDeObraDiretaMinuto;
    }

    public void setVlMaoDeObraDiretaMinuto( Double vlMaoDeObraDiretaMinuto )
    {
	Double oldValue = this.vlMaoDeObraDiretaMinuto;
	this.vlMaoDeObraDiretaMinuto = vlMaoDeObraDiretaMinuto;
	changeSupport.firePropertyChange( "vlMaoDeObraDiretaMinuto", oldValue, vlMaoDeObraDiretaMinuto );
	// Each of the four per-minute setters ends this way, so the per-minute total and shares are
	// never left behind a component change.
	sumVlUtcMinuto();
    }

    public Double getVlMaoDeObraIndiretaMinuto()
    {
	return vlMaoDeObraIndiretaMinuto;
    }

    public void setVlMaoDeObraIndiretaMinuto( Double vlMaoDeObraIndiretaMinuto )
    {
	Double oldValue = this.vlMaoDeObraIndiretaMinuto;
	this.vlMaoDeObraIndiretaMinuto = vlMaoDeObraIndiretaMinuto;
	changeSupport.firePropertyChange( "vlMaoDeObraIndiretaMinuto", oldValue, vlMaoDeObraIndiretaMinuto );
	sumVlUtcMinuto();
    }

    public Double getVlGastosGeraisFabricacaoMinuto()
    {
	return vlGastosGeraisFabricacaoMinuto;
    }

    public void setVlGastosGeraisFabricacaoMinuto( Double vlGastosGeraisFabricacaoMinuto )
    {
	Double oldValue = this.vlGastosGeraisFabricacaoMinuto;
	this.vlGastosGeraisFabricacaoMinuto = vlGastosGeraisFabricacaoMinuto;
	changeSupport.firePropertyChange( "vlGastosGeraisFabricacaoMinuto", oldValue, vlGastosGeraisFabricacaoMinuto );
	sumVlUtcMinuto();
    }

    public Double getVlOutrasVariaveisMinuto()
    {
	return vlOutrasVariaveisMinuto;
    }

    public void setVlOutrasVariaveisMinuto( Double vlOutrasVariaveisMinuto )
    {
	Double oldValue = this.vlOutrasVariaveisMinuto;
	this.vlOutrasVariaveisMinuto = vlOutrasVariaveisMinuto;
	changeSupport.firePropertyChange( "vlOutrasVariaveisMinuto", oldValue, vlOutrasVariaveisMinuto );
	sumVlUtcMinuto();
    }

    public Double getPeMaoDeObraDiretaUnidade()
    {
	return peMaoDeObraDiretaUnidade;
    }

    public void setPeMaoDeObraDiretaUnidade( Double peMaoDeObraDiretaUnidade )
    {
	// None of the pe... setters triggers a recomputation, which lets the calculate methods call
	// them without looping back into the sums.
	Double oldValue = this.peMaoDeObraDiretaUnidade;
	this.peMaoDeObraDiretaUnidade = peMaoDeObraDiretaUnidade;
	changeSupport.firePropertyChange( "peMaoDeObraDiretaUnidade", oldValue, peMaoDeObraDiretaUnidade );
    }

    public Double getPeMaoDeObraIndiretaUnidade()
    {
	return peMaoDeObraIndiretaUnidade;
    }

    public void setPeMaoDeObraIndiretaUnidade( Double peMaoDeObraIndiretaUnidade )
    {
	Double oldValue = this.peMaoDeObraIndiretaUnidade;
	this.peMaoDeObraIndiretaUnidade = peMaoDeObraIndiretaUnidade;
	changeSupport.firePropertyChange( "peMaoDeObraIndiretaUnidade", oldValue, peMaoDeObraIndiretaUnidade );
    }

    public Double getPeGastosGeraisFabricacaoUnidade()
    {
	return peGastosGeraisFabricacaoUnidade;
    }

    public void setPeGastosGeraisFabricacaoUnidade( Double peGastosGeraisFabricacaoUnidade )
    {
	Double oldValue = this.peGastosGeraisFabricacaoUnidade;
	this.peGastosGeraisFabricacaoUnidade = peGastosGeraisFabricacaoUnidade;
	changeSupport.firePropertyChange( "peGastosGeraisFabricacaoUnidade", oldValue, peGastosGeraisFabricacaoUnidade );
    }

    public Double getPeOutrasVariaveisUnidade()
    {
	return peOutrasVariaveisUnidade;
    }

    public void setPeOutrasVariaveisUnidade( Double peOutrasVariaveisUnidade )
    {
	Double oldValue = this.peOutrasVariaveisUnidade;
	this.peOutrasVariaveisUnidade = peOutrasVariaveisUnidade;
	changeSupport.firePropertyChange( "peOutrasVariaveisUnidade", oldValue, peOutrasVariaveisUnidade );
    }

    public Double getPeMaoDeObraDiretaMinuto()
    {
	return peMaoDeObraDiretaMinuto;
    }

    public void setPeMaoDeObraDiretaMinuto( Double peMaoDeObraDiretaMinuto )
    {
	Double oldValue = this.peMaoDeObraDiretaMinuto;
	this.peMaoDeObraDiretaMinuto = peMaoDeObraDiretaMinuto;
	changeSupport.firePropertyChange( "peMaoDeObraDiretaMinuto", oldValue, peMaoDeObraDiretaMinuto );
    }

    public Double getPeMaoDeObraIndiretaMinuto()
    {
	return peMaoDeObraIndiretaMinuto;
    }

    public void setPeMaoDeObraIndiretaMinuto( Double peMaoDeObraIndiretaMinuto )
    {
	Double oldValue = this.peMaoDeObraIndiretaMinuto;
	this.peMaoDeObraIndiretaMinuto = peMaoDeObraIndiretaMinuto;
	changeSupport.firePropertyChange( "peMaoDeObraIndiretaMinuto", oldValue, peMaoDeObraIndiretaMinuto );
    }

    public Double getPeGastosGeraisFabricacaoMinuto()
    {
	return peGastosGeraisFabricacaoMinuto;
    }

    public void setPeGastosGeraisFabricacaoMinuto( Double peGastosGeraisFabricacaoMinuto )
    {
	Double oldValue = this.peGastosGeraisFabricacaoMinuto;
	this.peGastosGeraisFabricacaoMinuto = peGastosGeraisFabricacaoMinuto;
	changeSupport.firePropertyChange( "peGastosGeraisFabricacaoMinuto", oldValue, peGastosGeraisFabricacaoMinuto );
    }

    public Double getPeOutrasVariaveisMinuto()
    {
	return peOutrasVariaveisMinuto;
    }

    public void setPeOutrasVariaveisMinuto( Double peOutrasVariaveisMinuto )
    {
	Double oldValue = this.peOutrasVariaveisMinuto;
	this.peOutrasVariaveisMinuto = peOutrasVariaveisMinuto;
	changeSupport.firePropertyChange( "peOutrasVariaveisMinuto", oldValue, peOutrasVariaveisMinuto );
    }

    public boolean possuiOperacao()
    {
	return getOperacao() != null;
    }

    public boolean possuiUnidadeMedida()
    {
	return getUnidadeMedida() != null;
    }

    @Override
    public int hashCode()
    {
	final int prime = 31;
	int result = 1;
	// Only the id feeds the hash, which keeps it consistent with equals. Every item whose id is
	// still null gets the same hash, 31.
	result = prime * result + ( ( idMlcCustoOperacionalItem == null ) ? 0 : idMlcCustoOperacionalItem.hashCode() );
	return result;
    }

    @Override
    public boolean equals( Object obj )
    {
	if ( this == obj )
	    return true;
	if ( obj == null )
	    return false;
	if ( !( obj instanceof MlcCustoOperacionalItem ) )
	    return false;

	MlcCustoOperacionalItem castedObj = ( MlcCustoOperacionalItem ) obj;
	// Items compare equal only when both ids are set and equal. Two distinct objects with a null
	// id are never equal, so only the identity check above matches unsaved items.
	if ( this.idMlcCustoOperacionalItem != null && castedObj.getIdMlcCustoOperacionalItem() != null )
	{
	    return this.idMlcCustoOperacionalItem.equals( castedObj.getIdMlcCustoOperacionalItem() );
	}
	return false;
    }

    /**
     * Adds the non-null per-unit components, passing 4 to DecimalUtil.somar each time, and skips
     * any null component. For example, 2.0, 1.0, 0.5 and 0.5 give a total of 4.0.
     */
    public void sumVlUtcUnidade()
    {
	Double vlUtcUnidade = 0.0;
	if ( getVlMaoDeObraDiretaUnidade() != null )
	    vlUtcUnidade = DecimalUtil.somar( getVlMaoDeObraDiretaUnidade(), vlUtcUnidade, 4 );
	if ( getVlMaoDeObraIndiretaUnidade() != null )
	    vlUtcUnidade = DecimalUtil.somar( getVlMaoDeObraIndiretaUnidade(), vlUtcUnidade, 4 );
	if ( getVlGastosGeraisFabricacaoUnidade() != null )
	    vlUtcUnidade = DecimalUtil.somar( getVlGastosGeraisFabricacaoUnidade(), vlUtcUnidade, 4 );
	if ( getVlOutrasVariaveisUnidade() != null )
	    vlUtcUnidade = DecimalUtil.somar( getVlOutrasVariaveisUnidade(), vlUtcUnidade, 4 );
	// The total is stored before the shares are computed, because calculatePeUnidade divides by
	// the value read back from this field.
	setCustoUnitarioPorUnidadeMedida( vlUtcUnidade );
	calculatePeUnidade();
    }

    public void sumVlUtcMinuto()
    {
	// Sums the per-minute components in the same way as sumVlUtcUnidade, then refreshes the
	// per-minute shares from the new total.
	Double vlUtcMinuto = 0.0;
	if ( getVlMaoDeObraDiretaMinuto() != null )
	    vlUtcMinuto = DecimalUtil.somar( getVlMaoDeObraDiretaMinuto(), vlUtcMinuto, 4 );
	if ( getVlMaoDeObraIndiretaMinuto() != null )
	    vlUtcMinuto = DecimalUtil.somar( getVlMaoDeObraIndiretaMinuto(), vlUtcMinuto, 4 );
	if ( getVlGastosGeraisFabricacaoMinuto() != null )
	    vlUtcMinuto = DecimalUtil.somar( getVlGastosGeraisFabricacaoMinuto(), vlUtcMinuto, 4 );
	if ( getVlOutrasVariaveisMinuto() != null )
	    vlUtcMinuto = DecimalUtil.somar( getVlOutrasVariaveisMinuto(), vlUtcMinuto, 4 );
	setCustoUnitarioPorMinuto( vlUtcMinuto );
	calculatePeMinuto();
    }

    private void calculatePeUnidade()
    {
	// The total is unboxed here, so a null total would throw NullPointerException. When the total
	// is zero or negative, the four shares keep whatever values they already had.
	if ( getCustoUnitarioPorUnidadeMedida() > 0.0 )
	{
	    // Each share is component divided by total, with 4 passed to dividir, times 100, with 2
	    // passed to multiplicar. With components 2.0, 1.0, 0.5, 0.5 and total 4.0, the shares are
	    // 0.5×100=50.0, 0.25×100=25.0 and 0.125×100=12.5.
	    setPeMaoDeObraDiretaUnidade( DecimalUtil.multiplicar(
		    DecimalUtil.dividir( getVlMaoDeObraDiretaUnidade(), getCustoUnitarioPorUnidadeMedida(), 4 ), 100.0, 2 ) );
	    setPeMaoDeObraIndiretaUnidade( DecimalUtil.multiplicar(
		    DecimalUtil.dividir( getVlMaoDeObraIndiretaUnidade(), getCustoUnitarioPorUnidadeMedida(), 4 ), 100.0,
		    2 ) );
	    setPeGastosGeraisFabricacaoUnidade( DecimalUtil.multiplicar(
		    DecimalUtil.dividir( getVlGastosGeraisFabricacaoUnidade(), getCustoUnitarioPorUnidadeMedida(), 4 ), 100.0,
		    2 ) );
	    // The fourth share is not divided from its own component but taken as 100 minus the other
	    // three. It therefore absorbs their rounding and the four add up to 100; in the example,
	    // 100 - 87.5 = 12.5.
	    Double saldoPercentual = DecimalUtil.somar( 2, getPeMaoDeObraDiretaUnidade(),
		    getPeMaoDeObraIndiretaUnidade(), getPeGastosGeraisFabricacaoUnidade() );
	    setPeOutrasVariaveisUnidade( DecimalUtil.subtrair( 100.0, saldoPercentual, 2 ) );
	}
    }

    private void calculatePeMinuto()
    {
	// The same guard and remainder rule as calculatePeUnidade, applied to the per-minute
	// components and total.
	if ( getCustoUnitarioPorMinuto() > 0.0 )
	{
	    setPeMaoDeObraDiretaMinuto( DecimalUtil
		    .multiplicar(
			    DecimalUtil.dividir( getVlMaoDeObraDiretaMinuto(), getCustoUnitarioPorMinuto(), 4 ),
			    100.0,
			    2 ) );
	    setPeMaoDeObraIndiretaMinuto( DecimalUtil.multiplicar(
		    DecimalUtil.dividir( getVlMaoDeObraIndiretaMinuto(), getCustoUnitarioPorMinuto(), 4 ), 100.0, 2 ) );
	    setPeGastosGeraisFabricacaoMinuto( DecimalUtil.multiplicar(
		    DecimalUtil.dividir( getVlGastosGeraisFabricacaoMinuto(), getCustoUnitarioPorMinuto(), 4 ), 100.0, 2 ) );
	    Double saldoPercentual = DecimalUtil.somar( 2, getPeMaoDeObraDiretaMinuto(), getPeMaoDeObraIndiretaMinuto(),
		    getPeGastosGeraisFabricacaoMinuto() );
	    setPeOutrasVariaveisMinuto( DecimalUtil.subtrair( 100.0, saldoPercentual, 2 ) );
	}
    }

    /**
     * Sums the four per-unit shares, passing 2 to somar. After a calculation with a positive total
     * this gives 100, while a fresh item with all defaults gives 0.0.
     */
    public Double getPeUtcUnidade()
    {
	return DecimalUtil.somar( 2, getPeMaoDeObraDiretaUnidade(), getPeMaoDeObraIndiretaUnidade(),
		getPeGastosGeraisFabricacaoUnidade(), getPeOutrasVariaveisUnidade() );
    }

    public Double getPeUtcMinuto()
    {
	return DecimalUtil.somar( 2, getPeMaoDeObraDiretaMinuto(), getPeMaoDeObraIndiretaMinuto(),
		getPeGastosGeraisFabricacaoMinuto(), getPeOutrasVariaveisMinuto() );
    }

    /**
     * CUSTO_POR_MINUTO maps the four types to the per-minute components and CUSTO_POR_AREA maps
     * them to the per-unit ones. Any other argument, including null, yields an empty map, and a
     * null component is stored as a null value.
     */
    public Map<TipoValorCustoOperacionalEnum, Double> getValoresPorTipo(
	    TipoCustoOperacionalEnum tipoCustoOperacional )
    {
	Map<TipoValorCustoOperacionalEnum, Double> result = new HashMap<>();

	if ( TipoCustoOperacionalEnum.CUSTO_POR_MINUTO == tipoCustoOperacional )
	{
	    result.put( TipoValorCustoOperacionalEnum.MAO_DE_OBRA_DIRETA, getVlMaoDeObraDiretaMinuto() );
	    result.put( TipoValorCustoOperacionalEnum.MAO_DE_OBRA_INDIRETA, getVlMaoDeObraIndiretaMinuto() );
	    result.put( TipoValorCustoOperacionalEnum.GASTOS_GERAIS_FABRICACAO, getVlGastosGeraisFabricacaoMinuto() );
	    result.put( TipoValorCustoOperacionalEnum.OUTRAS_VARIAVEIS, getVlOutrasVariaveisMinuto() );
	}
	else if ( TipoCustoOperacionalEnum.CUSTO_POR_AREA == tipoCustoOperacional )
	{
	    result.put( TipoValorCustoOperacionalEnum.MAO_DE_OBRA_DIRETA, getVlMaoDeObraDiretaUnidade() );
	    result.put( TipoValorCustoOperacionalEnum.MAO_DE_OBRA_INDIRETA, getVlMaoDeObraIndiretaUnidade() );
	    result.put( TipoValorCustoOperacionalEnum.GASTOS_GERAIS_FABRICACAO, getVlGastosGeraisFabricacaoUnidade() );
	    result.put( TipoValorCustoOperacionalEnum.OUTRAS_VARIAVEIS, getVlOutrasVariaveisUnidade() );
	}

	return result;
    }

    /**
     * Returns the per-unit components expressed in unidadeMedidaProcurada. The unit must be set
     * first (see possuiUnidadeMedida), because its equals is called here and a null unit would
     * throw NullPointerException.
     */
    public Map<TipoValorCustoOperacionalEnum, Double> getValoresAreaPorTipo(
	    FatorConversaoBO fatorConversaoBO,
	    UnidadeMedida unidadeMedidaProcurada )
    {
	Map<TipoValorCustoOperacionalEnum, Double> result = getValoresPorTipo(
		TipoCustoOperacionalEnum.CUSTO_POR_AREA );
	// A matching unit returns the values unchanged. A missing conversion factor returns null
	// rather than an empty map, so callers can tell "not convertible" apart from "no values".
	if ( getUnidadeMedida().equals( unidadeMedidaProcurada ) )
	{
	    return result;
	}
	else if ( !fatorConversaoBO.existeFatorConversao(
		getUnidadeMedida(),
		unidadeMedidaProcurada ) )
	{
	    return null;
	}
	// Replacing the value of a key that already exists is not a structural change to a HashMap, so
	// writing back while iterating its keySet does not throw ConcurrentModificationException.
	for ( TipoValorCustoOperacionalEnum tipoValorCustoOperacional : result.keySet() )
	{
	    Double valor = result.get( tipoValorCustoOperacional );
	    // Each component is converted on its own with the same source and target units, and
	    // whatever converteValorUnitario returns replaces the original value.
	    valor = fatorConversaoBO.converteValorUnitario( getUnidadeMedida(), unidadeMedidaProcurada, valor );
	    result.put( tipoValorCustoOperacional, valor );
	}
	return result;
    }
}
