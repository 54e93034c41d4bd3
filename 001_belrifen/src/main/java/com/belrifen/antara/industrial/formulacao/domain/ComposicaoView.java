/*
 * Flat, serializable holder of one composition item's data for display: composition names, the
 * item's sequence, formula and color fields, plus a list of ComposicaoFormulaView rows. It has
 * only plain getters and setters, with no listeners or validation. addFormulaItem is the one
 * method with logic: it collects formula rows one at a time and creates the list on first use.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ComposicaoView implements Serializable {
	private String cdComposicao;
	private String nmComposicao;
	private String nmOperacao;
	private String nmArtigo;
	private String nmEspessura;
	private String nmTonalidade;
	private String txObservacao;
	/**
	 * This sequence is the composition item's sqComposicaoItem.
	 */
	private Integer sqComposicaoItem;
	private String nmFormula;
	private Double peFatorFormula;
	private Integer nrVersao;
	/**
	 * A Long, while ComposicaoVersao uses Integer ids.
	 */
	private Long idComposicaoItem;
	private String cdFormula;
	private String nmFantasia;
	private String cdCor;
	private String nmCor;
	private String nmQuebraCor;
	/**
	 * Stays null until addFormulaItem or setFormulaItens assigns a list.
	 */
	private List<ComposicaoFormulaView> formulaItens;

	public String getCdComposicao() {
		return cdComposicao;
	}

	public void setCdComposicao(String cdComposicao) {
		this.cdComposicao = cdComposicao;
	}

	public String getNmComposicao() {
		return nmComposicao;
	}

	public void setNmComposicao(String nmComposicao) {
		this.nmComposicao = nmComposicao;
	}

	public String getNmOperacao() {
		return nmOperacao;
	}

	public void setNmOperacao(String nmOperacao) {
		this.nmOperacao = nmOperacao;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getnmEspessura() {
		return nmEspessura;
	}

	public void setNmEspessura(String nmEspessura) {
		this.nmEspessura = nmEspessura;
	}

	public String getNmTonalidade() {
		return nmTonalidade;
	}

	public void setNmTonalidade(String nmTonalidade) {
		this.nmTonalidade = nmTonalidade;
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}

	public Integer getSqComposicaoItem() {
		return sqComposicaoItem;
	}

	public void setSqComposicaoItem(Integer sqComposicaoItem) {
		this.sqComposicaoItem = sqComposicaoItem;
	}

	public String getNmFormula() {
		return nmFormula;
	}

	public void setNmFormula(String nmFormula) {
		this.nmFormula = nmFormula;
	}

	public Double getPeFatorFormula() {
		return peFatorFormula;
	}

	public void setPeFatorFormula(Double peFatorFormula) {
		this.peFatorFormula = peFatorFormula;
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
		this.nrVersao = nrVersao;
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
		this.idComposicaoItem = idComposicaoItem;
	}

	/**
	 * @return the cdFormula
	 */
	public String getCdFormula() {
		return cdFormula;
	}

	/**
	 * @param cdFormula
	 *            the cdFormula to set
	 */
	public void setCdFormula(String cdFormula) {
		this.cdFormula = cdFormula;
	}

	/**
	 * @return the nmFantasia
	 */
	public String getNmFantasia() {
		return nmFantasia;
	}

	/**
	 * @param nmFantasia
	 *            the nmFantasia to set
	 */
	public void setNmFantasia(String nmFantasia) {
		this.nmFantasia = nmFantasia;
	}

	/**
	 * @return the cdCor
	 */
	public String getCdCor() {
		return cdCor;
	}

	/**
	 * @param cdCor
	 *            the cdCor to set
	 */
	public void setCdCor(String cdCor) {
		this.cdCor = cdCor;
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
		this.nmCor = nmCor;
	}

	/**
	 * Adiciona os itens de uma fórmula.
	 * 
	 * @param viewFormula
	 */
	public void addFormulaItem(ComposicaoFormulaView viewFormula) {
		// The list is replaced whenever CollectionsUtil.isEmpty reports it empty. A list passed to
		// setFormulaItens that is still empty is therefore discarded here and does not receive the
		// row.
		if (CollectionsUtil.isEmpty(this.getFormulaItens())) {
			this.setFormulaItens(new ArrayList<ComposicaoFormulaView>());
		}
		// Appends to the live list that the getter also returns, so rows keep their order of
		// insertion.
		this.getFormulaItens().add(viewFormula);
	}

	/**
	 * @param formulaItens
	 *            the formulaItens to set
	 */
	public void setFormulaItens(List<ComposicaoFormulaView> formulaItens) {
		// Keeps the caller's list as given, so later changes on either side act on the same list.
		this.formulaItens = formulaItens;
	}

	/**
	 * @return the formulaItens
	 */
	public List<ComposicaoFormulaView> getFormulaItens() {
		// Returns the stored list itself, which may be null.
		return formulaItens;
	}

	/**
	 * @param nmQuebraCor the nmQuebraCor to set
	 */
	public void setNmQuebraCor(String nmQuebraCor) {
		this.nmQuebraCor = nmQuebraCor;
	}

	/**
	 * @return the nmQuebraCor
	 */
	public String getNmQuebraCor() {
		return nmQuebraCor;
	}
}
