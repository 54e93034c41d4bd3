/*
 * Holds one row of report values as a JavaBean in which every setter stores the new value and then
 * fires a property change event named after the field, through the PropertyChangeSupport held in
 * changeSupport. Listeners join and leave through the add and remove methods, and they hear only
 * setter calls made after they join. The fields form a base set plus three sets suffixed Dev,
 * TotBru and TotLiq. Each set has a name field and Double fields. Every Double starts at zero, so
 * its getter returns 0.0 rather than null until a caller stores null.
 */
package com.belrifen.antara.venda.faturamento.report;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

@SuppressWarnings("serial")
public class VendaGorduraSubView implements Serializable {

	/**
	 * nmTituloReport and nmTipo belong to no suffixed set. Only the base set and the Dev set carry
	 * a liquid-total field, vlTotalLiquido and vlTotalLiqDev.
	 */
	private String nmTituloReport;
	private String nmProduto;
	private String nmTipo;
	private Integer nrCfop;
	/**
	 * Each Double starts as its own boxed 0.0. Unboxing a getter result throws
	 * NullPointerException only after a setter has stored null.
	 */
	private Double qtItemGer = new Double(0D);
	private Double vlTotal = new Double(0D);
	private Double vlMedio = new Double(0D);
	private Double vlTotalLiquido = new Double(0D);
	
	/**
	 * The Dev set mirrors the four base Doubles one for one.
	 */
	private String nmProdutoDev;
	private Double qtItemGerDev = new Double(0D);
	private Double vlTotalDev = new Double(0D);
	private Double vlTotalLiqDev = new Double(0D);
	private Double vlMedioDev = new Double(0D);
	
	/**
	 * The TotBru and TotLiq sets each have a name and three Doubles, with no liquid-total field.
	 */
	private String nmProdutoTotBru;
	private Double qtItemGerTotBru = new Double(0D);
	private Double vlTotalTotBru = new Double(0D);
	private Double vlMedioTotBru = new Double(0D);
	
	private String nmProdutoTotLiq;
	private Double qtItemGerTotLiq = new Double(0D);
	private Double vlTotalTotLiq = new Double(0D);
	private Double vlMedioTotLiq = new Double(0D);

	/**
	 * This support is created with this bean as event source. Each setter fires through whatever
	 * instance the field holds at the time of the call, so replacing it changes which listeners
	 * hear later events.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	/**
	 * Listeners registered on the old support are not moved to the new one. The event for this
	 * swap reaches only the new support's listeners. A null argument makes the fire call throw
	 * NullPointerException after the field is already null.
	 */
	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		Object oldValue = this.changeSupport;
		this.changeSupport = changeSupport;
		this.changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);		
	}

	/**
	 * The listener registers on the support held now, so it must be added after any
	 * setChangeSupport call or it will hear none of this bean's later events.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public String getNmTituloReport() {
		return nmTituloReport;
	}

	public void setNmTituloReport(String nmTituloReport) {
		// The old value is captured before the assignment so the event carries both values.
		// PropertyChangeSupport sends nothing when the old and new values are equal and non-null.
		Object oldValue = this.nmTituloReport;
		this.nmTituloReport = nmTituloReport;
		this.changeSupport.firePropertyChange("nmTituloReport", oldValue,
				nmTituloReport);
	}

	public void setNmProduto(String nmProduto) {
		Object oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		this.changeSupport.firePropertyChange("nmProduto", oldValue,
				nmProduto);
	}

	public Integer getNrCfop() {
		return nrCfop;
	}

	public void setNrCfop(Integer nrCfop) {
		Object oldValue = this.nrCfop;
		this.nrCfop = nrCfop;
		this.changeSupport.firePropertyChange("nrCfop", oldValue,
				nrCfop);
	}

	public Double getQtItemGer() {
		return qtItemGer;
	}

	/**
	 * Example: with qtItemGer at its initial 0.0, setQtItemGer(5.0) fires with old 0.0 and new
	 * 5.0. Calling it again with 5.0 fires nothing, because the two Doubles are equal.
	 */
	public void setQtItemGer(Double qtItemGer) {
		Object oldValue = this.qtItemGer;
		this.qtItemGer = qtItemGer;
		this.changeSupport.firePropertyChange("qtItemGer", oldValue,
				qtItemGer);
	}

	public Double getVlTotal() {
		return vlTotal;
	}

	public void setVlTotal(Double vlTotal) {
		Object oldValue = this.vlTotal;
		this.vlTotal = vlTotal;
		this.changeSupport.firePropertyChange("vlTotal", oldValue,
				vlTotal);
	}

	public Double getVlMedio() {
		return vlMedio;
	}

	public void setVlMedio(Double vlMedio) {
		Object oldValue = this.vlMedio;
		this.vlMedio = vlMedio;
		this.changeSupport.firePropertyChange("vlMedio", oldValue,
				vlMedio);
	}

	public Double getQtItemGerDev() {
		return qtItemGerDev;
	}

	public void setQtItemGerDev(Double qtItemGerDev) {
		Object oldValue = this.qtItemGerDev;
		this.qtItemGerDev = qtItemGerDev;
		this.changeSupport.firePropertyChange("qtItemGerDev", oldValue,
				qtItemGerDev);
	}

	public Double getVlTotalDev() {
		return vlTotalDev;
	}

	public void setVlTotalDev(Double vlTotalDev) {
		Object oldValue = this.vlTotalDev;
		this.vlTotalDev = vlTotalDev;
		this.changeSupport.firePropertyChange("vlTotalDev", oldValue,
				vlTotalDev);
	}

	public Double getVlTotalLiqDev() {
		return vlTotalLiqDev;
	}

	public void setVlTotalLiqDev(Double vlTotalLiqDev) {
		Object oldValue = this.vlTotalLiqDev;
		this.vlTotalLiqDev = vlTotalLiqDev;
		this.changeSupport.firePropertyChange("vlTotalLiqDev", oldValue,
				vlTotalLiqDev);
	}

	public Double getVlMedioDev() {
		return vlMedioDev;
	}

	public void setVlMedioDev(Double vlMedioDev) {
		Object oldValue = this.vlMedioDev;
		this.vlMedioDev = vlMedioDev;
		this.changeSupport.firePropertyChange("vlMedioDev", oldValue,
				vlMedioDev);
	}

	public Double getQtItemGerTotBru() {
		return qtItemGerTotBru;
	}

	public void setQtItemGerTotBru(Double qtItemGerTotBru) {
		Object oldValue = this.qtItemGerTotBru;
		this.qtItemGerTotBru = qtItemGerTotBru;
		this.changeSupport.firePropertyChange("qtItemGerTotBru", oldValue,
				qtItemGerTotBru);
	}

	public Double getVlTotalTotBru() {
		return vlTotalTotBru;
	}

	public void setVlTotalTotBru(Double vlTotalTotBru) {
		Object oldValue = this.vlTotalTotBru;
		this.vlTotalTotBru = vlTotalTotBru;
		this.changeSupport.firePropertyChange("vlTotalTotBru", oldValue,
				vlTotalTotBru);
	}

	public Double getVlMedioTotBru() {
		return vlMedioTotBru;
	}

	public void setVlMedioTotBru(Double vlMedioTotBru) {
		Object oldValue = this.vlMedioTotBru;
		this.vlMedioTotBru = vlMedioTotBru;
		this.changeSupport.firePropertyChange("vlMedioTotBru", oldValue,
				vlMedioTotBru);
	}

	public Double getQtItemGerTotLiq() {
		return qtItemGerTotLiq;
	}

	public void setQtItemGerTotLiq(Double qtItemGerTotLiq) {
		Object oldValue = this.qtItemGerTotLiq;
		this.qtItemGerTotLiq = qtItemGerTotLiq;
		this.changeSupport.firePropertyChange("qtItemGerTotLiq", oldValue,
				qtItemGerTotLiq);
	}

	public Double getVlTotalTotLiq() {
		return vlTotalTotLiq;
	}

	public void setVlTotalTotLiq(Double vlTotalTotLiq) {
		Object oldValue = this.vlTotalTotLiq;
		this.vlTotalTotLiq = vlTotalTotLiq;
		this.changeSupport.firePropertyChange("vlTotalTotLiq", oldValue,
				vlTotalTotLiq);
	}

	public Double getVlMedioTotLiq() {
		return vlMedioTotLiq;
	}

	public void setVlMedioTotLiq(Double vlMedioTotLiq) {
		Object oldValue = this.vlMedioTotLiq;
		this.vlMedioTotLiq = vlMedioTotLiq;
		this.changeSupport.firePropertyChange("vlMedioTotLiq", oldValue,
				vlMedioTotLiq);
	}

	public String getNmProdutoDev() {
		return nmProdutoDev;
	}

	public void setNmProdutoDev(String nmProdutoDev) {
		Object oldValue = this.nmProdutoDev;
		this.nmProdutoDev = nmProdutoDev;
		this.changeSupport.firePropertyChange("nmProdutoDev", oldValue,
				nmProdutoDev);
	}

	public String getNmProdutoTotBru() {
		return nmProdutoTotBru;
	}

	public void setNmProdutoTotBru(String nmProdutoTotBru) {
		Object oldValue = this.nmProdutoTotBru;
		this.nmProdutoTotBru = nmProdutoTotBru;
		this.changeSupport.firePropertyChange("nmProdutoTotBru", oldValue, nmProdutoTotBru);
	}

	public String getNmProdutoTotLiq() {
		return nmProdutoTotLiq;
	}

	public void setNmProdutoTotLiq(String nmProdutoTotLiq) {
		Object oldValue = this.nmProdutoTotLiq;
		this.nmProdutoTotLiq = nmProdutoTotLiq;
		this.changeSupport.firePropertyChange("nmProdutoTotLiq", oldValue, nmProdutoTotLiq);
	}

	public Double getVlTotalLiquido() {
		return vlTotalLiquido;
	}

	/**
	 * The parameter is named val, but the event still uses the name vlTotalLiquido, so listeners
	 * match it by that name.
	 */
	public void setVlTotalLiquido(Double val) {
		Object oldValue = this.vlTotalLiquido;
		this.vlTotalLiquido = val;
		this.changeSupport.firePropertyChange("vlTotalLiquido", oldValue, val);
	}

	public String getNmTipo() {
		return nmTipo;
	}

	/**
	 * nmTipo starts null, so even setNmTipo(null) on a fresh bean fires an event. The support
	 * suppresses only equal non-null pairs.
	 */
	public void setNmTipo(String nmTipo) {
		Object oldValue = this.nmTipo;
		this.nmTipo = nmTipo;
		this.changeSupport.firePropertyChange("nmTipo", oldValue, nmTipo);
	}
}
