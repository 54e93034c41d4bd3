/*
 * Holds one raw-material share of a cost simulation: a product, its percentage, the product's unit
 * price and the value derived from them. refreshValorUnitario turns the percentage into a fraction
 * and applies it to the product price, so the price must be set before it is called. Every public
 * setter fires a property-change event, including the ones called from updateValores. Identity
 * rests on the id alone, as in the component item.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.antara.formacaoPrecoVenda.domain.FormacaoPrecoVendaMateriaPrima;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class SimuladorCustoMateriaPrima implements Serializable {
	private Integer id;
	private SimuladorCusto simuladorCusto;
	private Produto produto;
	private Double valorUnitarioProduto;
	private Double valorUnitario;
	private Double percentual;
	private String usuarioStamp;
	private Date dataStamp;

	/**
	 * Copies the product, the value and the percentage from the price-formation raw material; the
	 * product price stays null.
	 */
	public SimuladorCustoMateriaPrima(FormacaoPrecoVendaMateriaPrima formacaoMP) {
		this();
		this.setProduto( formacaoMP.getProduto() );
		this.setValorUnitario( formacaoMP.getValorUnitario() );
		this.setPercentual( formacaoMP.getPercentual() );
	}
	public SimuladorCustoMateriaPrima() {
	}
	
	/**
	 * Listeners get one event per setter call; no event is sent when the old and new values are
	 * equal and non-null.
	 */
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l) { changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l) { changeSupport.removePropertyChangeListener(l); }
	
	public Integer getId()
	{
		return this.id;
	}
	public void setId(Integer id)
	{
		this.id = id;
	}
	
	public SimuladorCusto getSimuladorCusto() {
		return simuladorCusto;
	}
	public void setSimuladorCusto(SimuladorCusto simuladorCusto) {
		final Object oldValue = this.simuladorCusto;
		this.simuladorCusto = simuladorCusto;
		changeSupport.firePropertyChange("simuladorCusto", oldValue, simuladorCusto);
	}
	
	public Produto getProduto() {
		return produto;
	}
	public void setProduto(Produto produto) {
		final Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}
		
	public Double getValorUnitarioProduto() {
		return valorUnitarioProduto;
	}
	public void setValorUnitarioProduto(Double valorUnitarioProduto) {
		final Object oldValue = this.valorUnitarioProduto;
		this.valorUnitarioProduto = valorUnitarioProduto;
		changeSupport.firePropertyChange("valorUnitarioProduto", oldValue, valorUnitarioProduto);
	}
	
	public Double getValorUnitario() {
		return valorUnitario;
	}
	public void setValorUnitario(Double valorUnitario) {
		final Object oldValue = this.valorUnitario;
		this.valorUnitario = valorUnitario;
		changeSupport.firePropertyChange("valorUnitario", oldValue, valorUnitario);
	}

	/**
	 * Both steps use scale 10, e.g. 25 percent of a price of 8 gives 0.25 and then 2.0.
	 */
	public void refreshValorUnitario() {
		Double percentual = DecimalUtil.dividir(this.getPercentual(), Double.valueOf(100D), 10); 
		Double valorUnitario = DecimalUtil.multiplicar(this.getValorUnitarioProduto(), percentual, 10);
		this.setValorUnitario(valorUnitario);
	}
	
	public Double getPercentual() {
		return percentual;
	}
	public void setPercentual(Double percentual) {
		final Object oldValue = this.percentual;
		this.percentual = percentual;
		changeSupport.firePropertyChange("percentual", oldValue, percentual);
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
	@Override
	public boolean equals(Object o)
	{
		// Equal only for the same instance or for matching non-null ids, so two unsaved shares
		// never match.
		if(this == o) return true;
		if(o == null) return false;
		if( !(o instanceof SimuladorCustoMateriaPrima) ) return false;
		
		SimuladorCustoMateriaPrima castedObj = (SimuladorCustoMateriaPrima) o;
		if (getId() != null && castedObj.getId() != null) {
			return getId().equals(castedObj.getId());
		}
		return false;
	}
	
	@Override
	public int hashCode()
	{		
		return BeanUtils.calculateHashcode(getClass().getName(), getId());
	}
	/**
	 * Copies the product price and the value through the event-firing setters; the percentage and
	 * product are kept.
	 */
	public void updateValores( SimuladorCustoMateriaPrima mpOrigem ) {
		this.setValorUnitarioProduto( mpOrigem.getValorUnitarioProduto() );
		this.setValorUnitario( mpOrigem.getValorUnitario() );
	}
}
