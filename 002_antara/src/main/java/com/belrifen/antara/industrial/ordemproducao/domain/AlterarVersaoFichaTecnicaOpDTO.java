/*
 * Carries six yes/no facts about a production order, read before its technical sheet version
 * changes, to whatever decides on that change. Each flag is a primitive boolean, so a flag nobody
 * set reads false, that is, "has none". The getters are named after the flags themselves, without
 * the is or get prefix. Bean introspection relies on that prefix, so it does not find them as
 * readable properties.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import java.io.Serializable;

/**
 * What a production order already has (weighings, reports, mixtures, closing, by-products,
 * declassification), read before its technical sheet version is changed.
 */
public class AlterarVersaoFichaTecnicaOpDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primitive fields default to false, so a DTO filled only partly reports the missing facts as
	 * absent rather than unknown.
	 */
	private boolean possuiPesagem;
	private boolean possuiInforme;
	private boolean possuiMisturas;
	private boolean possuiEncerramento;
	private boolean possuiSubProduto;
	private boolean possuiDesclassificacao;

	/**
	 * Reads the flag directly; the set methods below are its only writers.
	 */
	public boolean possuiPesagem() {
		return possuiPesagem;
	}

	public void setPossuiPesagem(boolean possuiPesagem) {
		this.possuiPesagem = possuiPesagem;
	}

	public boolean possuiInforme() {
		return possuiInforme;
	}

	public void setPossuiInforme(boolean possuiInforme) {
		this.possuiInforme = possuiInforme;
	}

	public boolean possuiMisturas() {
		return possuiMisturas;
	}

	public void setPossuiMisturas(boolean possuiMisturas) {
		this.possuiMisturas = possuiMisturas;
	}

	public boolean possuiEncerramento() {
		return possuiEncerramento;
	}

	public void setPossuiEncerramento(boolean possuiEncerramento) {
		this.possuiEncerramento = possuiEncerramento;
	}

	public boolean possuiSubProduto() {
		return possuiSubProduto;
	}

	public void setPossuiSubProduto(boolean possuiSubProduto) {
		this.possuiSubProduto = possuiSubProduto;
	}

	public boolean possuiDesclassificacao() {
		return possuiDesclassificacao;
	}

	public void setPossuiDesclassificacao(boolean possuiDesclassificacao) {
		this.possuiDesclassificacao = possuiDesclassificacao;
	}
}
