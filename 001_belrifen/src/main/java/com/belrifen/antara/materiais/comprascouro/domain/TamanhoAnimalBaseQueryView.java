/*
 * Serializable holder for one query row: an Integer id and five String fields, each read and
 * written through a plain getter and setter that neither validates its argument nor fires change
 * events.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import java.io.Serializable;

/**
 * Unlike TarifaCompra and TarifaCompraAux, it keeps no PropertyChangeSupport, so bound listeners
 * are never told when a setter runs.
 */
public class TamanhoAnimalBaseQueryView implements Serializable {

	/**
	 * Boxed, so an id that was never set stays null rather than 0.
	 */
	private Integer idTamanhoAnimalBase;

	private String nmTamanhoAnimalBase;

	private String cdTamanho;

	private String cdAnimalBase;

	private String cdProduto;

	private String nmProduto;

	public Integer getIdTamanhoAnimalBase() {
		return idTamanhoAnimalBase;
	}

	public void setIdTamanhoAnimalBase(Integer idTamanhoAnimalBase) {
		this.idTamanhoAnimalBase = idTamanhoAnimalBase;
	}

	public String getNmTamanhoAnimalBase() {
		return nmTamanhoAnimalBase;
	}

	public void setNmTamanhoAnimalBase(String nmTamanhoAnimalBase) {
		this.nmTamanhoAnimalBase = nmTamanhoAnimalBase;
	}

	public String getCdTamanho() {
		return cdTamanho;
	}

	public void setCdTamanho(String cdTamanho) {
		this.cdTamanho = cdTamanho;
	}

	public String getCdAnimalBase() {
		return cdAnimalBase;
	}

	public void setCdAnimalBase(String cdAnimalBase) {
		this.cdAnimalBase = cdAnimalBase;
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

}
