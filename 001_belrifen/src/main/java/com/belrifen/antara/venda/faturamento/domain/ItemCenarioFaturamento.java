/*
 * Holds one item of a billing scenario: its scenario type, an expense item, an economic index with
 * a rate, a product, a percentage, a Money amount, a code, and the user and time stamp fields.
 * Each setter captures the previous value and fires a change event through one shared
 * PropertyChangeSupport. As a CurrencyHolder it builds its Currency on demand from the index and
 * rate fields. It does not override equals or hashCode, so two items compare by reference only.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.domain.Currency;
import com.belrifen.domain.CurrencyHolder;
import com.belrifen.domain.Money;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class ItemCenarioFaturamento implements Serializable, CurrencyHolder {

	/**
	 * Scenario type this item belongs to; bound like the other fields but not printed by toString.
	 */
	private TipoCenarioFaturamento tipoCenarioFaturamento;
	
    /**
     * Printed by toString; since equals is not overridden, it plays no part in comparing items.
     */
    private Integer           idItemCenarioFaturamento;
    private ItemDespesaCenario itemDespesa;
    private IndiceEconomico   indiceEconomico;
    private Produto           produtoRaspa;
    private Double            vlTaxaIndice;
    private Double            peItem;
    private Money             moneyVlItem;
    private String            cdLogix;
    /**
     * Audit fields set only through their setters; nothing in this class fills them in.
     */
    private String            usuarioStamp;
    private Date              dataStamp;

    /**
     * Shared by every setter below; each event names its property by a literal string, so renaming
     * a property means changing that string too.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public void addPropertyChangeListener(PropertyChangeListener l){
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l){
        changeSupport.removePropertyChangeListener(l);
    }

	/**
	 * Builds a new Currency on every call from the current index and rate, so a later change to
	 * either field shows up on the next call; null values are passed to the constructor as they
	 * are.
	 */
	public Currency getCurrency() {
		return new Currency(getIndiceEconomico(), getVlTaxaIndice());
	}
	
    public TipoCenarioFaturamento getTipoCenarioFaturamento() {
		return tipoCenarioFaturamento;
	}
	public void setTipoCenarioFaturamento(
			TipoCenarioFaturamento tipoCenarioFaturamento) {
		// Old value is read before the assignment so the event carries both values; no event
		// follows when both are non-null and equal.
		Object oldValue = this.tipoCenarioFaturamento;
	    this.tipoCenarioFaturamento = tipoCenarioFaturamento;
	    changeSupport.firePropertyChange("tipoCenarioFaturamento", oldValue, tipoCenarioFaturamento);
	}
	
    public Integer getIdItemCenarioFaturamento() {
		return idItemCenarioFaturamento;
	}
	public void setIdItemCenarioFaturamento(Integer idItemCenarioFaturamento) {
		Object oldValue = this.idItemCenarioFaturamento;
        this.idItemCenarioFaturamento = idItemCenarioFaturamento;
        changeSupport.firePropertyChange("idItemCenarioFaturamento", oldValue, idItemCenarioFaturamento);
	}
	
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}
	
	public Double getVlTaxaIndice() {
		return vlTaxaIndice;
	}
	/**
	 * Changing the rate fires only "vlTaxaIndice", not a currency event, even though getCurrency
	 * results depend on it.
	 */
	public void setVlTaxaIndice(Double vlTaxaIndice) {
		Object oldValue = this.vlTaxaIndice;
        this.vlTaxaIndice = vlTaxaIndice;
        changeSupport.firePropertyChange("vlTaxaIndice",oldValue,vlTaxaIndice);
	}
	
	public Money getMoneyVlItem() {
		return moneyVlItem;
	}
	public void setMoneyVlItem(Money moneyVlItem) {
		Object oldValue = this.moneyVlItem;
	    this.moneyVlItem = moneyVlItem;
	    changeSupport.firePropertyChange("moneyVlItem",oldValue,moneyVlItem);
	}
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	public Date getDataStamp() {
		return dataStamp;
	}
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
	    this.dataStamp = dataStamp;
	    changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
    public void setItemDespesa(ItemDespesaCenario itemDespesa) {
    	Object oldValue = this.itemDespesa;
    	this.itemDespesa = itemDespesa;
    	changeSupport.firePropertyChange("itemDespesa", oldValue, itemDespesa);
    }
    public ItemDespesaCenario getItemDespesa() {
    	return this.itemDespesa;
    }
	/**
	 * Accepts null, stored unchanged.
	 */
	public void setPeItem(Double peItem) {
    	Object oldValue = this.peItem;
    	this.peItem = peItem;
    	changeSupport.firePropertyChange("peItem", oldValue, peItem);
	}
	
	public Double getPeItem() {
		return peItem;
	}
	public void setCdLogix(String cdLogix) {
    	Object oldValue = this.cdLogix;
    	this.cdLogix = cdLogix;
    	changeSupport.firePropertyChange("cdLogix", oldValue, cdLogix);
	}
	
	public String getCdLogix() {
		return cdLogix;
	}
	/**
	 * Like the other reference setters, it stores the object it is given without copying it.
	 */
	public void setProdutoRaspa(Produto produtoRaspa) {
		Object oldValue = this.produtoRaspa;
    	this.produtoRaspa = produtoRaspa;
    	changeSupport.firePropertyChange("produtoRaspa", oldValue, produtoRaspa);
	}
	
	public Produto getProdutoRaspa() {
		return produtoRaspa;
	}
	/**
	 * Prints the id, the percentage, the numeric value of moneyVlItem, the code and the stamps;
	 * the scenario type, expense item, index, rate and product are left out.
	 */
	@Override
	public String toString(){
		StringBuilder builder = new StringBuilder();
		builder.append("[ItemCenarioFaturamento:");
		builder.append(" idItemCenarioFaturamento: ").append(this.idItemCenarioFaturamento);
		
		// campos decimais 
		builder.append(" peItem: ").append(this.peItem);
		// Guards against a null amount, because calling getValue on null would throw; a missing
		// amount prints as "null".
		builder.append(" moneyVlItem: ").append(moneyVlItem == null ? null : this.moneyVlItem.getValue());
		
		builder.append(" cdLogix: ").append(this.cdLogix);
		builder.append(" usuarioStamp: ").append(this.usuarioStamp);
		builder.append(" dataStamp: ").append(this.dataStamp);
		return builder.toString();
	}
}
