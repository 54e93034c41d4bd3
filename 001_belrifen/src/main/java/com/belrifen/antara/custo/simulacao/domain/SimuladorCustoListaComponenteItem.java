/*
 * Holds one component line of a cost simulation: a product, its consumption, its calculation type,
 * the product's unit price and the line value derived from them. Public setters fire
 * property-change events so listeners see each edit, while the private two-argument setters used
 * by updateValores store values without events. refreshValorUnitario reads the product price, so
 * the price has to be set before it is called, and for AREA it also reads the parent list's
 * simulation. Identity rests on the id alone.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.antara.enums.TipoCalculoComponente;
import com.belrifen.antara.materiais.componentes.domain.ComponenteItem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class SimuladorCustoListaComponenteItem implements Serializable {
	private Integer id;
	private SimuladorCustoListaComponente simuladorCustoListaComponente;
	private Produto produto;
	private TipoCalculoComponente dmTipoCalculo;
	private Double consumo;
	private Double valorUnitarioProduto;
	private Double valorUnitario;
	private String usuarioStamp;
	private Date dataStamp;
	

	/**
	 * Listeners registered here get one event per public setter call; PropertyChangeSupport sends
	 * nothing when the old and new values are equal and non-null.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }
		
	/**
	 * Copies the product, the gross consumption and the calculation type from the component; both
	 * prices stay null and no parent list is set here.
	 */
	public SimuladorCustoListaComponenteItem(ComponenteItem item) {
		this();
		this.setProduto( item.getProduto() );
		this.setConsumo( item.getQtConsumoBruto() );
		this.setDmTipoCalculo(item.getTipoCalculo());
	}
	public SimuladorCustoListaComponenteItem() {
		
	}
	public Integer getId()
	{
		return this.id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public SimuladorCustoListaComponente getSimuladorCustoListaComponente() {
		return simuladorCustoListaComponente;
	}
	public void setSimuladorCustoListaComponente(SimuladorCustoListaComponente simuladorCustoListaComponente) {
		final Object oldValue = this.simuladorCustoListaComponente;
		this.simuladorCustoListaComponente = simuladorCustoListaComponente;
		changeSupport.firePropertyChange("simuladorCustoListaComponente", oldValue, simuladorCustoListaComponente);
	}
	
	public Produto getProduto() {
		return produto;
	}
	public void setProduto(Produto produto) {
		final Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}
	
	public TipoCalculoComponente getDmTipoCalculo() {
		return dmTipoCalculo;
	}
	public void setDmTipoCalculo(TipoCalculoComponente dmTipoCalculo)
	{
		final Object oldValue = this.dmTipoCalculo;
		this.dmTipoCalculo = dmTipoCalculo;
		changeSupport.firePropertyChange("dmTipoCalculo", oldValue, dmTipoCalculo);
	}
	
	public Double getConsumo()
	{
		return consumo;
	}

	public void setConsumo(final Double consumo)
	{
		final Object oldValue = this.consumo;
		this.consumo = consumo;
		changeSupport.firePropertyChange("consumo", oldValue, consumo);
	}
	
	public Double getValorUnitarioProduto() {
		return valorUnitarioProduto;
	}
	/**
	 * Reached only through updateValores, which passes false.
	 */
	private void setValorUnitarioProduto(Double valorUnitarioProduto, boolean fireChanges) {
		// comumente utilizado para momentos em que varios valores estão sendo
		// atualizados e não queremos os eventos sendo disparados.
		
		if( fireChanges ) setValorUnitarioProduto(valorUnitarioProduto);
		else this.valorUnitarioProduto = valorUnitarioProduto;
	}
	public void setValorUnitarioProduto(Double valorUnitarioProduto) {
		final Object oldValue = this.valorUnitarioProduto;
		this.valorUnitarioProduto = valorUnitarioProduto;
		changeSupport.firePropertyChange("valorUnitarioProduto", oldValue, valorUnitarioProduto);
	}
	
	public Double getValorUnitario() {
		return valorUnitario;
	}
	private void setValorUnitario(Double valorUnitario, boolean fireChanges) {
		// comumente utilizado para momentos em que varios valores estão sendo
		// atualizados e não queremos os eventos sendo disparados.
		
		if( fireChanges ) setValorUnitario(valorUnitario);
		else this.valorUnitario = valorUnitario;
	}
	public void setValorUnitario(Double valorUnitario) {
		final Object oldValue = this.valorUnitario;
		this.valorUnitario = valorUnitario;
		changeSupport.firePropertyChange("valorUnitario", oldValue, valorUnitario);
	}
	/**
	 * UNIDADE gives price times consumption, e.g. price 2.5 and consumption 4 give 10. AREA also
	 * multiplies by the simulation's default order quantity, e.g. 2 x 0.5 x 100 = 100, and needs
	 * the parent list and its simulation set.
	 */
	public void refreshValorUnitario() {
		// Any other calculation type, including null, leaves the value at 0.
		Double valorUnitario = 0D;
		
		if( TipoCalculoComponente.UNIDADE == this.getDmTipoCalculo() ) {
			valorUnitario = DecimalUtil.multiplicar(this.getValorUnitarioProduto(), this.getConsumo(), 10); 
			
		} else if(	TipoCalculoComponente.AREA == this.getDmTipoCalculo() ) {
			Double quantidadePedidoPadrao = this.getSimuladorCustoListaComponente().getSimuladorCusto().getQuantidadePedidoPadrao(); 
			// A missing default order quantity counts as 0, so an AREA line then ends at 0.
			if( quantidadePedidoPadrao == null ) quantidadePedidoPadrao = 0D;
			
			valorUnitario = DecimalUtil.multiplicar(10, this.getValorUnitarioProduto(), this.getConsumo(), quantidadePedidoPadrao);
		}
		
		// Goes through the public setter, so listeners see the recalculated value.
		this.setValorUnitario( valorUnitario );
	}
	
	public String getUsuarioStamp()
	{
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp)
	{
		this.usuarioStamp = usuarioStamp;
	}

	public Date getDataStamp()
	{
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp)
	{
		this.dataStamp = dataStamp;
	}

	/**
	 * Two objects are equal only when they are the same instance or both have ids and the ids
	 * match, so two unsaved items are never equal.
	 */
	@Override
	public boolean equals(Object o)
	{
		if(this == o) return true;
		if(o == null) return false;
		if( !(o instanceof SimuladorCustoListaComponenteItem) ) return false;
		
		SimuladorCustoListaComponenteItem castedObj = (SimuladorCustoListaComponenteItem) o;
		if (getId() != null && castedObj.getId() != null) {
			return getId().equals(castedObj.getId());
		}
		
		return false;
	}
	
	@Override
	public int hashCode()
	{		
		// Built from the class name and the id, in line with equals, which compares only ids.
		return BeanUtils.calculateHashcode(getClass().getName(), getId());
	}
	
	/**
	 * Copies both prices from the model item without firing events, and leaves product,
	 * consumption and type untouched.
	 */
	public void updateValores(SimuladorCustoListaComponenteItem itemModelo) {
		this.setValorUnitarioProduto( itemModelo.getValorUnitarioProduto(), false );
		this.setValorUnitario( itemModelo.getValorUnitario(), false );
	}
}
