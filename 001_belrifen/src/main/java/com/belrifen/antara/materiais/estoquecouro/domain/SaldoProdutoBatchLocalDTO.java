/*
 * Adds a stock location to the batch balance row, both as a LocalizacaoEstoque object and as a
 * separate Integer id.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;

import java.beans.PropertyChangeListener;

public class SaldoProdutoBatchLocalDTO extends SaldoProdutoBatchDTO {

	private LocalizacaoEstoque localizacaoEstoque;
	/**
	 * Set independently of localizacaoEstoque; neither setter updates the other, so the two can
	 * disagree if only one is set.
	 */
	private Integer idLocalizacaoEstoque;
	
	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		this.localizacaoEstoque = localizacaoEstoque;
	}
	
	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public Integer getIdLocalizacaoEstoque() {
		return idLocalizacaoEstoque;
	}

	public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
		this.idLocalizacaoEstoque = idLocalizacaoEstoque;
	}

	public void addPropertyChangeListener(PropertyChangeListener l) {
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
	}
	
}
