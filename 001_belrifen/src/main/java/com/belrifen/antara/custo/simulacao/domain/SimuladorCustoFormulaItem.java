/*
 * Holds one product line of a simulated formula: the product, its percentage from the source
 * formula, the adjusted percentage, and the product and line unit values. The two data
 * constructors copy the product and percentage from either a formula item or a colour-formula
 * product. The owning SimuladorCustoFormula links itself in through add and later writes the
 * adjusted percentage. updateValores pulls the computed values from a recalculated counterpart.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.antara.industrial.formulacao.domain.FormulaCorProduto;
import com.belrifen.antara.industrial.formulacao.domain.FormulaItem;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class SimuladorCustoFormulaItem implements Serializable {

	private Integer id;
	/**
	 * Back-reference set by SimuladorCustoFormula.add when the item is attached.
	 */
	private SimuladorCustoFormula formula;
	private Produto produto;
	private Double peMaterial;
	/**
	 * Fraction written by the owning formula's refresh methods: percentage over 100 for
	 * recurtimento, or share of the total for acabamento.
	 */
	private Double peMaterialAjustado;
	private Double valorUnitarioProduto;
	private Double valorUnitario;
	private String usuarioStamp;
	private Date dataStamp;
	
	/**
	 * Plain property with no change event.
	 */
	private LocalDate dtUltimaCompra;
	
	protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * A null argument leaves every field null. The setters here fire events, but no listener can
	 * be registered yet inside the constructor, so none is notified.
	 */
	public SimuladorCustoFormulaItem(FormulaItem formulaItem) {
		this();
		
		if(formulaItem == null)
			return;
		
		this.setProduto(formulaItem.getProduto());
		this.setPeMaterial(formulaItem.getPeMaterial());
	}
	
	/**
	 * Same copy as the formula-item constructor, taking the product and percentage from a
	 * colour-formula product instead.
	 */
	public SimuladorCustoFormulaItem(FormulaCorProduto formulaCorProduto) {
		this();
		
		if(formulaCorProduto == null)
			return;
		
		this.setProduto(formulaCorProduto.getProduto());
		this.setPeMaterial(formulaCorProduto.getPeMaterial());
	}
	
	public SimuladorCustoFormulaItem() {
	}

	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getId() {
		return this.id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public SimuladorCustoFormula getFormula() {
		return this.formula;
	}

	public void setFormula(SimuladorCustoFormula formula) {
		Object oldValue = this.formula;
		this.formula = formula;
		changeSupport.firePropertyChange("formula", oldValue, formula);
	}

	public Produto getProduto() {
		return this.produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Double getPeMaterial() {
		return this.peMaterial;
	}

	public void setPeMaterial(Double peMaterial) {
		Object oldValue = this.peMaterial;
		this.peMaterial = peMaterial;
		changeSupport.firePropertyChange("peMaterial", oldValue, peMaterial);
	}

	public Double getPeMaterialAjustado() {
		return this.peMaterialAjustado;
	}

	public void setPeMaterialAjustado(Double peMaterialAjustado) {
		Object oldValue = this.peMaterialAjustado;
		this.peMaterialAjustado = peMaterialAjustado;
		changeSupport.firePropertyChange("peMaterialAjustado", oldValue, peMaterialAjustado);
	}

	public Double getValorUnitarioProduto() {
		return this.valorUnitarioProduto;
	}

	public void setValorUnitarioProduto(Double valorUnitarioProduto) {
		Object oldValue = this.valorUnitarioProduto;
		this.valorUnitarioProduto = valorUnitarioProduto;
		changeSupport.firePropertyChange("valorUnitarioProduto", oldValue, valorUnitarioProduto);
	}

	public Double getValorUnitario() {
		return this.valorUnitario;
	}

	public void setValorUnitario(Double valorUnitario) {
		Object oldValue = this.valorUnitario;
		this.valorUnitario = valorUnitario;
		changeSupport.firePropertyChange("valorUnitario", oldValue, valorUnitario);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		this.usuarioStamp = usuarioStamp;
	}

	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		this.dataStamp = dataStamp;
	}
	
	public LocalDate getDtUltimaCompra() {
		return dtUltimaCompra;
	}

	public void setDtUltimaCompra(LocalDate dtUltimaCompra) {
		this.dtUltimaCompra = dtUltimaCompra;
	}
	
	@Override
	public boolean equals(Object o) {

		if (this == o)
			return true;

		if( o==null)
			return false;

		if (!(o instanceof SimuladorCustoFormulaItem))
			return false;

		SimuladorCustoFormulaItem castedObj = (SimuladorCustoFormulaItem)o;

		// Identity is the id alone, so unsaved items with no id equal only themselves.
		if(this.getId() == null || castedObj.getId()==null)
			return false;

		return this.getId().equals(castedObj.getId());
	}

	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.getId());
	}

	/**
	 * Copies only the three computed values, leaving the product, percentage, id and
	 * back-reference untouched. Each copy goes through a bound setter and fires an event, unlike
	 * the parent's silent header copy.
	 */
	public void updateValores(SimuladorCustoFormulaItem origem) {
		
		this.setValorUnitarioProduto(origem.getValorUnitarioProduto());
		this.setValorUnitario(origem.getValorUnitario());
		this.setPeMaterialAjustado(origem.getPeMaterialAjustado());
	}
}
