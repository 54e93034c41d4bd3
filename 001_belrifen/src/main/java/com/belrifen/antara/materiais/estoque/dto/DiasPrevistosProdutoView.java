package com.belrifen.antara.materiais.estoque.dto;

import java.io.Serializable;
import java.util.Objects;

/**
 * Product with its expected days, edited in a grid; remembers the value it was read with so only
 * changed rows are saved.
 */
public class DiasPrevistosProdutoView implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cdProduto;
	private String nmProduto;
	private Integer nrDiasPrevistos;
	private Integer nrDiasPrevistosOriginal;
	/**
	 * Set by the first setNrDiasPrevistos call. After that the original is never replaced.
	 */
	private boolean carregado;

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

	public Integer getNrDiasPrevistos() {
		return nrDiasPrevistos;
	}

	/**
	 * The first value set is the one read from the product.
	 */
	public void setNrDiasPrevistos(Integer nrDiasPrevistos) {
		// A first value of null also counts as loaded, so any later non-null value marks the row
		// changed.
		if (!carregado) {
			this.nrDiasPrevistosOriginal = nrDiasPrevistos;
			this.carregado = true;
		}
		this.nrDiasPrevistos = nrDiasPrevistos;
	}

	/**
	 * Two nulls count as equal. For example, reading 5, setting 7 and then 5 again leaves the row
	 * unchanged.
	 */
	public boolean wasChanged() {
		return !Objects.equals(nrDiasPrevistosOriginal, nrDiasPrevistos);
	}
}
