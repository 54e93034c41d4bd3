/*
 * Serializable bean holding one material line of a formula color as a query result: the
 * composition item it belongs to, the color formula id, its sequence, the material percentage, and
 * product, color and company names. Every setter stores the new value and then fires a
 * bound-property event through one shared PropertyChangeSupport. Listeners registered with
 * addPropertyChangeListener are notified of each change that alters a value.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import java.io.Serializable;

public class ConsultaComposicaoVersaoItemCorView implements Serializable {
	/**
	 * A Long, which ConsultaComposicaoVersaoItemView also uses for the composition item id.
	 */
	private Long idComposicaoItem;
	private Integer idFormulaCor;
	private Integer sqFormulaCorItem;
	private Double peMaterial;
	private String cdProduto;
	private String nmProduto;
	private String nmCor;
	private String nmCompanhia;

	/** Constructor **/
	public ConsultaComposicaoVersaoItemCorView() {
	}

	/**
	 * One support object serves every property; equal non-null old and new values fire no event.
	 */
	private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

	/**
	 * Listeners added here receive an event from every setter in this class.
	 */
	public void addPropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(java.beans.PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Returns the cdProduto.
	 */
	public String getCdProduto() {
		return this.cdProduto;
	}

	/**
	 * Sets the cdProduto.
	 */
	public void setCdProduto(String cdProduto) {
		// The old value is captured before the assignment so the event carries both values.
		String oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

	/**
	 * Returns the nmProduto.
	 */
	public String getNmProduto() {
		return this.nmProduto;
	}

	/**
	 * Sets the nmProduto.
	 */
	public void setNmProduto(String nmProduto) {
		String oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}

	/**
	 * Returns the sqFormulaCorItem.
	 */
	public Integer getSqFormulaCorItem() {
		return this.sqFormulaCorItem;
	}

	/**
	 * Sets the sqFormulaCorItem.
	 */
	public void setSqFormulaCorItem(Integer sqFormulaCorItem) {
		Integer oldValue = this.sqFormulaCorItem;
		this.sqFormulaCorItem = sqFormulaCorItem;
		changeSupport.firePropertyChange("sqFormulaCorItem", oldValue, sqFormulaCorItem);
	}

	/**
	 * @return the idComposicaoItem
	 */
	public Long getIdComposicaoItem() {
		return idComposicaoItem;
	}

	/**
	 * @param idComposicaoItem
	 *            the idComposicaoItem to set
	 */
	public void setIdComposicaoItem(Long idComposicaoItem) {
		Long oldValue = this.idComposicaoItem;
		this.idComposicaoItem = idComposicaoItem;
		changeSupport.firePropertyChange("idComposicaoItem", oldValue, idComposicaoItem);
	}

	/**
	 * @return the peMaterial
	 */
	public Double getPeMaterial() {
		return peMaterial;
	}

	/**
	 * @param peMaterial
	 *            the peMaterial to set
	 */
	public void setPeMaterial(Double peMaterial) {
		// A Double, so it can be null; a change from null to a value fires an event.
		Double oldValue = this.peMaterial;
		this.peMaterial = peMaterial;
		changeSupport.firePropertyChange("peMaterial", oldValue, peMaterial);
	}

	/**
	 * @return the idFormulaCor
	 */
	public Integer getIdFormulaCor() {
		return idFormulaCor;
	}

	/**
	 * @param idFormulaCor
	 *            the idFormulaCor to set
	 */
	public void setIdFormulaCor(Integer idFormulaCor) {
		Integer oldValue = this.idFormulaCor;
		this.idFormulaCor = idFormulaCor;
		changeSupport.firePropertyChange("idFormulaCor", oldValue, idFormulaCor);
	}

	/**
	 * @return the nmCor
	 */
	public String getNmCor() {
		return nmCor;
	}

	/**
	 * @param nmCor
	 *            the nmCor to set
	 */
	public void setNmCor(String nmCor) {
		String oldValue = this.nmCor;
		this.nmCor = nmCor;
		changeSupport.firePropertyChange("nmCor", oldValue, nmCor);
	}

	/**
	 * @return the nmCompanhia
	 */
	public String getNmCompanhia() {
		return nmCompanhia;
	}

	/**
	 * @param nmCompanhia
	 *            the nmCompanhia to set
	 */
	public void setNmCompanhia(String nmCompanhia) {
		String oldValue = this.nmCompanhia;
		this.nmCompanhia = nmCompanhia;
		changeSupport.firePropertyChange("nmCompanhia", oldValue, nmCompanhia);
	}
}
