package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Flat, serializable row for one formula item of a composition, with the FormulaCorProduto entries
 * attached as ComposicaoFormulaCorView rows. Every field starts null, including
 * formulasCoresProdutos, until a setter or addFormulasCoresProdutos fills it.
 */
public class ComposicaoFormulaView implements Serializable {
	
	private Integer sqFormulaItem;
	private String dmOperacaoMaquina;
	private String cdProduto;
	private String nmProduto;
	private Double nrTemperatura;
	private Integer qtMinutos;
	private String txPh;
	private Double peMaterial;
	private Double qtMaterial;
	private String txObservacao;
	private String dmFormulaCor;
	private Integer sqComposicaoItem;
	private String cdFormula;
	private Integer nrVersao;
	
	/**
	 * Null until set or until addFormulasCoresProdutos runs. The setter stores the list given, so
	 * that caller's list is then the one appended to.
	 */
	private List<ComposicaoFormulaCorView> formulasCoresProdutos;
	
	/**
	 * @return the sqFormulaItem
	 */
	public Integer getSqFormulaItem() {
		return sqFormulaItem;
	}
	/**
	 * @param sqFormulaItem the sqFormulaItem to set
	 */
	public void setSqFormulaItem(Integer sqFormulaItem) {
		this.sqFormulaItem = sqFormulaItem;
	}
	/**
	 * @return the dmOperacaoMaquina
	 */
	public String getDmOperacaoMaquina() {
		return dmOperacaoMaquina;
	}
	/**
	 * @param dmOperacaoMaquina the dmOperacaoMaquina to set
	 */
	public void setDmOperacaoMaquina(String dmOperacaoMaquina) {
		this.dmOperacaoMaquina = dmOperacaoMaquina;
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
	 * @return the nrTemperatura
	 */
	public Double getNrTemperatura() {
		return nrTemperatura;
	}
	/**
	 * @param nrTemperatura the nrTemperatura to set
	 */
	public void setNrTemperatura(Double nrTemperatura) {
		this.nrTemperatura = nrTemperatura;
	}
	/**
	 * @return the qtMinutos
	 */
	public Integer getQtMinutos() {
		return qtMinutos;
	}
	/**
	 * @param qtMinutos the qtMinutos to set
	 */
	public void setQtMinutos(Integer qtMinutos) {
		this.qtMinutos = qtMinutos;
	}
	/**
	 * @return the txPh
	 */
	public String getTxPh() {
		return txPh;
	}
	/**
	 * @param txPh the txPh to set
	 */
	public void setTxPh(String txPh) {
		this.txPh = txPh;
	}
	
	public Double getPeMaterial() {
		return peMaterial;
	}
	public void setPeMaterial(Double peMaterial) {
		this.peMaterial = peMaterial;
	}
	public Double getQtMaterial() {
		return qtMaterial;
	}
	public void setQtMaterial(Double qtMaterial) {
		this.qtMaterial = qtMaterial;
	}
	/**
	 * @return the txObservacao
	 */
	public String getTxObservacao() {
		return txObservacao;
	}
	/**
	 * @param txObservacao the txObservacao to set
	 */
	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}
	/**
	 * @return the dmFormulaCor
	 */
	public String getDmFormulaCor() {
		return dmFormulaCor;
	}
	/**
	 * @param dmFormulaCor the dmFormulaCor to set
	 */
	public void setDmFormulaCor(String dmFormulaCor) {
		this.dmFormulaCor = dmFormulaCor;
	}
	/**
	 * @return the sqComposicaoItem
	 */
	public Integer getSqComposicaoItem() {
		return sqComposicaoItem;
	}
	/**
	 * @param sqComposicaoItem the sqComposicaoItem to set
	 */
	public void setSqComposicaoItem(Integer sqComposicaoItem) {
		this.sqComposicaoItem = sqComposicaoItem;
	}
	/**
	 * @return the cdFormula
	 */
	public String getCdFormula() {
		return cdFormula;
	}
	/**
	 * @param cdFormula the cdFormula to set
	 */
	public void setCdFormula(String cdFormula) {
		this.cdFormula = cdFormula;
	}
	/**
	 * @return the nrVersao
	 */
	public Integer getNrVersao() {
		return nrVersao;
	}
	/**
	 * @param nrVersao the nrVersao to set
	 */
	public void setNrVersao(Integer nrVersao) {
		this.nrVersao = nrVersao;
	}
	
	/**
	 * The list passed in is kept as is; addFormulaCorProduto appends to it, so an unmodifiable
	 * list would fail on add.
	 */
	public void setFormulasCoresProdutos(List<ComposicaoFormulaCorView> formulasCoresProdutos) {
		this.formulasCoresProdutos = formulasCoresProdutos;
	}
	
	public List<ComposicaoFormulaCorView> getFormulasCoresProdutos() {
		return formulasCoresProdutos;
	}
	
	/**
	 * Appends one view per element in iteration order, without dropping duplicates, so calling
	 * twice with the same input adds every entry twice. A null formulasProdutos throws
	 * NullPointerException, while an empty one only ensures the list exists.
	 */
	public void addFormulasCoresProdutos(List<FormulaCorProduto> formulasProdutos) {
		// An empty list, and not just a null one, is replaced with a new ArrayList. This also
		// detaches an empty list the caller handed to the setter.
		if(CollectionsUtil.isEmpty( getFormulasCoresProdutos() ) ) {
			this.setFormulasCoresProdutos(new ArrayList<ComposicaoFormulaCorView>());
		}
		for(FormulaCorProduto formulaCorProduto : formulasProdutos) { 
			addFormulaCorProduto(formulaCorProduto);
		}
	}
	
	/**
	 * Walks produto and the formulaCorAdicao, formulaCorVersao and formulaCor chain, plus the cor,
	 * without null checks. Any missing link throws NullPointerException before the view is added,
	 * so the list is left unchanged for that element.
	 */
	private void addFormulaCorProduto(FormulaCorProduto formulaCorProduto) {
		// Repeated here because this method can be reached without the outer check having run on
		// the current list.
		if(CollectionsUtil.isEmpty( getFormulasCoresProdutos() ) ) {
			this.setFormulasCoresProdutos(new ArrayList<ComposicaoFormulaCorView>());
		}
		ComposicaoFormulaCorView view = new ComposicaoFormulaCorView();
		view.setCdProduto(formulaCorProduto.getProduto().getCdProduto());
		view.setIdFormulaCor(formulaCorProduto.getFormulaCorAdicao().getFormulaCorVersao().getFormulaCor().getIdFormulaCor());
		// Companhia is the one optional link; when it is null, nmCompanhia stays null.
		if(formulaCorProduto.getFormulaCorAdicao().getFormulaCorVersao().getFormulaCor().getCompanhia() != null)
			view.setNmCompanhia(formulaCorProduto.getFormulaCorAdicao().getFormulaCorVersao().getFormulaCor().getCompanhia().getNmCompanhia());
		view.setNmCor(formulaCorProduto.getFormulaCorAdicao().getFormulaCorVersao().getFormulaCor().getCor().getNmDetalheCaracteristica());
		view.setNmProduto(formulaCorProduto.getProduto().getNmProduto());
		view.setPeMaterial(formulaCorProduto.getPeMaterial());
		view.setSqFormulaCorProduto(formulaCorProduto.getSqFormulaCorProduto());
		this.getFormulasCoresProdutos().add(view);
	}
}
