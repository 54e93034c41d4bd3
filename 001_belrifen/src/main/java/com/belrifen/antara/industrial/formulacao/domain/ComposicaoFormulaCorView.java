package com.belrifen.antara.industrial.formulacao.domain;

import java.io.Serializable;

/**
 * Flat, serializable row for one FormulaCorProduto, filled by
 * ComposicaoFormulaView.addFormulaCorProduto. All fields are boxed and start null, so a consumer
 * must handle null for any value the source object did not carry.
 */
public class ComposicaoFormulaCorView implements Serializable {
	
	private Integer sqFormulaCorProduto;
	private Double peMaterial;
	private String cdProduto;
	private String nmProduto;
	private String nmCor;
	private Integer idFormulaCor;
	/**
	 * Stays null when the source FormulaCor has no Companhia, since the copy into this field is
	 * guarded in addFormulaCorProduto.
	 */
	private String nmCompanhia;
	
	/**
	 * @return the sqFormulaCorProduto
	 */
	public Integer getSqFormulaCorProduto() {
		return sqFormulaCorProduto;
	}

	/**
	 * @param sqFormulaCorProduto the sqFormulaCorProduto to set
	 */
	public void setSqFormulaCorProduto(Integer sqFormulaCorProduto) {
		this.sqFormulaCorProduto = sqFormulaCorProduto;
	}

	/**
	 * @return the peMaterial
	 */
	public Double getPeMaterial() {
		return peMaterial;
	}

	/**
	 * @param peMaterial the peMaterial to set
	 */
	public void setPeMaterial(Double peMaterial) {
		this.peMaterial = peMaterial;
	}

	/**
	 * @return the cdProduto
	 */
	public String getCdProduto() {
		return cdProduto;
	}

	/**
	 * @param cdProduto the cdProduto to set
	 */
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	/**
	 * @return the nmProduto
	 */
	public String getNmProduto() {
		return nmProduto;
	}
	
	
	/**
	 * @param nmProduto the nmProduto to set
	 */
	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	/**
	 * @return the idFormulaCor
	 */
	public Integer getIdFormulaCor() {
		return idFormulaCor;
	}

	/**
	 * @param idFormulaCor the idFormulaCor to set
	 */
	public void setIdFormulaCor(Integer idFormulaCor) {
		this.idFormulaCor = idFormulaCor;
	}

	/**
	 * @return the nmCor
	 */
	public String getNmCor() {
		return nmCor;
	}

	/**
	 * @param nmCor the nmCor to set
	 */
	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	/**
	 * @return the nmCompanhia
	 */
	public String getNmCompanhia() {
		return nmCompanhia;
	}

	/**
	 * @param nmCompanhia the nmCompanhia to set
	 */
	public void setNmCompanhia(String nmCompanhia) {
		this.nmCompanhia = nmCompanhia;
	}

}
