package com.belrifen.antara.industrial.formulacao.domain;

import java.io.Serializable;

/**
 * Query row for one formula line of a composition version item. Each setter fires a property
 * change event named after its field.
 */
public class ConsultaComposicaoVersaoItemView implements Serializable {
	private Long idComposicaoItem;
	private Integer sqComposicaoItem;
	private Integer sqFormulaItem;
	private String cdProduto;
	private String nmProduto;
	private Integer nrVersao;
	private String cdFormula;
	private Double peMaterial;
	private String dmOperacaoMaquina;
	private Double nrTemperatura;
	private Integer qtMinutos;
	private String txPh;
	private Double qtMaterial;
	private String txObservacao;
	private String dmFormulaCor;
	/**
	 * Carried per row so consumers can branch by client without looking up the logged-in company.
	 */
	private Integer cdClienteSh;

	/** Constructor **/
	public ConsultaComposicaoVersaoItemView() {
	}

	/**
	 * Follows the PropertyChangeSupport rule: no event fires when the old and new values are equal
	 * and non-null.
	 */
	private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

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
		String oldValue = this.cdProduto;
		this.cdProduto = cdProduto;
		changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
	}

	/**
	 * Returns the cdFormula.
	 */
	public String getCdFormula() {
		return this.cdFormula;
	}

	/**
	 * Sets the cdFormula.
	 */
	public void setCdFormula(String cdFormula) {
		String oldValue = this.cdFormula;
		this.cdFormula = cdFormula;
		changeSupport.firePropertyChange("cdFormula", oldValue, cdFormula);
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
	 * Returns the sqFormulaItem.
	 */
	public Integer getSqFormulaItem() {
		return this.sqFormulaItem;
	}

	/**
	 * Sets the sqFormulaItem.
	 */
	public void setSqFormulaItem(Integer sqFormulaItem) {
		Integer oldValue = this.sqFormulaItem;
		this.sqFormulaItem = sqFormulaItem;
		changeSupport.firePropertyChange("sqFormulaItem", oldValue, sqFormulaItem);
	}

	/**
	 * Returns the sqComposicaoItem.
	 */
	public Integer getSqComposicaoItem() {
		return this.sqComposicaoItem;
	}

	/**
	 * Sets the sqComposicaoItem.
	 */
	public void setSqComposicaoItem(Integer sqComposicaoItem) {
		Integer oldValue = this.sqComposicaoItem;
		this.sqComposicaoItem = sqComposicaoItem;
		changeSupport.firePropertyChange("sqComposicaoItem", oldValue, sqComposicaoItem);
	}

	/**
	 * @return the nrVersao
	 */
	public Integer getNrVersao() {
		return nrVersao;
	}

	/**
	 * @param nrVersao
	 *            the nrVersao to set
	 */
	public void setNrVersao(Integer nrVersao) {
		Integer oldValue = this.nrVersao;
		this.nrVersao = nrVersao;
		changeSupport.firePropertyChange("nrVersao", oldValue, nrVersao);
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
		Double oldValue = this.peMaterial;
		this.peMaterial = peMaterial;
		changeSupport.firePropertyChange("peMaterial", oldValue, peMaterial);
	}

	/**
	 * @return the dmOperacaoMaquina
	 */
	public String getDmOperacaoMaquina() {
		return dmOperacaoMaquina;
	}

	/**
	 * @param dmOperacaoMaquina
	 *            the dmOperacaoMaquina to set
	 */
	public void setDmOperacaoMaquina(String dmOperacaoMaquina) {
		String oldValue = this.dmOperacaoMaquina;
		this.dmOperacaoMaquina = dmOperacaoMaquina;
		changeSupport.firePropertyChange("dmOperacaoMaquina", oldValue, dmOperacaoMaquina);
	}

	/**
	 * @return the nrTemperatura
	 */
	public Double getNrTemperatura() {
		return nrTemperatura;
	}

	/**
	 * @param nrTemperatura
	 *            the nrTemperatura to set
	 */
	public void setNrTemperatura(Double nrTemperatura) {
		Double oldValue = this.nrTemperatura;
		this.nrTemperatura = nrTemperatura;
		changeSupport.firePropertyChange("nrTemperatura", oldValue, nrTemperatura);
	}

	/**
	 * @return the qtMinutos
	 */
	public Integer getQtMinutos() {
		return qtMinutos;
	}

	/**
	 * @param qtMinutos
	 *            the qtMinutos to set
	 */
	public void setQtMinutos(Integer qtMinutos) {
		Integer oldValue = this.qtMinutos;
		this.qtMinutos = qtMinutos;
		changeSupport.firePropertyChange("qtMinutos", oldValue, qtMinutos);
	}

	/**
	 * @return the txPh
	 */
	public String getTxPh() {
		return txPh;
	}

	/**
	 * @param txPh
	 *            the txPh to set
	 */
	public void setTxPh(String txPh) {
		String oldValue = this.txPh;
		this.txPh = txPh;
		changeSupport.firePropertyChange("txPh", oldValue, txPh);
	}

	/**
	 * @return the qtMaterial
	 */
	public Double getQtMaterial() {
		return qtMaterial;
	}

	/**
	 * @param qtMaterial
	 *            the qtMaterial to set
	 */
	public void setQtMaterial(Double qtMaterial) {
		Double oldValue = this.qtMaterial;
		this.qtMaterial = qtMaterial;
		changeSupport.firePropertyChange("qtMaterial", oldValue, qtMaterial);
	}

	/**
	 * @return the txObservacao
	 */
	public String getTxObservacao() {
		return txObservacao;
	}

	/**
	 * @param txObservacao
	 *            the txObservacao to set
	 */
	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	/**
	 * @return the dmFormulaCor
	 */
	public String getDmFormulaCor() {
		return dmFormulaCor;
	}

	/**
	 * @param dmFormulaCor
	 *            the dmFormulaCor to set
	 */
	public void setDmFormulaCor(String dmFormulaCor) {
		String oldValue = this.dmFormulaCor;
		this.dmFormulaCor = dmFormulaCor;
		changeSupport.firePropertyChange("dmFormulaCor", oldValue, dmFormulaCor);
	}

	/**
	 * @return the cdClienteSh
	 */
	public Integer getCdClienteSh() {
		return cdClienteSh;
	}

	/**
	 * @param cdClienteSh
	 *            the cdClienteSh to set
	 */
	public void setCdClienteSh(Integer cdClienteSh) {
		Integer oldValue = this.cdClienteSh;
		this.cdClienteSh = cdClienteSh;
		changeSupport.firePropertyChange("cdClienteSh", oldValue, cdClienteSh);
	}

	/**
	 * Text form of the temperature for display. Null becomes an empty string rather than "null",
	 * and other values use Double.toString, so 40 shows as "40.0".
	 */
	public String getTxTemperatura() {
		return getNrTemperatura() == null ? "" : getNrTemperatura().toString();
	}

}
