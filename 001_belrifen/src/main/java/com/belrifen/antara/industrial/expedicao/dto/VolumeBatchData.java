/*
 * Plain row with getters and setters only: the balance of a batch in a location in two units, plus
 * the batch and location entities themselves.
 */
package com.belrifen.antara.industrial.expedicao.dto;

import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;

import java.io.Serializable;

/**
 * Stock balance of one volume batch in one location, in the main (quantidade) and managerial
 * (quantidadeGer) units; filled by alias from VolumeBatchDataDAO.
 */
public class VolumeBatchData implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Main-unit and managerial-unit balances are set independently; nothing here derives one from
	 * the other, and either may be null.
	 */
	private Double quantidade;
	private Double quantidadeGer;
	private LocalizacaoEstoque localizacaoEstoque;
	/**
	 * The volume batch this balance belongs to; the property name is batch, which an alias-based
	 * fill must match.
	 */
	private VolumeBatch batch;

	public Double getQuantidade() {
		return quantidade;
	}

	public void setQuantidade(Double quantidade) {
		this.quantidade = quantidade;
	}

	public Double getQuantidadeGer() {
		return quantidadeGer;
	}

	public void setQuantidadeGer(Double quantidadeGer) {
		this.quantidadeGer = quantidadeGer;
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		this.localizacaoEstoque = localizacaoEstoque;
	}

	public VolumeBatch getBatch() {
		return batch;
	}

	public void setBatch(VolumeBatch batch) {
		this.batch = batch;
	}
}
