/*
 * Carries one flattened row of a composition query result as plain fields with getters and
 * setters, with no logic and no change notification. Most dimensions come as a code and name pair,
 * such as composition, formula, country, production phase, operation and each characteristic.
 * These sit next to version numbers, the sqComposicaoItem and sqFormulaItem values and peMaterial.
 * Every field uses a wrapper type, so any value left unset reads as null rather than zero.
 */
package com.belrifen.antara.industrial.formulacao.report;

import java.io.Serializable;

public class ConsultaComposicaoView implements Serializable {
	
	// PROPERTIES ------------------------------------------------------------

	private String cdComposicao;
	/**
	 * Codes and names are separate fields kept in pairs. Setting one never sets or checks the
	 * other, so a row may hold a code without its name.
	 */
	private String nmComposicao;
	/**
	 * This field and sqFormulaItem are Integer and may be null. Unboxing them without a check
	 * throws NullPointerException.
	 */
	private Integer sqComposicaoItem;
	private Integer nrVersaoComposicao;
	private Integer nrVersaoFormula;
	private String cdFormula;
	private String nmFormula;
	private String cdAnimalBase;
	private String nmAnimalBase;
	private String cdPais;
	private String nmPais;
	private String cdFaseProducao;
	private String nmFaseProducao;
	private String cdTipoAcabado;
	private String nmTipoAcabado;
	/**
	 * cdOperacao is an Integer, while every other code here is a String. Code that handles all
	 * codes the same way must treat this one separately.
	 */
	private Integer cdOperacao;
	private String nmOperacao;
	private String cdArtigo;
	private String nmArtigo;	
	private String cdEspessuraFinal;
	private String nmEspessuraFinal;
	private String cdTonalidade;
	private String nmTonalidade;
	private String cdCor;
	private String nmCor;
	private String cdProdutoQuimico;
	private String nmProdutoQuimico;
	private Integer sqFormulaItem;
	/**
	 * peMaterial is the only floating-point field. As a Double it may be null, and unboxing it
	 * into a double without a check throws NullPointerException.
	 */
	private Double peMaterial;

	// ACESSORES -------------------------------------------------------------

	public String getCdAnimalBase() {
		return cdAnimalBase;
	}

	public void setCdAnimalBase(String cdAnimalBase) {
		this.cdAnimalBase = cdAnimalBase;
	}

	public String getCdArtigo() {
		return cdArtigo;
	}

	public void setCdArtigo(String cdArtigo) {
		this.cdArtigo = cdArtigo;
	}

	public String getCdComposicao() {
		return cdComposicao;
	}

	public void setCdComposicao(String cdComposicao) {
		this.cdComposicao = cdComposicao;
	}

	public String getCdCor() {
		return cdCor;
	}

	public void setCdCor(String cdCor) {
		this.cdCor = cdCor;
	}

	public String getCdEspessuraFinal() {
		return cdEspessuraFinal;
	}

	public void setCdEspessuraFinal(String cdEspessuraFinal) {
		this.cdEspessuraFinal = cdEspessuraFinal;
	}

	public String getCdFaseProducao() {
		return cdFaseProducao;
	}

	public void setCdFaseProducao(String cdFaseProducao) {
		this.cdFaseProducao = cdFaseProducao;
	}

	public String getCdFormula() {
		return cdFormula;
	}

	public void setCdFormula(String cdFormula) {
		this.cdFormula = cdFormula;
	}

	/**
	 * Returns the Integer exactly as stored, with no conversion to or from the String form used by
	 * the other codes.
	 */
	public Integer getCdOperacao() {
		return cdOperacao;
	}

	public void setCdOperacao(Integer cdOperacao) {
		this.cdOperacao = cdOperacao;
	}

	public String getCdPais() {
		return cdPais;
	}

	public void setCdPais(String cdPais) {
		this.cdPais = cdPais;
	}

	public String getCdProdutoQuimico() {
		return cdProdutoQuimico;
	}

	public void setCdProdutoQuimico(String cdProdutoQuimico) {
		this.cdProdutoQuimico = cdProdutoQuimico;
	}

	public String getCdTipoAcabado() {
		return cdTipoAcabado;
	}

	public void setCdTipoAcabado(String cdTipoAcabado) {
		this.cdTipoAcabado = cdTipoAcabado;
	}

	public String getCdTonalidade() {
		return cdTonalidade;
	}

	public void setCdTonalidade(String cdTonalidade) {
		this.cdTonalidade = cdTonalidade;
	}

	public String getNmAnimalBase() {
		return nmAnimalBase;
	}

	public void setNmAnimalBase(String nmAnimalBase) {
		this.nmAnimalBase = nmAnimalBase;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getNmComposicao() {
		return nmComposicao;
	}

	public void setNmComposicao(String nmComposicao) {
		this.nmComposicao = nmComposicao;
	}

	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	public String getNmEspessuraFinal() {
		return nmEspessuraFinal;
	}

	public void setNmEspessuraFinal(String nmEspessuraFinal) {
		this.nmEspessuraFinal = nmEspessuraFinal;
	}

	public String getNmFaseProducao() {
		return nmFaseProducao;
	}

	public void setNmFaseProducao(String nmFaseProducao) {
		this.nmFaseProducao = nmFaseProducao;
	}

	public String getNmFormula() {
		return nmFormula;
	}

	public void setNmFormula(String nmFormula) {
		this.nmFormula = nmFormula;
	}

	public String getNmOperacao() {
		return nmOperacao;
	}

	public void setNmOperacao(String nmOperacao) {
		this.nmOperacao = nmOperacao;
	}

	public String getNmPais() {
		return nmPais;
	}

	public void setNmPais(String nmPais) {
		this.nmPais = nmPais;
	}

	public String getNmProdutoQuimico() {
		return nmProdutoQuimico;
	}

	public void setNmProdutoQuimico(String nmProdutoQuimico) {
		this.nmProdutoQuimico = nmProdutoQuimico;
	}

	public String getNmTipoAcabado() {
		return nmTipoAcabado;
	}

	public void setNmTipoAcabado(String nmTipoAcabado) {
		this.nmTipoAcabado = nmTipoAcabado;
	}

	public String getNmTonalidade() {
		return nmTonalidade;
	}

	public void setNmTonalidade(String nmTonalidade) {
		this.nmTonalidade = nmTonalidade;
	}

	public Integer getNrVersaoComposicao() {
		return nrVersaoComposicao;
	}

	public void setNrVersaoComposicao(Integer nrVersaoComposicao) {
		this.nrVersaoComposicao = nrVersaoComposicao;
	}

	public Integer getNrVersaoFormula() {
		return nrVersaoFormula;
	}

	public void setNrVersaoFormula(Integer nrVersaoFormula) {
		this.nrVersaoFormula = nrVersaoFormula;
	}

	/**
	 * Returned without any default, so null means the value was never set.
	 */
	public Double getPeMaterial() {
		return peMaterial;
	}

	public void setPeMaterial(Double peMaterial) {
		this.peMaterial = peMaterial;
	}

	public Integer getSqComposicaoItem() {
		return sqComposicaoItem;
	}

	public void setSqComposicaoItem(Integer sqComposicaoItem) {
		this.sqComposicaoItem = sqComposicaoItem;
	}

	public Integer getSqFormulaItem() {
		return sqFormulaItem;
	}

	/**
	 * Like every setter here, this one does no validation: null or negative values are stored
	 * exactly as given.
	 */
	public void setSqFormulaItem(Integer sqFormulaItem) {
		this.sqFormulaItem = sqFormulaItem;
	}
}
