/*
 * Collects the header of a printed color formula (color, article, formula, product, formula type,
 * remarks) together with its report lines. Lines are appended through addItem, which creates the
 * list lazily, so getItens returns null until the first add or an explicit setItens call.
 */
package com.belrifen.antara.industrial.formulacao.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FormulaCorRepView implements Serializable {

	private String cdCor;
	private String nmCor;
	private String cdArtigo;
	private String nmArtigo;
	private String cdFormulaCor;
	private String nmFormulaCor;
	private String cdProduto;
	private String nmProduto;
	private String dmTipoFormula;
	private String txObservacao;

	/**
	 * Filled in insertion order; FormulaCorItemRepView is Comparable, so callers can sort this
	 * list by addition and sequence when they need print order.
	 */
	private List<FormulaCorItemRepView> itens;

	public String getCdCor() {
		return cdCor;
	}

	public void setCdCor(String cdCor) {
		this.cdCor = cdCor;
	}

	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	public String getCdArtigo() {
		return cdArtigo;
	}

	public void setCdArtigo(String cdArtigo) {
		this.cdArtigo = cdArtigo;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getCdFormulaCor() {
		return cdFormulaCor;
	}

	public void setCdFormulaCor(String cdFormulaCor) {
		this.cdFormulaCor = cdFormulaCor;
	}

	public String getNmFormulaCor() {
		return nmFormulaCor;
	}

	public void setNmFormulaCor(String nmFormulaCor) {
		this.nmFormulaCor = nmFormulaCor;
	}

	public String getCdProduto() {
		return cdProduto;
	}

	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public String getDmTipoFormula() {
		return dmTipoFormula;
	}

	public void setDmTipoFormula(String dmTipoFormula) {
		this.dmTipoFormula = dmTipoFormula;
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}

	public void addItem(FormulaCorItemRepView itemView) {
		// When CollectionsUtil reports the current list as empty, a fresh ArrayList replaces it,
		// so a list passed in through setItens that holds no elements is dropped rather than added
		// to.
		if (CollectionsUtil.isEmpty(getItens())) {
			this.setItens(new ArrayList<FormulaCorItemRepView>());
		}

		this.getItens().add(itemView);
	}

	public void setItens(List<FormulaCorItemRepView> itens) {
		this.itens = itens;
	}

	public List<FormulaCorItemRepView> getItens() {
		return itens;
	}

}
